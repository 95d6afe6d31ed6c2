// Stand-in for net.glxn.qrgen.android.QRCode (QRGen, not served here); the QR code is made by
// ZXing (com.google.zxing:core).
package net.glxn.qrgen.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/** QRCode.from(text).bitmap(): a 125 x 125 black-on-white QR code of the text. */
public final class QRCode {
    private final String text;
    /**
     * QRGen's withSize can change this fixed 125 x 125 size, but this stub has no such call.
     */
    private final int width = 125;
    private final int height = 125;

    private QRCode(String text) {
        this.text = text;
    }

    public static QRCode from(String text) {
        return new QRCode(text);
    }

    public Bitmap bitmap() {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        } catch (WriterException e) {
            // QRGen throws its own QRGenerationException here, but this stub throws a plain
            // RuntimeException.
            throw new RuntimeException("Failed to create QR image from text due to underlying exception", e);
        }
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
