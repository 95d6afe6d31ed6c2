/*
 * Shows a numeric keypad, a total line and a pay button, inflated from view_input_number_payment.
 * Each key press, Pay, Close and Delete is turned into a call on the CallbackInputPayment, which
 * owns the entered amount; this view keeps no input state of its own. The widgets are public and
 * init registers this as their listener. That lets a subclass relabel the widgets and override
 * onClick and onLongClick to take over the handling.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.view.CallbackInputPayment;

public class InputNumberPaymentView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    public LinearLayout llClose;
    public TextView tvTotalPay;
    public TextView tvTotalNV;
    public TextView tvNumber1;
    public TextView tvNumber2;
    public TextView tvNumber3;
    public TextView tvNumber4;
    public TextView tvNumber5;
    public TextView tvNumber6;
    public TextView tvNumber7;
    public TextView tvNumber8;
    public TextView tvNumber9;
    public TextView tvNumber0;
    public TextView tvNumber00;

    public TextView tvDelete;
    public TextView tvPay;

    private CallbackInputPayment mListener;

    public InputNumberPaymentView(@NonNull Context context) {
        super(context);
        init();
    }

    public InputNumberPaymentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Called from both constructors; every widget field stays null until it is found here.
     */
    public void init() {
        inflate(getContext(), R.layout.view_input_number_payment, this);

        tvNumber1 = (TextView) findViewById(R.id.tvNumber1);
        tvNumber4 = (TextView) findViewById(R.id.tvNumber4);
        tvNumber2 = (TextView) findViewById(R.id.tvNumber2);
        tvNumber5 = (TextView) findViewById(R.id.tvNumber5);
        tvNumber3 = (TextView) findViewById(R.id.tvNumber3);
        tvNumber6 = (TextView) findViewById(R.id.tvNumber6);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        tvNumber7 = (TextView) findViewById(R.id.tvNumber7);
        tvNumber8 = (TextView) findViewById(R.id.tvNumber8);
        tvNumber9 = (TextView) findViewById(R.id.tvNumber9);
        tvNumber0 = (TextView) findViewById(R.id.tvNumber0);
        tvNumber00 = (TextView) findViewById(R.id.tvNumber00);
        tvPay = (TextView) findViewById(R.id.tvPay);
        tvTotalPay = (TextView) findViewById(R.id.tvTotalPay);
        tvTotalNV = (TextView) findViewById(R.id.tvTotalNV);
        llClose = (LinearLayout) findViewById(R.id.llClose);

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
        // Only the Delete key gets a long-press listener.
        tvDelete.setOnLongClickListener(this);
        llClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case calls mListener, so setListener must be called before the keypad takes taps.
        switch (view.getId()) {
            case R.id.tvNumber1:
            case R.id.tvNumber2:
            case R.id.tvNumber3:
            case R.id.tvNumber4:
            case R.id.tvNumber5:
            case R.id.tvNumber6:
            case R.id.tvNumber7:
            case R.id.tvNumber8:
            case R.id.tvNumber9:
            case R.id.tvNumber0:
            case R.id.tvNumber00:
                // The digit sent is the key's view tag, not its label, so each key needs a String
                // tag.
                mListener.onNumberClicked(view, (String) view.getTag());
                break;
            case R.id.tvDelete:
                mListener.onDeleteClicked(view);
                break;
            case R.id.tvPay: {
                mListener.onPayClicked(view);
                break;
            }
            case R.id.llClose: {
                mListener.onDismissInputNumber();
                break;
            }
        }
    }

    /**
     * Set TextView Pay Background
     */
    public void setTextViewPayBackground(Drawable drawable, int color) {
        // Lets the caller restyle Pay by replacing both its background drawable and its text
        // color.
        tvPay.setBackground(drawable);
        tvPay.setTextColor(color);
    }

    /**
     * Set Listener
     */
    public void setListener(CallbackInputPayment listener) {
        mListener = listener;
    }

    /**
     * Set Total NV
     */
    public void setTotalNV(String text) {
        tvTotalNV.setText(text);
    }

    /**
     * Set Total Pay
     */
    public void setTotalPay(String text) {
        tvTotalPay.setText(text);
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed, so the framework can still deliver the
        // ordinary click to onDeleteClicked when the finger lifts.
        mListener.onDeleteLongPressed(view);
        return false;
    }
}
