/*
 * A screen that holds any number of form views in llFormContainer, along with total and tips
 * texts, a close icon and a save text. Callers build the forms, add them with addFormView, remove
 * them with clearFormVIew and write the total texts themselves; this class does no arithmetic.
 * setClickListener gives save and close the same listener, so that one listener has to tell the
 * two views apart, for example by view id.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

/**
 * Tampilan rekap kas pada halaman tambah rekapan
 */
public class CreateRekapKasView extends LinearLayout {

    private ImageView ivClose;
    private CustomTextView ctvTunaiTips, ctvKartuTips, ctvTotalTips;
    private LinearLayout llFormContainer, llTunaiTips, llKartuTips, llTotalTips;
    private CustomTextView ctvTotal;
    private CustomEdittext cetTunai, cetKartu, cetVoucher;

    private CustomTextView ctvSave;

    public CreateRekapKasView(Context context) {
        super(context);
        init();
    }

    public CreateRekapKasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // menghandle constructor CreateRekapKasView
    private void init() {
        inflate(getContext(), R.layout.view_create_rekap_kas, this);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        llTotalTips = (LinearLayout) findViewById(R.id.llTotalTips);
        ctvTotalTips = (CustomTextView) findViewById(R.id.ctvTotalTips);
        llFormContainer = (LinearLayout) findViewById(R.id.llFormContainer);
        ctvTotal = (CustomTextView) findViewById(R.id.ctvTotal);
        ctvSave = (CustomTextView) findViewById(R.id.ctvSave);
    }

    public void setVisibilityTips(int viewState) {
        llTotalTips.setVisibility(viewState);
    }

    public void setTotal(String val) {
        ctvTotal.setText(val);
    }

    public void setTotalTips(String val) {
        ctvTotalTips.setText(val);
    }

    public void addFormView(View v) {
        // Each view is added after the existing children, so the order of the calls is the order
        // of the forms on screen.
        llFormContainer.addView(v);
    }

    public void clearFormVIew() {
        // Removes every form from the container; references to them that callers still hold remain
        // valid, but the forms are no longer shown.
        llFormContainer.removeAllViews();
    }

    public LinearLayout getLlFormContainer() {
        return llFormContainer;
    }

    public void setClickListener(OnClickListener listener) {
        // Save and close share this one listener object.
        ctvSave.setOnClickListener(listener);
        ivClose.setOnClickListener(listener);
    }
}
