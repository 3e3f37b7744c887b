/*
 * Encoder contract that writes a value to a stream; write failures surface as IOException.
 */
package util.proto;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a value as protocol buffer bytes.
 */
public interface ProtoEncoder {
    void encode(Object value, OutputStream output) throws IOException;
}
