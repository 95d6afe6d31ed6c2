// Stand-in for the PrintPic class of a Bluetooth receipt-printer SDK (obfuscated name za.b_2, not
// published); a stand-in. It draws images on a canvas and turns the drawn part into an ESC/POS
// raster image (GS v 0). Short names as the app calls them: c(width) = initCanvas, d() = initPaint,
// a(x, y, path) = drawImage, e() = printDraw; field a is the canvas, e the bottom of the drawing.
package za;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;

public class b_2 {
    public Canvas a;
    public float e;
    private Bitmap bitmap;
    private Paint paint;
    private int width;

    public void c(int width) {
        this.width = width;
        bitmap = Bitmap.createBitmap(width, width * 4, Bitmap.Config.ARGB_8888);
        a = new Canvas(bitmap);
        a.drawColor(Color.WHITE);
        e = 0;
    }

    public void d() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void a(float x, float y, String path) {
        Bitmap image = BitmapFactory.decodeFile(path);
        if (image == null) {
            return;
        }
        a.drawBitmap(image, x, y, null);
        if (e < y + image.getHeight()) {
            e = y + image.getHeight();
        }
    }

    public byte[] e() {
        int height = Math.min((int) e, bitmap.getHeight());
        int bytesPerRow = (width + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1D);
        out.write(0x76);
        out.write(0x30);
        out.write(0x00);
        out.write(bytesPerRow & 0xFF);
        out.write((bytesPerRow >> 8) & 0xFF);
        out.write(height & 0xFF);
        out.write((height >> 8) & 0xFF);
        for (int y = 0; y < height; y++) {
            for (int xb = 0; xb < bytesPerRow; xb++) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = xb * 8 + bit;
                    if (x < width) {
                        int p = bitmap.getPixel(x, y);
                        int lum = (Color.red(p) * 30 + Color.green(p) * 59 + Color.blue(p) * 11) / 100;
                        if (Color.alpha(p) > 127 && lum < 128) {
                            b |= 0x80 >> bit;
                        }
                    }
                }
                out.write(b);
            }
        }
        return out.toByteArray();
    }
}
