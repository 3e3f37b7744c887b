/*
 * Thin concatenation helpers.
 */
package util.text;

/**
 * String concatenation helpers.
 */
public final class Strings {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    /**
     * Joins the parts in order: no parts give an empty string, and a null part is appended as
     * "null".
     */
    public static String concatAll(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
