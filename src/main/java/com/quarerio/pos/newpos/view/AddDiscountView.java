/*
 * Shows a cart discount form: it inflates view_add_discount and passes every button tap to one
 * CallbackAddDiscount, leaving the discount logic to that listener. The host sets the listener,
 * can restyle the percent and rupiah unit buttons through their backgrounds, and can prefill the
 * amount. The view keeps no unit or amount state of its own.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.CallbackAddDiscount;

public class AddDiscountView extends LinearLayout implements View.OnClickListener{

    private Button buttonDiscountUnitPercent;
    private Button buttonDiscountUnitRupiah;
    private Button buttonCartDiscountSave;
    private Button buttonCartDiscountCancel;
    private EditText editTextCartDiscount;

    /**
     * Receives all four button events. It must be set through setListener before any button is
     * tapped, since onClick calls it directly.
     */
    private CallbackAddDiscount mListener;

    public AddDiscountView(Context context) {
        super(context);
        init();
    }

    public AddDiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors use this, so the layout is inflated and all four buttons are wired whether
     * the view is built in code or from XML.
     */
    private void init(){
        inflate(getContext(), R.layout.view_add_discount, this);

        editTextCartDiscount = findViewById(R.id.editTextCartDiscount);
        buttonDiscountUnitPercent = findViewById(R.id.buttonDiscountUnitPercent);
        buttonDiscountUnitRupiah = findViewById(R.id.buttonDiscountUnitRupiah);
        buttonCartDiscountSave = findViewById(R.id.buttonCartDiscountSave);
        buttonCartDiscountCancel = findViewById(R.id.buttonCartDiscountCancel);

        buttonDiscountUnitPercent.setOnClickListener(this);
        buttonDiscountUnitRupiah.setOnClickListener(this);
        buttonCartDiscountSave.setOnClickListener(this);
        buttonCartDiscountCancel.setOnClickListener(this);
    }

    /**
     * The chosen unit shows only through these backgrounds; the host decides which drawable marks
     * the active unit.
     */
    public void setDiscountUnitPercentDrawable(Drawable drawable) {
        buttonDiscountUnitPercent.setBackground(drawable);
    }

    public void setDiscountUnitRupiahDrawable(Drawable drawable) {
        buttonDiscountUnitRupiah.setBackground(drawable);
    }

    public void setEditTextCartDiscount(String discount){
        editTextCartDiscount.setText(discount);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.buttonDiscountUnitPercent:
                mListener.onUnitPercentClicked(view);
                break;

            case R.id.buttonDiscountUnitRupiah:
                mListener.onUnitRupiahClicked(view);
                break;

            case R.id.buttonCartDiscountSave:
                // The text is passed on as typed, unparsed and possibly empty; checking and
                // converting it is left to the listener.
                String input = editTextCartDiscount.getText().toString();
                mListener.onDiscountSaveClicked(view, input, null);
                break;

            case R.id.buttonCartDiscountCancel:
                mListener.onDiscountCancelClicked(view);
                break;
        }
    }

    public void setListener(CallbackAddDiscount listener) {
        this.mListener = listener;
    }
}
