/*
 * A small, non-full-screen dialog fragment that asks whether to turn on table management. The
 * positive button calls the callback's onClickActiveTable and then closes the dialog. The negative
 * and close buttons only close it. The callback can only be set through the one-argument
 * constructor or newInstance. The no-argument constructor leaves it null.
 */
package com.quarerio.pos.view.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogTableManagementActivationBinding;
import com.quarerio.pos.fragment.LainInterface;
import com.quarerio.pos.main.ui.BaseDialogFragmentBinding;

import java.util.Objects;

import lombok.NonNull;

public class ActivationTableManagementDialog extends BaseDialogFragmentBinding<XDialogTableManagementActivationBinding> implements View.OnClickListener{

    public boolean isTurnOn = false;
    public LainInterface callback;

    public ActivationTableManagementDialog() {
        // Used by the framework when restoring the dialog; the callback is not available then.
    }

    /**
     * Callers should use newInstance, which runs the same null check before calling this
     * constructor.
     */
    public ActivationTableManagementDialog(final @NonNull LainInterface callback) {
        // Fails fast at construction when a callback is passed in.
        this.callback = Objects.requireNonNull(callback, "callback is marked non-null but is null");
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cancelling closes the dialog without calling the callback.
        getViewDataBinding().llNegative.setOnClickListener(n -> {dismiss();});
        getViewDataBinding().llPositive.setOnClickListener(p -> {
            // The callback is null when the dialog was built with the no-argument constructor, for
            // example when the framework recreates it. In that case the positive button only
            // closes the dialog.
            if (callback != null) {
                callback.onClickActiveTable();
            }
            // The dialog closes whether or not a callback ran, and always after it.
            dismiss();
        });
        getViewDataBinding().ivClose.setOnClickListener(close -> dismiss());
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @NonNull
    public static ActivationTableManagementDialog newInstance(final @NonNull LainInterface callback) {
        Objects.requireNonNull(callback, "callback is marked non-null but is null");
        return new ActivationTableManagementDialog(callback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_table_management_activation;
    }

    @Override
    public void onClick(View v) {

    }
}
