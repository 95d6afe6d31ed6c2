/*
 * Shows a PIN entry header from view_pin with a title and four checkboxes. Each getter looks its
 * checkbox up by id on every call, and the header title and background colour can be set from
 * outside.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callbackview.CallbackInputPin;

public class PinView extends LinearLayout {

    private CallbackInputPin mListener;
    private TextView tvTitle;
    private RelativeLayout rlHeader;

    public PinView(Context context) {
        super(context);
        init();
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_pin, this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rlHeader = (RelativeLayout) findViewById(R.id.rlHeader);
    }

    public CheckBox getCb1() {
        return (CheckBox) findViewById(R.id.cb1);
    }

    public CheckBox getCb2() {
        return (CheckBox) findViewById(R.id.cb2);
    }

    public CheckBox getCb3() {
        return (CheckBox) findViewById(R.id.cb3);
    }

    public CheckBox getCb4() {
        return (CheckBox) findViewById(R.id.cb4);
    }

    public void setTitle(String title) {
        this.tvTitle.setText(title);
    }

    /**
     * Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB"; any exception from
     * parsing is swallowed, so a bad value leaves the header colour as it was.
     */
    public void setTitleBackgroundColor(String color)
    {
        try
        {
            rlHeader.setBackgroundColor(Color.parseColor(color));
        }catch (Exception e){}
    }
}
