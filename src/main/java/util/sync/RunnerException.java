package util.sync;

/**
 * Thrown when the task runner cannot run a task.
 */
public class RunnerException extends RuntimeException {
}
