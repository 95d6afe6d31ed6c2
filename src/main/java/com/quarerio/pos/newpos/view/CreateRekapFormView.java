/*
 * A single form row with a label, an editable amount field, the ctvRp text and a line of tips.
 * Callers set the label, the amount and the tips, toggle visibility, and attach a TextWatcher to
 * react to edits in the amount field. Tapping ctvRp moves focus to the amount field and forces the
 * soft keyboard open. Getters expose the inner label, ctvRp and the field itself for callers that
 * need to work on them directly.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.utils.HelperUtils;

/**
 * Tampilan form rekapan.
 * Pada Tampilan ini terdapat kolom untuk memasukkan nominal dan tipe pembayaran
 */
public class CreateRekapFormView extends LinearLayout {

    private CustomTextView ctvLabelTipePembayaran;
    private CustomEdittext cetTipePembayaran;

    private LinearLayout llTipePembayaranTips;
    private CustomTextView ctvTipePembayaranTips;
    private CustomTextView ctvRp;


    public CreateRekapFormView(Context context) {
        super(context);
        init();
    }

    public CreateRekapFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // menghandle constructor CreateRekapFormView
    public void init() {
        inflate(getContext(), R.layout.view_rekap_kas_form, this);
        ctvLabelTipePembayaran = (CustomTextView) findViewById(R.id.ctvLabelTipePembayaran);
        cetTipePembayaran = (CustomEdittext) findViewById(R.id.cetTipePembayaran);
        llTipePembayaranTips = (LinearLayout) findViewById(R.id.llTipePembayaranTips);
        ctvTipePembayaranTips = (CustomTextView) findViewById(R.id.ctvTipePembayaranTips);
        ctvRp = (CustomTextView) findViewById(R.id.ctvRp);
        ctvRp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperLog.d("[CreateRekapFormView] onclick");
                // The order matters: the field is made focusable first because requestFocus does
                // nothing on a non-focusable view, for example after
                // setDisabledEdittextPayment(false). callOnClick then runs any click listener on
                // the field, and the keyboard is opened last.
                cetTipePembayaran.setFocusable(true);
                cetTipePembayaran.requestFocus();
                cetTipePembayaran.callOnClick();
                HelperUtils.showKeyboardForced(getContext());
            }
        });
    }

    public void setLabelTipePembayaran(String payment) {
        HelperLog.d("[CreateRekapFormView] setLabelTipePembayaran " + payment);
        ctvLabelTipePembayaran.setText(payment);
    }

    public CustomTextView getCtvRp() {
        return ctvRp;
    }

    public void setRpText(String val) {
        ctvRp.setText(val);
    }

    public void setVisibilityRp(int viewState) {
        ctvRp.setVisibility(viewState);
    }

    public void setVisibilityTips(int viewState) {
        llTipePembayaranTips.setVisibility(viewState);
    }

    public void setDisabledEdittextPayment(boolean viewState) {
        // Passing false stops the field from taking focus for typing, but a tap on ctvRp makes it
        // focusable again.
        cetTipePembayaran.setFocusable(viewState);
    }

    public CustomTextView getEdittextLabelTipePembayaran() {
        return ctvLabelTipePembayaran;
    }

    public EditText getEdittextTipePembayaran() {
        return cetTipePembayaran;
    }

    // menambahkan TextChangeListener agar setiap field nominal pembayaran dapat di handle
    public void setTextWatcher(TextWatcher textWatcher) {
        // addTextChangedListener adds to the existing watchers rather than replacing them, so
        // calling this twice makes both watchers receive every edit.
        cetTipePembayaran.addTextChangedListener(textWatcher);
    }

    public void setTipePembayaranTips(String val) {
        ctvTipePembayaranTips.setText(val);
    }

    // mengubah nominal pembayaran
    public void setTotalPayment(String val) {
        // Setting the text from code also notifies any watchers added through setTextWatcher, so
        // they see these changes as well as typed ones.
        cetTipePembayaran.setText(val);
    }
}
