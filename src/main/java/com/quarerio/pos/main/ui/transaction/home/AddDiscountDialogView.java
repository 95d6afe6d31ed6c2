/*
 * Builds a discount-entry panel where the cashier types a value and picks percent or currency
 * units, or picks a special promo from a list, which fills in and locks the value. Taps on the
 * unit toggles, save and close are reported to the CallbackAddDiscount given to setListener. The
 * applied promo is held in modelPromoV2: while it is set, unit taps are ignored, and save passes
 * the promo along. setListener must be called before the first tap, and before setList whenever a
 * promo is preselected, because those paths call mListener directly.
 */
package com.quarerio.pos.main.ui.transaction.home;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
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
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.ModelCartV2.DiscountUnit;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;

import java.util.ArrayList;

public class AddDiscountDialogView extends LinearLayout implements
        View.OnClickListener, RecyclerListener {

    private CustomEdittext cetDiscountValue;
    /**
     * Public toggle views whose selected state backs isCashDisc and isPercentDisc.
     */
    public CustomTextView ctvPercent, ctvRupiah;
    private CustomTextView ctvSave;
    private CustomTextView ctvTitle;
    private ImageView ivClose;
    /**
     * Starts as PERCENT and is changed by unit taps and by choosing a promo; it is the unit sent
     * on save.
     */
    private DiscountUnit discountUnit = DiscountUnit.PERCENT;

    private CallbackAddDiscount mListener;
    private AdapterListPromoSpecial adapterListPromoSpecial;

    /**
     * Receives the applied promo on save; this view itself is the listener given to the promo
     * adapter.
     */
    private RecyclerListener recyclerListener;
    /**
     * The promo currently applied, or null for a manual discount; it gates unit taps and is passed
     * out on save.
     */
    private ModelPromoV2 modelPromoV2;

    private RecyclerView list;
    private LinearLayout specialPromoHolder;

    public interface CallbackAddDiscount {
        void onUnitPercentClicked(View v);

        void onUnitRupiahClicked(View v);

        void onDiscountSaveClicked(View v, String discountValue, DiscountUnit selectedUnit, ModelPromoV2 modelPromoV2);

        void onDiscountCancelClicked(View v);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE for the promo list section.
     */
    public void setVisibilityListPromoSpecial(int visibilityListPromoSpecial) {
        specialPromoHolder.setVisibility(visibilityListPromoSpecial);
    }

    public AddDiscountDialogView(Context context) {
        super(context);
        init();
    }

    public AddDiscountDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflates into this LinearLayout itself, so the findViewById calls below search the
        // inflated children.
        inflate(getContext(), R.layout.view_add_discount_phone, this);
        ivClose = findViewById(R.id.ivClose);
        cetDiscountValue = findViewById(R.id.cetDiscountValue);
        ctvPercent = findViewById(R.id.ctvPercent);
        ctvRupiah = findViewById(R.id.ctvRupiah);
        ctvSave = findViewById(R.id.ctvSave);
        ctvTitle = findViewById(R.id.ctvTitle);
        specialPromoHolder = findViewById(R.id.special_promo_holder);
        list = findViewById(R.id.list);

        // The currency button shows the currency label stored in transaction preferences rather
        // than fixed text.
        ctvRupiah.setText(TransactionSharedPref.getCurrency(getContext()));

        ctvPercent.setOnClickListener(this);
        ctvRupiah.setOnClickListener(this);
        ctvSave.setOnClickListener(this);
        ivClose.setOnClickListener(this);

    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(cetDiscountValue.getWindowToken(), 0);
    }
    @Override
    public ArrayList<String> getResultBefore() {
        return null;
    }

    @Override
    public void notifyData(int position) {

    }
    /**
     * Called by the promo adapter on a tap, and by setList for a preselected promo. It first drops
     * any previous promo and clears the field. A tapped promo whose isUse() is false therefore
     * leaves no promo and an editable field. A used promo locks the field, copies its discount and
     * matches the unit.
     */
    @Override
    public void onItemClick(Object object) {
        modelPromoV2 = null;
        cetDiscountValue.setText("");
        cetDiscountValue.clearFocus();

        if (object instanceof ModelPromoV2) {
            ModelPromoV2 value = (ModelPromoV2) object;
            if (value.isUse()) {
                cetDiscountValue.setEnabled(false);

                modelPromoV2 = value;
                // Any type other than "percentage" is treated as a currency amount; for example a
                // "percentage" promo with discount 10 gives PERCENT and the text "10".
                if (modelPromoV2.getMDiscountType().equals("percentage")) {
                    ctvPercent.setSelected(true);
                    ctvRupiah.setSelected(false);
                    discountUnit = DiscountUnit.PERCENT;
                    // The listener is told of the unit change just as if the toggle had been
                    // tapped.
                    mListener.onUnitPercentClicked(ctvPercent);
                } else {
                    ctvRupiah.setSelected(true);
                    ctvPercent.setSelected(false);
                    discountUnit = DiscountUnit.RUPIAH;
                    mListener.onUnitRupiahClicked(ctvRupiah);
                }

                cetDiscountValue.setText(String.valueOf(modelPromoV2.getMDiscount()));

                if (adapterListPromoSpecial != null) {
                    adapterListPromoSpecial.resetView(modelPromoV2.getMId());
                }

                return;
            }
        }

        // Only reached when no used promo was chosen, so modelPromoV2 is null here and the field
        // becomes editable again.
        if (modelPromoV2 == null) {
            cetDiscountValue.setEnabled(true);
        }
    }

    @Override
    public void showDialogError() {

    }

    @Override
    public void onClick(View view) {
        // Default sent when the field is empty, so an empty field saves as "0".
        String discountValue = "0";
        switch (view.getId()) {
            case R.id.ivClose:
                hideKeyboard();
                mListener.onDiscountCancelClicked(view);
                break;
            case R.id.ctvPercent:
                // Unit taps are ignored while a promo is applied, because the promo fixes the
                // unit.
                if (modelPromoV2 == null) {
                    discountUnit = DiscountUnit.PERCENT;
                    mListener.onUnitPercentClicked(view);
                }
                break;
            case R.id.ctvRupiah:
                if (modelPromoV2 == null) {
                    discountUnit = DiscountUnit.RUPIAH;
                    mListener.onUnitRupiahClicked(view);
                }
                break;
            case R.id.ctvSave:
                hideKeyboard();

                // The promo goes to the RecyclerListener before mListener receives the save
                // callback.
                if (modelPromoV2 != null && recyclerListener != null) {
                    recyclerListener.onItemClick(modelPromoV2);
                }

                String temp = cetDiscountValue.getText().toString();
                // Only emptiness is checked: "" becomes "0", and "15" is sent as "15" together
                // with the current unit.
                if (!TextUtils.isEmpty(temp))
                    discountValue = temp;

                mListener.onDiscountSaveClicked(view, discountValue, discountUnit, modelPromoV2);
                break;
        }
    }

    public void setDiscountValue(String discountValue) {
        cetDiscountValue.setText(discountValue);
    }

    public void setListener(CallbackAddDiscount mListener) {
        this.mListener = mListener;
    }

    public void setRecyclerListener(RecyclerListener recyclerListener) {
        this.recyclerListener = recyclerListener;
    }

    /**
     * Replaces every existing input filter on the field with a single length cap.
     */
    public void setTextLengthByType(int length) {
        cetDiscountValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setTitle(String title) {
        ctvTitle.setText(title);
    }

    public void addTextListener(TextWatcher textWatcher) {
        cetDiscountValue.addTextChangedListener(textWatcher);
    }

    /**
     * Reports the toggle's selected state, which onItemClick and the setters change; onClick only
     * updates discountUnit and leaves selection to the listener.
     */
    public boolean isCashDisc() {
        return ctvRupiah.isSelected();
    }

    public boolean isPercentDisc() {
        return ctvPercent.isSelected();
    }

    public void setDiscCashSelected(boolean isCash) {
        ctvRupiah.setSelected(isCash);
    }

    /**
     * Despite the parameter name, this sets the percent toggle's selection.
     */
    public void setDiscPercentSelected(boolean isCash) {
        ctvPercent.setSelected(isCash);
    }

    /**
     * For a preselected promo, every list entry with the same id is marked used and applied
     * through onItemClick, and the last match wins. This runs before the new adapter is built, so
     * resetView goes to the previous adapter, if any. The new adapter then receives the list with
     * the flag already set.
     */
    public void setList(ArrayList<ModelPromoV2> models, ModelPromoV2 modelPromoV2) {

        if (modelPromoV2 != null) {
            for (ModelPromoV2 value : models) {
                if (value.getMId().equals(modelPromoV2.getMId())) { // ids compared to mark the promo already applied
                    value.setUse(true);
                    onItemClick(value);
                }
            }
        }

        // A new layout manager and a new adapter are attached on each call, replacing the earlier
        // ones.
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        adapterListPromoSpecial = new AdapterListPromoSpecial(models, this);
        list.setAdapter(adapterListPromoSpecial);
    }

    public CustomEdittext getCetDiscountValue() {
        return cetDiscountValue;
    }
}
