/*
 * Holds one candidate finder-pattern centre as an immutable point. The finder tests each new
 * sighting against it with aboutEquals, then replaces it with the running average that
 * combineEstimate returns, so count is how many sightings the averages cover.
 */
package util.qrdetector;

import util.barcode.ResultPoint;

/** A QR finder pattern's centre, its estimated module size and how many times it was seen. */
public final class FinderPattern extends ResultPoint {
    public final float estimatedModuleSize;
    public final int count;

    FinderPattern(float x, float y, float estimatedModuleSize, int count) {
        super(x, y);
        this.estimatedModuleSize = estimatedModuleSize;
        this.count = count;
    }

    /** Whether a pattern at row i, column j with the given module size is about this one. */
    boolean aboutEquals(float moduleSize, float i, float j) {
        if (Math.abs(i - y) <= moduleSize && Math.abs(j - x) <= moduleSize) {
            float moduleSizeDiff = Math.abs(moduleSize - estimatedModuleSize);
            // A size within one pixel always matches; beyond that, the gap may be as large as the
            // stored size itself. For example, stored 2.0 and new 3.5 differ by 1.5, which passes.
            return moduleSizeDiff <= 1.0f || moduleSizeDiff <= estimatedModuleSize;
        }
        return false;
    }

    /** Averages a new sighting at row i, column j into this pattern. */
    FinderPattern combineEstimate(float i, float j, float newModuleSize) {
        int combinedCount = count + 1;
        // Each field is a count-weighted mean. For example, count 3 at x 10 with a new j of 14
        // gives (30 + 14) / 4 = 11.
        return new FinderPattern((count * x + j) / combinedCount, (count * y + i) / combinedCount,
                (count * estimatedModuleSize + newModuleSize) / combinedCount, combinedCount);
    }
}
