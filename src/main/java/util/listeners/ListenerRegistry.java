/*
 * Holds a thread-safe, duplicate-free listener set and a volatile Context reference shared across
 * threads.
 */
package util.listeners;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {
    public final Set<Listener> listeners = new CopyOnWriteArraySet<>();
    public volatile Context context;

    public ListenerRegistry() {
    }
}
