package util.listeners;

/**
 * Something kept in a ListenerRegistry.
 */
public interface Listener {
}
