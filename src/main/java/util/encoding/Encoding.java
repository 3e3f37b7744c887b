package util.encoding;

/**
 * The name of a payload's encoding, such as "proto".
 */
public final class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }
}
