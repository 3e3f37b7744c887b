package util.event;

/**
 * The context events are uploaded for.
 */
public interface EventInfo {
}
