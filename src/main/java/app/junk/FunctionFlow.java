package app.junk;

/**
 * A function flow's pieces of work. Only the Disposable marker is named in the code: DisposableHolder
 * wraps an AdManager task as one.
 */
public class FunctionFlow {

    /** A piece of work that a flow can hold and let go of. */
    public interface Disposable {
    }
}
