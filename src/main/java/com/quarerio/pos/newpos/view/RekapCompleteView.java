/*
 * Builds every row in code in init, which runs from each constructor, so all fields are set once
 * construction ends and no layout file is involved. Each row is a horizontal LinearLayout with a
 * label that takes the spare width and a value view, and valueOf reads the value view by its
 * position. Rows that must be hidden as a whole are kept as LinearLayout fields; the others keep
 * only their value view. Payments appear either as fixed V1 rows or as a per-method RecyclerView
 * that is hidden at first, and the caller picks one with the visibility setters.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.newpos.adapter.AdapterListPaymentsMethod;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.reconcCustomIntegrations.ReconCustomPayments;

import java.util.ArrayList;
import java.util.List;

/**
 * Summary of a closed cash recap: sales, void, payments by method, cash in and out (each with its
 * entries below it), installments, loyalty redeem, markup, and the system, actual and difference
 * totals. The fragment fills in the formatted amounts.
 */
public class RekapCompleteView extends LinearLayout {

    /**
     * Value views for the rows; the setters below fill them with text the caller has already
     * formatted.
     */
    private CustomTextView ctvTotalPenjualan;
    private CustomTextView ctvTotalVoid;
    private CustomTextView ctvTotalTransaksiTersimpan;
    private CustomTextView ctvTotalTransaksiBerlangsung;
    private CustomTextView ctvTotalTunai;
    private CustomTextView ctvTotalKartu;
    private CustomTextView ctvEcash;
    private CustomTextView ctvBniYap;
    private CustomTextView ctvTotalKasMasuk;
    private CustomTextView ctvTotalKasKeluar;
    private CustomTextView ctvInstallmentIncome;
    private CustomTextView ctvTotalPontaRedeem;
    private CustomTextView ctvTotalMarkup;
    private CustomTextView ctvPenerimaanSistem;
    /**
     * Free-standing line below the system total, with no label; it is added directly, not through
     * addRow.
     */
    private CustomTextView ctvPenerimaanSistemHint;
    private CustomTextView ctvPenerimaanAktual;
    private CustomTextView ctvSelisih;

    /**
     * Holds the fixed cash, card, e-Cash and BNI Yap rows, so they can be shown or hidden
     * together.
     */
    private LinearLayout llV1PaymentList;
    /**
     * Row containers are kept for the rows whose label and value must be hidden together.
     */
    private LinearLayout llEcash;
    private LinearLayout llBniYap;
    private LinearLayout llPontaRedeem;
    private LinearLayout llMarkupFee;
    /**
     * Start empty; the caller fills them with views for each cash-in and cash-out entry.
     */
    private LinearLayout llKasMasukDetail;
    private LinearLayout llKasKeluarDetail;
    /**
     * Per-method payment list; hidden until setVisibilityPaymentListView shows it.
     */
    private RecyclerView rvPaymentList;

    public RekapCompleteView(Context context) {
        super(context);
        // init is called in every constructor because no XML fills this view.
        init();
    }

    public RekapCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RekapCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Vertical: the order of the addRow and addBlock calls below is the order the rows appear
        // on screen.
        setOrientation(VERTICAL);

        ctvTotalPenjualan = valueOf(addRow(this, "Total Penjualan"));
        ctvTotalVoid = valueOf(addRow(this, "Void"));
        ctvTotalTransaksiTersimpan = valueOf(addRow(this, "Transaksi Tersimpan"));
        ctvTotalTransaksiBerlangsung = valueOf(addRow(this, "Cicilan Berlangsung"));

        // The fixed payment rows go inside this block, not directly into the view.
        llV1PaymentList = addBlock(this);
        ctvTotalTunai = valueOf(addRow(llV1PaymentList, "Tunai"));
        ctvTotalKartu = valueOf(addRow(llV1PaymentList, "Kartu"));
        // The e-Cash row itself is kept so setEcashVisibility can hide the label too.
        llEcash = addRow(llV1PaymentList, "e-Cash");
        ctvEcash = valueOf(llEcash);
        llBniYap = addRow(llV1PaymentList, "BNI Yap");
        ctvBniYap = valueOf(llBniYap);

        // Added straight after the V1 block, so either form of the payment section takes the same
        // place.
        rvPaymentList = new RecyclerView(getContext());
        rvPaymentList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off, so the list does not take part in nested scrolling with a
        // scrolling parent.
        rvPaymentList.setNestedScrollingEnabled(false);
        // Hidden at first while the V1 block is visible; the caller switches between them.
        rvPaymentList.setVisibility(GONE);
        addView(rvPaymentList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ctvTotalKasMasuk = valueOf(addRow(this, "Kas Masuk"));
        // Each detail block sits directly under its total row.
        llKasMasukDetail = addBlock(this);
        ctvTotalKasKeluar = valueOf(addRow(this, "Kas Keluar"));
        llKasKeluarDetail = addBlock(this);

        ctvInstallmentIncome = valueOf(addRow(this, "Pemasukan Cicilan"));
        llPontaRedeem = addRow(this, "Redeem Poin");
        ctvTotalPontaRedeem = valueOf(llPontaRedeem);
        llMarkupFee = addRow(this, "Markup");
        ctvTotalMarkup = valueOf(llMarkupFee);

        ctvPenerimaanSistem = valueOf(addRow(this, "Penerimaan Sistem"));
        ctvPenerimaanSistemHint = new CustomTextView(getContext());
        // 12 sp, smaller than the row text, marking it as a note.
        ctvPenerimaanSistemHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(ctvPenerimaanSistemHint);
        ctvPenerimaanAktual = valueOf(addRow(this, "Penerimaan Aktual"));
        ctvSelisih = valueOf(addRow(this, "Selisih"));
    }

    /**
     * Vertical, full width and wrap-content height, so an empty block takes no space.
     */
    private LinearLayout addBlock(ViewGroup parent) {
        LinearLayout block = new LinearLayout(getContext());
        block.setOrientation(VERTICAL);
        parent.addView(block, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return block;
    }

    /**
     * A row with the label on the left and an empty value on the right.
     */
    private LinearLayout addRow(ViewGroup parent, String label) {
        // 4 dp of top and bottom padding per row; for example, density 3.0 gives 12 px.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setPadding(0, padding, 0, padding);
        CustomTextView labelView = new CustomTextView(getContext());
        labelView.setText(label);
        // Width 0 with weight 1 lets the label take the spare width and pushes the value to the
        // right edge.
        row.addView(labelView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        CustomTextView valueView = new CustomTextView(getContext());
        // Aligns the value text to the end side.
        valueView.setGravity(Gravity.END);
        row.addView(valueView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parent.addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private static CustomTextView valueOf(LinearLayout row) {
        // Index 1 is the value view because addRow adds the label first; changing that order would
        // break this cast.
        return (CustomTextView) row.getChildAt(1);
    }

    public void setTotalPenjualan(String text) {
        ctvTotalPenjualan.setText(text);
    }

    public void setTotalVoid(String text) {
        ctvTotalVoid.setText(text);
    }

    public void setVoidColor(int color) {
        ctvTotalVoid.setTextColor(color);
    }

    public void setTotalTransaksiTersimpan(String text) {
        ctvTotalTransaksiTersimpan.setText(text);
    }

    public void setCtvTotalTransaksiBerlangsung(String text) {
        ctvTotalTransaksiBerlangsung.setText(text);
    }

    public void setTotalTunai(String text) {
        ctvTotalTunai.setText(text);
    }

    public void setTotalKartu(String text) {
        ctvTotalKartu.setText(text);
    }

    public void setEcashView(String text) {
        ctvEcash.setText(text);
    }

    public void setEcashVisibility(int visibility) {
        llEcash.setVisibility(visibility);
    }

    public void setBniYapView(String text) {
        ctvBniYap.setText(text);
    }

    public void setBniYapVisiblity(int visibility) {
        llBniYap.setVisibility(visibility);
    }

    /**
     * The per-method payment totals of the recap (replaces the fixed cash/card rows of V1).
     */
    public void setListPaymentMethod(List<ReconCustomPayments> payments) {
        // Each call builds a new adapter over a copy of the list, so later changes to the caller's
        // list do not show until this is called again.
        rvPaymentList.setAdapter(new AdapterListPaymentsMethod(new ArrayList<>(payments)));
    }

    public void setVisibilityPaymentListView(int visibility) {
        // Independent of the V1 block toggle; to switch forms, the caller sets both.
        rvPaymentList.setVisibility(visibility);
    }

    public void setVisibilityV1PaymentListView(int visibility) {
        llV1PaymentList.setVisibility(visibility);
    }

    public void setTotalKasMasuk(String text) {
        ctvTotalKasMasuk.setText(text);
    }

    public void setTotalKasKeluar(String text) {
        ctvTotalKasKeluar.setText(text);
    }

    public void setTotalKasKeluarColor(int color) {
        ctvTotalKasKeluar.setTextColor(color);
    }

    public ViewGroup getKasMasukDetail() {
        // Returned so the caller can work on the block directly.
        return llKasMasukDetail;
    }

    public ViewGroup getKasKeluarDetail() {
        return llKasKeluarDetail;
    }

    public void inflateKasMasukDetail(View view) {
        // Views are added at the end of the block. Clear it with removeAllViewOnKasMasukDetail
        // before refilling, or entries pile up.
        llKasMasukDetail.addView(view);
    }

    public void inflateKasKeluarDetail(View view) {
        // Appends like inflateKasMasukDetail; removeAllViewOnKasKeluarDetail clears it first.
        llKasKeluarDetail.addView(view);
    }

    public void removeAllViewOnKasMasukDetail() {
        llKasMasukDetail.removeAllViews();
    }

    public void removeAllViewOnKasKeluarDetail() {
        llKasKeluarDetail.removeAllViews();
    }

    public void setVisibilityKasMasukDetail(int visibility) {
        llKasMasukDetail.setVisibility(visibility);
    }

    public void setVisibilityKasKeluarDetail(int visibility) {
        llKasKeluarDetail.setVisibility(visibility);
    }

    public void setInstallmentIncome(String text) {
        ctvInstallmentIncome.setText(text);
    }

    public void setLayoutPontaRedeemVisibility(int visibility) {
        // Hides or shows the whole points-redeem row, label included.
        llPontaRedeem.setVisibility(visibility);
    }

    public void setCtvTotalPontaRedeemText(String text) {
        ctvTotalPontaRedeem.setText(text);
    }

    public void setCtvTotalPontaRedeemColor(int color) {
        ctvTotalPontaRedeem.setTextColor(color);
    }

    public void setCtvTotalMarkup(String text) {
        ctvTotalMarkup.setText(text);
    }

    public void setVisibilityMarkupFee(int visibility) {
        // Hides or shows the whole markup row, label included.
        llMarkupFee.setVisibility(visibility);
    }

    public void setPenerimaanSistem(String text) {
        ctvPenerimaanSistem.setText(text);
    }

    public void setPenerimaanSistemHint(String text) {
        // Fills the unlabelled line under the system total.
        ctvPenerimaanSistemHint.setText(text);
    }

    public void setPenerimaanAktual(String text) {
        ctvPenerimaanAktual.setText(text);
    }

    public void setSelisih(String text) {
        ctvSelisih.setText(text);
    }
}
