package app.ui.result.listener;

/**
 * Listener interface for receiving results.
 */
public interface Listener<T> {
    /**
     * Called once per notification with whatever object the registry passes in.
     */
    void onResult(T result);
}
