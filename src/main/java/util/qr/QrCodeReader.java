/*
 * Finds and decodes one QR code in a binarized image by one of two paths. With the PURE_BARCODE
 * hint, it assumes an upright code that fills the image, measures the module size from the
 * top-left finder pattern and reads each module centre straight from the bounding box. Otherwise
 * it scans rows for finder-pattern candidates, keeps the best three, estimates the grid size and
 * an alignment pattern, and samples the grid through a perspective transform. Both paths pass a
 * square BitMatrix to the Decoder held in detector and then build a Result with points and
 * metadata; any throwable leaves unwrapped.
 */
package util.qr;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import util.barcode.NotFoundException;
import util.barcode.Reader;
import util.barcode.Result;
import com.google.zxing.ResultMetadataType;
import util.barcode.ResultPoint;
import com.google.zxing.ResultPointCallback;
import util.calc.FloatOps;
import com.google.zxing.common.BitMatrix;
import util.common.DecoderResult;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.PerspectiveTransform;
import com.google.zxing.common.detector.MathUtils;
import util.qrdecoder.Decoder;
import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;
import com.google.zxing.qrcode.decoder.Version;
import util.qrdetector.Detector;
import util.qrdetector.FinderPattern;
import util.qrdetector.FinderPatternFinder;
import util.qrdetector.FinderPatternInfo;

/**
 * This implementation can detect and decode QR Codes in an image.
 *
 */
public class QrCodeReader implements Reader {

    /**
     * Empty point list for the pure-barcode path, which locates no finder patterns.
     */
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

    /**
     * One Decoder serves every call to decode on this reader.
     */
    public final Decoder detector = new Decoder();

    /**
     * Locates and decodes a QR code in an image.
     *
     * @return the decoded result; a NotFoundException is thrown if no QR code can be found
     */
    @Override
    public final Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) {
        try {
            DecoderResult decoderResult;
            ResultPoint[] points;
            // The pure path does no pattern search, so it handles only an unrotated, unskewed code
            // surrounded by white.
            if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
                BitMatrix bits = image.getBlackMatrix();
                // Corners of the box around all black pixels. Either is null for an image with no
                // black pixel, and that case is rejected below.
                int[] leftTopT = bits.getTopLeftOnBit();
                int[] rightBottom = bits.getBottomRightOnBit();

                if (leftTopT == null || rightBottom == null) {
                    throw NotFoundException.INSTANCE;
                }

                int height = bits.getHeight();
                int width = bits.getWidth();
                int leftTopx = leftTopT[0];
                int leftTopy = leftTopT[1];
                // Walks diagonally from the top-left black pixel through the finder pattern's
                // black, white, black, white and black rings. The fifth colour change is the white
                // just past the pattern, seven modules from the start.
                boolean inBlack = true;
                int transitions = 0;
                while (leftTopx < width && leftTopy < height) {
                    if (inBlack != bits.get(leftTopx, leftTopy)) {
                        if (++transitions == 5) {
                            break;
                        }
                        inBlack = !inBlack;
                    }
                    leftTopx++;
                    leftTopy++;
                }
                // Reaching an image edge means the pattern never ended inside the image.
                if (leftTopx == width || leftTopy == height) {
                    throw NotFoundException.INSTANCE;
                }

                // Example: with 4-pixel modules the walk stops 28 pixels in, so moduleSize is 28 /
                // 7 = 4.
                float moduleSize = (float) (leftTopx - leftTopT[0]) / 7.0f;

                int topT = leftTopT[1];
                int bottomT = rightBottom[1];
                int left = leftTopT[0];
                int right = rightBottom[0];

                // An empty or inverted box is rejected.
                if (left >= right || topT >= bottomT) {
                    throw NotFoundException.INSTANCE;
                }
                // A non-square box is squared off by trusting the height and moving the right
                // edge, which must still fit in the image.
                if (bottomT - topT != right - left) {
                    right = left + (bottomT - topT);
                    if (right >= bits.getWidth()) {
                        throw NotFoundException.INSTANCE;
                    }
                }

                // Counts modules per side. A box 84 pixels wide with 4-pixel modules gives 84 / 4
                // = 21, and the width and height counts must match.
                int matrixWidth = Math.round((float) (right - left + 1) / moduleSize);
                int matrixHeight = Math.round((float) (bottomT - topT + 1) / moduleSize);
                if (matrixWidth <= 0 || matrixHeight <= 0) {
                    throw NotFoundException.INSTANCE;
                }
                if (matrixHeight != matrixWidth) {
                    throw NotFoundException.INSTANCE;
                }

                // Moves the first sample half a module inward so that samples land on module
                // centres; with 4-pixel modules the nudge is 2.
                int nudge = (int) (moduleSize / 2.0f);
                topT += nudge;
                left += nudge;

                // If the last sample column would land past the right edge, sampling pulls back by
                // the overshoot. An overshoot larger than the nudge rejects the image, and the
                // same rule applies to rows at the bottom.
                int nudgedTooFarRight = left + (int) ((matrixWidth - 1) * moduleSize) - right;
                if (nudgedTooFarRight > 0) {
                    if (nudgedTooFarRight > nudge) {
                        throw NotFoundException.INSTANCE;
                    }
                    left -= nudgedTooFarRight;
                }
                int nudgedTooFarDown = topT + (int) ((matrixHeight - 1) * moduleSize) - bottomT;
                if (nudgedTooFarDown > 0) {
                    if (nudgedTooFarDown > nudge) {
                        throw NotFoundException.INSTANCE;
                    }
                    topT -= nudgedTooFarDown;
                }

                // Now just read off the bits
                BitMatrix bits2 = new BitMatrix(matrixWidth, matrixHeight);
                for (int y = 0; y < matrixHeight; y++) {
                    // Module (x, y) is read from pixel (left + x·moduleSize, topT + y·moduleSize),
                    // truncated to whole pixels.
                    int iOffset = topT + (int) (y * moduleSize);
                    for (int x = 0; x < matrixWidth; x++) {
                        if (bits.get(left + (int) (x * moduleSize), iOffset)) {
                            bits2.set(x, y);
                        }
                    }
                }

                decoderResult = detector.decode(bits2, hints);
                points = NO_POINTS;
            } else {
                // The detector path copes with rotated and skewed codes by locating the finder
                // patterns first.
                Detector qrDetector = new Detector(image.getBlackMatrix());
                ResultPointCallback resultPointCallback;
                if (hints == null) {
                    resultPointCallback = null;
                } else {
                    resultPointCallback = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
                }
                // The optional NEED_RESULT_POINT_CALLBACK hint goes to both the detector and the
                // finder, so points can be reported as they are found.
                qrDetector.resultPointCallback = resultPointCallback;

                // Scan rows for the finder patterns
                FinderPatternFinder finder = new FinderPatternFinder(qrDetector.image, resultPointCallback);
                boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
                BitMatrix finderImage = finder.image;
                int maxI = finderImage.getHeight();
                int maxJ = finderImage.getWidth();
                // Scanned rows are iSkip apart. A 776-row image gives 776·3/388 = 6; the value is
                // never below 3, and TRY_HARDER forces 3.
                int iSkip = maxI * 3 / 388;
                if (iSkip < 3 || tryHarder) {
                    iSkip = 3;
                }
                // stateCount holds five run lengths along a row. Even states are black runs and
                // odd states are white, so state 4 is the last black run of a candidate.
                int[] stateCount = new int[5];
                boolean done = false;
                for (int row = iSkip - 1; row < maxI && !done; row += iSkip) {
                    finder.clearCounts(stateCount);
                    int currentState = 0;
                    for (int column = 0; column < maxJ; column++) {
                        // A black pixel extends the current black run, or opens the next one after
                        // a white run. A white pixel does the reverse, and a white pixel that ends
                        // state 4 closes a five-run candidate.
                        if (finder.image.get(column, row)) {
                            // Black pixel
                            if ((currentState & 1) == 1) {
                                currentState++;
                            }
                            stateCount[currentState]++;
                        } else if ((currentState & 1) == 0) {
                            // White pixel ending a black run
                            if (currentState == 4) {
                                // A candidate counts only if its runs pass foundPatternCross and
                                // handlePossibleCenter accepts a centre at this row and column.
                                if (FinderPatternFinder.foundPatternCross(stateCount)
                                        && finder.handlePossibleCenter(stateCount, row, column)) {
                                    // Once a row skip has been taken, scanning stops as soon as
                                    // haveMultiplyConfirmedCenters reports enough confirmed
                                    // centres.
                                    if (finder.hasSkipped) {
                                        done = finder.haveMultiplyConfirmedCenters();
                                    } else {
                                        // Estimate how many rows can be skipped towards the next confirmed center
                                        int rowSkip = 0;
                                        // The skip uses the first two centres seen at least twice:
                                        // (|dx| − |dy|) / 2. Centres at (100, 100) and (300, 110)
                                        // give (200 − 10) / 2 = 95 rows.
                                        if (finder.possibleCenters.size() > 1) {
                                            ResultPoint firstConfirmedCenter = null;
                                            for (FinderPattern center : finder.possibleCenters) {
                                                if (center.count >= 2) {
                                                    if (firstConfirmedCenter == null) {
                                                        firstConfirmedCenter = center;
                                                    } else {
                                                        finder.hasSkipped = true;
                                                        rowSkip = (int) (Math.abs(firstConfirmedCenter.x - center.x)
                                                                - Math.abs(firstConfirmedCenter.y - center.y)) / 2;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // The jump happens only if the skip exceeds the middle
                                        // black run. Setting column to the last index ends this
                                        // row's scan, so the outer loop continues past the skipped
                                        // rows.
                                        if (rowSkip > stateCount[2]) {
                                            row += rowSkip - stateCount[2] - 2;
                                            column = maxJ - 1;
                                        }
                                    }
                                    finder.clearCounts(stateCount);
                                    // After an accepted centre, rows are scanned two apart and the
                                    // run counts start over.
                                    iSkip = 2;
                                    currentState = 0;
                                } else {
                                    // A rejected candidate keeps the counts that shiftCounts2
                                    // leaves and resumes at state 3, instead of starting from
                                    // empty.
                                    finder.shiftCounts2(stateCount);
                                    currentState = 3;
                                }
                            } else {
                                currentState++;
                                stateCount[currentState]++;
                            }
                        } else {
                            stateCount[currentState]++;
                        }
                    }
                    // A candidate whose last black run reaches the right edge is checked here,
                    // with the row width as its column.
                    if (FinderPatternFinder.foundPatternCross(stateCount)
                            && finder.handlePossibleCenter(stateCount, row, maxJ)) {
                        iSkip = stateCount[0];
                        if (finder.hasSkipped) {
                            done = finder.haveMultiplyConfirmedCenters();
                        }
                    }
                }

                // Select the three best finder patterns
                int startSize = finder.possibleCenters.size();
                // Fewer than three candidates cannot make up a code.
                if (startSize < 3) {
                    throw NotFoundException.INSTANCE;
                }
                float totalModuleSize = 0.0F;
                if (startSize > 3) {
                    // Drop centers whose module size is too far from the average
                    float sum = 0.0F;
                    float squares = 0.0F;
                    for (FinderPattern center : finder.possibleCenters) {
                        float size = center.estimatedModuleSize;
                        sum += size;
                        squares += size * size;
                    }
                    float count = startSize;
                    float average = sum / count;
                    // Population standard deviation, computed as the square root of mean(x²) −
                    // mean².
                    float stdDev = (float) Math.sqrt(squares / count - average * average);
                    Collections.sort(finder.possibleCenters,
                            new FinderPatternFinder.FurthestFromAverageComparator(average));
                    // Candidates, furthest first, are dropped if their module size is further from
                    // the mean than max(20% of the mean, one deviation). For sizes 4, 4, 4 and 8:
                    // the mean is 5, the variance is 112 / 4 − 25 = 3 and the deviation is about
                    // 1.73. The limit is therefore 1.73, and 8, which is 3 away, is dropped.
                    float limit = Math.max(0.2F * average, stdDev);
                    // i-- revisits the same index after a removal, and the loop stops once only
                    // three candidates remain.
                    for (int i = 0; i < finder.possibleCenters.size() && finder.possibleCenters.size() > 3; i++) {
                        if (Math.abs(finder.possibleCenters.get(i).estimatedModuleSize - average) > limit) {
                            finder.possibleCenters.remove(i);
                            i--;
                        }
                    }
                }
                // If more than three still remain, the list is sorted with CenterComparator around
                // the new mean module size and cut to its first three entries.
                if (finder.possibleCenters.size() > 3) {
                    for (FinderPattern center : finder.possibleCenters) {
                        totalModuleSize += center.estimatedModuleSize;
                    }
                    float average = totalModuleSize / finder.possibleCenters.size();
                    Collections.sort(finder.possibleCenters, new FinderPatternFinder.CenterComparator(average));
                    List<FinderPattern> centers = finder.possibleCenters;
                    centers.subList(3, centers.size()).clear();
                }
                FinderPattern[] patterns = {finder.possibleCenters.get(0), finder.possibleCenters.get(1),
                        finder.possibleCenters.get(2)};
                // Orders the three patterns so that FinderPatternInfo can name the top-left,
                // top-right and bottom-left corners.
                ResultPoint.orderBestPatterns(patterns);
                FinderPatternInfo info = new FinderPatternInfo(patterns);

                ResultPoint topLeft = info.topLeft;
                ResultPoint topRight = info.topRight;
                ResultPoint bottomLeft = info.bottomLeft;
                // Module size is averaged along the top and left edges. Below one pixel per module
                // the grid cannot be sampled.
                float moduleSizeTopRight = qrDetector.calculateModuleSizeOneWay(topLeft, topRight);
                float moduleSize = (qrDetector.calculateModuleSizeOneWay(topLeft, bottomLeft) + moduleSizeTopRight) / 2.0F;
                if (moduleSize < 1.0F) {
                    throw NotFoundException.INSTANCE;
                }
                int tltrCentersDimension = MathUtils.round(
                        MathUtils.distance(topLeft.x, topLeft.y, topRight.x, topRight.y) / moduleSize);
                // Finder centres sit 3.5 modules in from their outer edges, so the side length is
                // the centre distance in modules plus 7. For example, 14 modules between centres
                // gives 21.
                int dimension = (MathUtils.round(
                        MathUtils.distance(topLeft.x, topLeft.y, bottomLeft.x, bottomLeft.y) / moduleSize)
                        + tltrCentersDimension) / 2 + 7;
                // The dimension must be 1 modulo 4
                switch (dimension & 3) {
                    // Off-by-one estimates are corrected: 20 becomes 21 and 22 becomes 21. 23 is
                    // two away from both 21 and 25, so it is rejected.
                    case 0:
                        dimension++;
                        break;
                    case 2:
                        dimension--;
                        break;
                    case 3:
                        throw NotFoundException.INSTANCE;
                }
                Version provisionalVersion = Version.getProvisionalVersionForDimension(dimension);
                // Number of modules between the finder centres for the provisional version; for
                // example, 25 − 7 = 18.
                int modulesBetweenFPCenters = provisionalVersion.getDimensionForVersion() - 7;

                // Look for an alignment pattern near the estimated bottom-right corner, widening the search each time
                ResultPoint alignmentPattern = null;
                if (provisionalVersion.getAlignmentPatternCenters().length > 0) {
                    // Estimates the bottom-right corner as the fourth corner of the parallelogram:
                    // topRight − topLeft + bottomLeft.
                    float estBottomRightX = topRight.x - topLeft.x + bottomLeft.x;
                    float estBottomRightY = topRight.y - topLeft.y + bottomLeft.y;
                    // The alignment pattern lies three modules in from that corner, so the
                    // estimate is pulled back toward the top-left by this factor. With 18 modules
                    // between centres, the factor is 1 − 3/18 ≈ 0.83.
                    float correctionToTopLeft = 1.0F - 3.0F / modulesBetweenFPCenters;
                    int estAlignmentX = (int) FloatOps.interpolate(estBottomRightX, topLeft.x, correctionToTopLeft, topLeft.x);
                    int estAlignmentY = (int) FloatOps.interpolate(estBottomRightY, topLeft.y, correctionToTopLeft, topLeft.y);
                    // Tries allowance factors of 4, 8 and 16 in turn. If all three fail,
                    // alignmentPattern stays null and the parallelogram corner is used instead.
                    for (int allowance = 4; allowance <= 16; allowance <<= 1) {
                        try {
                            alignmentPattern = qrDetector.findAlignmentInRegion(moduleSize, estAlignmentX,
                                    estAlignmentY, (float) allowance);
                            break;
                        } catch (NotFoundException notFound) {
                            // try a wider region
                        }
                    }
                }

                // Grid coordinate of the finder centres on the far sides; dimension 25 gives 21.5.
                // The alignment pattern centre sits three modules further in, at 18.5.
                float dimMinusThree = dimension - 3.5F;
                float bottomRightX;
                float bottomRightY;
                float sourceBottomRight;
                if (alignmentPattern != null) {
                    bottomRightX = alignmentPattern.x;
                    bottomRightY = alignmentPattern.y;
                    sourceBottomRight = dimMinusThree - 3.0F;
                } else {
                    bottomRightX = topRight.x - topLeft.x + bottomLeft.x;
                    bottomRightY = topRight.y - topLeft.y + bottomLeft.y;
                    sourceBottomRight = dimMinusThree;
                }
                // Maps the grid positions of the three finder centres and the fourth reference
                // point onto their image positions, then samples one bit per module.
                PerspectiveTransform transform = PerspectiveTransform.quadrilateralToQuadrilateral(3.5F, 3.5F,
                        dimMinusThree, 3.5F, sourceBottomRight, sourceBottomRight, 3.5F, dimMinusThree, topLeft.x,
                        topLeft.y, topRight.x, topRight.y, bottomRightX, bottomRightY, bottomLeft.x, bottomLeft.y);
                BitMatrix detectorImage = qrDetector.image;
                BitMatrix sampled = GridSampler.getInstance().sampleGrid(detectorImage, dimension, dimension, transform);
                // Points are listed as bottom-left, top-left and top-right, plus the alignment
                // pattern when one was found.
                points = alignmentPattern == null
                        ? new ResultPoint[]{bottomLeft, topLeft, topRight}
                        : new ResultPoint[]{bottomLeft, topLeft, topRight, alignmentPattern};
                decoderResult = detector.decode(sampled, hints);
            }
            // The decoder's other field can hold QRCodeDecoderMetaData, which says whether the
            // code was read mirrored.
            Object other = decoderResult.other;
            // Pure-barcode results have no points, so only detector results have their points
            // swapped.
            if (other instanceof QRCodeDecoderMetaData && ((QRCodeDecoderMetaData) other).isMirrored()
                    && points != null && points.length >= 3) {
                // Mirrored code: swap bottom-left and top-right points
                ResultPoint firstPoint = points[0];
                points[0] = points[2];
                points[2] = firstPoint;
            }

            Result result = new Result(decoderResult.text, decoderResult.rawBytes, points, BarcodeFormat.QR_CODE);
            List<byte[]> byteSegments = decoderResult.byteSegments;
            if (byteSegments != null) {
                result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
            }
            String eclevel = decoderResult.ecLevel;
            if (eclevel != null) {
                result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, eclevel);
            }
            // Structured-append metadata is added only when both values are non-negative.
            if (decoderResult.structuredAppendParity >= 0 && decoderResult.structuredAppendSequenceNumber >= 0) {
                result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE,
                        decoderResult.structuredAppendSequenceNumber);
                result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, decoderResult.structuredAppendParity);
            }
            return result;
        } catch (Throwable thrown) {
            // Every throwable, NotFoundException included, propagates as thrown, without being
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The reader keeps no per-image state to clear.
     */
    @Override
    public void reset() {
        // do nothing
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged while
        // the compiler treats it as unchecked.
        throw (T) thrown;
    }

}
