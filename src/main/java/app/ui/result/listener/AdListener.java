/*
 * Callback contract with one no-argument method that implementers use to receive a stop signal.
 */
package app.ui.result.listener;

public interface AdListener {
    void onStop();
}
