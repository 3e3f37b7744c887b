/*
 * Measures QR module size and locates the alignment pattern on one binarized image.
 * calculateModuleSizeOneWay walks pixel lines between two finder centres, each walk scanning
 * outward through black, white and black runs. findAlignmentInRegion hands off to zxing's
 * protected search through a small subclass, then converts its point and exception to this
 * package's types. The optional callback is told of each alignment point found.
 */
package util.qrdetector;

import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

import util.barcode.NotFoundException;
import util.barcode.ResultPoint;

/** QR detection state for one image: module-size measuring and the alignment-pattern search. */
public class Detector {
    public final BitMatrix image;
    /**
     * Null means no one is notified. Set it before findAlignmentInRegion to hear of found points.
     */
    public ResultPointCallback resultPointCallback;

    public Detector(BitMatrix image) {
        this.image = image;
    }

    /** Module size along the line between two finder patterns, measured from both ends. */
    public final float calculateModuleSizeOneWay(ResultPoint pattern, ResultPoint otherPattern) {
        // Coordinates are truncated to ints, so a centre at 10.9 starts from pixel 10.
        float moduleSizeEst1 = sizeOfBlackWhiteBlackRunBothWays((int) pattern.x, (int) pattern.y,
                (int) otherPattern.x, (int) otherPattern.y);
        float moduleSizeEst2 = sizeOfBlackWhiteBlackRunBothWays((int) otherPattern.x, (int) otherPattern.y,
                (int) pattern.x, (int) pattern.y);
        // If one direction fails to cross the whole pattern it is NaN, and the other alone gives
        // the size. If both fail, NaN is returned to the caller.
        if (Float.isNaN(moduleSizeEst1)) {
            return moduleSizeEst2 / 7.0f;
        }
        // With both runs valid, 21 and 23 pixels give (21 + 23) / 14 ≈ 3.14 per module; a single
        // run of 21 gives 3.
        if (Float.isNaN(moduleSizeEst2)) {
            return moduleSizeEst1 / 7.0f;
        }
        // Each estimate spans 7 modules
        return (moduleSizeEst1 + moduleSizeEst2) / 14.0f;
    }

    /** Length of the black-white-black run from (fromX, fromY) towards (toX, toY) and the same away from it. */
    private float sizeOfBlackWhiteBlackRunBothWays(int fromX, int fromY, int toX, int toY) {
        // First the run towards the other pattern, then the run along the mirrored line pointing
        // the opposite way.
        float result = sizeOfBlackWhiteBlackRun(fromX, fromY, toX, toY);
        // The mirrored line, cut short at the image edge
        float scale = 1.0f;
        // Mirrors the target through the start: going from x 50 towards 80 gives 20.
        int otherToX = fromX - (toX - fromX);
        if (otherToX < 0) {
            // When the mirror leaves the image the line is shortened, and scale records the
            // fraction kept. From 10 towards -20 keeps 10/30 = 1/3, which y then uses.
            scale = fromX / (float) (fromX - otherToX);
            otherToX = 0;
        } else if (otherToX >= image.getWidth()) {
            scale = (image.getWidth() - 1 - fromX) / (float) (otherToX - fromX);
            otherToX = image.getWidth() - 1;
        }
        // y is mirrored with the x fraction applied, so the shortened line keeps its direction.
        int otherToY = (int) (fromY - (toY - fromY) * scale);
        // Reset so the y clipping computes its own fraction, which is then applied back to x.
        scale = 1.0f;
        if (otherToY < 0) {
            scale = fromY / (float) (fromY - otherToY);
            otherToY = 0;
        } else if (otherToY >= image.getHeight()) {
            scale = (image.getHeight() - 1 - fromY) / (float) (otherToY - fromY);
            otherToY = image.getHeight() - 1;
        }
        // Shrinks x by the y fraction. y itself needs no change here, because it was already set
        // to the edge.
        otherToX = (int) (fromX + (otherToX - fromX) * scale);
        result += sizeOfBlackWhiteBlackRun(fromX, fromY, otherToX, otherToY);
        // The middle pixel was counted twice
        return result - 1.0f;
    }

    /** Distance along a Bresenham line until black, white and black again have been crossed, or NaN. */
    private float sizeOfBlackWhiteBlackRun(int fromX, int fromY, int toX, int toY) {
        // Steep lines swap x and y, so the loop always steps one pixel along the major axis.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }
        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // The Bresenham error term starts at minus half the major span, so the minor axis steps at
        // midpoints.
        int error = -dx / 2;
        int xstep = fromX < toX ? 1 : -1;
        int ystep = fromY < toY ? 1 : -1;
        // State 0 and 2 scan black, state 1 scans white
        int state = 0;
        // The limit is one past the target, so the target pixel itself is tested.
        int xLimit = toX + xstep;
        for (int x = fromX, y = fromY; x != xLimit; x += xstep) {
            int realX = steep ? y : x;
            int realY = steep ? x : y;
            // True at the first pixel whose colour ends the current run: white in states 0 and 2,
            // black in state 1.
            if ((state == 1) == image.get(realX, realY)) {
                if (state == 2) {
                    // The third edge has been reached. It is measured in swapped space, which
                    // leaves the distance unchanged.
                    return MathUtils.distance(x, y, fromX, fromY);
                }
                state++;
            }
            error += dy;
            // A positive error means the minor axis advances one pixel and the error drops by the
            // major span.
            if (error > 0) {
                // Stops once the minor axis is already at the target, so y never steps past it.
                if (y == toY) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
        }
        // Ending in the last black run: take the pixel past the end as its white edge
        if (state == 2) {
            // Example: a horizontal walk from x 0 to 20 that is still black at 20 returns 21.
            return MathUtils.distance(toX + xstep, toY, fromX, fromY);
        }
        // NaN when the walk ends in state 0 or 1, meaning fewer than two colour edges were
        // crossed.
        return Float.NaN;
    }

    /** Finds the alignment pattern near the estimated position with zxing's search. */
    public final ResultPoint findAlignmentInRegion(float overallEstModuleSize, int estAlignmentX,
            int estAlignmentY, float allowanceFactor) throws NotFoundException {
        try {
            // A new zxing detector is built on each call, over the same BitMatrix.
            com.google.zxing.ResultPoint found = new AlignmentSearch(image)
                    .find(overallEstModuleSize, estAlignmentX, estAlignmentY, allowanceFactor);
            ResultPoint point = new ResultPoint(found.getX(), found.getY());
            // The callback receives zxing's point, not the converted one returned to the caller.
            if (resultPointCallback != null) {
                resultPointCallback.foundPossibleResultPoint(found);
            }
            return point;
        } catch (com.google.zxing.NotFoundException e) {
            // zxing's exception becomes the shared instance, so callers catch only this package's
            // type.
            throw NotFoundException.INSTANCE;
        }
    }

    /** Opens zxing Detector's protected alignment search. */
    private static final class AlignmentSearch extends com.google.zxing.qrcode.detector.Detector {
        AlignmentSearch(BitMatrix image) {
            super(image);
        }

        com.google.zxing.ResultPoint find(float moduleSize, int x, int y, float allowance)
                throws com.google.zxing.NotFoundException {
            // Arguments pass straight through; a zxing NotFoundException reaches
            // findAlignmentInRegion above for conversion.
            return findAlignmentInRegion(moduleSize, x, y, allowance);
        }
    }
}
