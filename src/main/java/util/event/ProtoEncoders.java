/*
 * A public static mutable field shared across the process; readers must handle null.
 */
package util.event;

import util.proto.ProtoEncoder;

/**
 * The encoder for client metrics; null until one is set.
 */
public final class ProtoEncoders {
    public static ProtoEncoder encoder;
}
