package util.model;

/**
 * An int index.
 */
public final class Index {
    public final int value;

    public Index(int value) {
        this.value = value;
    }
}
