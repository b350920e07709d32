/*
 * Shared registry of result listeners, created lazily by getInstance, that forwards one result
 * object to every listener it holds.
 */
package app.ui.result.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Global registry for listeners with results.
 */
public class ListenerRegistry {

    public static ListenerRegistry instance;
    public List<Listener> listeners;

    public ListenerRegistry() {
        listeners = new ArrayList<>();
    }

    /**
     * The instance is built on the first call and reused afterwards.
     */
    public static ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    /**
     * Calls each listener in list order with the same object; an empty list makes this do nothing.
     */
    public void notifyListeners(Object result) {
        for (Listener listener : listeners) {
            listener.onResult(result);
        }
    }
}
