/*
 * Inflates a layout into this LinearLayout and exposes setters for a total label, a request button
 * (background, icon, text and visibility) and a loading panel with its own title. Taps on the
 * request button are passed on to a CallbackKartuku listener supplied through setListener.
 */
package com.quarerio.pos.mpos.kartuku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.mpos.kartuku.callbackview.CallbackKartuku;

public class KartukuView extends LinearLayout implements View.OnClickListener {

    private LinearLayout llDialog, llTotal, llRequest;
    private ImageView ivKartku;
    private TextView tvRequest, tvTotal, tvTitleDialog;
    private CallbackKartuku mListener;

    public KartukuView(Context context) {
        super(context);
        init();
    }

    public KartukuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout's views as children, so the
        // findViewById calls below work only after this line.
        LinearLayout.inflate(getContext(), R.layout.view_kartuku, this);
        llDialog = findViewById(R.id.llDialog);
        llTotal = findViewById(R.id.llTotal);
        ivKartku = findViewById(R.id.ivKartku);
        tvRequest = findViewById(R.id.tvRequest);
        tvTotal = findViewById(R.id.tvTotal);
        tvTitleDialog = findViewById(R.id.tvTitleDialog);
        llRequest = findViewById(R.id.llRequest);
        // Only the request button gets a click listener, so onClick receives no other view.
        llRequest.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // setListener must be called before the first tap, because mListener is used here with no
        // null check.
        if (v.getId() == R.id.llRequest)
            mListener.onRequest();
    }

    public void setTotal(String total) {
        tvTotal.setText(total);
    }

    public void setBackgroundButton(int id) {
        llRequest.setBackground(getResources().getDrawable(id));
    }

    public void setIconButton(int id) {
        ivKartku.setImageResource(id);
    }

    public void setButtonName(String ket) {
        tvRequest.setText(ket);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE, and setLoadingVisiblity takes the same values.
     */
    public void setButtonVisiblity(int visible) {
        llRequest.setVisibility(visible);
    }

    public void setLoadingVisiblity(int visible) {
        llDialog.setVisibility(visible);
    }

    public void setListener(CallbackKartuku mListener) {
        this.mListener = mListener;
    }

    public void setTitleDialog(String title) {
        tvTitleDialog.setText(title);
    }

}
