package util.barcode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.geometry.Point;
import util.image.BitGrid;

/**
 * Locates barcodes in a bit matrix by scanning its rows for start and stop run patterns.
 */
public final class FinderPatternDetector {
    /**
     * Slots in the eight-point result for the stop pattern's corners, in scanCandidate order: top
     * start, top end, bottom start, bottom end.
     */
    public static final int[] stopCornerSlots = new int[] { 6, 2, 7, 3 };
    /**
     * Relative widths of the stop pattern's runs, alternating set and unset pixels and starting
     * with set.
     */
    public static final int[] stopRatio = new int[] { 7, 1, 1, 3, 1, 1, 1, 2, 1 };
    /**
     * Slots for the start pattern's corners, in the same order as stopCornerSlots.
     */
    public static final int[] startCornerSlots = new int[] { 0, 4, 1, 5 };
    /**
     * Relative run widths of the start pattern.
     */
    public static final int[] startRatio = new int[] { 8, 1, 1, 1, 1, 1, 1, 3 };

    /**
     * Scans the matrix from top to bottom for barcodes.
     *
     * @param multiple keep scanning for further barcodes after the first one is found
     * @param matrix       bit matrix to scan
     * @return one array of eight corner points per barcode found
     */
    public static List<Point[]> findFinderPatterns(boolean multiple, final BitGrid matrix) {
        final List<Point[]> ret = new ArrayList<>();
        int height = matrix.height;

        int next = 0;
        int y = 0;
        boolean foundInRow = false;

        while (y < height) {
            final int median = matrix.width;
            Point[] pattern = new Point[8];

            Point[] corners = scanCandidate(matrix, height, median, y, next, startRatio);
            int i = 0;
            while (i < startCornerSlots.length) {
                pattern[startCornerSlots[i]] = corners[i];
                i++;
            }

            // the stop pattern is searched from where the start pattern was found
            int stopY = y;
            // pattern[4] is the start pattern's top-end corner. Without it, the stop search reuses
            // y and the previous column.
            if (pattern[4] != null) {
                next = (int) pattern[4].x;
                stopY = (int) pattern[4].y;
            }

            corners = scanCandidate(matrix, height, median, stopY, next, stopRatio);
            i = 0;
            while (i < stopCornerSlots.length) {
                pattern[stopCornerSlots[i]] = corners[i];
                i++;
            }

            // Neither the start top-start nor the stop bottom-end was found. The scan stops unless
            // something was found since the last jump down.
            if (pattern[0] == null && pattern[3] == null) {
                if (!foundInRow) {
                    break;
                }
                // nothing more beside the last hit: continue below the lowest barcode found so far
                foundInRow = false;
                next = 0;
                for (Point[] v : ret) {
                    if (v[1] != null) {
                        y = Math.max(y, (int) v[1].y);
                    }

                    if (v[3] != null) {
                        y = Math.max(y, (int) v[3].y);
                    }
                }
                // The jump is always at least 5 rows, so the loop cannot stall on one row.
                y += 5;
                continue;
            }

            foundInRow = true;
            ret.add(pattern);
            if (!multiple)
                break;

            // scanCandidate fills all four corners or none. So when pattern[2] is null the start
            // pattern was found and pattern[4] is set.
            if (pattern[2] != null) {
                next = (int) pattern[2].x;
                y = (int) pattern[2].y;
            } else {
                next = (int) pattern[4].x;
                y = (int) pattern[4].y;
            }
        }

        return ret;
    }

    /**
     * Finds the first and last rows on which the expected pattern occurs, starting at the given row.
     * All four points are null when the pattern spans fewer than ten rows.
     */
    public static Point[] scanCandidate(
            final BitGrid matrix,
            int maxY, int maxX, int y, int lastX,
            final int[] expectedPattern) {
        final Point[] ret = new Point[4];
        final int[] stateCount = new int[expectedPattern.length];
        boolean received = false;

        int startX = lastX;
        // Until the first match, rows are probed every 5 rows.
        int row = y, increment = 5;

        while (row < maxY) {
            int[] resultCount = matchRuns(matrix, startX, row, maxX, false, expectedPattern, stateCount);
            if (resultCount != null) {
                int[] result2ndCount = resultCount;

                // move up to the first row that still matches
                while (row > 0) {
                    // result2ndCount ends up holding the columns of the topmost matching row.
                    resultCount = matchRuns(matrix, startX, --row, maxX, false, expectedPattern, stateCount);

                    if (resultCount != null) {
                        result2ndCount = resultCount;
                    } else {
                        row++;
                        break;
                    }
                }

                ret[0] = new Point(result2ndCount[0], (float) row);
                ret[1] = new Point(result2ndCount[1], (float) row);
                received = true;
                break;
            }

            row += increment;
        }

        // When nothing matched, row has reached maxY, so endRow - row is 1 and the check below
        // clears the result.
        int endRow = row + 1;

        if (received) {
            // follow the pattern downwards, tolerating a few rows without a match
            int[] previous = { (int) ret[0].x, (int) ret[1].x };
            int skipped = 0;
            for (; endRow < maxY; endRow++) {
                final int[] current = matchRuns(
                        matrix,
                        previous[0],
                        endRow,
                        maxX,
                        false,
                        expectedPattern,
                        stateCount);
                // A row continues the pattern only if both ends lie within 4 columns of the
                // previous accepted row.
                if (current != null && Math.abs(previous[0] - current[0]) < 5
                        && Math.abs(previous[1] - current[1]) < 5) {
                    previous = current;
                    skipped = 0;
                } else {
                    if (skipped > 25) {
                        break;
                    }
                    skipped++;
                }
            }
            // This lands on the last matched row on both exits. For example, a break at row 100
            // with skipped 26 gives row 73.
            endRow -= skipped + 1;
            ret[2] = new Point(previous[0], (float) endRow);
            ret[3] = new Point(previous[1], (float) endRow);
        }

        // Patterns spanning fewer than 10 rows are discarded, clearing all four corners.
        if ((endRow - row) < 10) {
            Arrays.fill(ret, null);
        }

        return ret;
    }

    /**
     * Looks for the run-length pattern on one row and returns its start and end columns, or null.
     */
    public static int[] matchRuns(BitGrid matrix, int x, int y, int maxX, boolean reverse,
            int[] matchRuns, int[] buffer) {
        // buffer is reused between calls and must hold at least matchRuns.length counts.
        Arrays.fill(buffer, 0, buffer.length, 0);
        int back = 0;
        // step back over up to three set pixels left of the start
        while (matrix.get(x, y) && x > 0 && back < 3) {
            x--;
            back++;
        }
        int runs = matchRuns.length;
        int start = x;
        int counts = 0;
        int i = x;
        for (; i < maxX; i++) {
            if (matrix.get(i, y) != reverse) {
                buffer[counts]++;
                continue;
            }
            // All runs are filled and a new run begins. On a poor fit, the first set and unset
            // runs are dropped so the window still starts on a set run.
            if (counts == runs - 1) {
                if (patternVariance(buffer, matchRuns, 0.8f) < 0.42f) {
                    // The end is i, the first column past the pattern.
                    return new int[] { start, i };
                }
                start += buffer[0] + buffer[1];
                System.arraycopy(buffer, 2, buffer, 0, counts - 1);
                buffer[counts - 1] = 0;
                buffer[counts] = 0;
                counts--;
            } else {
                counts++;
            }
            buffer[counts] = 1;
            reverse = !reverse;
        }

        // A pattern reaching maxX gets one last test. Its end is i - 1, the last column scanned.
        if (counts == runs - 1 && patternVariance(buffer, matchRuns, 0.8f) < 0.42f) {
            return new int[] { start, i - 1 };
        }

        return null;
    }

    /**
     * Average deviation of the measured runs from the scaled expected runs; infinity when any run
     * deviates by more than the allowed variance.
     */
    public static float patternVariance(int[] a, int[] b, float maxVariance) {
        int n = a.length;
        int siga = 0;
        int sigb = 0;
        for (int k = 0; k < n; ++k) {
            siga += a[k];
            sigb += b[k];
        }
        // Fewer pixels than pattern units means under one pixel per unit, which is rejected.
        if (siga < sigb) {
            return Float.POSITIVE_INFINITY;
        }
        float ratio = (float) siga / (float) sigb;
        float total = 0;
        // The allowed deviation per run scales with the pixels per unit: 0.8 at ratio 2 allows 1.6
        // pixels.
        maxVariance *= ratio;
        for (int k = 0; k < n; ++k) {
            float ai = a[k];
            float bi = b[k] * ratio;
            float delta = ai > bi ? ai - bi : bi - ai;
            if (delta > maxVariance) {
                return Float.POSITIVE_INFINITY;
            }
            total += delta;
        }
        return total / siga;
    }
}
