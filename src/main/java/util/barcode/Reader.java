/*
 * Decoder contract that takes a zxing bitmap and a hint map and returns this package's Result,
 * with a reset hook.
 */
package util.barcode;

import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;

/** Decodes a barcode from an image. */
public interface Reader {
    Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints);

    void reset();
}
