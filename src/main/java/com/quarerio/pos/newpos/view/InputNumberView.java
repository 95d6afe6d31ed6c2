/*
 * Numeric keypad entry that builds a whole amount digit by digit in mPayInput and shows it,
 * formatted, through the parent's setTotalPay. Digit, "00" and delete taps change the amount here.
 * Close and save taps only notify the CallbackInputNumber, which must be set through
 * setInputListener before either is tapped. A long press resets the amount.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.newpos.callback.CallbackInputNumber;

public class InputNumberView extends InputNumberPaymentView{

    private CallbackInputNumber inputListener;
    private long mPayInput = 0L;
    /**
     * A digit or "00" is added only while the shifted amount stays below this cap, so typing
     * cannot push the amount past twelve digits.
     */
    private final Long MAX_PAYMENT = 999999999999L;

    public long getmPayInput() {
        // Negative values read back as zero.
        return mPayInput > 0 ? mPayInput : 0L;
    }

    public void setmPayInput(long mPayInput) {
        this.mPayInput = mPayInput;
    }

    public InputNumberView(@NonNull Context context) {
        super(context);
        tvPay.setText(getResources().getString(R.string.simpan));
    }

    public InputNumberView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        tvPay.setText(getResources().getString(R.string.simpan));
    }

    @Override
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.llClose:
                inputListener.onCloseClicked();
                break;
            case R.id.tvNumber0:
            case R.id.tvNumber00:
            case R.id.tvNumber1:
            case R.id.tvNumber2:
            case R.id.tvNumber3:
            case R.id.tvNumber4:
            case R.id.tvNumber5:
            case R.id.tvNumber6:
            case R.id.tvNumber7:
            case R.id.tvNumber8:
            case R.id.tvNumber9:
                String number = (String) view.getTag();
                if (number.equalsIgnoreCase("00")){
                    // "00" shifts two places, so 12 becomes 1200. If the result would be at or
                    // above MAX_PAYMENT, the tap is dropped.
                    if (mPayInput * 100 + 0 < MAX_PAYMENT) {
                        mPayInput = mPayInput * 100 + 0;
                        setTotalPay(HelperNumber.formatAccounting(mPayInput));
                    }
                }else {
                    // One digit shifts one place and is then added, so 12 then "5" gives 125. The
                    // limit test uses the shifted value before the digit is added.
                    if (mPayInput * 10 + 0 < MAX_PAYMENT) {
                        long newNumber = Integer.parseInt(number);
                        mPayInput = mPayInput * 10 + newNumber;
                        setTotalPay(HelperNumber.formatAccounting(mPayInput));
                    }
                }
                break;
            case R.id.tvDelete:
                // Integer division drops the last digit, so 125 becomes 12 and 0 stays 0.
                mPayInput /= 10;
                setTotalPay(HelperNumber.formatAccounting(mPayInput));
                break;
            case R.id.tvPay:
                inputListener.onBayarClicked();
                break;
            default: break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        mPayInput = 0;
        tvTotalPay.setText("");
        return false;
    }

    public void setInputListener(CallbackInputNumber inputListener) {
        this.inputListener = inputListener;
    }
}
