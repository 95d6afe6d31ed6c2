/*
 * Shows a dialog while a void integration is being checked, and the back key cannot close it. The
 * cancel button only forwards to callback.cancelVoid(); the dialog does not dismiss itself, so
 * whoever handles that callback decides when it closes.
 */
package com.quarerio.pos.newpos.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.CallbackDialogCheckStatusVoidIntegration;
import com.quarerio.pos.newpos.customview.base.CustomButton;

import app.util.OnSafeClickListener;

public class DialogCheckStatusIntegrationVoid extends BaseDialog<CallbackDialogCheckStatusVoidIntegration> {

    private CustomButton cancelBtn;

    /**
     * Creates the fragment with an empty arguments bundle; no options are passed.
     */
    public static DialogCheckStatusIntegrationVoid newInstance() {
        Bundle args = new Bundle();
        DialogCheckStatusIntegrationVoid fragment = new DialogCheckStatusIntegrationVoid();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * getDialog() exists by onResume, so the key listener is attached here; the lambda returns
     * true for the back key on both key-down and key-up, and false for every other key.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Consume the back key so the dialog stays open
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cancelBtn = view.findViewById(R.id.btn_cancel);
        // performClick only notifies the callback, which must be set before the user can tap.
        cancelBtn.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                callback.cancelVoid();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_check_status_void_integration, container);
    }
}
