/* Stand-in for Umeng push's ITagManager: the result of a tag operation. */
package com.umeng.message.common.inter;

public interface ITagManager {
    class Result {
    }
}
