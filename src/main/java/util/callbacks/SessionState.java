package util.callbacks;

/**
 * The state of a Source's session.
 */
public interface SessionState {
    /** Something that happened to a session. */
    interface SessionEvent {
    }
}
