/*
 * Compound view for the QR payment screen. It inflates its layout and exposes the QR ImageView so
 * callers can fill it. Callers can also show or hide the error panel, the loading panel and the
 * amount text. A tap on the refresh area is passed to the CallbackDimoPayment given through
 * setListener.
 */
package com.quarerio.pos.mpos.dimo.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.quarerio.pos.R;
import com.quarerio.pos.mpos.dimo.presenter.CallbackDimoPayment;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public class DimoPaymentView extends LinearLayout implements View.OnClickListener {
    private ImageView ivDimoQRCode;
    private LinearLayout llQRCodeError;
    private LinearLayout llProgress;
    private LinearLayout llRefreshQRCode;
    private ProgressBar progressBar;
    private CustomTextView ctvAmount;

    /**
     * onClick calls this listener without a null check, so setListener must be called before the
     * refresh area can be tapped.
     */
    private CallbackDimoPayment mListener;

    public DimoPaymentView(Context context) {
        super(context);
        init();
    }

    public DimoPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.dimo_view_payment, this);
        ivDimoQRCode = (ImageView) findViewById(R.id.ivDimoQRCode);
        llQRCodeError = (LinearLayout) findViewById(R.id.llQRCodeError);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        llRefreshQRCode = (LinearLayout) findViewById(R.id.llRefreshQRCode);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ctvAmount = (CustomTextView) findViewById(R.id.ctvAmount);

        // Tints the spinner's indeterminate drawable with a fixed color in MULTIPLY mode.
        progressBar.getIndeterminateDrawable().setColorFilter(-1250068, PorterDuff.Mode.MULTIPLY);
        llRefreshQRCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llRefreshQRCode) {
            mListener.onRefreshQRCode();
        }
    }

    /**
     * Hands out the view itself, so callers load the QR image into it directly.
     */
    public ImageView getIvDimoQRCode() {
        return ivDimoQRCode;
    }

    public void setAmount(String amount) {
        ctvAmount.setText(amount);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE; the two setters below
     * take the same.
     */
    public void setShowQRError(int visibility) {
        llQRCodeError.setVisibility(visibility);
    }

    public void setShowQRLoading(int visibility) {
        llProgress.setVisibility(visibility);
    }

    public void setShowAmount(int visibility) {
        ctvAmount.setVisibility(visibility);
    }

    public void setListener(CallbackDimoPayment listener) {
        mListener = listener;
    }

}
