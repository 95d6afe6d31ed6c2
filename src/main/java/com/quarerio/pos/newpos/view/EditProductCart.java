/*
 * Builds an editor for one cart line, with separate widget sets for tablet and phone layouts
 * picked by the is_tablet resource boolean. Callers push values in through setters. They read the
 * edited price, quantity, notes and discount back as raw strings. Every tap or quantity edit is
 * forwarded to a CallbackProductCart listener, and the view never changes its own values in
 * response. A popup container can host one supplied view at a time for sub-editors such as price
 * or discount.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.newpos.callbackview.CallbackProductCart;
import com.quarerio.pos.newpos.customview.RoundedView;
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.ModelCartV2;

import app.util.OnSafeClickListener;

/**
 * Jika flPopupUbahCart visibility = visible, llFrameContainerUbahCart bisa diisi view.
 * Fungsi:
 * getFrameContainer()
 * setVisibilityPopupView(int visibility)
 * addPopupView(View view)
 * removeAllPopupViews()
 * setEnabledDelete(boolean enable)
 * setEnabledSave(boolean enable)
 * setEnabledChangeModifier(boolean enable)
 * setNamaProduk(String produkName)
 * getCtvNamaProduk()
 * setStaff(String staff) -> untuk tablet
 * getStaff() -> untuk tablet
 * setHarga(String harga)
 * getPrice()
 * setQty(String qty)
 * getQty()
 * setDisplayQty(String qty)
 * setDisplayHarga(String harga)
 * setlabelBtnCatatan(String label) -> untuk tablet
 */

public class EditProductCart extends LinearLayout implements View.OnClickListener {

    /**
     * Popup container, the discount summary row and the parent row; all three are bound on both
     * form factors.
     */
    private LinearLayout llFrameContainerUbahCart, llItemDiscount, llParent;
    /**
     * tvNumber, tvTitle, tvPrice and tvNotes are the read-only summary widgets used by the
     * setDisplay methods; ctvCatatan, tvMod, tvModifier and tvStaff are bound only on tablets and
     * stay null on phones.
     */
    private CustomTextView tvNumber, tvTitle, tvPrice, tvNotes, ctvCatatan, tvMod, tvModifier, tvStaff;
    private CustomTextView ctvNamaProduk, cvUbahModifier, ctvLabelHarga, ctvHarga, ctvQty, ctvLabelQty, ctvLabelDiskon,
            ctvDiskon, ctvLabelCatatan, ctvBtnCatatan, ctvLabelPenjualan, ctvBtnDiskon;
    private CustomTextView ctvItemDiscount, ctvLabelItemDiscount;
    /**
     * Minus and plus buttons; they use this class's onClick instead of singleClick.
     */
    private CustomButton ctvMin, ctvAdd;
    private RoundedView llKembali, llSimpan;
    private LinearLayout modList, listModifier;
    /**
     * rvUbahHarga and rvUbahDiskon are bound only on tablets, so any use of them sits behind an
     * is_tablet check.
     */
    private Button rvHapusProduk, rvUbahCatatan, rvUbahHarga, rvUbahDiskon;
    private RelativeLayout rlViewOrderItemCart;
    private FrameLayout flPopupUbahCart;
    private RoundedView rvUbahPenjualan, rvUbahModifier;
    /**
     * Receives every user action; each dispatch checks it for null, so events are simply dropped
     * until setListener is called.
     */
    private CallbackProductCart listener;

    private CustomTextView ctvCurrency;
    /**
     * Phone-only editable fields for price, quantity and notes; on tablets they stay null and the
     * tablet text views hold these values instead.
     */
    private CustomEdittext cetPrice, cetQuantity, cetNotes;
    private LinearLayout llPrice, llDiscount;

    /**
     * Discount units kept only for callers to store and read back; nothing in this view reads
     * them.
     */
    private ModelCart.DiscountUnit productDiscountUnit;
    private ModelCartV2.DiscountUnit productDiscountUnitV2;

    /**
     * Both constructors run the same init, so code-created and XML-inflated instances get the same
     * child tree and wiring.
     */
    public EditProductCart(Context context) {
        super(context);
        init();
    }

    public EditProductCart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Attaches the layout's children directly under this LinearLayout; every findViewById in
        // bindViews depends on this having run first.
        inflate(getContext(), R.layout.view_edit_product_cart, this);
        bindViews();
    }

    private void bindViews() {
        flPopupUbahCart = findViewById(R.id.flPopupUbahCart);
        llFrameContainerUbahCart = findViewById(R.id.llFrameContainerUbahCart);
        ctvNamaProduk = findViewById(R.id.ctvNamaProduk);
        rvHapusProduk = findViewById(R.id.rvHapusProduk);
        rvUbahModifier = findViewById(R.id.rvUbahModifier);
        ctvLabelHarga = findViewById(R.id.ctvLabelHarga);
        cvUbahModifier = findViewById(R.id.ctvUbahModifier);
        ctvHarga = findViewById(R.id.ctvHarga);
        ctvLabelQty = findViewById(R.id.ctvLabelQty);
        ctvMin = findViewById(R.id.ctvMin);
        ctvAdd = findViewById(R.id.ctvAdd);
        ctvLabelDiskon = findViewById(R.id.ctvLabelDiskon);
        ctvDiskon = findViewById(R.id.ctvDiskon);
        ctvLabelCatatan = findViewById(R.id.ctvLabelCatatan);
        rvUbahCatatan = findViewById(R.id.rvUbahCatatan);
        ctvLabelPenjualan = findViewById(R.id.ctvLabelPenjualan);
        rvUbahPenjualan = findViewById(R.id.rvUbahPenjualan);
        llKembali = findViewById(R.id.llKembali);
        llSimpan = findViewById(R.id.llSimpan);
        rlViewOrderItemCart = findViewById(R.id.rlViewOrderItemCart);
        // Only the current form factor's widgets are looked up and the rest stay null, which is
        // why most later methods test is_tablet again before touching them.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            ctvQty = findViewById(R.id.ctvQty);
            ctvCatatan = findViewById(R.id.ctvCatatan);
            modList = findViewById(R.id.modList);
            rvUbahHarga = findViewById(R.id.rvUbahHarga);
            tvMod = findViewById(R.id.tvMod);
            rvUbahDiskon = findViewById(R.id.rvUbahDiskon);
            tvModifier = findViewById(R.id.tvModifier);
            tvStaff = findViewById(R.id.tvStaff);
        } else {
            llPrice = findViewById(R.id.llPrice);
            llDiscount = findViewById(R.id.llDiscount);
            cetPrice = findViewById(R.id.cetPrice);
            cetNotes = findViewById(R.id.cetNotes);
            cetQuantity = findViewById(R.id.cetQuantity);
            ctvCurrency = findViewById(R.id.ctvCurrency);
            // The currency label is filled once at bind time, so a currency change in
            // TransactionSharedPref shows only after the view is inflated again.
            ctvCurrency.setText(TransactionSharedPref.getCurrency(getContext()));
        }
        llParent = findViewById(R.id.llParent);
        tvNumber = findViewById(R.id.tvNumber);
        tvTitle = findViewById(R.id.tvTitle);
        tvPrice = findViewById(R.id.tvPrice);
        listModifier = findViewById(R.id.listModifier);
        tvNotes = findViewById(R.id.tvNotes);
        llItemDiscount = findViewById(R.id.llItemDiscount);
        ctvLabelItemDiscount = findViewById(R.id.ctvLabelItemDiscount);
        ctvItemDiscount = findViewById(R.id.ctvItemDiscount);

        // singleClick is already non-null here because Java runs instance field initializers after
        // the LinearLayout super constructor returns and before init() is called.
        rvHapusProduk.setOnClickListener(singleClick);
        rvUbahModifier.setOnClickListener(singleClick);

        ctvMin.setOnClickListener(this);
        ctvAdd.setOnClickListener(this);
        ctvDiskon.setOnClickListener(singleClick);
        llSimpan.setOnClickListener(singleClick);

        // Price taps go to the field and its row on phones and to the price button and text on
        // tablets; both routes end in the same performClick switch.
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            cetPrice.setOnClickListener(singleClick);
            llPrice.setOnClickListener(singleClick);
        } else {
            rvUbahHarga.setOnClickListener(singleClick);
            ctvHarga.setOnClickListener(singleClick);
        }

        // Tablet quantity, notes, discount, back and sales changes are all buttons handled by the
        // listener, while phones edit quantity in place.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            ctvCatatan.setOnClickListener(singleClick);
            ctvQty.setOnClickListener(singleClick);
            ctvHarga.setOnClickListener(singleClick);
            rvUbahHarga.setOnClickListener(singleClick);
            rvUbahDiskon.setOnClickListener(singleClick);
            llKembali.setOnClickListener(singleClick);
            rvUbahCatatan.setOnClickListener(singleClick);
            rvUbahPenjualan.setOnClickListener(singleClick);
        } else {
            llDiscount.setOnClickListener(singleClick);
            // On phones the quantity is typed directly, so every change is forwarded with its raw
            // arguments (text, start, count replaced, count added) and the listener must parse and
            // validate it.
            cetQuantity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (listener != null) {
                        listener.onQuantityChanged(charSequence, i, i1, i2);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    /**
     * Modifier rows for the tablet editor list; on phones the call does nothing and the view is
     * not attached anywhere.
     */
    public void addModifierView(View view) {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            modList.addView(view);
        }
    }

    /**
     * Adds to the summary modifier list, which exists on both form factors.
     */
    public void addDisplayModifierView(View view) {
        listModifier.addView(view);
    }

    public void removeAllModifierList() {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            modList.removeAllViews();
        }
    }

    public void removeAllDisplayModifierList() {
        listModifier.removeAllViews();
    }

    public void setDisplayTitle(String value) {
        tvTitle.setText(value);
    }

    /**
     * Writes the editable notes: a text view on tablets, an edit field on phones. getNotes reads
     * back from the same widget.
     */
    public void setCatatan(String value) {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            ctvCatatan.setText(value);
        } else {
            cetNotes.setText(value);
        }
    }

    public void setVisibilityDisplayNotes(int vis) {
        tvNotes.setVisibility(vis);
    }

    public void setDisplayCatatan(Spanned value) {
        tvNotes.setText(value);
    }

    /**
     * Tablet-only button label; phones have no notes button bound, so the call is ignored there.
     */
    public void setlabelBtnCatatan(String value) {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            rvUbahCatatan.setText(value);
        }
    }

    public void setlabelBtnDiskon(String value) {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            rvUbahDiskon.setText(value);
        }
    }

    /**
     * The label and value of the summary discount row are set separately; hideDisplayDiskon shows
     * or hides the whole row.
     */
    public void setDisplayLabelDiskon(String value) {
        ctvLabelItemDiscount.setText(value);
    }

    public void setDisplayDiskon(String value) {
        ctvItemDiscount.setText(value);
    }

    public void setDisplayModifier(String value) {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            tvModifier.setText(value);
        }
    }

    public void setModifier(String value) {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            tvMod.setText(value);
        }
    }

    /**
     * Writes the editable quantity that onClick and getQty read back, while setDisplayQty writes
     * only the summary number.
     */
    public void setQty(String value) {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            ctvQty.setText(value);
        } else {
            cetQuantity.setText(value);
        }
    }

    public void setDisplayQty(String value) {
        tvNumber.setText(value);
    }

    public void setDisplayHarga(String value) {
        tvPrice.setText(value);
    }

    public void hideDisplayDiskon(int visibility) {
        llItemDiscount.setVisibility(visibility);
    }

    /**
     * Hides or shows both tablet modifier labels together; setVisibilityModifier toggles only
     * tvMod.
     */
    public void hideListModifier(int visibility) {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            tvMod.setVisibility(visibility);
            tvModifier.setVisibility(visibility);
        }
    }

    public void setVisibilityModifier(int visibility) {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            tvMod.setVisibility(visibility);
        }
    }

    /**
     * The outer frame controls visibility; contents added with addPopupView show only while it is
     * VISIBLE.
     */
    public void setVisibilityPopupView(int visibility) {
        flPopupUbahCart.setVisibility(visibility);
    }

    /**
     * The container is cleared first, so it holds at most the one view most recently passed here.
     */
    public void addPopupView(View view) {
        llFrameContainerUbahCart.removeAllViews();
        llFrameContainerUbahCart.addView(view);
    }

    public void removeAllPopupViews() {
        llFrameContainerUbahCart.removeAllViews();
    }

    public void setListener(CallbackProductCart listener) {
        this.listener = listener;
    }

    public void setEnabledDelete(boolean enable) {
        rvHapusProduk.setEnabled(enable);
    }

    public void setEnabledSave(boolean enable) {
        llSimpan.setEnabled(enable);
    }

    public void setEnabledChangeModifier(boolean enable) {
        rvUbahModifier.setEnabled(enable);
    }

    /**
     * Only the phone price field is toggled; on tablets this call leaves the price button and text
     * as they are.
     */
    public void setEnabledUbahPrice(boolean enable) {
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            cetPrice.setEnabled(enable);
        }
    }

    /**
     * Disables both step buttons and the quantity widget, so the value cannot change by tapping or
     * typing.
     */
    public void setEnabledChangeQty(boolean enable) {
        ctvMin.setEnabled(enable);
        ctvAdd.setEnabled(enable);
        if (getResources().getBoolean(R.bool.is_tablet)) {
            ctvQty.setEnabled(enable);
        } else {
            cetQuantity.setEnabled(enable);
        }
    }

    public void setEnabledNotes(boolean enable) {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            rvUbahCatatan.setEnabled(enable);
        }
    }

    /**
     * The discount value text is toggled on both form factors, together with the layout-specific
     * discount button or row.
     */
    public void setEnabledDiskon(boolean enable) {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            rvUbahDiskon.setEnabled(enable);
        } else {
            llDiscount.setEnabled(enable);
        }
        ctvDiskon.setEnabled(enable);
    }

    public FrameLayout getFrameContainer() {
        return flPopupUbahCart;
    }

    /**
     * A null staff hides the label and clears it, while any non-null string, even an empty one,
     * shows it. Phones ignore the call.
     */
    public void setStaff(String staff) {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            if (staff == null) {
                tvStaff.setVisibility(GONE);
                tvStaff.setText("");
            } else {
                tvStaff.setVisibility(VISIBLE);
                tvStaff.setText(staff);
            }
        }
    }

    public void getStaff() {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            tvStaff.getText();
        }
    }

    public void setNamaProduk(String value) {
        ctvNamaProduk.setText(value);
    }

    public String getCtvNamaProduk() {
        return ctvNamaProduk.getText().toString();
    }

    public void setCtvUbahModifier(String text) {
        cvUbahModifier.setText(text);
    }

    /**
     * Writes the price as plain text without formatting; getPrice returns whatever text is there,
     * so callers parse it themselves.
     */
    public void setHarga(String value) {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            ctvHarga.setText(value);
        } else {
            cetPrice.setText(value);
        }
    }

    public String getPrice() {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            return ctvHarga.getText().toString();
        } else {
            return cetPrice.getText().toString();
        }
    }

    /**
     * Returns the raw quantity text, which can be empty or non-numeric on phones because that
     * field is typed freely.
     */
    public String getQty() {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            return ctvQty.getText().toString();
        } else {
            return cetQuantity.getText().toString();
        }
    }

    public void setDiskon(String disc) {
        ctvDiskon.setText(disc);
    }

    /**
     * Empty discount text maps to "0" so callers always get a parseable value. For example, ""
     * gives "0" and "15" gives "15".
     */
    public String getDiscount() {
        String disc;
        if (ctvDiskon.getText().toString().length() == 0) {
            disc = "0";
        } else {
            disc = ctvDiskon.getText().toString();
        }

        return disc;
    }

    public String getNotes() {
        if (getResources().getBoolean(R.bool.is_tablet)) {
            return ctvCatatan.getText().toString();
        } else {
            return cetNotes.getText().toString();
        }
    }

    public void setRlViewOrderItemCart(int visibility) {
        rlViewOrderItemCart.setVisibility(visibility);
    }

    public void setVisibilityButtonModifier(int visibility) {
        rvUbahModifier.setVisibility(visibility);
    }

    /**
     * Handles only the minus and plus buttons; both send the current quantity text, and the
     * listener must compute the new value and call setQty.
     */
    @Override
    public void onClick(View view) {
        String qty;
        // The quantity is read before the switch so both cases report the value as displayed. For
        // example, with "3" shown, tapping ctvAdd calls onClickAdd("3").
        if (getResources().getBoolean(R.bool.is_tablet)) {
            qty = ctvQty.getText().toString();
        } else {
            qty = cetQuantity.getText().toString();
        }

        switch (view.getId()) {
            case R.id.ctvMin:
                HelperLog.d("[MainActivity] [EditProductCart] min qty");
                if (listener != null) {
                    listener.onClickMin(qty);
                }
                break;

            case R.id.ctvAdd:
                HelperLog.d("[MainActivity] [EditProductCart] add qty");
                if (listener != null) {
                    listener.onClickAdd(qty);
                }
                break;
        }
    }

    /**
     * Central dispatcher for every other clickable child, keyed by view id. Several ids map to one
     * callback: rvUbahHarga and ctvHarga both go to onClickUbahHarga, and rvUbahDiskon, llDiscount
     * and ctvDiskon all go to onClickDiskon.
     */
    public OnSafeClickListener singleClick = new OnSafeClickListener() {
        @Override
        public void performClick(View view) {
            switch (view.getId()) {
                case R.id.rvHapusProduk:
                    HelperLog.d("[MainActivity] [EditProductCart] hapus produk");
                    String price, qty, notes;
                    // Collects the line's current values before the delete callback. On tablets
                    // the notes come from the summary tvNotes and not from ctvCatatan; on phones
                    // they come from the edit fields.
                    if (getResources().getBoolean(R.bool.is_tablet)) {
                        price = ctvHarga.getText().toString();
                        qty = ctvQty.getText().toString();
                        notes = tvNotes.getText().toString();
                    } else {
                        price = cetPrice.getText().toString();
                        qty = cetQuantity.getText().toString();
                        notes = cetNotes.getText().toString();
                    }
                    if (listener != null) {
                        listener.onClickHapusProduk(price, qty, notes);
                    }
                    break;

                case R.id.rvUbahModifier:
                    HelperLog.d("[MainActivity] [EditProductCart] ubah modifier");
                    if (listener != null) {
                        listener.onClickUbahModifier();
                    }
                    break;

                case R.id.rvUbahHarga:
                    HelperLog.d("[MainActivity] [EditProductCart] ubah harga");
                    if (listener != null) {
                        listener.onClickUbahHarga();
                    }
                    break;

                case R.id.rvUbahDiskon:
                    HelperLog.d("[MainActivity] [EditProductCart] ubah diskon");
                    if (listener != null) {
                        listener.onClickDiskon();
                    }
                    break;

                case R.id.rvUbahCatatan:
                    HelperLog.d("[MainActivity] [EditProductCart] ubah catatan");
                    if (listener != null) {
                        listener.onClickCatatan();
                    }
                    break;

                case R.id.rvUbahPenjualan:
                    HelperLog.d("[MainActivity] [EditProductCart] ubah penjualan dari");
                    if (listener != null) {
                        listener.onClickPenjualan();
                    }
                    break;

                case R.id.llKembali:
                    HelperLog.d("[MainActivity] [EditProductCart] kembali");
                    if (listener != null) {
                        listener.onClickKembali();
                    }
                    break;

                case R.id.llSimpan:
                    HelperLog.d("[MainActivity] [EditProductCart] simpan");
                    if (listener != null) {
                        listener.onClickSimpan();
                    }
                    break;

                case R.id.ctvHarga:
                    HelperLog.d("[MainActivity] [EditProductCart] klik harga");
                    if (listener != null) {
                        listener.onClickUbahHarga();
                    }
                    break;

                case R.id.llDiscount:
                    HelperLog.d("[MainActivity] [EditProductCart] ubah diskon");
                    if (listener != null) {
                        listener.onClickDiskon();
                    }
                    break;

                case R.id.ctvDiskon:
                    HelperLog.d("[MainActivity] [EditProductCart] ubah diskon");
                    if (listener != null) {
                        listener.onClickDiskon();
                    }
                    break;

                case R.id.ctvQty:
                    HelperLog.d("[MainActivity] [EditProductCart] klik qty");
                    if (listener != null) {
                        listener.onClickQty();
                    }
                    break;
                // Passes the phone price field itself so the listener can work on it directly
                // instead of receiving its text.
                case R.id.llPrice:
                    if (listener != null) {
                        listener.onClickPrice(cetPrice);
                    }
                    break;
                case R.id.ctvCatatan:
                    HelperLog.d("[MainActivity] [EditProductCart] ubah catatan");
                    if (listener != null) {
                        listener.onClickCatatan();
                    }
                    break;

                // Passes the phone notes field itself, like the price row above.
                case R.id.llNote:
                    if (listener != null) {
                        listener.onClickNote(cetNotes);
                    }
                    break;
            }
        }
    };

    /**
     * Stores the discount unit for the ModelCart model; the V2 setter below keeps a separate
     * value, and neither overwrites the other.
     */
    public void setProductDiscountUnit(ModelCart.DiscountUnit productDiscountUnit) {
        this.productDiscountUnit = productDiscountUnit;
    }

    public ModelCart.DiscountUnit getProductDiscountUnit() {
        return productDiscountUnit;
    }

    public void setProductDiscountUnitV2(ModelCartV2.DiscountUnit productDiscountUnit) {
        this.productDiscountUnitV2 = productDiscountUnit;
    }

    public ModelCartV2.DiscountUnit getProductDiscountUnitV2() {
        return productDiscountUnitV2;
    }
}
