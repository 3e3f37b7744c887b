package util.qrdecoder;

import com.google.zxing.FormatException;

/** A QR code version, taken from zxing's Version. */
public final class Version {
    public final int[] alignmentPatternCenters;
    private final com.google.zxing.qrcode.decoder.Version version;

    private Version(com.google.zxing.qrcode.decoder.Version version) {
        this.version = version;
        this.alignmentPatternCenters = version.getAlignmentPatternCenters();
    }

    public static Version getProvisionalVersionForDimension(int dimension) throws FormatException {
        return new Version(com.google.zxing.qrcode.decoder.Version.getProvisionalVersionForDimension(dimension));
    }

    public int getDimensionForVersion() {
        return version.getDimensionForVersion();
    }
}
