/*
 * Adapts AsyncRunnable's hooks to the names these callers use: onPostExecute forwards the result
 * to onResult, onProgressFailed forwards the message to onError, and reportError passes a message
 * to handleError.
 */
package ext.lib.core.task;

import com.beltevio.framework.asynctask.AsyncRunnable;

/** AsyncRunnable under the names these callers use: onResult, onError, reportError. */
public abstract class AsyncRequestTask<P, R> extends AsyncRunnable<P, R> {

    protected void onResult(R result) {
    }

    protected void onError(String errorMsg) {
    }

    protected final void reportError(String errorMsg) {
        handleError(errorMsg);
    }

    @Override
    protected void onPostExecute(R result) {
        onResult(result);
    }

    @Override
    protected void onProgressFailed(String errorMsg) {
        onError(errorMsg);
    }
}
