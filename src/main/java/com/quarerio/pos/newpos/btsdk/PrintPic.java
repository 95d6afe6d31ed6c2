package com.quarerio.pos.newpos.btsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws pictures (logos, QR codes, social-media lines) on a white canvas as wide as the printer's
 * dots, then turns the used part into the printer's raster-image command (GS v 0, one bit per dot,
 * dark pixels printed).
 */
public class PrintPic {

    private static final int ICON_SIZE = 48;
    private static final int TEXT_SIZE = 24;

    public Canvas canvas;
    public Paint paint;
    public Bitmap bm;
    public int width;
    /**
     * Height of the canvas used so far; printDraw prints this many rows.
     */
    public float length = 0.0F;

    /**
     * A canvas width dots wide and tall enough for a long picture.
     */
    public void initCanvas(int w) {
        initCanvas(w, w * 10);
    }

    /**
     * A canvas for one icon-and-text line (social media account).
     */
    public void initCanvas(int w, String iconPath, String text) {
        initCanvas(w, w);
    }

    /**
     * A canvas of w by h dots; path is the picture that will be drawn on it.
     */
    public void initCanvas(int w, int h, String path) {
        initCanvas(w, h);
    }

    private void initCanvas(int w, int h) {
        bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);
        width = w;
        length = 0.0F;
    }

    public void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(TEXT_SIZE);
    }

    private void grow(float bottom) {
        if (length < bottom) {
            length = Math.min(bottom, bm.getHeight());
        }
    }

    /**
     * Draws the picture file as it is at (x, y).
     */
    public void drawImage(float x, float y, String path) {
        Bitmap image = BitmapFactory.decodeFile(path);
        if (image == null) {
            return;
        }
        canvas.drawBitmap(image, x, y, null);
        grow(y + image.getHeight());
    }

    /**
     * Draws a small icon at (x, y) with the text to its right (a social-media line).
     */
    public void drawImage(float x, float y, String iconPath, String text, Context context) {
        drawIconAndText(x, y, iconPath, text, ICON_SIZE);
    }

    /**
     * Like drawImage with a text, with the icon sized to a tenth of the canvas width.
     */
    public void drawImageBluetooth(float x, float y, String iconPath, String text, Context context) {
        drawIconAndText(x, y, iconPath, text, Math.max(ICON_SIZE, width / 10));
    }

    private void drawIconAndText(float x, float y, String iconPath, String text, int iconSize) {
        float textX = x;
        Bitmap icon = BitmapFactory.decodeFile(iconPath);
        if (icon != null) {
            canvas.drawBitmap(Bitmap.createScaledBitmap(icon, iconSize, iconSize, true), x, y, null);
            textX = x + iconSize + 8;
        }
        if (text != null) {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = y + iconSize / 2f - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, textX, baseline, paint);
        }
        grow(y + iconSize);
    }

    /**
     * Draws the picture centred across the canvas, shrunk to the canvas width when wider.
     */
    public void drawImageSunmi(String path) {
        Bitmap image = fitWidth(BitmapFactory.decodeFile(path), false);
        if (image == null) {
            return;
        }
        canvas.drawBitmap(image, (width - image.getWidth()) / 2f, 0, null);
        grow(image.getHeight());
    }

    /**
     * Draws the picture scaled to the full canvas width.
     */
    public void drawImageImin(String path) {
        Bitmap image = fitWidth(BitmapFactory.decodeFile(path), true);
        if (image == null) {
            return;
        }
        canvas.drawBitmap(image, 0, 0, null);
        grow(image.getHeight());
    }

    /**
     * Draws the picture at (x, y), shrunk to the canvas width when wider.
     */
    public void drawImageToBitmap(float x, float y, String path) {
        Bitmap image = fitWidth(BitmapFactory.decodeFile(path), false);
        if (image == null) {
            return;
        }
        canvas.drawBitmap(image, x, y, null);
        grow(y + image.getHeight());
    }

    /**
     * Draws the picture at (x, y) scaled to the canvas width, smaller pictures enlarged too.
     */
    public void drawImageToBitmapCustomScale(float x, float y, String path) {
        Bitmap image = fitWidth(BitmapFactory.decodeFile(path), true);
        if (image == null) {
            return;
        }
        canvas.drawBitmap(image, x, y, null);
        grow(y + image.getHeight());
    }

    private Bitmap fitWidth(Bitmap image, boolean alsoEnlarge) {
        if (image == null || (!alsoEnlarge && image.getWidth() <= width)) {
            return image;
        }
        int height = Math.max(1, Math.round(image.getHeight() * (width / (float) image.getWidth())));
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * The used part of the canvas as a GS v 0 raster image command.
     */
    public byte[] printDraw() {
        int rows = (int) Math.ceil(length);
        int bytesPerRow = (width + 7) / 8;
        byte[] data = new byte[8 + bytesPerRow * rows];
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[3] = 0x00;
        data[4] = (byte) (bytesPerRow & 0xFF);
        data[5] = (byte) ((bytesPerRow >> 8) & 0xFF);
        data[6] = (byte) (rows & 0xFF);
        data[7] = (byte) ((rows >> 8) & 0xFF);
        int index = 8;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < bytesPerRow; column++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int px = column * 8 + bit;
                    if (px < width && isDark(bm.getPixel(px, row))) {
                        value |= 0x80 >> bit;
                    }
                }
                data[index++] = (byte) value;
            }
        }
        return data;
    }

    private static boolean isDark(int color) {
        if (Color.alpha(color) < 128) {
            return false;
        }
        int gray = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return gray < 128;
    }
}
