/*
 * Edits a single product line: name, modifier text, price, quantity, notes and discount. The view
 * does no parsing or arithmetic. It hands the raw field text or the field itself to the
 * CallbackProductDetail set through setListener, and that listener decides the new values and
 * writes them back through the setters such as setQuantity. The quantity minus and plus buttons
 * use this view's plain onClick. Every other action goes through the OnSafeClickListener field
 * singleClick. The listener must be set before any tap because it is called without a null check.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import app.util.OnSafeClickListener;

public class ProductDetailView extends LinearLayout implements View.OnClickListener {
    private CustomButton ctvModifierButton, ctvDelete, ctvMin, ctvAdd, ctvSave;
    private CustomTextView ctvProductName, ctvModifierValue, ctvDiscount;
    private CustomEdittext cetPrice, cetQuantity, cetNotes;
    private LinearLayout layoutProduct, llDiscount,llPrice, llNote;
    private CallbackProductDetail mListener;

    public ProductDetailView(Context context) {
        super(context);
        init();
    }

    public ProductDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Field initializers run after super() and before the constructor body, so singleClick is
     * already assigned when init registers it here.
     */
    private void init() {
        inflate(getContext(), R.layout.view_product_detail, this);

        layoutProduct = findViewById(R.id.layout_product);
        ctvProductName = findViewById(R.id.ctvProductName);
        ctvModifierValue = findViewById(R.id.ctvModifierValue);
        ctvModifierButton = findViewById(R.id.ctvModifierButton);
        ctvDelete = findViewById(R.id.ctvDelete);
        cetPrice = (CustomEdittext) findViewById(R.id.cetPrice);
        cetQuantity = findViewById(R.id.cetQuantity);
        ctvDiscount = findViewById(R.id.ctvDiscount);
        cetNotes = findViewById(R.id.cetNotes);
        ctvSave = findViewById(R.id.ctvSave);
        llDiscount = findViewById(R.id.llDiscount);
        llPrice = findViewById(R.id.llPrice);
        llNote = findViewById(R.id.llNote);

        ctvMin = findViewById(R.id.ctvMin);
        ctvAdd = findViewById(R.id.ctvAdd);
        ctvMin.setOnClickListener(this);
        ctvAdd.setOnClickListener(this);
        ctvModifierButton.setOnClickListener(singleClick);
        ctvDelete.setOnClickListener(singleClick);
        ctvSave.setOnClickListener(singleClick);
        // Lets long modifier text scroll inside the view's fixed bounds instead of being cut off.
        ctvModifierValue.setMovementMethod(new ScrollingMovementMethod());
        llDiscount.setOnClickListener(singleClick);
        llPrice.setOnClickListener(singleClick);
        llNote.setOnClickListener(singleClick);
    }

    @Override
    public void onClick(View view) {
        // Ids other than ctvMin and ctvAdd are ignored; the quantity text is passed as is and may
        // be empty or non-numeric.
        switch (view.getId()) {

            case R.id.ctvMin:
                mListener.onMinQtyClicked(view, cetQuantity.getText().toString());
                break;
            case R.id.ctvAdd:
                mListener.onAddQtyClicked(view, cetQuantity.getText().toString());
                break;
        }
    }

    /**
     * Returns the field itself, so callers can read it or attach listeners to it directly.
     */
    public CustomEdittext getCetPrice() {
        return cetPrice;
    }

    public String getProductTitle() {
        return ctvProductName.getText().toString();
    }

    public void setActionChangeModVisibility(int visible) {
        ctvModifierButton.setVisibility(visible);
    }

    /**
     * Looks up the same ctvAdd view by id; the enable setters below work the same way for their
     * own ids.
     */
    public void setAddEnable(boolean enable) {
        findViewById(R.id.ctvAdd).setEnabled(enable);
    }

    public void setDiscount(String text) {
        ctvDiscount.setText(text);
    }

    public void setDiscountEnable(boolean enable) {
        findViewById(R.id.llDiscount).setEnabled(enable);
    }

    public void setListener(CallbackProductDetail mListener) {
        this.mListener = mListener;
    }

    public void setMinEnable(boolean enable) {
        findViewById(R.id.ctvMin).setEnabled(enable);
    }

    public void setModifier(String text) {
        ctvModifierValue.setText(text);
    }

    public void setModifierButtonText(String text) {
        ctvModifierButton.setText(text);
    }

    public void setModifierVisibility(int visible) {
        ctvModifierValue.setVisibility(visible);
    }

    public void setNote(String text) {
        cetNotes.setText(text);
    }

    public void setNoteEnable(boolean enable) {
        findViewById(R.id.cetNotes).setEnabled(enable);
    }

    public void setPrice(String text) {
        cetPrice.setText(text);
    }

    public void setPriceEnable(boolean enable) {
        findViewById(R.id.cetPrice).setEnabled(enable);
    }

    public void setProductTitle(String title) {
        ctvProductName.setText(title);
    }

    public void setQtyEnable(boolean enable) {
        findViewById(R.id.cetQuantity).setEnabled(enable);
    }

    public void setQuantity(String text) {
        cetQuantity.setText(text);
    }

    /**
     * Receives every user action from the panel; the view never changes quantity, price or notes
     * on its own.
     */
    public interface CallbackProductDetail {
        void onAddQtyClicked(View view, String qtyText);

        /**
         * The delete and save callbacks both receive the price, quantity and notes text exactly as
         * currently shown.
         */
        void onDeleteClicked(View view, String price, String qty, String note);

        void onDiscountClicked(View view);

        /**
         * The row callbacks receive the EditText inside the row, not the tapped row layout.
         */
        void onLLNoteClicked(View view);
        void onLLPriceClicked(View view);

        void onMinQtyClicked(View view, String qtyText);

        void onModifierClicked(View view);

        void onSaveProductClicked(View view, String price, String qty, String note);
    }

    /**
     * Public field so it exists before init runs; it dispatches by view id, and unlisted ids do
     * nothing.
     */
    public OnSafeClickListener singleClick = new OnSafeClickListener() {
        @Override
        public void performClick(View v) {
            switch (v.getId()) {
                case R.id.ctvModifierButton:
                    HelperLog.d("Cek button ProductDetailView ctvModifierButton");
                    mListener.onModifierClicked(v);

                    break;

                case R.id.ctvDelete:
                    mListener.onDeleteClicked(v,
                            cetPrice.getText().toString(),
                            cetQuantity.getText().toString(),
                            cetNotes.getText().toString());

                    break;
                case R.id.ctvSave:
                    mListener.onSaveProductClicked(v,
                            cetPrice.getText().toString(),
                            cetQuantity.getText().toString(),
                            cetNotes.getText().toString());

                    break;

                case R.id.llDiscount:
                    mListener.onDiscountClicked(v);
                    break;
                case R.id.llPrice:
                    // Passes cetPrice rather than the tapped llPrice, so the listener gets the
                    // price field itself.
                    mListener.onLLPriceClicked(cetPrice);
                    break;
                case R.id.llNote:
                    mListener.onLLNoteClicked(cetNotes);
                    break;
            }
        }
    };

}
