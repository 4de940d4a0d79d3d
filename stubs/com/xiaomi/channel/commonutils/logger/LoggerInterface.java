/* Stand-in for Xiaomi push's LoggerInterface: where the SDK would write its log. */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
