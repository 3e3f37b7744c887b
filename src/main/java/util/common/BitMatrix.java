package util.common;

/** A two-dimensional grid of bits, kept in a zxing BitMatrix. */
public final class BitMatrix {
    public final int width;
    public final int height;
    public final com.google.zxing.common.BitMatrix bits;

    public BitMatrix(int width, int height) {
        this(new com.google.zxing.common.BitMatrix(width, height));
    }

    public BitMatrix(com.google.zxing.common.BitMatrix bits) {
        this.bits = bits;
        this.width = bits.getWidth();
        this.height = bits.getHeight();
    }

    public boolean get(int x, int y) {
        return bits.get(x, y);
    }

    public void set(int x, int y) {
        bits.set(x, y);
    }

    public int[] getTopLeftOnBit() {
        return bits.getTopLeftOnBit();
    }

    public int[] getBottomRightOnBit() {
        return bits.getBottomRightOnBit();
    }
}
