/*
 * Image coordinates found during detection, plus the step that labels three QR finder patterns
 * before later geometry uses them.
 */
package util.barcode;

import com.google.zxing.common.detector.MathUtils;

/** A point of interest in an image, such as a finder pattern's centre. */
public class ResultPoint {
    public final float x;
    public final float y;

    public ResultPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Orders three finder patterns as bottom-left, top-left, top-right. */
    public static void orderBestPatterns(ResultPoint[] patterns) {
        // All three pairwise distances are compared. Ties go to the first branch that matches, so
        // equal sides still pick a corner.
        float zeroOneDistance = MathUtils.distance(patterns[0].x, patterns[0].y, patterns[1].x, patterns[1].y);
        float oneTwoDistance = MathUtils.distance(patterns[1].x, patterns[1].y, patterns[2].x, patterns[2].y);
        float zeroTwoDistance = MathUtils.distance(patterns[0].x, patterns[0].y, patterns[2].x, patterns[2].y);
        ResultPoint pointA;
        ResultPoint pointB;
        ResultPoint pointC;
        // The point opposite the longest side is the top-left one
        if (oneTwoDistance >= zeroOneDistance && oneTwoDistance >= zeroTwoDistance) {
            // Example: points (0,0), (10,0) and (0,10) give sides 10, about 14.1 and 10. Side 1–2
            // is longest, so (0,0) becomes B.
            pointB = patterns[0];
            pointA = patterns[1];
            pointC = patterns[2];
        } else if (zeroTwoDistance >= oneTwoDistance && zeroTwoDistance >= zeroOneDistance) {
            pointB = patterns[1];
            pointA = patterns[0];
            pointC = patterns[2];
        } else {
            pointB = patterns[2];
            pointA = patterns[0];
            pointC = patterns[1];
        }
        // The sign of the cross product tells whether A and C are the wrong way round
        if ((pointC.x - pointB.x) * (pointA.y - pointB.y) - (pointC.y - pointB.y) * (pointA.x - pointB.x) < 0.0f) {
            // Continuing the example: the cross product is 0·0 − 10·10 = −100, so A becomes (0,10)
            // and C (10,0). With y growing downward, these are bottom-left and top-right.
            ResultPoint temp = pointA;
            pointA = pointC;
            pointC = temp;
        }
        // The array is reordered in place. It must hold at least three non-null points, and only
        // the first three are read.
        patterns[0] = pointA;
        patterns[1] = pointB;
        patterns[2] = pointC;
    }
}
