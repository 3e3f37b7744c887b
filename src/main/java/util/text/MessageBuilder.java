/*
 * Thin wrappers over Java string concatenation; append adds the int's decimal digits, so
 * append("a", 12) gives "a12".
 */
package util.text;

/**
 * String building helpers.
 */
public final class MessageBuilder {
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String append(String text, int digit) {
        return text + digit;
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
