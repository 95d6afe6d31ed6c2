/*
 * Dialog fragment that shows one message, can hide two further text views, and sizes its window to
 * a share of the screen width after layout. init registers a global-layout listener, and
 * onGlobalLayout sets the window width and then unregisters it. Both close actions dismiss first
 * and then notify the callback if one is set.
 */
package com.quarerio.pos.newpos.ppob.checkstatus.info;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.CallbackDialogInfoPpob;
import com.quarerio.pos.newpos.dialog.BaseDialog;

// Views, arguments and click handlers are wired by DialogInfoPPOB_.
public class DialogInfoPPOB extends BaseDialog<CallbackDialogInfoPpob> {
    public TextView tvPpobMessage;
    public TextView tvPpobMessage1;
    public TextView tvPpobMessage2;
    public Button btnClose;

    public String ppobMessage;

    /**
     * When true, init hides tvPpobMessage1 and tvPpobMessage2; when false it leaves them as the
     * layout defines them.
     */
    public boolean hidePpobMessage12;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getContext(), getTheme());
    }

    public void init() {
        // getView() must be non-null here, so init can only run after the view exists.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        tvPpobMessage.setText(ppobMessage);
        if (hidePpobMessage12) {
            tvPpobMessage1.setVisibility(View.GONE);
            tvPpobMessage2.setVisibility(View.GONE);
        }
    }

    public void close() {
        dismiss();
        if (callback != null) {
            callback.onCloseDialog();
        }
    }

    public void close2() {
        dismiss();
        if (callback != null) {
            callback.onCloseDialog();
        }
    }

    @Override
    public void onGlobalLayout() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();

            display.getSize(size);
            // The multiplication happens before the integer division, so a display 1080 pixels
            // wide gives 1080 * 95 / 100 = 1026 on phones and 864 otherwise.
            if (getResources().getBoolean(R.bool.is_phone)) {
                dialog.getWindow().setLayout(size.x * 95/100, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                dialog.getWindow().setLayout(size.x * 80/100, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Removing the listener makes the sizing run once; if getDialog() was null, the
            // listener stays registered and tries again on the next layout pass.
            this.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
