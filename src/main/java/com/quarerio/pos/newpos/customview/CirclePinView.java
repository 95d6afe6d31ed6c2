/*
 * Shows one number in a clickable card. The base constructor calls init to inflate
 * view_circle_pin. The number then comes either from the CirclePinView styleable in XML or from
 * setNumber.
 */
package com.quarerio.pos.newpos.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarerio.pos.R;

public class CirclePinView extends QuarerioCard {
    private TextView tvNumber;
    private ColorStateList tint;

    public CirclePinView(Context context) {
        super(context);
    }

    public CirclePinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        // This runs from the superclass constructor. tvNumber and tint have no field initializers,
        // so the value assigned here is not overwritten afterwards.
        LinearLayout.inflate(getContext(), R.layout.view_circle_pin, this);
        tvNumber = findViewById(R.id.tvNumber);
        setClickable(true);
    }

    public void setNumber(String number) {
        tvNumber.setText(number);
    }

    @Override
    public void onSetAttribute(Context context, AttributeSet attr){
        TypedArray attrArray = context.obtainStyledAttributes(attr, R.styleable.CirclePinView, 0, 0);
        try {
            // Reads the styleable's first attribute as an int, with 0 as the default, and shows it
            // as a decimal string. The finally block recycles the array even if reading fails.
            setNumber(attrArray.getInt(0, 0)+"");
        } finally {
            attrArray.recycle();
        }
    }
}
