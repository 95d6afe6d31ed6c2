/*
 * Shows one cash entry row, writing caller strings into ctvJumlah, ctvTipe and ctvCatatan, with an
 * icon that stays hidden until enableIcon is called. enableIcon makes the icon visible and picks
 * one of two check drawables depending on whether the description has text.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public class CashInOutChildView extends LinearLayout {

    private CustomTextView ctvJumlah;
    private CustomTextView ctvTipe;
    private CustomTextView ctvCatatan;
    private ImageView icon;

    public CashInOutChildView(Context context) {
        super(context);
        init();
    }

    public CashInOutChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_cash_inout_child, this);
        ctvJumlah = findViewById(R.id.ctvJumlah);
        ctvTipe = findViewById(R.id.ctvTipe);
        ctvCatatan = findViewById(R.id.ctvCatatan);
        icon = findViewById(R.id.icon);
    }

    public void setJumlah(String val) {
        ctvJumlah.setText(val);
    }

    public void setTipe(String val) {
        ctvTipe.setText(val);
    }

    /**
     * Takes a packed ARGB colour int, not a colour resource id, so a resource id has to be
     * resolved to a colour first.
     */
    public void setTipeColor(int color) {
        ctvTipe.setTextColor(color);
    }

    public void setCatatan(String val) {
        ctvCatatan.setText(val);
    }

    public void enableIcon(String desc) {
        icon.setVisibility(VISIBLE);
        int idIcon = R.drawable.ic_check_circle_24_px;
        // A null, empty or whitespace-only desc such as "  " selects the _copy drawable, and any
        // other text keeps the default; nothing in this class hides the icon again once it is
        // shown.
        if (desc==null || desc.trim().length()==0) {
            idIcon = R.drawable.ic_check_circle_24_px_copy;
        }
        icon.setImageResource(idIcon);
    }
}
