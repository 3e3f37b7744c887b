package util.callbacks;

@Deprecated
public interface LegacySource extends Source {
    /**
     * Narrows the return type, so SessionInfo must be a subtype of SessionState.
     */
    @Override
    SessionInfo getSession();
}
