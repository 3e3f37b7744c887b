package util.model;

/**
 * One end of a range.
 */
public interface Bounds {
}
