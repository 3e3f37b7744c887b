package util.barcode;

import util.common.BitMatrix;

/** An image as a reader sees it: its pixels reduced to black and white. */
public interface BinaryBitmap {
    BitMatrix getBlackMatrix() throws NotFoundException;
}
