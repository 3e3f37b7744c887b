/*
 * Static float arithmetic. For example, interpolate(10, 0, 0.5, 2) returns 2 + 0.5 × 10 = 7.
 */
package util.calc;

/** Small float helpers. */
public final class FloatOps {
    private FloatOps() {
    }

    /** Returns base moved by fraction of the way from start to end. */
    public static float interpolate(float end, float start, float fraction, float base) {
        return base + fraction * (end - start);
    }
}
