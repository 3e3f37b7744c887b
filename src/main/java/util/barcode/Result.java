/*
 * Record of one decode. The four core fields are fixed at construction, and the metadata map is
 * filled afterwards through putMetadata.
 */
package util.barcode;

import java.util.EnumMap;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;

/** A decoded barcode: its text, raw bytes, points, format and metadata. */
public final class Result {
    public final String text;
    public final byte[] rawBytes;
    public final ResultPoint[] resultPoints;
    public final BarcodeFormat format;
    /**
     * EnumMap keyed by metadata type: iteration follows enum order, null keys are rejected, and a
     * repeated put replaces the earlier value.
     */
    public final Map<ResultMetadataType, Object> resultMetadata = new EnumMap<>(ResultMetadataType.class);

    public Result(String text, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat format) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.resultPoints = resultPoints;
        this.format = format;
    }

    /**
     * Adds or overwrites one entry. The map is also public, so entries can be read or changed
     * directly.
     */
    public void putMetadata(ResultMetadataType type, Object value) {
        resultMetadata.put(type, value);
    }
}
