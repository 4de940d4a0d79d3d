/* Stand-in for Tencent IM's TIMLogLevel. */
package com.tencent.imsdk;

public enum TIMLogLevel {
    OFF, ERROR, WARN, INFO, DEBUG
}
