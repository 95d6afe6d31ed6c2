/*
 * Data binding adapters that let layouts set images, clickable text spans, search and text
 * listeners, input error states and a dropdown toggle through custom attributes. The binding
 * compiler matches each static method to an attribute set on a view of its first parameter's type.
 * The three setTextChangedListener adapters share one attribute name and are chosen by view type.
 * Image loading goes through CommonUtils.
 */
package com.quarerio.pos.newpos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mukesh.OtpView;
import com.quarerio.pos.R;
import com.quarerio.pos.newpos.custom.TextDrawable;
import com.quarerio.pos.newpos.utils.ColorGenerator;
import com.quarerio.pos.newpos.utils.CommonUtils;

public class CustomSetterBindingList {

    private static final String TAG = "CustomSetterBindingList";

    /**
     * With requireAll false, a layout may set either attribute alone, and the unset one arrives as
     * null.
     */
    @BindingAdapter(requireAll = false, value = {"ba_image_path", "ba_image_default"})
    public static void setImage(@NonNull ImageView imageView, @Nullable String imagePath, @Nullable Drawable drawableDefault) {
        Context context = imageView.getContext();
        // A path that decodes to a bitmap wins over the default and is shown as a rounded
        // drawable. If decoding returns null, the default is used. With neither, the ImageView is
        // left unchanged.
        if (imagePath != null) {
            Bitmap bitmap = CommonUtils.imagePathToBitmap(imagePath);
            if (bitmap != null) {
                drawableDefault = CommonUtils.roundedBitmapDrawable(context, bitmap);
            }
        }
        if (drawableDefault != null) {
            CommonUtils.loadImage(context, imageView, drawableDefault);
        }
    }

    @BindingAdapter({"ba_image_productName", "ba_image_productURL"})
    public static void setProductImage(@NonNull ImageView imageView, @Nullable String productName, @Nullable String productURL) {
        // An empty name falls back to "u", so the initials drawable always has text. An empty URL
        // becomes "" rather than null before loading.
        productName = TextUtils.isEmpty(productName) ? "u" : productName;
        productURL = TextUtils.isEmpty(productURL) ? "" : productURL;
        Context context = imageView.getContext();
        // The same initials tile goes into both drawable slots of loadImage next to the URL. Its
        // color comes from getRandomColor each time this adapter runs.
        TextDrawable textDrawable = TextDrawable.builder().buildRect(CommonUtils.getInitialName(productName), ColorGenerator.MATERIAL.getRandomColor());
        CommonUtils.loadImage(context, imageView, productURL, textDrawable, textDrawable);
    }


    /**
     * @param textView          TextView
     * @param mainText          Text pada textview yang ingin diberi span
     * @param clickableText     Text pada clickable text
     * @param onClickListener   OnClick listener
     */
    @BindingAdapter({
            "ba_textSpanClickable_mainText",
            "ba_textSpanClickable_clickableText"
            , "ba_textSpanClickable_onClick"
    })
    public static void setTextSpanClickable(@NonNull TextView textView, @NonNull String mainText, @NonNull String clickableText, @NonNull View.OnClickListener onClickListener) {
        // This returns early only when both texts are empty. An empty clickableText with a
        // non-empty mainText matches at index 0 and gives a zero-length span.
        if (TextUtils.isEmpty(mainText) && TextUtils.isEmpty(clickableText))
            return;
        final Context context = textView.getContext();
        SpannableString span = new SpannableString(mainText);
        // clickableText must occur in mainText. For "Don't have an account? Sign up" and "Sign
        // up", start is 23 and end is 30. A missing match shows mainText with no link.
        final int start = mainText.indexOf(clickableText);
        if (start < 0) {
            textView.setText(mainText);
            return;
        }
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onClickListener.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the default link underline and paints the span in blue_primary.
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(context, R.color.blue_primary));
            }
        };
        int end = start + clickableText.length();
        // INCLUSIVE_INCLUSIVE keeps the span over text later inserted at either edge.
        span.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(span);
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @BindingAdapter({"ba_OnQueryTextListener"})
    public static void setOnQueryTextListener(@NonNull SearchView searchView, @NonNull SearchView.OnQueryTextListener onQueryTextListener) {
        searchView.setOnQueryTextListener(onQueryTextListener);
    }

    @BindingAdapter({"ba_textInput_errorMessage"})
    public static void setTexInputErrorMessage(@NonNull TextInputLayout textInputLayout, @Nullable String message) {
        textInputLayout.setError(message);
    }

    @BindingAdapter({"setBackground"})
    public static void setBackgroundInputLayout(@NonNull TextInputLayout textInputLayout, boolean onError) {
        Context context = textInputLayout.getContext();
        // false picks the normal outlined background and true picks the error variant.
        int idDrawable = !onError ? R.drawable.backgroud_edit_text_outlined : R.drawable.backgroud_edit_text_outlined_error;
        textInputLayout.setBackground(ContextCompat.getDrawable(context, idDrawable));
    }

    @BindingAdapter({"setTextChangedListener"})
    public static void setTextWatcher(@NonNull TextInputEditText textInputEditText, @NonNull TextWatcher textWatcher) {
        // addTextChangedListener adds rather than replaces, so each watcher bound here is
        // registered alongside any earlier ones; the two adapters below do the same.
        textInputEditText.addTextChangedListener(textWatcher);
    }


    @BindingAdapter({"setTextChangedListener"})
    public static void setTextWatcherOTPView(@NonNull OtpView otpView, @NonNull TextWatcher textWatcher) {
        otpView.addTextChangedListener(textWatcher);
    }

    @BindingAdapter({"setTextChangedListener"})
    public static void setTextWatcherAutoComplete(@NonNull AppCompatAutoCompleteTextView editText, @NonNull TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
    }

    // Set Toogle Icon
    @SuppressLint("ClickableViewAccessibility")
    @BindingAdapter({"setToggle"})
    public static void setToggleInput(@NonNull TextInputEditText textInputEditText, @NonNull OnToggleChange changeListener) {
        // The open flag and the icon live in this listener instance and start closed, so the first
        // release opens the toggle. If the adapter runs again, a new listener starts closed.
        textInputEditText.setOnTouchListener(new View.OnTouchListener() {
            @DrawableRes
            public int icon;
            public boolean opened;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (opened) {
                        opened = false;
                        icon = R.drawable.arrow_drop_down;
                    } else {
                        opened = true;
                        icon = R.drawable.arrow_drop_down_opened;
                    }
                    // Puts the arrow in the right-hand drawable slot and clears the other three.
                    textInputEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
                    changeListener.onChange(opened);
                }
                // Returning false leaves the event unconsumed, so the field still handles focus
                // and the cursor.
                return false;
            }
        });
    }

    /**
     * Called by setToggleInput with true after a release that opens the toggle and false after one
     * that closes it.
     */
    public interface OnToggleChange {
        void onChange(boolean isView);
    }

}
