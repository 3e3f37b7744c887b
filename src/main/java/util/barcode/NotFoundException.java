/*
 * One shared instance is thrown every time, and the private constructor prevents creating others.
 */
package util.barcode;

/** Thrown when no barcode is found in an image. */
public final class NotFoundException extends Exception {
    public static final NotFoundException INSTANCE = new NotFoundException();

    private NotFoundException() {
    }
}
