/*
 * A single action with no arguments and no result.
 */
package util.upload;

/**
 * A unit of work run through the task runner.
 */
public interface Worker {
    void work();
}
