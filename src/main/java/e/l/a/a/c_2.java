package e.l.a.a;

import com.beltevio.framework.asynctask.AsyncRunnable;

/** AsyncRunnable under its shrunk names: b() 后台执行, a(R) 结果, b(P) 进度, a(int) 优先级, c() 开始。 */
public abstract class c_2<P, R> extends AsyncRunnable<P, R> {

    protected abstract R b();

    protected void a(R result) {
    }

    protected void b(P progress) {
    }

    public final void a(int priority) {
        setPriority(priority);
    }

    public final void c() {
        execute();
    }

    /**
     * Final, so subclasses put background work in b(). a(R) and b(P) are no-op hooks.
     */
    @Override
    protected final R doInBackground() {
        return b();
    }

    @Override
    protected void onPostExecute(R result) {
        a(result);
    }

    @Override
    protected void onProgressUpdate(P progress) {
        b(progress);
    }
}
