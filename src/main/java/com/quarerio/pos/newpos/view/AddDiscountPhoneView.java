/*
 * Shows a phone-sized discount panel with a value field, percent and currency unit toggles, and an
 * optional list of special promos. Unit and close taps go to the CallbackAddDiscount listener. The
 * promo adapter reports picks back to this view through the RecyclerListener methods it
 * implements. A picked promo is held in modelPromoV2 and locks the value field at "0". On save,
 * either that promo or the typed value is sent on. setList must run before a promo is picked,
 * because it creates the adapter that onItemClick calls.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.newpos.adapter.AdapterListPromoSpecial;
import com.quarerio.pos.newpos.callback.CallbackAddDiscount;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;

import java.util.ArrayList;

public class AddDiscountPhoneView extends LinearLayout implements View.OnClickListener, RecyclerListener {

    private CustomTextView ctvPercent, ctvRupiah, ctvSave, ctvTitle;
    private ImageView ivClose;
    private CustomEdittext cetDiscountValue;
    private CallbackAddDiscount mListener;
    private LinearLayout specialPromoHolder;
    private RecyclerView list;
    private RecyclerListener recyclerListener;
    private AdapterListPromoSpecial adapterListPromoSpecial;
    private ModelPromoV2 modelPromoV2;

    public AddDiscountPhoneView(Context context) {
        super(context);
        init();
    }

    public AddDiscountPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_add_discount_phone, this);
        ivClose = findViewById(R.id.ivClose);
        cetDiscountValue = findViewById(R.id.cetDiscountValue);
        ctvPercent = findViewById(R.id.ctvPercent);
        ctvRupiah = findViewById(R.id.ctvRupiah);
        ctvSave = findViewById(R.id.ctvSave);
        ctvTitle = findViewById(R.id.ctvTitle);
        specialPromoHolder = findViewById(R.id.special_promo_holder);
        list = findViewById(R.id.list);
        // The cash toggle shows the currency stored in the transaction preferences instead of a
        // fixed symbol.
        ctvRupiah.setText(TransactionSharedPref.getCurrency(getContext()));
        ctvPercent.setOnClickListener(this);
        ctvRupiah.setOnClickListener(this);
        ctvSave.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    public void addTextListener(TextWatcher textWatcher) {
        cetDiscountValue.addTextChangedListener(textWatcher);
    }

    public void setDiscPercentSelected(boolean selected) {
        ctvPercent.setSelected(selected);
    }

    public void setDiscCashSelected(boolean selected) {
        ctvRupiah.setSelected(selected);
    }

    /**
     * Replaces all of the field's input filters with a single length cap.
     */
    public void setTextLengthByType(int length) {
        cetDiscountValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(cetDiscountValue.getWindowToken(), 0);
    }

    /**
     * The two toggles are set independently, so isCashDisc and isPercentDisc can both be true or
     * both be false. The caller keeps them exclusive, as onItemClick does.
     */
    public boolean isCashDisc() {
        return ctvRupiah.isSelected();
    }

    public CustomEdittext getCetDiscountValue() {
        return cetDiscountValue;
    }

    public boolean isPercentDisc() {
        return ctvPercent.isSelected();
    }

    public void setTitle(String disc) {
        ctvTitle.setText(disc);
    }

    public void setListener(CallbackAddDiscount mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ctvPercent:
                mListener.onUnitPercentClicked(v);
                break;
            case R.id.ctvRupiah:
                mListener.onUnitRupiahClicked(v);
                break;
            // With a promo picked and an outer RecyclerListener set, only the promo is passed on.
            // Otherwise the typed text goes to the discount listener, and an outer
            // RecyclerListener, if set, gets an empty new ModelPromoV2, since no promo is held in
            // that case.
            case R.id.ctvSave:
                hideKeyboard();
                if (modelPromoV2 != null && recyclerListener != null) {
                    recyclerListener.onItemClick(modelPromoV2);
                } else {
                    String str = cetDiscountValue.getText().toString();
                    mListener.onDiscountSaveClicked(v, str, modelPromoV2);
                    if (recyclerListener != null) {
                        recyclerListener.onItemClick(modelPromoV2 != null ? modelPromoV2 : new ModelPromoV2());
                    }
                }
                break;
            case R.id.ivClose:
                hideKeyboard();
                mListener.onDiscountCancelClicked(v);
                break;
        }
    }

    public void setDiscountValue(String str) {
        cetDiscountValue.setText(str);
    }

    /**
     * Required by RecyclerListener. This view does nothing for these calls and returns null from
     * getResultBefore.
     */
    @Override
    public void notifyData(int index) {

    }

    @Override
    public void showDialogError() {

    }

    @Override
    public ArrayList<String> getResultBefore() {
        return null;
    }

    /**
     * Every pick first resets the held promo and sets the value to "0". A promo marked in use
     * locks the field and selects the unit from its discount type: "percentage" selects percent,
     * and any other type selects cash. The listener is then told as if that toggle had been
     * tapped, and the adapter is reset with the promo's id. Any other pick re-enables the field.
     */
    @Override
    public void onItemClick(Object o) {
        modelPromoV2 = null;
        cetDiscountValue.setText("0");
        if (o instanceof ModelPromoV2 && ((ModelPromoV2) o).isUse()) {
            cetDiscountValue.setEnabled(false);
            modelPromoV2 = (ModelPromoV2) o;
            if (modelPromoV2.getMDiscountType().equals("percentage")) {
                ctvPercent.setSelected(true);
                ctvRupiah.setSelected(false);
                mListener.onUnitPercentClicked(ctvPercent);
            } else {
                ctvRupiah.setSelected(true);
                ctvPercent.setSelected(false);
                mListener.onUnitRupiahClicked(ctvRupiah);
            }
            adapterListPromoSpecial.resetView(modelPromoV2.getMId());
        } else {
            if (modelPromoV2 == null) {
                cetDiscountValue.setEnabled(true);
            }
        }
    }

    public void setVisibilityListPromoSpecial(int visible) {
        specialPromoHolder.setVisibility(visible);
    }

    /**
     * Marks the promo whose id matches the cart's current transaction promo as in use, then locks
     * the field at "0" and holds that promo. If several ids match, the last one is held.
     */
    public void setList(ArrayList<ModelPromoV2> modelPromo) {
        if (ModelCartV2.promoTransaction != null) {
            for (ModelPromoV2 promoV2 : modelPromo) {
                if (promoV2.getMId().equals(ModelCartV2.promoTransaction.getMId())) {
                    promoV2.setUse(true);
                    cetDiscountValue.setEnabled(false);
                    cetDiscountValue.setText("0");
                    modelPromoV2 = promoV2;
                }
            }
        }
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterListPromoSpecial = new AdapterListPromoSpecial(modelPromo, this);
        list.setAdapter(adapterListPromoSpecial);
    }

    public void setRecyclerListener(RecyclerListener recyclerListener) {
        this.recyclerListener = recyclerListener;
    }

}
