/*
 * Confirms candidate QR finder-pattern centres that a row scan reports and collects them in
 * possibleCenters. A caller that has seen five runs on row i ending at column j passes them to
 * handlePossibleCenter. It re-measures the pattern down the column, then along the row, then
 * diagonally, testing the 1:1:3:1:1 ratio each time through foundPattern. A centre that survives
 * is merged into a nearby one, or added and reported to the callback. haveMultiplyConfirmedCenters
 * then tells whether enough centres agree, and the comparators order the list. Every
 * re-measurement refills the one crossCheckStateCount array.
 */
package util.qrdetector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;

/** Checks and gathers the possible QR finder pattern centres a row scan comes across. */
public class FinderPatternFinder {
    /** Sightings a centre needs before it counts as confirmed. */
    private static final int CENTER_QUORUM = 2;

    public final BitMatrix image;
    /**
     * Candidates in the order they were first found; a merged entry is replaced at its own index,
     * and nothing here removes entries.
     */
    public final List<FinderPattern> possibleCenters = new ArrayList<>();
    public boolean hasSkipped;
    /**
     * Scratch run lengths shared by every cross-check; getCrossCheckStateCount zeroes it before
     * each use, so each check overwrites the previous one's counts.
     */
    private final int[] crossCheckStateCount = new int[5];
    /**
     * May be null; handlePossibleCenter checks it before reporting.
     */
    private final ResultPointCallback resultPointCallback;

    public FinderPatternFinder(BitMatrix image, ResultPointCallback resultPointCallback) {
        this.image = image;
        this.resultPointCallback = resultPointCallback;
    }

    /** Whether the five run lengths are close enough to the 1:1:3:1:1 ratio. */
    public static boolean foundPatternCross(int[] stateCount) {
        return foundPattern(stateCount, 2.0f);
    }

    /** The same test with the looser tolerance used along diagonals. */
    private static boolean foundPatternDiagonal(int[] stateCount) {
        return foundPattern(stateCount, 1.333f);
    }

    /**
     * Every run must be non-empty and the runs must total at least 7 pixels. The module size is
     * total / 7; each outer run must lie within moduleSize / varianceDivisor of it, and the centre
     * within three times that bound of 3 modules. Example: runs 2,2,6,2,2 total 14, so the module
     * is 2. With divisor 2 the bound is 1, so a side run of 1 fails because |2-1| is not below 1.
     * With 1.333 the bound is 1.5 and the run of 1 passes.
     */
    private static boolean foundPattern(int[] stateCount, float varianceDivisor) {
        int totalModuleSize = 0;
        for (int i = 0; i < 5; i++) {
            if (stateCount[i] == 0) {
                return false;
            }
            totalModuleSize += stateCount[i];
        }
        // Under 7 pixels a module would be narrower than one pixel.
        if (totalModuleSize < 7) {
            return false;
        }
        float moduleSize = totalModuleSize / 7.0f;
        float maxVariance = moduleSize / varianceDivisor;
        return Math.abs(moduleSize - stateCount[0]) < maxVariance
                && Math.abs(moduleSize - stateCount[1]) < maxVariance
                && Math.abs(3.0f * moduleSize - stateCount[2]) < 3 * maxVariance
                && Math.abs(moduleSize - stateCount[3]) < maxVariance
                && Math.abs(moduleSize - stateCount[4]) < maxVariance;
    }

    public final void clearCounts(int[] counts) {
        Arrays.fill(counts, 0);
    }

    /** Drops the first black and white runs, keeping the last three as the first three. */
    public final void shiftCounts2(int[] stateCount) {
        // The fourth run restarts at 1 and the fifth at 0, so counting can go on from the fourth
        // entry.
        stateCount[0] = stateCount[2];
        stateCount[1] = stateCount[3];
        stateCount[2] = stateCount[4];
        stateCount[3] = 1;
        stateCount[4] = 0;
    }

    private int[] getCrossCheckStateCount() {
        clearCounts(crossCheckStateCount);
        return crossCheckStateCount;
    }

    /** Centre of the runs that end at column or row end. */
    private static float centerFromEnd(int[] stateCount, int end) {
        // end is one past the last pixel of the fifth run; subtracting the last two runs lands
        // just past the centre run, and half of that run is taken back. Example: runs 1,1,3,1,1
        // ending at 20 give 20 - 1 - 1 - 1.5 = 16.5.
        return (end - stateCount[4] - stateCount[3]) - stateCount[2] / 2.0f;
    }

    /** Whether the 1:1:3:1:1 pattern also shows along the diagonal through the centre. */
    private boolean crossCheckDiagonal(int centerI, int centerJ) {
        // Counts runs outward along the main diagonal. image.get takes the column first, then the
        // row. Going up-left, the centre pixel starts run 2, and runs 1 and 0 must each be
        // non-empty. Going down-right starts at offset 1 so the centre pixel is not counted twice.
        // Unlike crossCheck, no run length is capped here.
        int[] stateCount = getCrossCheckStateCount();
        // Up and left from the centre: black centre, white ring, black border
        int i = 0;
        // Both bounds keep the row and the column non-negative at every step.
        while (centerI >= i && centerJ >= i && image.get(centerJ - i, centerI - i)) {
            stateCount[2]++;
            i++;
        }
        if (stateCount[2] == 0) {
            return false;
        }
        while (centerI >= i && centerJ >= i && !image.get(centerJ - i, centerI - i)) {
            stateCount[1]++;
            i++;
        }
        if (stateCount[1] == 0) {
            return false;
        }
        while (centerI >= i && centerJ >= i && image.get(centerJ - i, centerI - i)) {
            stateCount[0]++;
            i++;
        }
        if (stateCount[0] == 0) {
            return false;
        }
        // Down and right from the centre
        int maxI = image.getHeight();
        int maxJ = image.getWidth();
        i = 1;
        while (centerI + i < maxI && centerJ + i < maxJ && image.get(centerJ + i, centerI + i)) {
            stateCount[2]++;
            i++;
        }
        while (centerI + i < maxI && centerJ + i < maxJ && !image.get(centerJ + i, centerI + i)) {
            stateCount[3]++;
            i++;
        }
        if (stateCount[3] == 0) {
            return false;
        }
        while (centerI + i < maxI && centerJ + i < maxJ && image.get(centerJ + i, centerI + i)) {
            stateCount[4]++;
            i++;
        }
        // An image edge that cuts the last run to zero rejects the diagonal.
        if (stateCount[4] == 0) {
            return false;
        }
        // Uses the looser divisor 1.333, so each side run may be off by up to three quarters of a
        // module.
        return foundPatternDiagonal(stateCount);
    }

    /**
     * Scans both ways from start along the line at fixed (a column when vertical, else a row);
     * returns the pattern's centre on that line, or NaN. A total more than tolerance fifths off the
     * row's (2 down a column, 1 along a row) is taken for a false positive.
     */
    private float crossCheck(int start, int fixed, boolean vertical, int maxCount, int originalStateCountTotal,
            int tolerance) {
        // Walks back from start over run 2, then runs 1 and 0, and then forward from start + 1
        // over runs 2, 3 and 4.
        int max = vertical ? image.getHeight() : image.getWidth();
        int[] stateCount = getCrossCheckStateCount();
        int k = start;
        while (k >= 0 && black(k, fixed, vertical)) {
            stateCount[2]++;
            k--;
        }
        // A centre run that reaches the edge leaves no room for the outer runs.
        if (k < 0) {
            return Float.NaN;
        }
        // An outer run longer than maxCount, the row's centre-run length, means this line crosses
        // something other than the same pattern.
        while (k >= 0 && !black(k, fixed, vertical) && stateCount[1] <= maxCount) {
            stateCount[1]++;
            k--;
        }
        if (k < 0 || stateCount[1] > maxCount) {
            return Float.NaN;
        }
        while (k >= 0 && black(k, fixed, vertical) && stateCount[0] <= maxCount) {
            stateCount[0]++;
            k--;
        }
        // Run 0 may stop at the image edge; only its length is tested.
        if (stateCount[0] > maxCount) {
            return Float.NaN;
        }
        k = start + 1;
        while (k < max && black(k, fixed, vertical)) {
            stateCount[2]++;
            k++;
        }
        if (k == max) {
            return Float.NaN;
        }
        while (k < max && !black(k, fixed, vertical) && stateCount[3] < maxCount) {
            stateCount[3]++;
            k++;
        }
        if (k == max || stateCount[3] >= maxCount) {
            return Float.NaN;
        }
        while (k < max && black(k, fixed, vertical) && stateCount[4] < maxCount) {
            stateCount[4]++;
            k++;
        }
        if (stateCount[4] >= maxCount) {
            return Float.NaN;
        }
        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
        // Example: with a row total of 14 and tolerance 2, a total of 20 or more, or of 8 or less,
        // is rejected, since 5 * 6 = 30 >= 28, while 19 gives 25 and passes.
        if (5 * Math.abs(stateCountTotal - originalStateCountTotal) >= tolerance * originalStateCountTotal) {
            return Float.NaN;
        }
        // k now points one past the fifth run, as centerFromEnd expects.
        return foundPatternCross(stateCount) ? centerFromEnd(stateCount, k) : Float.NaN;
    }

    /** The pixel at k along the line at fixed. */
    private boolean black(int k, int fixed, boolean vertical) {
        // BitMatrix.get takes x then y, so the line index k goes second when walking a column.
        return vertical ? image.get(fixed, k) : image.get(k, fixed);
    }

    /**
     * Cross-checks a pattern seen on row i ending at column j vertically, horizontally and
     * diagonally; a confirmed centre is merged into a near one or added. Returns whether it held.
     */
    public final boolean handlePossibleCenter(int[] stateCount, int i, int j) {
        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
        float centerJ = centerFromEnd(stateCount, j);
        // Walks down column centerJ through row i with tolerance 2; the row's centre-run length
        // caps each outer run.
        float centerI = crossCheck(i, (int) centerJ, true, stateCount[2], stateCountTotal, 2);
        if (Float.isNaN(centerI)) {
            return false;
        }
        // Re-measures along the row just found with tolerance 1, which also refines centerJ before
        // the diagonal test.
        centerJ = crossCheck((int) centerJ, (int) centerI, false, stateCount[2], stateCountTotal, 1);
        if (Float.isNaN(centerJ) || !crossCheckDiagonal((int) centerI, (int) centerJ)) {
            return false;
        }
        // Taken from the row scan's total, so 14 pixels give 2.0.
        float estimatedModuleSize = stateCountTotal / 7.0f;
        // Only the first nearby centre absorbs the sighting; its count rises by one and the
        // callback is not called again.
        for (int index = 0; index < possibleCenters.size(); index++) {
            FinderPattern center = possibleCenters.get(index);
            if (center.aboutEquals(estimatedModuleSize, centerI, centerJ)) {
                possibleCenters.set(index, center.combineEstimate(centerI, centerJ, estimatedModuleSize));
                return true;
            }
        }
        // FinderPattern takes x then y, so the column comes first.
        FinderPattern point = new FinderPattern(centerJ, centerI, estimatedModuleSize, 1);
        possibleCenters.add(point);
        if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(new com.google.zxing.ResultPoint(point.x, point.y));
        }
        return true;
    }

    /**
     * Whether at least three centres are confirmed and their module sizes agree, all deviations
     * from the average together staying within 5% of the total.
     */
    public boolean haveMultiplyConfirmedCenters() {
        // Only centres seen at least CENTER_QUORUM times count, and their module sizes are summed;
        // fewer than three such centres fails at once.
        int confirmedCount = 0;
        float totalModuleSize = 0.0f;
        for (FinderPattern pattern : possibleCenters) {
            if (pattern.count >= CENTER_QUORUM) {
                confirmedCount++;
                totalModuleSize += pattern.estimatedModuleSize;
            }
        }
        if (confirmedCount < 3) {
            return false;
        }
        // average divides the confirmed total by the size of the whole list, and the deviation
        // loop runs over every centre. Example: three confirmed centres of size 2.0 and no others
        // give average 2.0, deviation 0, and a pass.
        float average = totalModuleSize / possibleCenters.size();
        float totalDeviation = 0.0f;
        for (FinderPattern pattern : possibleCenters) {
            totalDeviation += Math.abs(pattern.estimatedModuleSize - average);
        }
        return totalDeviation <= 0.05f * totalModuleSize;
    }

    /** Orders centres by module size, furthest from the average first. */
    public static final class FurthestFromAverageComparator implements Comparator<FinderPattern> {
        private final float average;

        public FurthestFromAverageComparator(float average) {
            this.average = average;
        }

        @Override
        public int compare(FinderPattern center1, FinderPattern center2) {
            // The arguments are swapped so the larger deviation sorts first; with average 2, size
            // 3.5 comes before 2.2.
            return Float.compare(Math.abs(center2.estimatedModuleSize - average),
                    Math.abs(center1.estimatedModuleSize - average));
        }
    }

    /** Orders centres by sightings, most first, then by module size nearest the average. */
    public static final class CenterComparator implements Comparator<FinderPattern> {
        private final float average;

        public CenterComparator(float average) {
            this.average = average;
        }

        @Override
        public int compare(FinderPattern center1, FinderPattern center2) {
            // Swapped so the higher count comes first.
            int countCompare = Integer.compare(center2.count, center1.count);
            if (countCompare != 0) {
                return countCompare;
            }
            // A tie goes to the centre whose module size is nearer the average.
            return Float.compare(Math.abs(center1.estimatedModuleSize - average),
                    Math.abs(center2.estimatedModuleSize - average));
        }
    }
}
