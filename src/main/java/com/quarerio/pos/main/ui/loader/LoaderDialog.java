/*
 * A full-screen dialog that cannot be cancelled, shown over a translucent background while work is
 * in progress. The constructor sets up the window and inflates a data-bound layout that holds a
 * message, a progress indicator and a retry button. Callers then change what is shown with
 * setMessage, showLoading, showBtnRetry and hideBtnRetry. onGlobalLayout sizes the window to its
 * decor view once and then unregisters itself.
 */
package com.quarerio.pos.main.ui.loader;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogLoaderBinding;

import app.util.OnSafeClickListener;

public class LoaderDialog extends Dialog implements ViewTreeObserver.OnGlobalLayoutListener {
    private final static String TAG = LoaderDialog.class.getSimpleName();

    private final XDialogLoaderBinding mViewDataBinding;

    public LoaderDialog(@NonNull Context context) {
        // Uses a light Material Components theme in place of the default dialog theme.
        super(context, R.style.Theme_MaterialComponents_Light);

        if (getWindow() != null) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Title removal must be requested before setContentView below, because window features
            // cannot be requested once content has been added.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.white_transparent)));
        }

        // Inflated without a parent; setContentView then attaches the root view to the dialog
        // window.
        mViewDataBinding = DataBindingUtil .inflate(LayoutInflater.from(getContext()), R.layout.x_dialog_loader, null, false);
        setContentView(mViewDataBinding.getRoot());
        // Back presses and taps outside the dialog do not dismiss it; it closes only through code.
        setCancelable(false);
    }

    @NonNull
    public static LoaderDialog newInstance(@NonNull Context context) {
        return new LoaderDialog(context);
    }

    public void hideBtnRetry(){
        if (mViewDataBinding == null){
            return;
        }

        mViewDataBinding.btnRetry.setVisibility(View.GONE);
        // Clears the listener as well as hiding the button, so a hidden button holds no stale
        // retry action.
        mViewDataBinding.btnRetry.setOnClickListener(null);
    }

    @Override
    public void onGlobalLayout() {
        if (getWindow() != null) {
            int width = getWindow().getDecorView().getWidth();
            int height = getWindow().getDecorView().getHeight();
            // Fixes the window to the decor view's current size in pixels; removing the listener
            // right after keeps later layout passes from resizing it again.
            getWindow().setLayout(width, height);

            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    public void setMessage(@Nullable String message) {
        if (mViewDataBinding == null) {
            return;
        }

        // A null or empty message hides the text view, and the old text is left in place; any
        // other message shows the view and replaces its text.
        mViewDataBinding.tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(message)) {
            mViewDataBinding.tvMessage.setText(message);
        }
    }

    public void showBtnRetry(@Nullable OnSafeClickListener retryClick){
        if (mViewDataBinding == null){
            return;
        }

        mViewDataBinding.btnRetry.setVisibility(View.VISIBLE);
        // A null listener leaves whatever listener was set earlier, so the button can be shown
        // again with its previous action.
        if (retryClick != null){
            mViewDataBinding.btnRetry.setOnClickListener(retryClick);
        }
    }

    public void showLoading(boolean isLoading){
        if (mViewDataBinding == null) {
            return;
        }

        mViewDataBinding.pbLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
