package util.common;

import util.barcode.NotFoundException;

/** Samples a square grid of modules from an image through a perspective transform, with zxing's sampler. */
public final class GridSampler {
    public static final GridSampler gridSampler = new GridSampler();

    public BitMatrix sampleGrid(BitMatrix image, int dimensionX, int dimensionY, PerspectiveTransform transform)
            throws NotFoundException {
        try {
            return new BitMatrix(com.google.zxing.common.GridSampler.getInstance()
                    .sampleGrid(image.bits, dimensionX, dimensionY, transform.transform));
        } catch (com.google.zxing.NotFoundException e) {
            throw NotFoundException.INSTANCE;
        }
    }
}
