/*
 * Renders text as a PDF417 barcode in a ZXing BitMatrix, choosing an orientation and an integer
 * scale to fit the requested width and height. encode reads the hints into a PDF417 encoder.
 * encodeMatrix builds the symbol and picks the rotation and scale. toBitMatrix copies the module
 * grid into a BitMatrix with a margin on every side.
 */
package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.pdf417.encoder.Compaction;

import com.google.zxing.Writer;

import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.util.Map;

import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

public final class Pdf417Writer implements Writer {

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }
        PDF417 encoder = new PDF417();
        // These defaults hold unless a hint overrides them: error correction level 2 and a margin
        // of 30 cells.
        int errorCorrectionLevel = 2;
        int margin = 30;
        if (hints != null) {
            // Hint values are read through toString, so both typed values and strings work. A
            // margin or level that is not a whole number makes Integer.parseInt throw
            // NumberFormatException.
            if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
                encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString())); // 是否是紧凑型码
            }
            if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
                encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString())); // 压缩模式
            }
            if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
                // The value must be a Dimensions instance, otherwise this cast throws
                // ClassCastException.
                Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
                encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows()); // 尺寸
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) { // 边距
                margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) { // 纠错等级
                errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) { // 字符编码
                Charset encoding = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
                encoder.setEncoding(encoding);
            }
        }
        return encodeMatrix(encoder, contents, errorCorrectionLevel, width, height, margin);
    }

    private static BitMatrix encodeMatrix(PDF417 encoder, String contents, int errorCorrectionLevel, int width, int height, int margin) throws WriterException {
        encoder.generateBarcodeLogic(contents, errorCorrectionLevel);
        // At scale 1 by 4 the grid is byte[rows][rowLength], so defaultHeight holds the row length
        // and defaultWidth the row count. The grid is rotated when the request's portrait shape
        // (height > width) differs from whether rows are shorter than their count. For example, 40
        // rows of 200 with a 200 by 400 request give true against false, so the grid becomes 200
        // rows of 40.
        byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
        boolean autoColumnMode = false;
        int defaultHeight = originalScale[0].length;
        int defaultWidth = originalScale.length;
        boolean rotated = height > width;
        if (rotated != (defaultHeight < defaultWidth)) {
            originalScale = rotateMatrix(originalScale);
            autoColumnMode = true;
        }

        // The scale is the largest whole factor that fits both sides. For example, 40 rows of 200
        // into 600 by 200 gives min(3, 5) = 3, and the symbol is regenerated at 3 by 12 to keep
        // the 1:4 ratio. At scale 1 or 0 the 1 by 4 grid is used as is, so the output can exceed
        // the requested size.
        int scaleX = width / originalScale[0].length;
        int scaleY = height / originalScale.length;
        int scale = Math.min(scaleX, scaleY);
        if (scale > 1) {
            byte[][] scaledMatrix = encoder.getBarcodeMatrix().getScaledMatrix(scale, scale << 2);
            if (autoColumnMode) {
                scaledMatrix = rotateMatrix(scaledMatrix);
            }
            return toBitMatrix(scaledMatrix, margin);
        }
        return toBitMatrix(originalScale, margin);
    }

    private static BitMatrix toBitMatrix(byte[][] input, int margin) {
        // The output is the input size plus the margin on each side, not the requested size, and
        // only cells whose byte is 1 are set.
        BitMatrix output = new BitMatrix(input[0].length + 2 * margin, input.length + 2 * margin);
        output.clear();
        // y starts margin + 1 below output.getHeight() and counts down, so input rows are written in
        // reverse order.
        for (int y = output.getHeight() - margin - 1, row = 0; row < input.length; y--, row++) {
            byte[] inputRow = input[row];
            for (int x = 0; x < input[0].length; x++) {
                if (inputRow[x] == 1) {
                    output.set(x + margin, y);
                }
            }
        }
        return output;
    }

    /**
     * Turns the grid 90 degrees clockwise: cell (i, j) moves to (j, rows - 1 - i), so [[a, b, c],
     * [d, e, f]] becomes [[d, a], [e, b], [f, c]].
     */
    private static byte[][] rotateMatrix(byte[][] input) {
        byte[][] output = new byte[input[0].length][input.length];
        for (int i = 0; i < input.length; i++) {
            int ni = input.length - i - 1;
            for (int j = 0; j < input[0].length; j++) {
                output[j][ni] = input[i][j];
            }
        }
        return output;
    }


}
