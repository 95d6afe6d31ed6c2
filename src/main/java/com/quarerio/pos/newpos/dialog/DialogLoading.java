/*
 * Shows a full-screen, non-cancelable loading dialog whose body is a DialogLoadingView. The
 * constructor sets the window flags and a translucent background before attaching the view. After
 * the first layout pass, the window is resized to the decor view's measured size. setMessage
 * passes its text straight to the view and returns the dialog for chaining.
 */
package com.quarerio.pos.newpos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.DialogLoadingView;
import com.quarerio.pos.newpos.customview.DialogLoadingView_;

public class DialogLoading extends Dialog implements ViewTreeObserver.OnGlobalLayoutListener {

    private DialogLoadingView dialogLoadingView;
    private String message;

    public DialogLoading(@NonNull Context context) {
        super(context, android.R.style.Theme_Holo_Light);
        if (getWindow() != null) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // requestFeature has to run before setContentView below; Android throws if a window
            // feature is requested after content is added.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.white_transparent)));
        }
        dialogLoadingView = DialogLoadingView_.build(context);
        setContentView(dialogLoadingView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancelable set to false, neither back nor an outside touch dismisses the dialog, so
        // the caller must dismiss it explicitly.
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        if (getWindow() != null) {
            int width = getWindow().getDecorView().getWidth();
            int height = getWindow().getDecorView().getHeight();
            getWindow().setLayout(width, height);
            // The listener removes itself after the first pass, so the window is sized only once
            // and the setLayout call does not keep retriggering this callback.
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @NonNull
    public DialogLoading setMessage(@NonNull String message) {
        this.message = message;
        dialogLoadingView.setLoadingMessage(message);
        return this;
    }
}
