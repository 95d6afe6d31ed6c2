/*
 * Gathers small UI helpers. One shows field errors by walking up the view tree to a
 * TextInputLayout. Others hide the keyboard and dim menu entries that are locked by plan tier. The
 * fade transitions are all built on one private fadeOut/fadeIn pair. The rest scale drawables and
 * make QR bitmaps, either rendered from a zxing BitMatrix or decoded from base64. Swaps are
 * chained through the fade-out listener, so the incoming view appears only after the outgoing
 * animation ends. Only setError and getBodyText are instance methods; setError does not read the
 * stored context, and the static helpers take a context as a parameter.
 */
package com.quarerio.pos.newpos.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Layout helpers: field errors, fade animations between views, plan-tier badges, QR images.
 */
public class UtilsLayout {

    /**
     * Side length in pixels of the bitmap made by generateQrCode. QR_SIZE_SMALL is used by both
     * "WithSize" variants, including when a decoded base64 image is scaled.
     */
    private static final int QR_SIZE = 512;
    private static final int QR_SIZE_SMALL = 300;
    /**
     * Target height in pixels for resizeImage; the width follows the drawable's own aspect ratio.
     */
    private static final int SPAN_IMAGE_HEIGHT = 40;

    private final Context context;

    public UtilsLayout(Context context) {
        this.context = context;
    }

    /**
     * Shows message as the error of the field (on its TextInputLayout when it has one); an empty
     * or null message clears it.
     */
    public void setError(View view, String message) {
        // An empty message becomes null, so both paths below clear the error instead of showing a
        // blank one.
        CharSequence error = TextUtils.isEmpty(message) ? null : message;
        ViewParent parent = view.getParent();
        // Checks every ancestor, not only the direct parent, so a field nested in extra containers
        // inside the TextInputLayout still finds it. If none is found, the loop ends with parent
        // null.
        while (parent != null && !(parent instanceof TextInputLayout)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            TextInputLayout layout = (TextInputLayout) parent;
            // The error area is enabled only while there is a message, so clearing the error also
            // switches the area off.
            layout.setErrorEnabled(error != null);
            layout.setError(error);
        } else if (view instanceof TextView) {
            ((TextView) view).setError(error);
        }
    }

    public String getBodyText(EditText editText) {
        // Surrounding whitespace is dropped, so a field holding only spaces reads as "".
        return editText.getText().toString().trim();
    }

    public static void hideKeyboardFrom(Context context, View view) {
        // Only the window token of the given view is used, so the view has to belong to the window
        // that shows the keyboard.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Marks a menu entry as not in the current plan: the tier badge shows and the entry is dimmed.
     */
    public static void showIconTier(Context context, View tier, ImageView icon, TextView text) {
        tier.setVisibility(View.VISIBLE);
        // Alpha 0.5 dims both the icon and the label; hideIconTier puts both back to fully opaque
        // (1).
        icon.setAlpha(0.5f);
        text.setAlpha(0.5f);
    }

    public static void hideIconTier(Context context, View tier, ImageView icon, TextView text) {
        tier.setVisibility(View.GONE);
        icon.setAlpha(1f);
        text.setAlpha(1f);
    }

    /**
     * Shared by every transition. The end visibility and the follow-up action are both applied
     * only when the fade-out finishes. Example: ViewAnimatedChange(a, b) fades a out, sets a to
     * GONE, and only then makes b visible and fades it in.
     */
    private static void fadeOut(Context context, View view, int endVisibility, Runnable after) {
        Animation out = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Set at the end, not before, because hiding the view first would make it vanish
                // at once and the fade would not be seen.
                view.setVisibility(endVisibility);
                if (after != null) {
                    after.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(out);
    }

    private static void fadeIn(Context context, View view) {
        // The view is made visible before the animation starts; otherwise a GONE or INVISIBLE view
        // would show nothing while it fades in.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
    }

    /**
     * Fades viewOut away (GONE), then fades viewIn in.
     */
    public static void ViewAnimatedChange(Context context, View viewOut, View viewIn) {
        fadeOut(context, viewOut, View.GONE, () -> fadeIn(context, viewIn));
    }

    /**
     * Like ViewAnimatedChange, but viewOut keeps its space (INVISIBLE).
     */
    public static void ViewInvisibleAnimatedChange(Context context, View viewOut, View viewIn) {
        fadeOut(context, viewOut, View.INVISIBLE, () -> fadeIn(context, viewIn));
    }

    public static void ViewHideAnimatedChange(Context context, View view) {
        fadeOut(context, view, View.GONE, null);
    }

    public static void ViewHideInvisibleAnimatedChange(Context context, View view) {
        fadeOut(context, view, View.INVISIBLE, null);
    }

    public static void ViewShowAnimatedChange(Context context, View view) {
        fadeIn(context, view);
    }

    /**
     * Fades the image out, swaps in drawableRes, and fades it back in.
     */
    public static void ImageViewAnimatedChange(Context context, ImageView imageView, int drawableRes) {
        // VISIBLE is passed as the end state, so the ImageView stays on screen while its resource
        // changes between the two fades.
        fadeOut(context, imageView, View.VISIBLE, () -> {
            imageView.setImageResource(drawableRes);
            fadeIn(context, imageView);
        });
    }

    /**
     * Scales the drawable to the height of a line of notification text, keeping its proportions.
     */
    public static Drawable resizeImage(Drawable drawable) {
        int height = SPAN_IMAGE_HEIGHT;
        // Example: an 80x20 drawable becomes 80*40/20 = 160 wide and 40 high. Integer division
        // truncates the width. A drawable with no positive intrinsic height becomes a 40x40
        // square.
        int width = drawable.getIntrinsicHeight() > 0
                ? drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight() : height;
        // The bounds set the size the drawable is drawn at. The same instance is changed and
        // returned, not a copy.
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    private static Bitmap encodeQr(String text, int size) throws WriterException {
        // The matrix is requested at size×size, so the loops below can index it over exactly that
        // range.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Row-major index y*size+x matches the stride of size passed to setPixels. Set
                // modules are black and all others are white.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }

    /**
     * QR code of the text, as a drawable; null when the text cannot be encoded.
     */
    public static Drawable generateQrCode(String text, Activity activity) {
        try {
            // Full-size QR (512 px); a WriterException is printed and turned into a null result.
            return new BitmapDrawable(activity.getResources(), encodeQr(text, QR_SIZE));
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Drawable generateQrCodeWithSize(String text, Activity activity) {
        try {
            // Same as generateQrCode, at 300 px instead of 512.
            return new BitmapDrawable(activity.getResources(), encodeQr(text, QR_SIZE_SMALL));
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The QR image the server sent as base64 (optionally as a data: URI), as a drawable.
     */
    public static Drawable generateQrCodeFromBase64WithSize(String base64, Activity activity) {
        // A data URI such as data:image/png;base64,... is cut after its first comma. A plain
        // base64 string has no comma and is used whole.
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The decoded image is forced to 300x300 whatever its source size. Filtering is off, so
        // scaling uses nearest pixels and keeps the module edges hard.
        return new BitmapDrawable(activity.getResources(), Bitmap.createScaledBitmap(bitmap, QR_SIZE_SMALL, QR_SIZE_SMALL, false));
    }
}
