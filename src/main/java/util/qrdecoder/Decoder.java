package util.qrdecoder;

import java.util.Map;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;

import util.common.BitMatrix;
import util.common.DecoderResult;

/** Decodes a sampled QR code grid with zxing's QR decoder. */
public final class Decoder {
    private final com.google.zxing.qrcode.decoder.Decoder decoder = new com.google.zxing.qrcode.decoder.Decoder();

    public DecoderResult decode(BitMatrix bits, Map<DecodeHintType, ?> hints)
            throws ChecksumException, FormatException {
        com.google.zxing.common.DecoderResult result = decoder.decode(bits.bits, hints);
        Object other = result.getOther();
        if (other instanceof com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData) {
            other = new QRCodeDecoderMetaData(
                    ((com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData) other).isMirrored());
        }
        return new DecoderResult(result, other);
    }
}
