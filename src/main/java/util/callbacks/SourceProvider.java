/*
 * Supplies a Status through one accessor, getCurrent, which takes no arguments.
 */
package util.callbacks;

public interface SourceProvider {
    Status getCurrent();
}
