/*
 * Data binding adapters that let layout XML set a tinted left drawable, a spinning MaterialButton
 * icon, a product image with an initials placeholder, view pager swiping, a search query listener
 * and a click listener. The binding framework calls each static method when its attribute values
 * change. The methods share no state; the only thing kept between calls is the rotation animator
 * each button stores in its own tag.
 */
package com.quarerio.pos.main.util.databinding;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.BindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.quarerio.pos.main.util.CommonUtils;
import com.quarerio.pos.main.util.customviews.CustomViewPager;

import app.util.OnSafeClickListener;
import app.util.RotationAnimators;

import com.quarerio.pos.newpos.utils.ColorGenerator;

import com.quarerio.pos.newpos.custom.TextDrawable;

public class SetterBindingAdapters {

    private static final String TAG = "SetterBindingAdapters";

    //region SETTER BINDING ADAPTERS

    /**
     * Drawables
     */
    @BindingAdapter(value = {"xba_setDrawableLeft", "xba_setDrawableLeftTint"})
    public static void setDrawableLeft(@NonNull TextView view, @NonNull Drawable drawable, @Nullable ColorStateList color) {
        // Wrapping lets the tint be applied through DrawableCompat on every API level; a null
        // color is passed straight through to setTintList.
        Drawable wrapped = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrapped, color);
        // SRC_ATOP paints the tint only over the drawable's opaque pixels, so the icon keeps its
        // shape.
        DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.SRC_ATOP);
        // Only the left slot is set; the top, right and bottom compound drawables are cleared by
        // the nulls.
        view.setCompoundDrawablesWithIntrinsicBounds(wrapped, null, null, null);
    }

    /**
     * MaterialButton
     */
    @BindingAdapter("xba_setIconAnimRotateInfinite")
    public static void setIconAnimationRotate(@NonNull MaterialButton view, boolean isOn) {
        Drawable drawable = view.getIcon();
        // The button's tag caches the rotation animator, so a tag holding anything else makes this
        // adapter do nothing rather than overwrite it. Without an icon there is nothing to rotate.
        if (drawable != null && (view.getTag() == null || view.getTag() instanceof ObjectAnimator)) {
            ObjectAnimator objectAnimator = (ObjectAnimator) view.getTag();
            // The spinner is created on the first binding and stored in the tag, so later toggles
            // reuse the same animator instead of stacking new ones.
            if (objectAnimator == null) {
                objectAnimator = RotationAnimators.createSpinner(drawable);
                // Auto-cancel makes starting this animator cancel any other running animator on
                // the same target and properties.
                objectAnimator.setAutoCancel(true);
                view.setTag(objectAnimator);
            }
            if (isOn) {
                objectAnimator.start();
            } else {
                objectAnimator.cancel();
            }
        }
    }

    /**
     * ImageView
     */
    @BindingAdapter(value = {"xba_image_productName", "xba_image_productURL"})
    public static void setProductImage(@NonNull ImageView imageView,
                                       @Nullable String name,
                                       @Nullable String url) {
        // An empty name falls back to one letter so the placeholder has initials. A null or empty
        // url becomes "" so the length check below cannot hit null.
        if (TextUtils.isEmpty(name)) {
            name = "u";
        }
        if (TextUtils.isEmpty(url)) {
            url = "";
        }

        Context context = imageView.getContext();

        // The initials drawable is built before the branch but is only used on the URL/URI path.
        TextDrawable textDrawable = TextDrawable.builder().buildRect(CommonUtils.getInitialName(name), ColorGenerator.DEFAULT.getColor());

        //LOAD IMAGE BY LOCAL RESOURCE ID
        if (url.length() > 0 && TextUtils.isDigitsOnly(url)) {
            Drawable drawable = ContextCompat.getDrawable(context, Integer.valueOf(url));
            // If no drawable comes back for the id, the image view is left as it was.
            if (drawable != null) {
                com.quarerio.pos.newpos.utils.CommonUtils.loadImage(context, imageView, drawable);
            }
        } else { //LOAD IMAGE BY URL/URI
            // Any other url, including the empty string, goes to the URL/URI loader, with the
            // initials drawable passed for both of its fallback slots.
            com.quarerio.pos.newpos.utils.CommonUtils.loadImage(context, imageView, url, textDrawable, textDrawable);
        }
    }

    /**
     * CustomViewPager
     */
    @BindingAdapter(value = "xba_viewPage_swipeEnabled")
    public static void setEnableSwipe(@NonNull CustomViewPager pager, boolean enabled) {
        pager.setEnableSwipe(enabled);
    }
    /**
     * SearchView
     */
    @BindingAdapter(value = "xba_OnQueryTextListener")
    public static void setOnQueryTextListener(@NonNull SearchView view, @NonNull SearchView.OnQueryTextListener clickListener) {
        view.setOnQueryTextListener(clickListener);
    }

    /**
     * View
     */
    @BindingAdapter(value = "xba_SingleOnClick")
    public static void setSingleOnClick(@NonNull View view, @Nullable OnSafeClickListener clickListener) {
        // The safe-click listener is installed as a plain click listener. A null listener clears
        // any existing one.
        view.setOnClickListener(clickListener);
    }

    //endregion
}
