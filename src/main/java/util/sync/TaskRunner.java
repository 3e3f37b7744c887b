/*
 * execute runs a Task and hands its result back to the caller.
 */
package util.sync;

/**
 * Runs tasks against the event store, one at a time.
 */
public interface TaskRunner {
    <T> T execute(Task<T> task);

    interface Task<T> {
        T run();
    }
}
