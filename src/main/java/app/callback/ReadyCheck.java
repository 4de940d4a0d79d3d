/*
 * Callback contract that lets a caller ask whether something is ready yet.
 */
package app.callback;

public interface ReadyCheck {
    boolean isReady();
}
