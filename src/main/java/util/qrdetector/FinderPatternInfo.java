/*
 * Names the three centres of an array by index: 0 bottom-left, 1 top-left, 2 top-right.
 */
package util.qrdetector;

/** The three finder patterns of a QR code, given bottom-left, top-left, top-right. */
public final class FinderPatternInfo {
    public final FinderPattern bottomLeft;
    public final FinderPattern topLeft;
    public final FinderPattern topRight;

    /**
     * Needs at least three entries; it only reads positions, so the caller must order them.
     */
    public FinderPatternInfo(FinderPattern[] patternCenters) {
        this.bottomLeft = patternCenters[0];
        this.topLeft = patternCenters[1];
        this.topRight = patternCenters[2];
    }
}
