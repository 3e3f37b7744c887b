/*
 * Immutable float coordinate pair with no behaviour beyond holding x and y.
 */
package util.geometry;

/** A point in an image. */
public final class Point {
    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
