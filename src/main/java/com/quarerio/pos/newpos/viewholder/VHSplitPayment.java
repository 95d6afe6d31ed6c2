/*
 * Binds one row of a split payment: an amount field, a payment method label, a pay button and an
 * operation button, plus extra views on phone layouts. User input and taps go to
 * CallbackSplitPayment together with the row position stored by setData. The row reads two static
 * values from AdapterSplitPayment: currentPosition decides which row reports amount edits, and
 * totalPaid decides when the disable overlay shows and the operation button hides. setData must
 * run before any text change or tap, because both use the position it stores.
 */
package com.quarerio.pos.newpos.viewholder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.newpos.adapter.recycler.AdapterSplitPayment;
import com.quarerio.pos.newpos.callback.CallbackSplitPayment;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.customview.CurrencyEditText;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;

public class VHSplitPayment extends BaseViewHolder<ModelSplitPayment> implements TextWatcher, View.OnFocusChangeListener {

    private TextView tvPaymentMehtod, tvPaid, tvOperation, tvPaymentNo;
    private LinearLayout splitPaymentPhoneLayoutRow;
    private FrameLayout flDisable;
    public TextView tvPay;
    public CurrencyEditText etAmount;
    /**
     * Holds the same view that was given to the superclass constructor.
     */
    public View itemView;

    private CallbackSplitPayment callbackSplitPayment;
    private int position;
    private ModelSplitPayment data;

    // Phone only
    private TextView tvPhonePaymentMethod;
    private TextView tvPhoneOperation;
    private LinearLayout llPhonePaymentMethod;
    private LinearLayout llPhonePaidOff;


    public VHSplitPayment(View itemView, RecyclerListener recyclerListener, CallbackSplitPayment callbackSplitPayment) {
        super(itemView, recyclerListener);
        this.itemView = itemView;
        this.callbackSplitPayment = callbackSplitPayment;

        etAmount = itemView.findViewById(R.id.et_payment_amount);
        tvPaymentMehtod = itemView.findViewById(R.id.tv_payment_method);
        tvPay = itemView.findViewById(R.id.tv_pay);
        tvOperation = itemView.findViewById(R.id.tv_operation);
        tvPaid = itemView.findViewById(R.id.tv_paid);
        flDisable = itemView.findViewById(R.id.fl_disable);
        splitPaymentPhoneLayoutRow = itemView.findViewById(R.id.split_payment_phone_layout_row);

        tvPaymentNo = itemView.findViewById(R.id.tv_payment_no);

        etAmount.addTextChangedListener(VHSplitPayment.this);
        etAmount.setOnFocusChangeListener(VHSplitPayment.this);
        etAmount.setPrefix(TransactionSharedPref.getCurrency(itemView.getContext()));

        tvPaymentMehtod.setOnClickListener(VHSplitPayment.this);
        tvPay.setOnClickListener(VHSplitPayment.this);
        tvOperation.setOnClickListener(VHSplitPayment.this);
    }

    /**
     * Disables the tapped view for one second, so a quick second tap on pay cannot call
     * onPayClicked twice.
     */
    private void delayNextButtonTrigger(View view) {
        view.setEnabled(false);
        view.postDelayed(()->
            view.setEnabled(true), 1000);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only the row that matches AdapterSplitPayment.currentPosition reports changes. Text set
        // on any other row, including text set by setData, changes neither tvPay nor the callback.
        if (AdapterSplitPayment.currentPosition == position) {
            // The currency prefix, dots, R and p are stripped as in the installment rows, so
            // "Rp25.000" becomes 25000.
            String input = editable.toString()
                    .replace(TransactionSharedPref.getCurrency(itemView.getContext()), "")
                    .replace(".", "")
                    .replace("R", "")
                    .replace("p", "");
            long paymentAmount = 0;
            if (!TextUtils.isEmpty(input)) {
                try {
                    paymentAmount = Long.parseLong(input);
                } catch (Exception e) {
                    // unparsable input counts as zero
                    paymentAmount = 0;
                }
            }
            // The pay button works only for a positive amount, and an empty field counts as 0,
            // which disables it.
            tvPay.setEnabled(paymentAmount > 0);
            callbackSplitPayment.onChangeAmount(paymentAmount, position, etAmount, VHSplitPayment.this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_operation:
            // The tablet and phone operation buttons both lead to the same callback.
            case R.id.tv_phone_operation:
                callbackSplitPayment.onOperationClicked(v, position);
                break;
            case R.id.tv_pay:
                callbackSplitPayment.onPayClicked(v, position);
                // delay button trigger
                delayNextButtonTrigger(v);
                break;
            case R.id.tv_payment_method:
                callbackSplitPayment.onPaymentMethodClicked(v, position);
                break;
            default:
        }
    }

    public void setData(ModelSplitPayment data, int position, final int itemCount) {

        this.position = position;
        this.data = data;

        // Adjust for phone
        if (itemView.getContext().getResources().getBoolean(R.bool.is_phone)) {
            // The phone views are looked up on each bind and stay null on other layouts. Every
            // later use of them sits behind the same is_phone check.
            tvPhonePaymentMethod = itemView.findViewById(R.id.tv_phone_payment_method);
            tvPhoneOperation = itemView.findViewById(R.id.tv_phone_operation);
            llPhonePaymentMethod = itemView.findViewById(R.id.ll_phone_payment_method);
            llPhonePaidOff = itemView.findViewById(R.id.ll_phone_paid_off);

            tvPhoneOperation.setOnClickListener(this);

            tvPhonePaymentMethod.setText(this.data.getPaymentMethodName());
        }
        // Adjust for phone

        setTextPaymentMethod(data.getPaymentMethodName());

        double changeAmount = data.getChange();

        double paymentAmount = data.getAmount();

        // The field shows the amount minus the change, so an amount of 100000 with change of 20000
        // shows 80000.
        double value = paymentAmount - changeAmount;

        etAmount.setText(HelperCurrency.format(itemView.getContext(), value));


        // The operation button appears only when there are more than two rows, and later steps can
        // still hide it.
        if (itemCount > 2) {
            tvOperation.setVisibility(View.VISIBLE);
            // Adjust for phone
            if (itemView.getContext().getResources().getBoolean(R.bool.is_phone)) {
                tvPhoneOperation.setVisibility(View.VISIBLE);
            }
        } else {
            tvOperation.setVisibility(View.GONE);
            if (itemView.getContext().getResources().getBoolean(R.bool.is_phone)) {
                tvPhoneOperation.setVisibility(View.GONE);
            }
        }

        // A paid row is locked: the input, the method and pay are disabled and the paid label is
        // shown. On phones the pay and operation buttons are hidden and the method and paid-off
        // views are shown. On tablets the pay button stays visible but disabled.
        if (this.data.isPaidStatus()) {
            etAmount.setEnabled(false);
            tvPaymentMehtod.setEnabled(false);
            tvPay.setEnabled(false);
            tvPaid.setVisibility(View.VISIBLE);
            tvOperation.setVisibility(View.GONE);
            splitPaymentPhoneLayoutRow.setEnabled(false);

            if (itemView.getContext().getResources().getBoolean(R.bool.is_phone)) {
                tvPay.setVisibility(View.GONE);
                tvPhoneOperation.setVisibility(View.GONE);
                llPhonePaymentMethod.setVisibility(View.VISIBLE);
                llPhonePaidOff.setVisibility(View.VISIBLE);
            } else {
                tvPay.setVisibility(View.VISIBLE);
            }


        } else {
            // An unpaid row leaves the operation button as the itemCount rule set it, and enables
            // pay only when the shown value is above zero.
            etAmount.setEnabled(true);
            tvPaymentMehtod.setEnabled(true);
            tvPay.setEnabled(value > 0 ? true : false);
            tvPaid.setVisibility(View.GONE);
            splitPaymentPhoneLayoutRow.setEnabled(true);

            if (itemView.getContext().getResources().getBoolean(R.bool.is_phone)) {
                tvPay.setVisibility(View.VISIBLE);
                llPhonePaymentMethod.setVisibility(View.GONE);
                llPhonePaidOff.setVisibility(View.GONE);
            }
        }

        // Once totalPaid reaches 4, rows from position 4 onwards get the disable overlay. With
        // totalPaid 4, position 5 is covered and position 3 is not.
        if (AdapterSplitPayment.totalPaid >= 4 && position >=4) {
            flDisable.setVisibility(View.VISIBLE);
        } else {
            flDisable.setVisibility(View.GONE);
        }

        // When every row but one is paid, for example totalPaid 3 with itemCount 4, the operation
        // buttons are hidden whatever the earlier itemCount rule decided.
        if (AdapterSplitPayment.totalPaid == itemCount-1) {
            tvOperation.setVisibility(View.GONE);

            // Adjust for phone
            if (itemView.getContext().getResources().getBoolean(R.bool.is_phone)) {
                tvPhoneOperation.setVisibility(View.GONE);
            }
        }
    }

    public void setTextPaymentMethod(String text) {
        tvPaymentMehtod.setText(text);
    }

    public void setTvPaymentNo(String no) {
        tvPaymentNo.setText(no);
    }

    /**
     * Runs both when the field gains focus and when it loses it, since hasFocus is not checked,
     * and passes the amount field to the callback each time.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        callbackSplitPayment.onFocusAmount(position, etAmount);
    }
}
