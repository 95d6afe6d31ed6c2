/*
 * Binds a list of ModelSplitPayment rows to a RecyclerView, one row per split payment, and
 * forwards every user action on a row to CallbackSplitPayment along with that row's position. Each
 * holder is its own text, focus and click listener. Holders read the outer currentPosition, which
 * is shared by all rows and holds the row that last gained focus, so only that row reports amount
 * edits. Binding first stores the row's position and model, then fills the texts, then applies the
 * paid or unpaid state. Rows that come after four paid payments get the disable overlay, based on
 * the view model's paid list.
 */
package com.quarerio.pos.main.ui.split.payment;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.callback.CallbackSplitPayment;
import com.quarerio.pos.newpos.customview.CurrencyEditText;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;

import java.util.ArrayList;

public class AdapterSplitPayment extends RecyclerView.Adapter<AdapterSplitPayment.SplitPaymentItem>
{
    public Context context;
    public SplitPaymentViewModel splitPaymentViewModel;
    public CallbackSplitPayment callbackSplitPayment;

    public ArrayList<ModelSplitPayment> listItem = new ArrayList<>();
    /**
     * -1 means no field has gained focus yet, so no row reports amount edits. Losing focus never
     * resets it, so it keeps the last focused row even after that field is left.
     */
    public int currentPosition = -1; //Posisi saat ini dengan focus edit text field.

    public AdapterSplitPayment(Context context,
                               SplitPaymentViewModel splitPaymentViewModel,
                               CallbackSplitPayment callbackSplitPayment)
    {
        this.context = context;
        this.splitPaymentViewModel = splitPaymentViewModel;
        this.callbackSplitPayment = callbackSplitPayment;
    }

    /**
     * A null list is treated as empty. The elements are copied into the adapter's own list, so
     * later changes to the caller's list are not shown, and every row is rebound.
     */
    public void setItems(@Nullable ArrayList<ModelSplitPayment> newSplitPaymentItems)
    {
        if (newSplitPaymentItems == null)
        {
            newSplitPaymentItems = new ArrayList<>();
        }
        listItem.clear();
        listItem.addAll(newSplitPaymentItems);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SplitPaymentItem holder, int position)
    {
        ModelSplitPayment item = listItem.get(position);
        // The size is passed so each row can decide whether the operation button and the
        // last-payment rules apply.
        holder.setData(item, position, listItem.size());
    }

    @NonNull
    @Override
    public SplitPaymentItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.x_adapter_split_payment, parent, false);
        return new SplitPaymentItem(itemView);
    }

    @Override
    public int getItemCount()
    {
        return listItem.size();
    }

    /**
     * Returns the live internal list rather than a copy, so callers that change it must notify the
     * adapter themselves.
     */
    @NonNull
    public ArrayList<ModelSplitPayment> getItems()
    {
        return listItem;
    }

    public class SplitPaymentItem extends RecyclerView.ViewHolder implements TextWatcher, View.OnFocusChangeListener, View.OnClickListener
    {
        public CurrencyEditText etAmount;
        private TextView tvPaymentMehtod, tvPaid;
        private TextView tvPaymentNo;
        public TextView tvOperation, tvPay;

        private LinearLayout splitPaymentPhoneLayoutRow;

        private FrameLayout flDisable;

        //Only for Phone
        private TextView tvPhonePaymentMethod, tvPhoneOperation;
        private LinearLayout llPhonePaymentMethod;
        private LinearLayout llPhonePaidOff;

        private int position;
        private ModelSplitPayment data;

        public SplitPaymentItem(@NonNull View itemView)
        {
            super(itemView);

            //Shared UI for phone and tablet

            etAmount = itemView.findViewById(R.id.et_payment_amount);
            tvPaymentMehtod = itemView.findViewById(R.id.tv_payment_method);
            tvPay = itemView.findViewById(R.id.tv_pay);
            tvOperation = itemView.findViewById(R.id.tv_operation);
            tvPaid = itemView.findViewById(R.id.tv_paid);
            flDisable = itemView.findViewById(R.id.fl_disable);
            splitPaymentPhoneLayoutRow = itemView.findViewById(R.id.split_payment_phone_layout_row);
            tvPaymentNo = itemView.findViewById(R.id.tv_payment_no);

            // Listeners are attached once per holder; they find out which row they serve through
            // the position field that setData updates on each bind.
            etAmount.addTextChangedListener(this);
            etAmount.setOnFocusChangeListener(this);
            etAmount.setPrefix(TransactionSharedPref.getCurrency(context));
            tvPaymentMehtod.setOnClickListener(this);
            tvPay.setOnClickListener(this);
            tvOperation.setOnClickListener(this);
        }

        /**
         * Blocks repeated taps for 1000 ms: the view is disabled at once and re-enabled by a task
         * posted to its own message queue.
         */
        private void delayNextButtonTrigger(View view)
        {
            view.setEnabled(false);
            view.postDelayed(() -> view.setEnabled(true), 1000);
        }

        //Some payment method emits labels (cash or creditcard labels) instead of names.
        private String getDisplayedPaymentMethodName(String rawPaymentName)
        {
            Resources res = context.getResources();
            String payCash = res.getString(R.string.cash_label);
            String nameCash = res.getString(R.string.cash);
            String payCreditCard = res.getString(R.string.card_label);
            String nameCreditCard = res.getString(R.string.card);
            // Maps the cash label to the cash name and the card label to the card name, and leaves
            // any other value unchanged. For example, a raw value equal to R.string.cash_label is
            // shown as R.string.cash.
            String finalPaymentMethodName;

            //Checking the states...
            if (rawPaymentName.equals(payCash))
            {
                finalPaymentMethodName = nameCash;
            }
            else if (rawPaymentName.equals(payCreditCard))
            {
                finalPaymentMethodName = nameCreditCard;
            }
            else
            {
                finalPaymentMethodName = rawPaymentName;
            }
            return finalPaymentMethodName;
        }

        /**
         * Relies on data already being set and, on phones, on the phone views already being looked
         * up; setData does both before calling this method.
         */
        private void setPaidStatus()
        {
            if (data.isPaidStatus())
            {
                // A paid row is locked: amount, method and pay cannot be changed, the paid badge
                // shows and the operation button is hidden.
                etAmount.setEnabled(false);
                tvPaymentMehtod.setEnabled(false);
                tvPay.setEnabled(false);
                tvPay.setVisibility(View.VISIBLE);
                tvPaid.setVisibility(View.VISIBLE);
                tvOperation.setVisibility(View.GONE);

                splitPaymentPhoneLayoutRow.setEnabled(false);

                //Only for Phone
                if (itemView.getContext().getResources().getBoolean(R.bool.is_phone))
                {
                    tvPay.setVisibility(View.GONE);
                    tvPhoneOperation.setVisibility(View.GONE);
                    llPhonePaymentMethod.setVisibility(View.VISIBLE);
                    llPhonePaidOff.setVisibility(View.VISIBLE);
                }
                //Only for Tablet
                else
                {
                    tvPay.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                etAmount.setEnabled(true);
                tvPaymentMehtod.setEnabled(true);
                // An unpaid row can be paid only if its net amount is positive. For example,
                // amount 50000 with change 0 enables pay, while amount 20000 with change 20000
                // disables it.
                tvPay.setEnabled(
                        data.getAmount() - data.getChange() > 0
                );
                tvPaid.setVisibility(View.GONE);

                splitPaymentPhoneLayoutRow.setEnabled(true);

                //Only for Phone
                if (itemView.getContext().getResources().getBoolean(R.bool.is_phone))
                {
                    tvPay.setVisibility(View.VISIBLE);
                    llPhonePaymentMethod.setVisibility(View.GONE);
                    llPhonePaidOff.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Only the focused row reports. Setting the text while binding other rows fires this
            // watcher too, but their position does not match, so the callback is skipped.
            // Rebinding the focused row does report its formatted value.
            if (currentPosition == position)
            {
                // Removes the thousands dots and the currency prefix before parsing. For example,
                // the prefix followed by 10.000 becomes 10000.
                String tempText = s.toString()
                        .replace(".", "")
                        .replace(TransactionSharedPref.getCurrency(context), "");
                long mNominal = 0;
                if (!TextUtils.isEmpty(tempText))
                {
                    try
                    {
                        // Text that still cannot be parsed, such as a value too large for a long,
                        // leaves the amount at 0, which disables pay.
                        mNominal = Long.parseLong(tempText);
                    }
                    catch (Exception ignored)
                    {
                    }
                }

                tvPay.setEnabled(mNominal > 0);

                // The field and the holder are passed so the callback can update this row
                // directly.
                callbackSplitPayment.onChangeAmount(mNominal, position, etAmount, SplitPaymentItem.this);
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            if (hasFocus)
            {
                // Records which row the user is typing in; afterTextChanged compares against this
                // value.
                currentPosition = position;
            }
        }

        @Override
        public void onClick(View v)
        {
            switch(v.getId())
            {
                case R.id.tv_payment_method:
                    callbackSplitPayment.onPaymentMethodClicked(v, position);
                    break;

                case R.id.tv_pay:
                    callbackSplitPayment.onPayClicked(v, position);
                    delayNextButtonTrigger(v);
                    break;

                // The phone operation button shares this branch; its listener is only attached in
                // setData on phones.
                case R.id.tv_operation:
                case R.id.tv_phone_operation:
                    callbackSplitPayment.onOperationClicked(v, position);
                    break;
            }
        }

        public void setData(ModelSplitPayment modelSplitPayment, int position, int size)
        {
            // Position and data must be stored before setText below, because setText fires
            // afterTextChanged, which reads the position.
            this.position = position;
            this.data = modelSplitPayment;

            //Only for Phone
            if (itemView.getContext().getResources().getBoolean(R.bool.is_phone))
            {
                // On phones the extra views are looked up and the click listener is attached again
                // on every bind.
                tvPhonePaymentMethod = itemView.findViewById(R.id.tv_phone_payment_method);
                tvPhoneOperation = itemView.findViewById(R.id.tv_phone_operation);
                llPhonePaymentMethod = itemView.findViewById(R.id.ll_phone_payment_method);
                llPhonePaidOff = itemView.findViewById(R.id.ll_phone_paid_off);

                tvPhoneOperation.setOnClickListener(this);

                // On phones the same label-to-name mapping is done inline, except that the final
                // fallback uses getPaymentMethodName.
                if (data.getPaymentMethod().equals(itemView.getContext().getResources().getString(R.string.cash_label)))
                {
                    tvPhonePaymentMethod.setText(R.string.cash);
                }
                else if (data.getPaymentMethod().equals(itemView.getContext().getResources().getString(R.string.card_label)))
                {
                    tvPhonePaymentMethod.setText(R.string.card);
                }
                else
                {
                    tvPhonePaymentMethod.setText(data.getPaymentMethodName());
                }
            }

            // Numbering is one-based, so position 0 is shown with the number 1.
            tvPaymentNo.setText(context.getResources().getString(R.string.text_split_payment_pembayaran) + " " + (position + 1));

            tvPaymentMehtod.setText(getDisplayedPaymentMethodName(modelSplitPayment.getPaymentMethodName()));
            // The field shows the net amount. For example, amount 100000 with change 20000 shows
            // 80000.
            double tempNominal = modelSplitPayment.getAmount() - modelSplitPayment.getChange();
            String tmpNominalInString = HelperCurrency.format(context, tempNominal);
            etAmount.setText(tmpNominalInString);
            // The operation button appears only when there are more than two rows.
            tvOperation.setVisibility(size > 2 ? View.VISIBLE : View.GONE);

            //Only for Phone
            if (itemView.getContext().getResources().getBoolean(R.bool.is_phone))
            {
                tvPhoneOperation.setVisibility(size > 2 ? View.VISIBLE : View.GONE);
            }

            setPaidStatus();

            ArrayList<ModelSplitPayment> mModelSplitPaymentsPaids = splitPaymentViewModel.modelSplitPaymentsPaid.getValue();
            // A missing paid list is treated as empty, so no overlay is shown.
            if(mModelSplitPaymentsPaids == null)
            {
                mModelSplitPaymentsPaids = new ArrayList<>();
            }
            // The overlay is shown only when at least four payments are paid and the row is at
            // position 4 or later. For example, with four paid, position 4 is covered and position
            // 3 is not.
            if(!(mModelSplitPaymentsPaids.size() <4 || position < 4))
            {
                flDisable.setVisibility(View.VISIBLE);
            }
            else
            {
                flDisable.setVisibility(View.GONE);
            }

            // Once every row but one is paid, the operation buttons are hidden. For example, with
            // three rows and two paid.
            if(mModelSplitPaymentsPaids.size() == size-1)
            {
                tvOperation.setVisibility(View.GONE);
                //Only for Phone
                if (itemView.getContext().getResources().getBoolean(R.bool.is_phone))
                {
                    tvPhoneOperation.setVisibility(View.GONE);
                }
            }
        }
    }
}
