/*
 * Callback contract that passes a single boolean value to implementers.
 */
package app.ui.result.listener;

public interface BooleanListener {
    void onBooleanChanged(boolean flag);
}
