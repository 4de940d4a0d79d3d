/* Stand-in for Tencent IM's TIMElemType. */
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid, Text, Image, Sound, Custom, GroupSystem
}
