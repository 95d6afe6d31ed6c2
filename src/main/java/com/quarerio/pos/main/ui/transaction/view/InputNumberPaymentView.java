/*
 * Inflates a payment keypad layout into itself, looks up its keys, and forwards each tap to a
 * single CallbackInputPayment listener. Every digit key, including the double-zero key, reports
 * through onNumberClicked, while delete, pay and close each have their own callback. The host
 * writes the totals and restyles the pay key through the public setters. setListener must be
 * called before the first tap, because every handler calls the listener directly.
 */
package com.quarerio.pos.main.ui.transaction.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarerio.pos.R;

public class InputNumberPaymentView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    public TextView tvNumber1, tvNumber4;
    public TextView tvNumber2, tvNumber5;
    public TextView tvNumber3, tvNumber6;
    public TextView tvDelete, tvNumber7;
    public TextView tvNumber8, tvNumber9;
    public TextView tvNumber0, tvNumber00;
    public TextView tvPay;
    public TextView tvTotalPay;
    public TextView tvTotalNV;
    public LinearLayout llClose;

    /**
     * Receives every keypad event; it is set through setListener and read by onClick and
     * onLongClick.
     */
    private CallbackInputPayment mListener;

    public void setListener(CallbackInputPayment listener) {
        this.mListener = listener;
    }

    public InputNumberPaymentView(Context context) {
        super(context);
        init();
    }

    public InputNumberPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflation must come first: it attaches the layout's views as children of this view, which is
     * what lets initUI find them by id.
     */
    public void init() {
        LinearLayout.inflate(getContext(), R.layout.x_view_input_number_payment, this);

        initUI();
    }

    private void initUI() {
        //init object
        tvNumber1 = findViewById(R.id.tvNumber1);
        tvNumber4 = findViewById(R.id.tvNumber4);
        tvNumber2 = findViewById(R.id.tvNumber2);
        tvNumber5 = findViewById(R.id.tvNumber5);
        tvNumber3 = findViewById(R.id.tvNumber3);
        tvNumber6 = findViewById(R.id.tvNumber6);
        tvDelete = findViewById(R.id.tvDelete);
        tvNumber7 = findViewById(R.id.tvNumber7);
        tvNumber8 = findViewById(R.id.tvNumber8);
        tvNumber9 = findViewById(R.id.tvNumber9);
        tvNumber0 = findViewById(R.id.tvNumber0);
        tvNumber00 = findViewById(R.id.tvNumber00);
        tvPay = findViewById(R.id.tvPay);
        tvTotalPay = findViewById(R.id.tvTotalPay);
        tvTotalNV = findViewById(R.id.tvTotalNV);
        llClose = findViewById(R.id.llClose);

        //setOnClickListener
        tvNumber1.setOnClickListener(this);
        tvNumber4.setOnClickListener(this);
        tvNumber2.setOnClickListener(this);
        tvNumber5.setOnClickListener(this);
        tvNumber3.setOnClickListener(this);
        tvNumber6.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvNumber7.setOnClickListener(this);
        tvNumber8.setOnClickListener(this);
        tvNumber9.setOnClickListener(this);
        tvNumber0.setOnClickListener(this);
        tvNumber00.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        // Only the delete key handles long presses; the other keys react to plain clicks alone.
        tvDelete.setOnLongClickListener(this);
        llClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views whose id has no case here are ignored, so a key registered in initUI without a
        // matching case does nothing.
        switch (v.getId()) {
            case R.id.tvNumber1:
            case R.id.tvNumber4:
            case R.id.tvNumber2:
            case R.id.tvNumber5:
            case R.id.tvNumber3:
            case R.id.tvNumber6:
            case R.id.tvNumber7:
            case R.id.tvNumber8:
            case R.id.tvNumber9:
            case R.id.tvNumber0:
            case R.id.tvNumber00:
                // The value passed is the key's tag cast to String, not its visible text, so each
                // digit key's tag carries the digits it enters.
                mListener.onNumberClicked(v, (String) v.getTag());
                break;
            case R.id.tvDelete:
                mListener.onDeleteClicked(v);
                break;
            case R.id.tvPay:
                mListener.onPayClicked(v);
                break;
            case R.id.llClose:
                mListener.onDismissInputNumber();
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        mListener.onDeleteLongPressed(v);
        // Returning false leaves the long press unconsumed, so Android still performs the click on
        // release and onDeleteClicked follows onDeleteLongPressed.
        return false;
    }

    /**
     * Shows the given text as is; callers format the amount beforehand.
     */
    public void setTotalPay(String total) {
        tvTotalPay.setText(total);
    }

    public void setTotalNV(String total) {
        tvTotalNV.setText(total);
    }

    public void setTextViewPayBackground(Drawable drawable, int color) {
        tvPay.setBackground(drawable);
        tvPay.setTextColor(color);
    }

}
