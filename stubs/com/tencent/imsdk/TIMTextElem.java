/* Stand-in for Tencent IM's TIMTextElem: a text part of a message. */
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Text;
    }

    @Override
    public String toString() {
        return "TIMTextElem{" + text + "}";
    }
}
