package app.junk;

/**
 * An ad task of a function flow, held by DisposableHolder. The code names the type only; it
 * calls no members on it.
 */
public class AdManager {
}
