package util.callbacks;

/**
 * The result handed to Handler2.
 */
public interface Result {
}
