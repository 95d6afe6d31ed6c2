/*
 * Payment step view that inflates view_input_payment, shows the total, lets the cashier pick a
 * payment method and shows loyalty point rows. Method buttons, the other button and suggestion
 * chips all report to the CallbackInputPayment set through setListener, passing the tapped view
 * and its string tag, so that listener must be set before any of them is tapped. The caller drives
 * selection and visibility through the setters; the view keeps no selection of its own and only
 * forwards taps. setPontaPoint fills the point rows and toggles the divider between them.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.main.ui.transaction.view.CallbackInputPayment;
import com.quarerio.pos.newpos.model.point.ModelPoint;

import app.util.OnSafeClickListener;

public class InputPaymentView extends LinearLayout implements View.OnClickListener {
    private TextView tvTotal, tvCash, tvCard, tvKartuku, tvDimo, tvEcash, tvCashlez, tvLabelRedeem,
            tvLabelIssue, tvPontaRedeem, tvPontaIssue, tvBniMopay;
    private LinearLayout llPoint, llIssue, llRedeem;
    private CallbackInputPayment mListener;
    private View vPontaDivider;
    private HorizontalScrollView hsPaymentMethod;
    private Button btnOther;
    private LinearLayout llSuggestionList;
    private TextView titlePayment;

    public InputPaymentView(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Inflates the layout into this view itself and then binds the children. Each constructor
     * calls this, so the fields are ready before any setter runs.
     */
    private void init() {
        inflate(getContext(), R.layout.view_input_payment, this);

        tvTotal = findViewById(R.id.tvTotal);
        tvCash = findViewById(R.id.tvCash);
        tvCard = findViewById(R.id.tvCard);
        tvKartuku = findViewById(R.id.tvKartuku);
        tvDimo = findViewById(R.id.tvDimo);
        tvEcash = findViewById(R.id.tvEcash);
        tvCashlez = findViewById(R.id.tvCashlez);

        tvLabelIssue = findViewById(R.id.label_issue);
        tvLabelRedeem = findViewById(R.id.label_redeem);
        llPoint = findViewById(R.id.llPoint);
        hsPaymentMethod = findViewById(R.id.hsPaymentMethod);
        llIssue = findViewById(R.id.llIssue);
        llRedeem = findViewById(R.id.llRedeem);
        tvPontaIssue = findViewById(R.id.tvPointIssue);
        tvPontaRedeem = findViewById(R.id.tvPointRedeem);
        vPontaDivider = findViewById(R.id.vPontaDivider);
        tvBniMopay=findViewById(R.id.tvBniMopay);
        btnOther = findViewById(R.id.btnOther);
        titlePayment = findViewById(R.id.title_payment);
        llSuggestionList = findViewById(R.id.llSuggestionList);

        tvCash.setOnClickListener(this);
        tvCard.setOnClickListener(this);
        tvKartuku.setOnClickListener(this);
        tvDimo.setOnClickListener(this);
        tvEcash.setOnClickListener(this);
        tvPontaIssue.setOnClickListener(this);
        tvPontaRedeem.setOnClickListener(this);
        tvBniMopay.setOnClickListener(this);

        // The other button goes through the singleClick listener rather than this view's onClick.
        btnOther.setOnClickListener(singleClick);

        tvTotal = findViewById(R.id.tvTotal);
    }

    public void addSuggestion(View suggestion) {
        // The listener is read when the chip is tapped, so it only needs to be set before the
        // first tap. A tag that is not a String makes the cast throw.
        suggestion.setOnClickListener(v -> mListener.onSuggestPaymentClicked(v, (String) v.getTag()));
        llSuggestionList.addView(suggestion);
    }

    public void hideForSplitPayment() {
        // Hides the issue row and the method strip; the redeem row and the point container keep
        // their visibility.
        llIssue.setVisibility(GONE);
        hsPaymentMethod.setVisibility(GONE);
    }

    public void clearSuggestion() {
        // Removes every chip added by addSuggestion, together with its click handler.
        llSuggestionList.removeAllViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCash:
            case R.id.tvCard:
            case R.id.tvKartuku:
            case R.id.tvDimo:
            case R.id.tvEcash:
            case R.id.tvCashlez:
            case R.id.tvBniMopay:
                // Each method button's tag is passed on as the method key, so the tag must be a
                // String.
                mListener.onPaymentMethodClicked(view, (String) view.getTag());
                break;
            default:
                break;
        }
    }

    public void setCustomFont() {
        // Loads the font from assets on each call and applies it to six of the method views.
        // tvDimo, the total and the other button keep their own typeface.
        Typeface customFont = Typeface.createFromAsset(getContext().getAssets(),
                getResources().getString(R.string.font_assets_roboto_condensed_light));
        tvCash.setTypeface(customFont);
        tvCard.setTypeface(customFont);
        tvKartuku.setTypeface(customFont);
        tvEcash.setTypeface(customFont);
        tvCashlez.setTypeface(customFont);
        tvBniMopay.setTypeface(customFont);
    }

    public int getVisiblityPonta() {
        // Returns the View visibility constant (VISIBLE, INVISIBLE or GONE) of the point
        // container.
        return llPoint.getVisibility();
    }

    public void setOtherSelected(boolean selected) {
        // Pressed state is set along with selected so the button also looks held down.
        this.btnOther.setSelected(selected);
        this.btnOther.setPressed(selected);
    }

    public void setCashSelected(boolean isSelected) {
        tvCash.setSelected(isSelected);
    }

    public void setCardSelected(boolean isSelected) {
        tvCard.setSelected(isSelected);
    }

    public void setKartukuSelected(boolean isSelected) {
        tvKartuku.setSelected(isSelected);
    }

    public void setDimoSelected(boolean isSelected) {
        tvDimo.setSelected(isSelected);
    }

    public void setEcashSelected(boolean isSelected) {
        tvEcash.setSelected(isSelected);
    }

    public void setCashlezSelected(boolean isSelected) {
        tvCashlez.setSelected(isSelected);
    }

    public void setBniMopaySelected(boolean isSelected) {
        tvBniMopay.setSelected(isSelected);
    }

    public void setVisiblityPonta(int visibility) {
        llPoint.setVisibility(visibility);
    }

    public void setListener(CallbackInputPayment mListener) {
        this.mListener = mListener;
    }

    public void setVisibilityCashlez(int visibility) {
        tvCashlez.setVisibility(visibility);
    }

    public void setOtherText(String name) {
        btnOther.setText(name);
    }

    public void setVisibilityKartuku(int visibility) {
        tvKartuku.setVisibility(visibility);
    }

    public void setVisibilityDimo(int visibility) {
        tvDimo.setVisibility(visibility);
    }

    public void setVisibilityEcash(int visibility) {
        tvEcash.setVisibility(visibility);
    }

    public void setVisiblityBniMopay(int visibility){tvBniMopay.setVisibility(visibility);}

    public void setVisibilityOtherPaymentsLayout(int visibility) {
        btnOther.setVisibility(visibility);
    }

    public void setTitlePayment(String title) {
        titlePayment.setText(title);
    }

    public void setTotal(String total) {
        tvTotal.setText(total);
    }

    public InputPaymentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The first count, plus any positive registration points, fills the issue row, and the second
     * count fills the redeem row. modelPoint is read only when blind_mode is false, and in that
     * case it must be non-null.
     */
    public void setPontaPoint(long ponta_redeem, long ponta_issue, boolean blind_mode, ModelPoint modelPoint) {
        if (!blind_mode) {

            // Example: ponta_redeem 100 with 50 registration points shows 150 in the issue row.
            if (modelPoint.getRegistraionPoint() > 0)
                ponta_redeem += modelPoint.getRegistraionPoint();

            // Outside blind mode, a count of zero still shows its row; only a negative count hides
            // it.
            if (ponta_redeem >= 0) {
                llIssue.setVisibility(VISIBLE);
                tvLabelIssue.setText(getContext().getString(R.string.label_issue_quarerio_poin));
                tvPontaIssue.setText(String.format(getContext().getString(R.string.ponta_point),
                        HelperNumber.format(ponta_redeem)));
            } else {
                llIssue.setVisibility(GONE);
            }

            if (ponta_issue >= 0) {
                llRedeem.setVisibility(VISIBLE);
                tvLabelRedeem.setText(getContext().getString(R.string.label_redeem_quarerio_poin));
                tvPontaRedeem.setText(String.format(getContext().getString(R.string.ponta_point),
                        HelperNumber.format(ponta_issue)));
            } else {
                llRedeem.setVisibility(GONE);
            }

            // The divider shows only when both rows are visible. For example, counts 150 and 0
            // show both rows and the divider.
            if (llIssue.getVisibility() == VISIBLE && llRedeem.getVisibility() == VISIBLE) {
                vPontaDivider.setVisibility(VISIBLE);
            } else {
                vPontaDivider.setVisibility(GONE);
            }

        } else {
            // In blind mode, a row shows only for a count above zero and gets its label, but its
            // point text is left as it was.
            if (ponta_redeem > 0) {
                llIssue.setVisibility(VISIBLE);

                tvLabelIssue.setText(getContext().getString(R.string.label_issue_quarerio_poin));
            } else {
                llIssue.setVisibility(GONE);
            }

            if (ponta_issue > 0) {
                llRedeem.setVisibility(VISIBLE);
                tvLabelRedeem.setText(getContext().getString(R.string.label_redeem_quarerio_poin));
            } else {
                llRedeem.setVisibility(GONE);
            }

            if (llIssue.getVisibility() == VISIBLE && llRedeem.getVisibility() == VISIBLE) {
                vPontaDivider.setVisibility(VISIBLE);
            } else {
                vPontaDivider.setVisibility(GONE);
            }
        }

    }

    public OnSafeClickListener singleClick = new OnSafeClickListener() {
        @Override
        public void performClick(View v) {
            // Only btnOther uses this listener; a view with any other id is ignored.
            if (v.getId() == R.id.btnOther) {
                mListener.onPaymentMethodClicked(v, (String) v.getTag());
            }
        }
    };

}
