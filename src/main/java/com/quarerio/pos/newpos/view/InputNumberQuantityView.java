/*
 * Reuses the payment keypad to enter a decimal quantity. The typed value is kept in mPayInput with
 * a comma as the decimal separator, and a formatted copy is shown in tvTotalPay. The base
 * constructor inflates the keys and wires them with this as listener, so the overridden onClick
 * and onLongClick here receive every tap; the subclass then relabels Pay and turns the 00 key into
 * a comma key. Digit, comma and delete handling update mPayInput and the display, Pay and Close go
 * to the CallbackInputNumber, and getmPayInput turns the text back into a number. setmPayInput
 * must be called before the first key press, because the key handlers read mPayInput directly.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.newpos.callback.CallbackInputNumber;

public class InputNumberQuantityView extends InputNumberPaymentView{
    public String mPayInput;
    private CallbackInputNumber inputListener;
    private final Long MAX_PAYMENT = 999999999999L;
    public InputNumberQuantityView(@NonNull Context context) {
        super(context);
        // Runs after super() has inflated the layout, so tvPay already exists.
        tvPay.setText(getResources().getString(R.string.simpan));
        initLayoutForInputNumberView();
    }

    public InputNumberQuantityView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        tvPay.setText(getResources().getString(R.string.simpan));
        initLayoutForInputNumberView();
    }

    public void setInputListener(CallbackInputNumber inputListener) {
        this.inputListener = inputListener;
    }

    @Override
    public void onClick(View view) {
        String tagNumber = "";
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
                tagNumber = (String) view.getTag();
                // A zero typed after the comma is appended raw, because formatting the value would
                // drop it: "1,5" then "0" shows "1,50".
                if (tagNumber.equalsIgnoreCase("0") && mPayInput.contains(",") ) {
                    mPayInput = mPayInput + tagNumber;
                    setTotalPay(mPayInput);
                } else if(tagNumber.equalsIgnoreCase(",")) {//check if input is comma

                    // Only one comma is allowed, and an empty input ignores the comma, so a value
                    // cannot start with it.
                    if (mPayInput.contains(",")) {
                        return;
                    }

                    if( !(mPayInput != null && mPayInput.length() == 0) ){
                        tagNumber = (String) view.getTag();
                        mPayInput = mPayInput + tagNumber;
                        // The comma is also appended to the displayed text, so "12" shows as "12,"
                        // while the decimals are typed.
                        String sText = tvTotalPay.getText().toString() + tagNumber;
                        setTotalPay(sText);
                    }else{
                        return;
                    }
                } else {
                    // Other keys rebuild the whole value: "12,5" plus "3" becomes "12,53", which
                    // is parsed as 12.53 once the comma is swapped for a dot.
                    String tmpInput = mPayInput + tagNumber;

                    double inputAmount = Double.parseDouble(tmpInput.replaceAll(",", "."));

                    // A value of 9999999 or more is dropped, and mPayInput and the display keep
                    // their previous content.
                    if (inputAmount < 9999999d) {
                        // mPayInput is replaced by the formatQuantity form of the value, so the
                        // stored text is what HelperNumber returns rather than the keys typed.
                        mPayInput = HelperNumber.formatQuantity(inputAmount);
                        String s = HelperNumber.formatQuantityInput(inputAmount);
                        HelperLog.d("[InputNumberQuantityView] onclick s " + s + ", mPayInput " + mPayInput);
                        // A ",0" ending is stripped from the display only, so "12,0" shows as
                        // "12".
                        if (s.endsWith(",0") && !s.equalsIgnoreCase("0")) {
                            HelperLog.d("[InputNumberQuantityView] onclick s " + s + ", mPayInput " + mPayInput);
                            s = s.replace(",0", "");
                            HelperLog.d("[InputNumberQuantityView] onclick s " + s + ", mPayInput " + mPayInput);
                        }
                        HelperLog.d("[InputNumberQuantityView] onclick s " + s + ", mPayInput " + mPayInput);
                        setTotalPay((s != null && s.length() > 0) ? s : "0");
                    }

                }

                HelperLog.d("[InputNumberQuantityView] onclick "+mPayInput +", input " +tagNumber );
                break;
            case R.id.tvDelete:
                String mTempPayInput = mPayInput;
                if (mTempPayInput != null && mTempPayInput.length() > 0) {

                    // A trailing zero after the comma is removed by plain truncation and shown
                    // raw, which keeps the remaining decimals as typed: "1,50" becomes "1,5".
                    if (mPayInput.contains(",") && mPayInput.endsWith("0")) {
                        mPayInput = removeLastChar(mPayInput);
                        setTotalPay(mPayInput);

                    } else {
                        // A trailing comma is removed on its own: "12," becomes "12".
                        mPayInput = removeLastChar(mPayInput);

                        if (mPayInput != null && mPayInput.length() > 0) {
                            // The shortened text is parsed with a dot, and "12," parses as 12.0
                            // because Java accepts a trailing point.
                            String sText = HelperNumber.formatQuantityInput(Double.parseDouble(mPayInput.replaceAll(",", ".")));

                            if (sText.endsWith(",0")) {
                                sText = sText.replace(",0", "");
                            }

                            if (mPayInput.contains(",") && mPayInput.endsWith("0")) {
                                setTotalPay(mPayInput);
                            } else {
                                setTotalPay(sText);
                            }
                        } else {
                            // Deleting the last character clears the display rather than showing
                            // 0.
                            setTotalPay("");
                        }

                    }

                    HelperLog.d("[InputNumberQuantityView] onclick delete "+mPayInput );
                }
                break;
            case R.id.llClose:
                // Close and Pay go to inputListener, not to the base class listener, so
                // setInputListener must be called before these keys are used.
                inputListener.onCloseClicked();
                break;
            case R.id.tvPay: {
                inputListener.onBayarClicked();
            }
            break;
        }
    }

    private void initLayoutForInputNumberView() {
        // With zero width, weights 2 and 1 give the 0 key twice the share of the comma key.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                2);
        LinearLayout.LayoutParams paramsButtonComma = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1);
        tvNumber0.setLayoutParams(params);
        tvNumber00.setLayoutParams(paramsButtonComma);
        // The former 00 key shows "." but is tagged ",", so onClick sees a comma while the user
        // sees a point.
        tvNumber00.setText(".");
        tvNumber00.setTag(",");

    }

    /**
     * Expects a non-empty string, and each caller checks the length first.
     */
    private static String removeLastChar(String s) {
        return s.substring(0, s.length() - 1);
    }

    @Override
    public boolean onLongClick(View view) {
        // A long press on Delete clears the input and the display without calling any listener.
        mPayInput = "";
        tvTotalPay.setText("" );
        return false;
    }

    public void setmPayInput(String mPayInput){
        HelperLog.d("[InputNumberQuantityView] setmPayInput "+mPayInput );
        this.mPayInput= mPayInput;
    }
    public double getmPayInput(){

        // An empty input reads as 0. Otherwise the comma is replaced by a dot before parsing, and
        // a zero or negative result is returned as 0.
        if(mPayInput.isEmpty()){
            return 0d;
        }
        double label = Double.parseDouble(mPayInput.replace(",","."));
        return label > 0 ? label : 0;
    }
}
