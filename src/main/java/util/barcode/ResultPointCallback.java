package util.barcode;

/** Told of each possible point of interest as a detector finds it. */
public interface ResultPointCallback {
    void foundPossibleResultPoint(ResultPoint point);
}
