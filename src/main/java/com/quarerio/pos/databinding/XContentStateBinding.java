/*
 * Declares the binding contract for the x_content_state layout: four view references (a button, an
 * image, a progress bar and a text view) and eight bindable state values. Each value is read
 * through a getter here and written through an abstract setter that a subclass implements. The
 * static inflate helpers call ViewDataBinding.inflateInternal with that layout id, and the bind
 * helpers call bind with it. Any overload without a component argument passes
 * DataBindingUtil.getDefaultComponent().
 */
package com.quarerio.pos.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.quarerio.pos.R;

public abstract class XContentStateBinding extends ViewDataBinding {

        @NonNull
        public final MaterialButton btnState;
        @NonNull
        public final ImageView ivState;
        @NonNull
        public final ProgressBar pbContent;
        @NonNull
        public final TextView tvState;

    /**
     * The m-prefixed fields hold the last values handed to the setters, and the getters return
     * them as stored. A null Boolean therefore stays null here, even though the implementing class
     * unboxes null as false when choosing visibility.
     */
    @Bindable
        public Drawable mImageResource;
    @Bindable
        public View.OnClickListener mOnClickButton;
    @Bindable
        public Boolean mShowButton;
    @Bindable
        public Boolean mShowImage;
    @Bindable
        public Boolean mShowProgressBar;
    @Bindable
        public Boolean mShowText;
    @Bindable
        public String mText;
    @Bindable
        public String mTextButton;

    /**
     * _localFieldCount is passed straight to ViewDataBinding, and the four views are stored as
     * given, in the order button, image, progress bar, text.
     */
    public XContentStateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton btnState, ImageView ivState, ProgressBar pbContent, TextView tvState
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnState = btnState;
        this.ivState = ivState;
        this.pbContent = pbContent;
        this.tvState = tvState;
    }

        /**
         * The setters are abstract so that the implementing class can set its own dirty bit and
         * request a rebind alongside storing the value.
         */
        public abstract void setImageResource(@Nullable Drawable imageResource);
    @Nullable
    public Drawable getImageResource() {
        return mImageResource;
    }

    public abstract void setOnClickButton(@Nullable View.OnClickListener onClickButton);
    @Nullable
    public View.OnClickListener getOnClickButton() {
        return mOnClickButton;
    }

    public abstract void setShowButton(@Nullable Boolean showButton);
    @Nullable
    public Boolean getShowButton() {
        return mShowButton;
    }

    public abstract void setShowImage(@Nullable Boolean showImage);
    @Nullable
    public Boolean getShowImage() {
        return mShowImage;
    }

    public abstract void setShowProgressBar(@Nullable Boolean showProgressBar);
    @Nullable
    public Boolean getShowProgressBar() {
        return mShowProgressBar;
    }

    public abstract void setShowText(@Nullable Boolean showText);
    @Nullable
    public Boolean getShowText() {
        return mShowText;
    }

    public abstract void setText(@Nullable String text);
    @Nullable
    public String getText() {
        return mText;
    }

    public abstract void setTextButton(@Nullable String textButton);
    @Nullable
    public String getTextButton() {
        return mTextButton;
    }

    @NonNull
    public static XContentStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload with the default component, so attachToRoot
        // decides whether the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static XContentStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static XContentStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the returned binding's root view is not added to any
        // ViewGroup.
        return (XContentStateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.x_content_state, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static XContentStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (XContentStateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.x_content_state, root, attachToRoot, bindingComponent);
    }
    public static XContentStateBinding bind(@NonNull View view) {
        // Uses the default component and delegates to the two-argument bind overload below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static XContentStateBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an existing view against the x_content_state layout id and casts the result to
        // this type.
        return (XContentStateBinding)bind(bindingComponent, view, R.layout.x_content_state);
    }
}
