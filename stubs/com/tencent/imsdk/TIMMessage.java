/* Stand-in for Tencent IM's TIMMessage: its parts, a numeric id set when made and a time in seconds set when made and when sent. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() * 1000);
    private final List<TIMElem> elements = new ArrayList<>();
    private String msgId;
    private long timestamp;
    String sender = "";

    public TIMMessage() {
        msgId = String.valueOf(SEQ.incrementAndGet());
        stamp();
    }

    void stamp() {
        timestamp = System.currentTimeMillis() / 1000;
    }

    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public long getElementCount() {
        return elements.size();
    }

    public String getMsgId() {
        return msgId;
    }

    public long timestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "TIMMessage{" + msgId + " from " + sender + " " + elements + "}";
    }
}
