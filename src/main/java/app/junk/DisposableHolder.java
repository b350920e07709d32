/*
 * Holds an AdManager so it can be passed where a FunctionFlow.Disposable is expected.
 */
package app.junk;

public class DisposableHolder implements FunctionFlow.Disposable {
    public final AdManager task;

    public DisposableHolder(AdManager task) {
        this.task = task;
    }
}
