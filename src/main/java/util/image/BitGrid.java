/*
 * Wraps a BitMatrix behind a read-only get, caching its width and height at construction.
 */
package util.image;

import com.google.zxing.common.BitMatrix;

/** A read-only grid of set and unset pixels, kept in a zxing BitMatrix. */
public final class BitGrid {
    public final int width;
    public final int height;
    private final BitMatrix bits;

    public BitGrid(BitMatrix bits) {
        this.bits = bits;
        this.width = bits.getWidth();
        this.height = bits.getHeight();
    }

    /**
     * No bounds check here; zxing's BitMatrix decides what happens with out-of-range coordinates.
     */
    public boolean get(int x, int y) {
        return bits.get(x, y);
    }
}
