/*
 * A mutable event carrying one string; strMsg stays null until setStrMsg is called.
 */
package com.beltevio.wp.model;

/** EventBus 上传递一条文字消息。 */
public class FirstEvent {

    private String strMsg;

    public String getStrMsg() {
        return strMsg;
    }

    public void setStrMsg(String strMsg) {
        this.strMsg = strMsg;
    }
}
