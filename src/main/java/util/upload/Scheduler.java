/*
 * Both overloads take an attempt number; the second adds a force flag.
 */
package util.upload;

import util.event.EventInfo;

/**
 * Schedules a later upload attempt for an event's context.
 */
public interface Scheduler {
    void schedule(EventInfo eventInfo, int attempt);

    void schedule(EventInfo eventInfo, int attempt, boolean force);
}
