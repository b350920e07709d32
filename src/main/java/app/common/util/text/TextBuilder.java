package app.common.util.text;

/**
 * Starts a StringBuilder with the given text, for labels put together piece by piece.
 */
public class TextBuilder {
    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }
}
