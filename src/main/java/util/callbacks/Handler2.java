package util.callbacks;

/**
 * A single callback that takes a source, a session event, a flag and a result.
 */
public interface Handler2 {
    void dispatch(Source source, SessionState.SessionEvent event, boolean flag, Result result);
}
