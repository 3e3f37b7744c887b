/*
 * Snapshot of a zxing DecoderResult in public final fields, so callers read the values without
 * going through getters.
 */
package util.common;

import java.util.List;

/** What decoding a barcode's bits yielded: text, bytes, segments, error-correction level, extras. */
public final class DecoderResult {
    public final byte[] rawBytes;
    public final String text;
    public final List<byte[]> byteSegments;
    public final String ecLevel;
    public final int structuredAppendParity;
    public final int structuredAppendSequenceNumber;
    public final Object other;

    /**
     * Reads every getter once, here. The zxing result must be non-null, and values it changes
     * later are not reflected in these fields.
     */
    public DecoderResult(com.google.zxing.common.DecoderResult result) {
        this.rawBytes = result.getRawBytes();
        this.text = result.getText();
        this.byteSegments = result.getByteSegments();
        this.ecLevel = result.getECLevel();
        this.structuredAppendParity = result.getStructuredAppendParity();
        this.structuredAppendSequenceNumber = result.getStructuredAppendSequenceNumber();
        // other holds whatever extra object zxing attached, typed as Object; callers must cast it
        // themselves.
        this.other = result.getOther();
    }
}
