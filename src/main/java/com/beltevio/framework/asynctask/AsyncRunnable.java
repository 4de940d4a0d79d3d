package com.beltevio.framework.asynctask;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Asynchronous execution, with ability to pass result and error msg
 */
public abstract class AsyncRunnable<Progress, Result> implements Runnable {

    private final int MESSAGE_POST_RESULT = 1;
    private final int MESSAGE_POST_PROGRESS = 2;
    private final int MESSAGE_POST_ERROR = 3;
    private final int MESSAGE_POST_CANCEL = 4;

    private final int STATUS_PENDING = 5;
    private final int STATUS_RUNNING = 6;
    private final int STATUS_FINISHED = 7;
    private final int STATUS_CANCELLED = 8;

    private int mPriority;
    private int mStatus;

    /**
     * Posts to the main looper, so every callback below runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    finish((Result) msg.obj);
                    break;
                case MESSAGE_POST_PROGRESS:
                    onProgressUpdate((Progress) msg.obj);
                    break;
                // A cancel sets no obj and only calls onCancelled.
                case MESSAGE_POST_CANCEL:
                    onCancelled();
                    break;
                case MESSAGE_POST_ERROR:
                    onProgressFailed((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    public AsyncRunnable() {
        this(AsyncQueue.NORMAL_LEVEL);
    }

    public AsyncRunnable(int priority) {
        this.mPriority = priority;
        this.mStatus = STATUS_PENDING;
    }

    /**
     * retrieve the run's priority
     */
    public final int getPriority() {
        return this.mPriority;
    }

    /**
     * change the run's priority manually
     */
    public final void setPriority(int priority) {
        this.mPriority = priority;
    }

    /**
     * method runs on UI thread before {@link #doInBackground()}
     */
    protected void onPreExecute() {
        // do nothing
    }

    /**
     * method runs on UI thread after {@link #doInBackground()}
     */
    protected void onPostExecute(Result result) {
        // do nothing
    }

    /**
     * method runs on the UI thread after {@link #publishProgress(Object)} is
     * invoked
     */
    protected void onProgressUpdate(Progress value) {
        // do nothing
    }

    /**
     * method runs on the UI thread after {@link #handleError(String)} is
     * invoked
     */
    protected void onProgressFailed(String errorMsg) {
        // do nothing
    }

    /**
     * method runs on the UI thread after {@link #cancel()} is invoked
     */
    protected void onCancelled() {
        // do nothing
    }

    /**
     * invoked on the UI thread before the task is executed.
     */
    public final void execute() {
        // Marked running before queueing; a cancel before the pool picks it up makes run() skip
        // doInBackground.
        this.mStatus = STATUS_RUNNING;
        onPreExecute();
        AsyncQueue.getInstance().execute(this, mPriority);
    }

    /**
     * invoked on the background thread after {@link #onPreExecute()}
     */
    protected abstract Result doInBackground();

    @Override
    public final void run() {
        // Checked only once at start; a cancel during doInBackground still lets the result be
        // sent, but finish() drops it.
        if (mStatus != STATUS_CANCELLED) {
            Result result = doInBackground();
            sendResult(result);
        }
    }

    /**
     * invoked on the background thread, result will cause
     * {@link #onProgressUpdate(Object)} run on the UI thread
     */
    protected final void publishProgress(Progress values) {
        Message msg = mHandler.obtainMessage(MESSAGE_POST_PROGRESS);
        msg.obj = values;
        msg.sendToTarget();
    }

    /**
     * invoked on the background thread, error message will cause
     * {@link #onProgressFailed(String)} run on the UI thread
     */
    protected final void handleError(String errodMsg) {
        Message msg = mHandler.obtainMessage(MESSAGE_POST_ERROR);
        msg.obj = errodMsg;
        msg.sendToTarget();
    }

    /**
     * While cancelled, it will invoke {@link #onCancelled()} method
     */
    public final void cancel() {
        // Once finished, cancel has no effect and onCancelled is never called.
        if (mStatus != STATUS_FINISHED) {
            mStatus = STATUS_CANCELLED;
            Message msg = mHandler.obtainMessage(MESSAGE_POST_CANCEL);
            msg.sendToTarget();
        }
    }

    /**
     * send result to the handler
     */
    private void sendResult(Result result) {
        Message msg = mHandler.obtainMessage(MESSAGE_POST_RESULT);
        msg.obj = result;
        msg.sendToTarget();
    }

    /**
     * invoked on the UI thread after {@link #doInBackground()}
     */
    private void finish(Result result) {
        // A cancelled task still ends as finished, so a later cancel does nothing.
        if (mStatus != STATUS_CANCELLED) {
            onPostExecute(result);
        }
        mStatus = STATUS_FINISHED;
    }

}
