/*
 * Adapter from zxing's QR decoder to this app's DecoderResult snapshot.
 */
package util.qrdecoder;

import java.util.Map;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;

import util.common.DecoderResult;

/** Decodes a sampled QR code grid with zxing's QR decoder. */
public final class Decoder {
    /**
     * One zxing decoder is created per instance and reused for every decode call.
     */
    private final com.google.zxing.qrcode.decoder.Decoder decoder = new com.google.zxing.qrcode.decoder.Decoder();

    public DecoderResult decode(BitMatrix bits, Map<DecodeHintType, ?> hints)
            throws ChecksumException, FormatException {
        // Checksum and format failures from zxing reach the caller unchanged; only a successful
        // result is converted.
        return new DecoderResult(decoder.decode(bits, hints));
    }
}
