/*
 * Common supertype with no members, extended by Observer and Notifier.
 */
package util.callbacks;

public interface BaseEvent {
}
