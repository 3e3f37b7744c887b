package util.callbacks;

/**
 * Anything that can expose its current SessionState.
 */
public interface Source {
    SessionState getSession();
}
