package util.qrdecoder;

/** Extra facts about a decoded QR code: whether it was read mirrored. */
public final class QRCodeDecoderMetaData {
    public final boolean mirrored;

    public QRCodeDecoderMetaData(boolean mirrored) {
        this.mirrored = mirrored;
    }
}
