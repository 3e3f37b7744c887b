package util.inject;

/**
 * Supplies a value of T on each call.
 */
public interface Provider<T> {
    T get();
}
