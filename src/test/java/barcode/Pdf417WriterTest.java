/*
 * Checks Pdf417Writer by decoding its output with ZXing's own PDF417 reader and by comparing
 * matrix sizes across margin hints and requested shapes.
 */
package barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Reader;

import org.junit.Test;

import java.util.EnumMap;
import java.util.Map;

public class Pdf417WriterTest {

    /**
     * Turns each set module into an opaque black pixel and each clear one into white, then
     * binarises and decodes, so a pass means a standard reader accepts the symbol.
     */
    private static String decode(BitMatrix matrix) throws Exception {
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        return new PDF417Reader().decode(bitmap).getText();
    }

    @Test
    public void encodesTextThatAReaderDecodes() throws Exception {
        BitMatrix matrix = new Pdf417Writer().encode("order 2026-12-17 #42", BarcodeFormat.PDF_417, 600, 200);
        assertTrue(matrix.getWidth() > matrix.getHeight());
        assertEquals("order 2026-12-17 #42", decode(matrix));
    }

    @Test
    public void marginHintWidensTheMatrixOnBothSides() throws Exception {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 0);
        // The same tiny 1x1 request is used for both matrices, so any size difference comes from
        // the margin hint: 10 on each side adds 20 to both width and height.
        BitMatrix bare = new Pdf417Writer().encode("margin", BarcodeFormat.PDF_417, 1, 1, hints);
        hints.put(EncodeHintType.MARGIN, 10);
        BitMatrix framed = new Pdf417Writer().encode("margin", BarcodeFormat.PDF_417, 1, 1, hints);
        assertEquals(bare.getWidth() + 20, framed.getWidth());
        assertEquals(bare.getHeight() + 20, framed.getHeight());
    }

    @Test
    public void tallRequestRotatesTheSymbol() throws Exception {
        // A request taller than wide must give a matrix taller than wide, with the symbol turned
        // on its side.
        BitMatrix tall = new Pdf417Writer().encode("rotate me", BarcodeFormat.PDF_417, 200, 600);
        assertTrue(tall.getHeight() > tall.getWidth());
    }

    @Test(expected = IllegalArgumentException.class)
    public void otherFormatsAreRefused() throws Exception {
        // Only PDF_417 is accepted; QR_CODE raises IllegalArgumentException.
        new Pdf417Writer().encode("x", BarcodeFormat.QR_CODE, 100, 100);
    }
}
