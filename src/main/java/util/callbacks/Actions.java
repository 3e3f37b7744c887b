/*
 * Five static methods, one each for open, close, pause, error and success, that take a Listener
 * and a Source and do nothing.
 */
package util.callbacks;

public final class Actions {
    public static void bindOpen(Listener source, Source event) {
    }

    public static void bindClose(Listener source, Source event) {
    }

    public static void bindPause(Listener source, Source event) {
    }

    public static void bindError(Listener source, Source event) {
    }

    public static void bindSuccess(Listener source, Source event) {
    }
}
