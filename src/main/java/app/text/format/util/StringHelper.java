package app.text.format.util;

/**
 * Start of a text built by appending, e.g. {@code getText("found ").append(3).append(" networks")}.
 */
public class StringHelper {

    public static StringBuilder getText(String start) {
        return new StringBuilder(start);
    }
}
