package com.quarerio.pos.helper;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * A picture (logo, rendered receipt text) as black and white raster data for Star printers, at
 * most maxWidth dots wide: as raster-mode lines inside a HelperPrinterStarRasterDocument, or as
 * one StarPRNT graphic command.
 */
public class HelperPrinterStarBitmap {
    private final int width;
    private final int height;
    private final boolean[] black;

    public HelperPrinterStarBitmap(Bitmap picture, boolean dithering, int maxWidth) {
        Bitmap bitmap = picture;
        if (bitmap.getWidth() > maxWidth) {
            int scaledHeight = Math.max(1, bitmap.getHeight() * maxWidth / bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, scaledHeight, true);
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        black = new boolean[width * height];

        int[] luminance = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                int lum = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                // A transparent pixel prints as paper.
                luminance[y * width + x] = Color.alpha(pixel) < 128 ? 255 : lum;
            }
        }
        if (dithering) {
            // Floyd-Steinberg error diffusion
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int i = y * width + x;
                    int oldValue = luminance[i];
                    int newValue = oldValue < 128 ? 0 : 255;
                    black[i] = newValue == 0;
                    int error = oldValue - newValue;
                    if (x + 1 < width) luminance[i + 1] += error * 7 / 16;
                    if (y + 1 < height) {
                        if (x > 0) luminance[i + width - 1] += error * 3 / 16;
                        luminance[i + width] += error * 5 / 16;
                        if (x + 1 < width) luminance[i + width + 1] += error / 16;
                    }
                }
            }
        } else {
            for (int i = 0; i < luminance.length; i++) {
                black[i] = luminance[i] < 128;
            }
        }
    }

    private int bytesPerLine() {
        return (width + 7) / 8;
    }

    private byte[] line(int y) {
        byte[] data = new byte[bytesPerLine()];
        for (int x = 0; x < width; x++) {
            if (black[y * width + x]) {
                data[x / 8] |= (byte) (0x80 >> (x % 8));
            }
        }
        return data;
    }

    /**
     * Raster-mode lines "b n1 n2 data" (n1 n2: data length, low byte first); with compress set,
     * the blank bytes at the end of each line are not sent.
     */
    public byte[] getImageRasterDataForPrinting_Standard(boolean compress) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            byte[] data = line(y);
            int length = data.length;
            if (compress) {
                while (length > 0 && data[length - 1] == 0) {
                    length--;
                }
            }
            out.write('b');
            out.write(length & 0xFF);
            out.write((length >> 8) & 0xFF);
            out.write(data, 0, length);
        }
        return out.toByteArray();
    }

    /**
     * One StarPRNT raster graphic command: ESC GS S 1 xL xH yL yH 0 data, x in bytes per line,
     * y in lines. compress is accepted for the callers of both forms; this form is not compressed.
     */
    public byte[] getImageRasterDataForPrinting_graphic(boolean compress) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int x = bytesPerLine();
        out.write(0x1B);
        out.write(0x1D);
        out.write('S');
        out.write(1);
        out.write(x & 0xFF);
        out.write((x >> 8) & 0xFF);
        out.write(height & 0xFF);
        out.write((height >> 8) & 0xFF);
        out.write(0);
        for (int y = 0; y < height; y++) {
            byte[] data = line(y);
            out.write(data, 0, data.length);
        }
        return out.toByteArray();
    }
}
