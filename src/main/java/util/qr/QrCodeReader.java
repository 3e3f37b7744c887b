package util.qr;

import java.util.List;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;
import com.google.zxing.qrcode.detector.Detector;

/**
 * This implementation can detect and decode QR Codes in an image.
 *
 */
public class QrCodeReader implements Reader {

    /**
     * Shared empty array for the pure-barcode path; the mirror swap below needs at least three
     * points, so this array is never written to.
     */
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

    /**
     * Despite its name this holds the Decoder, and both detection paths pass their sampled grid to
     * it.
     */
    public final Decoder detector = new Decoder();

    @Override
    public Result decode(BinaryBitmap image) {
        return decode(image, null);
    }

    /**
     * Locates and decodes a QR code in an image.
     *
     * @return the decoded result; a NotFoundException is thrown if no QR code can be found
     */
    @Override
    public final Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) {
        try {
            DecoderResult decoderResult;
            ResultPoint[] points;
            // Pure-barcode mode expects the image to hold only an upright, unrotated code. The
            // grid is read straight from the bounding box, with no finder-pattern search.
            if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
                BitMatrix bits = image.getBlackMatrix();
                int[] leftTopT = bits.getTopLeftOnBit();
                int[] rightBottom = bits.getBottomRightOnBit();

                if (leftTopT == null || rightBottom == null) {
                    throw NotFoundException.getNotFoundInstance();
                }

                int height = bits.getHeight();
                int width = bits.getWidth();
                int leftTopx = leftTopT[0];
                int leftTopy = leftTopT[1];
                // Walk diagonally from the top-left black pixel through the finder pattern (black,
                // white, black, white, black in a 1:1:3:1:1 ratio). The fifth colour change marks
                // the end of those 7 modules.
                boolean inBlack = true;
                int transitions = 0;
                while (leftTopx < width && leftTopy < height) {
                    if (inBlack != bits.get(leftTopx, leftTopy)) {
                        if (++transitions == 5) {
                            break;
                        }
                        inBlack = !inBlack;
                    }
                    leftTopx++;
                    leftTopy++;
                }
                // Reaching an image edge before the fifth change means no complete finder pattern
                // was crossed.
                if (leftTopx == width || leftTopy == height) {
                    throw NotFoundException.getNotFoundInstance();
                }

                // The diagonal covers as many pixels in x as the pattern is wide. For example, 70
                // pixels gives a module size of 10.
                float moduleSize = (float) (leftTopx - leftTopT[0]) / 7.0f;

                int topT = leftTopT[1];
                int bottomT = rightBottom[1];
                int left = leftTopT[0];
                int right = rightBottom[0];

                if (left >= right || topT >= bottomT) {
                    throw NotFoundException.getNotFoundInstance();
                }
                // A non-square box is forced square by taking the width from the height. It is
                // rejected if that runs past the image.
                if (bottomT - topT != right - left) {
                    right = left + (bottomT - topT);
                    if (right >= bits.getWidth()) {
                        throw NotFoundException.getNotFoundInstance();
                    }
                }

                // For example, 210 pixels at module size 10 gives 21 modules. The +1 counts both
                // edge pixels.
                int matrixWidth = Math.round((float) (right - left + 1) / moduleSize);
                int matrixHeight = Math.round((float) (bottomT - topT + 1) / moduleSize);
                if (matrixWidth <= 0 || matrixHeight <= 0) {
                    throw NotFoundException.getNotFoundInstance();
                }
                if (matrixHeight != matrixWidth) {
                    throw NotFoundException.getNotFoundInstance();
                }

                // Move sample points to module centres. A module size of 10 gives a nudge of 5.
                int nudge = (int) (moduleSize / 2.0f);
                topT += nudge;
                left += nudge;

                // If the last sample column would fall past the right edge, pull back. A
                // correction larger than the nudge means the size estimate does not fit, so
                // reject.
                int nudgedTooFarRight = left + (int) ((matrixWidth - 1) * moduleSize) - right;
                if (nudgedTooFarRight > 0) {
                    if (nudgedTooFarRight > nudge) {
                        throw NotFoundException.getNotFoundInstance();
                    }
                    left -= nudgedTooFarRight;
                }
                int nudgedTooFarDown = topT + (int) ((matrixHeight - 1) * moduleSize) - bottomT;
                if (nudgedTooFarDown > 0) {
                    if (nudgedTooFarDown > nudge) {
                        throw NotFoundException.getNotFoundInstance();
                    }
                    topT -= nudgedTooFarDown;
                }

                // Now just read off the bits
                BitMatrix bits2 = new BitMatrix(matrixWidth, matrixHeight);
                // Exactly one pixel is sampled per module, at the nudged centre.
                for (int y = 0; y < matrixHeight; y++) {
                    int iOffset = topT + (int) (y * moduleSize);
                    for (int x = 0; x < matrixWidth; x++) {
                        if (bits.get(left + (int) (x * moduleSize), iOffset)) {
                            bits2.set(x, y);
                        }
                    }
                }

                decoderResult = detector.decode(bits2, hints);
                points = NO_POINTS;
            } else {
                // General path: find three finder patterns, then perspective-sample the grid.
                DetectorResult detectorResult = new Detector(image.getBlackMatrix()).detect(hints);
                // Point order is bottom-left, top-left, top-right, then the alignment pattern if
                // one was found.
                points = detectorResult.getPoints();
                decoderResult = detector.decode(detectorResult.getBits(), hints);
            }
            Object other = decoderResult.getOther();
            // The length check excludes NO_POINTS.
            if (other instanceof QRCodeDecoderMetaData && ((QRCodeDecoderMetaData) other).isMirrored()
                    && points != null && points.length >= 3) {
                // Mirrored code: swap bottom-left and top-right points
                ResultPoint firstPoint = points[0];
                points[0] = points[2];
                points[2] = firstPoint;
            }

            Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.QR_CODE);
            List<byte[]> byteSegments = decoderResult.getByteSegments();
            if (byteSegments != null) {
                result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
            }
            String eclevel = decoderResult.getECLevel();
            if (eclevel != null) {
                result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, eclevel);
            }
            // Structured-append metadata is added only when both values are non-negative.
            if (decoderResult.getStructuredAppendParity() >= 0 && decoderResult.getStructuredAppendSequenceNumber() >= 0) {
                result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE,
                        decoderResult.getStructuredAppendSequenceNumber());
                result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, decoderResult.getStructuredAppendParity());
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void reset() {
        // do nothing
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is rethrown unchanged. The return type lets
        // callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }

}
