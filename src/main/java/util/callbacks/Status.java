package util.callbacks;

/**
 * The current status a SourceProvider returns.
 */
public interface Status {
}
