/* Stand-in for GDT's StringUtil, which the app also uses for its own strings. */
package com.qq.e.comm.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
