/*
 * Drives a phone-sized payment panel inflated from view_payment_phone. It shows the total, a row
 * of payment-method buttons, dynamic payment suggestions and an optional points section. The
 * constructors inflate the layout and cache its children, and this view registers itself as click
 * listener for the fixed buttons. Taps on those buttons and on suggestions are forwarded to the
 * CallbackInputPayment given to setListener, which must be set before the first tap because
 * mListener is dereferenced without a check. The caller drives the state afterwards through the
 * setSelected*, setVisibility* and setPontaPoint setters.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.main.ui.transaction.view.CallbackInputPayment;
import com.quarerio.pos.newpos.customview.ButtonCenteredIcon;
import com.quarerio.pos.newpos.model.point.ModelPoint;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

public class PaymentPhoneView extends LinearLayout implements View.OnClickListener{
    private FlowLayout flSuggestionList;
    private TextView tvPayment,tvCash,titlePayment, tvCard, tvKartuku, tvPayByQR, tvEcash, tvCashlez, tvPayByBniMoPay,tvPontaIssue,tvPontaRedeem;
    private ButtonCenteredIcon btnOther;
    private LinearLayout llCash, llCard, llKartuku, llPayByBniMoPay, llOther;
    private TextView tvTotalValue;
    private View shadow, shadowCash, shadowCard, shadowKartuku, shadowPayByQR, shadowEcash, shadowCashlez, shadowPayByBniMoPay, shadowOther;
    private LinearLayout llPoint;
    private LinearLayout llIssue;
    private LinearLayout llRedeem;
    private ArrayList<View> llSuggestionList;
    public CallbackInputPayment mListener;
    private TextView tvLabelIssue,tvLabelRedeem;

    public PaymentPhoneView(Context context) {
        super(context);
        init();
    }

    public PaymentPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    // Disables the view for one second to block repeated taps.
    private void delayNextButtonTrigger(View view)
    {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true),1000);
    }
    /**
     * Applies the one-second lock to each view in the list; a null list is skipped, which is the
     * case before any suggestion has been added.
     */
    private void delayNextButtonTrigger(ArrayList<View> views)
    {
        if(views!=null)
        for (View view : views) {
            delayNextButtonTrigger(view);
        }
    }
    /**
     * Must run after inflation, since every lookup searches the children that init has just
     * inflated into this view.
     */
    private void findViews() {
        tvTotalValue = (TextView) findViewById(R.id.tvTotalValue);
        llCash =(LinearLayout)findViewById(R.id.llCash);
        llCard =(LinearLayout)findViewById(R.id.llCard);
        llKartuku =(LinearLayout)findViewById(R.id.llKartuku);
        llPayByBniMoPay =(LinearLayout)findViewById(R.id.llPayByBniMoPay);
        llOther =(LinearLayout)findViewById(R.id.llOther);

        tvCash = (TextView) findViewById(R.id.tvCash);
        titlePayment= (TextView) findViewById(R.id.title_payment);
        tvCard = (TextView) findViewById(R.id.tvCard);
        tvKartuku = (TextView) findViewById(R.id.tvKartuku);
        tvPayByQR = (TextView) findViewById(R.id.tvPayByQR);
        tvEcash = (TextView) findViewById(R.id.tvEcash);
        tvCashlez = (TextView) findViewById(R.id.tvCashlez);
        tvPayment = (TextView) findViewById(R.id.tvPayment);
        tvPayByBniMoPay = (TextView) findViewById(R.id.tvPayByBniMoPay);
        llOther = (LinearLayout) findViewById(R.id.llOther);
        btnOther = (ButtonCenteredIcon) findViewById(R.id.btnOther);

        flSuggestionList = (FlowLayout) findViewById(R.id.flSuggestionList);

        shadow = findViewById(R.id.shadow);
        shadowCash = findViewById(R.id.shadowCash);
        shadowCard  = findViewById(R.id.shadowCard);
        shadowKartuku  = findViewById(R.id.shadowKartuku);
        shadowPayByQR  = findViewById(R.id.shadowPayByQR);
        shadowEcash  = findViewById(R.id.shadowEcash);
        shadowCashlez  = findViewById(R.id.shadowCashlez);
        shadowOther  = findViewById(R.id.shadowOther);
        shadowPayByBniMoPay  = findViewById(R.id.shadowPayByBniMoPay);

        tvLabelIssue =(TextView)findViewById(R.id.label_issue);
        tvLabelRedeem =(TextView)findViewById(R.id.label_redeem);

        llPoint=(LinearLayout)findViewById(R.id.llPoint);
        llIssue=(LinearLayout)findViewById(R.id.llIssue);
        llRedeem=(LinearLayout)findViewById(R.id.llRedeem);

        tvPontaIssue=(TextView)findViewById(R.id.tvPointIssue);
        tvPontaRedeem=(TextView)findViewById(R.id.tvPointRedeem);

        // Only these nine controls are routed to onClick; the llCash, llCard and point layouts get
        // no listener here.
        tvPayment.setOnClickListener(this);
        tvCash.setOnClickListener(this);
        tvCard.setOnClickListener(this);
        tvKartuku.setOnClickListener(this);
        tvPayByQR.setOnClickListener(this);
        tvEcash.setOnClickListener(this);
        tvCashlez.setOnClickListener(this);
        tvPayByBniMoPay.setOnClickListener(this);
        btnOther.setOnClickListener(this);
    }

    /**
     * Every added view is shown in the flow layout and forwards its tag to
     * onSuggestPaymentClicked, so its tag must be a String. A view tagged with the others_payment
     * string is left out of llSuggestionList and is not locked after a tap. Example: three
     * suggestions, one tagged as others, gives a list of two, and tapping any of the three
     * disables those two for one second.
     */
    public void addSuggestion(View view) {
        if(llSuggestionList==null)
            llSuggestionList = new ArrayList<>();
        if(!view.getTag().equals(getContext().getString(R.string.others_payment)))
            llSuggestionList.add(view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSuggestPaymentClicked(v, (String) v.getTag());
                delayNextButtonTrigger(llSuggestionList);
            }
        });
        flSuggestionList.addView(view);
    }

    /**
     * Only the flow layout is emptied; llSuggestionList keeps its entries, so views removed here
     * are still disabled for a second after each later suggestion tap.
     */
    public void clearSuggestion() {
        flSuggestionList.removeAllViews();
    }


    /**
     * Returns the VISIBLE, INVISIBLE or GONE value last set on the point section by the layout or
     * by setVisiblityPonta.
     */
    public int getVisiblityPonta() {
        return llPoint.getVisibility();
    }

    /**
     * Called by both constructors; inflation must come before findViews so that the lookups find
     * the children.
     */
    public void init() {
        inflate(getContext(), R.layout.view_payment_phone, this);
        findViews();
    }

    @Override
    public void onClick(View view) {
        // Only tvPayment is locked for a second after a tap; the method buttons pass their String
        // tag as the method key and can fire again at once.
        switch (view.getId()) {
            case R.id.tvPayment:
                mListener.onPayClicked(view);
                delayNextButtonTrigger(view);
                break;
            case R.id.tvCash:
            case R.id.tvCard:
            case R.id.tvKartuku:
                mListener.onPaymentMethodClicked(view, (String) view.getTag());
                break;
            case R.id.tvPayByQR:
                mListener.onPaymentMethodClicked(view, (String) view.getTag());
                break;
            case R.id.tvCashlez:
                mListener.onPaymentMethodClicked(view, (String) view.getTag());
                break;
            case R.id.tvEcash:
                mListener.onPaymentMethodClicked(view, (String) view.getTag());
                break;
            case R.id.tvPayByBniMoPay:
                mListener.onPaymentMethodClicked(view, (String) view.getTag());
                break;
            case R.id.btnOther:
                mListener.onPaymentMethodClicked(view, (String) view.getTag());
                break;
            default:
                break;
        }
    }

    public void setListener(CallbackInputPayment mListener) {
        this.mListener = mListener;
    }

    public void setOtherText(String text) {
        btnOther.setText(text);
    }
    public void setOtherTextImage(int id) {
        btnOther.setText("Lainnya");
    }

    /**
     * Has two modes chosen by isRaw. When isRaw is false, a positive registration point from
     * modelPoint is added to issue, and each row is shown with its formatted count when the value
     * is zero or more; zero still shows a count. Example: issue 10, registration 5 and redeem -1
     * shows an issue row of 15 and hides the redeem row. When isRaw is true, modelPoint is not
     * read, and a row is shown only for values above zero.
     */
    public void setPontaPoint(long issue, long redeem,boolean isRaw,ModelPoint modelPoint) {

        if(isRaw==false)
        {
            if(modelPoint.getRegistraionPoint()>0)
            {
                issue+=modelPoint.getRegistraionPoint();
            }
        if(issue>=0)
        {
            llIssue.setVisibility(VISIBLE);
            tvLabelIssue.setText(getContext().getString(R.string.label_issue_quarerio_poin));
            // The ponta_point resource is used as a String.format pattern whose single argument is
            // the count formatted by HelperNumber.
            tvPontaIssue.setText(String.format(getContext().getString(R.string.ponta_point), HelperNumber.format(issue)));
        }
        else
        {
            llIssue.setVisibility(GONE);
        }
        if(redeem>=0)
        {
            llRedeem.setVisibility(VISIBLE);
            tvLabelRedeem.setText(getContext().getString(R.string.label_redeem_quarerio_poin));
            tvPontaRedeem.setText(String.format(getContext().getString(R.string.ponta_point), HelperNumber.format(redeem)));
        }
        else
        {
            llRedeem.setVisibility(GONE);
        }
        }
        else
        {

            // Raw mode sets only the labels, so tvPontaIssue and tvPontaRedeem keep whatever count
            // text they held before.
            if(issue>0)
            {
                llIssue.setVisibility(VISIBLE);
                tvLabelIssue.setText(getContext().getString(R.string.label_issue_quarerio_poin));
            }
            else
            {
                llIssue.setVisibility(GONE);
            }
            if(redeem>0)
            {
                llRedeem.setVisibility(VISIBLE);
                tvLabelRedeem.setText(getContext().getString(R.string.label_redeem_quarerio_poin));
            }
            else
            {
                llRedeem.setVisibility(GONE);
            }
        }
    }

    /**
     * Marks the card button as selected and hides its shadow with INVISIBLE, which keeps the space
     * so the row does not shift. Each setSelected* method touches only its own button, so the
     * caller must clear the others.
     */
    public void setSelectedCard(boolean selected) {
        tvCard.setSelected(selected);
        if(selected)
            shadowCard.setVisibility(View.INVISIBLE);
        else
            shadowCard.setVisibility(View.VISIBLE);
    }
    public void setSelectedCash(boolean selected) {
        tvCash.setSelected(selected);
        if(selected)
            shadowCash.setVisibility(View.INVISIBLE);
        else
            shadowCash.setVisibility(View.VISIBLE);
    }
    public void setSelectedKartuku(boolean selected) {
        tvKartuku.setSelected(selected);
        if(selected)
            shadowKartuku.setVisibility(View.INVISIBLE);
        else
            shadowKartuku.setVisibility(View.VISIBLE);
    }
    /**
     * Works the same way as the card setter, applied to btnOther and shadowOther.
     */
    public void setSelectedOther(boolean selected) {
        btnOther.setSelected(selected);
        if(selected)
            shadowOther.setVisibility(View.INVISIBLE);
        else
            shadowOther.setVisibility(View.VISIBLE);
    }
    /**
     * Follows the same selected and shadow rule for the BniMoPay button.
     */
    public void setSelectedPayByBniMopay(boolean selected)
    {
        tvPayByBniMoPay.setSelected(selected);
        if(selected)
            shadowPayByBniMoPay.setVisibility(View.INVISIBLE);
        else
            shadowPayByBniMoPay.setVisibility(View.VISIBLE);
    }
    public void setSelectedPayByCashlez(boolean selected) {
        tvCashlez.setSelected(selected);
        if(selected)
            shadowCashlez.setVisibility(View.INVISIBLE);
        else
            shadowCashlez.setVisibility(View.VISIBLE);
    }
    public void setSelectedPayByEcash(boolean selected) {
        tvEcash.setSelected(selected);
        if(selected)
            shadowEcash.setVisibility(View.INVISIBLE);
        else
            shadowEcash.setVisibility(View.VISIBLE);
    }
    public void setSelectedPayByQR(boolean selected) {
        tvPayByQR.setSelected(selected);
        if(selected)
            shadowPayByQR.setVisibility(View.INVISIBLE);
        else
            shadowPayByQR.setVisibility(View.VISIBLE);
    }
    /**
     * GONE removes tvPayment from layout entirely, unlike the INVISIBLE used for the shadows.
     */
    public void setShowActionPayOther(boolean visible) {
        if(visible)
            tvPayment.setVisibility(VISIBLE);
        else
            tvPayment.setVisibility(GONE);
    }
    public void setTitlePayment(String title) {
        titlePayment.setText(title);
    }

    public void setTotal(String value) {
        tvTotalValue.setText(value);
    }

    /**
     * The setVisibility* methods take View.VISIBLE, INVISIBLE or GONE; this one and some others
     * look up their container by id on each call instead of using a cached field.
     */
    public void setVisibilityCashlez(int visible) {
        findViewById(R.id.llCashlez).setVisibility(visible);
    }
    /**
     * Targets the llPayByQR container, which holds tvPayByQR.
     */
    public void setVisibilityDimo(int visible) {
        findViewById(R.id.llPayByQR).setVisibility(visible);
    }
    public void setVisibilityEcash(int visible) {
        findViewById(R.id.llEcash).setVisibility(visible);
    }
    public void setVisibilityKartuku(int visible) {
        llKartuku.setVisibility(visible);
    }
    /**
     * Changes the same llOther container that setVisiblityOtherLayout changes through its cached
     * field.
     */
    public void setVisibilityOtherPaymentsLayout(int visible)
    {
        findViewById(R.id.llOther).setVisibility(visible);
    }
    public void setVisiblityBniMopay(int visible)
    {
        llPayByBniMoPay.setVisibility(visible);
    }
    public void setVisiblityOtherLayout(int visible) {
        llOther.setVisibility(visible);
    }
    /**
     * Controls llPoint, whose state getVisiblityPonta reads back.
     */
    public void setVisiblityPonta(int visible) {
        llPoint.setVisibility(visible);
    }
}
