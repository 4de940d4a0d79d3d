/* Stand-in for Tencent IM's TIMGroupSystemElem: a group notice (none is sent in process). */
package com.tencent.imsdk;

public class TIMGroupSystemElem extends TIMElem {
    private String groupId = "";

    public String getGroupId() {
        return groupId;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupSystem;
    }
}
