/*
 * Callback contract that lets a caller ask whether something is currently active.
 */
package app.callback;

public interface ActiveCheck {
    boolean isActive();
}
