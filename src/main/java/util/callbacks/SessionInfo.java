package util.callbacks;

/**
 * The session type LegacySource returns.
 */
public interface SessionInfo extends SessionState {
}
