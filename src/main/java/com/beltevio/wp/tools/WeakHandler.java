/*
 * A Handler that forwards each message to a listener held only by a weak reference, so pending
 * messages do not keep the listener alive.
 */
package com.beltevio.wp.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用 handler 解决 handler泄漏
 */
public class WeakHandler extends Handler{

    public interface MessageListener {

        void handleMsg(Message msg);

    }

    private WeakReference <MessageListener> mRef;


    /**
     * Uses the calling thread's Looper, so that thread must have one.
     */
    public WeakHandler(MessageListener delegate) {
        mRef = new WeakReference<MessageListener>(delegate);
    }

    public WeakHandler(Looper looper, MessageListener delegate) {
        super(looper);
        mRef = new WeakReference<MessageListener>(delegate);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener delegate = mRef.get();
        // Once the listener has been collected, messages are silently dropped.
        if (delegate != null && msg != null) {
            delegate.handleMsg(msg);
        }
    }
}
