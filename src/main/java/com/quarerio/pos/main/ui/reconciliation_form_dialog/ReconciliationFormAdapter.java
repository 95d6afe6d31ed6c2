/*
 * Shows one editable row per reconciliation payment item and keeps each item's amount string in
 * step with what is typed. The dialog fills the adapter through clearAndAddItems, and
 * onCreateViewHolder inflates the row and stores the parent's context, which the holder later uses
 * to read the currency symbol. On each full bind the holder fills the row and attaches a fresh
 * TextWatcher. That watcher parses typed text into the item, reformats the field, restores the
 * caret and asks the view model to recompute the total over all adapter items. The identity set
 * enteredItems is shared by all holders and lets a rebind tell a typed amount apart from an
 * untouched one.
 */
package com.quarerio.pos.main.ui.reconciliation_form_dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XItemReconciliationFormBinding;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.main.ui.BaseRecyclerViewAdapter;
import com.quarerio.pos.main.ui.BaseViewHolderViewModel;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.data.model.ReconciliationFormItem;
import com.quarerio.pos.newpos.utils.HelperUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class ReconciliationFormAdapter extends
        BaseRecyclerViewAdapter<ReconciliationFormItem> {

    private final ReconciliationFormViewModel viewModel;
    /**
     * Set in onCreateViewHolder and read by the row watcher and removeStringFromNumber2 for the
     * currency symbol, so it is null until the first holder is created.
     */
    private Context context;
    // Items whose amount was typed into the row, so a rebind can show that amount again.
    private final Set<ReconciliationFormItem> enteredItems =
            Collections.newSetFromMap(new IdentityHashMap<ReconciliationFormItem, Boolean>());

    /**
     * Private, so instances come only from newAdapter; the view model passed here is handed to
     * every holder.
     */
    private ReconciliationFormAdapter(@NonNull ReconciliationFormViewModel viewModel
    ) {
        super();
        this.viewModel = viewModel;
    }

    @NonNull
    public static ReconciliationFormAdapter newAdapter(
            @NonNull ReconciliationFormViewModel viewModel
    ) {
        return new ReconciliationFormAdapter(viewModel);
    }

    @Override
    public void clearAndAddItems(@Nullable ArrayList<ReconciliationFormItem> items) {
        super.clearAndAddItems(items);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Reassigned with each new holder, so all rows read the currency through the most recent
        // parent's context.
        context = parent.getContext();
        XItemReconciliationFormBinding rowView =
                DataBindingUtil.inflate(inflater, R.layout.x_item_reconciliation_form, parent, false);
        return new ItemViewHolder(rowView, viewModel);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only ItemViewHolder rows are bound; any other holder is left untouched.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).onFullBind(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so its resource id serves as the single view type.
        return R.layout.x_item_reconciliation_form;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position,
            @NonNull List<Object> payloads
    ) {
        // No payloads means a full rebind through the base class; any payload goes to
        // onPartialBind, which leaves the row as it is.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).onPartialBind(position, payloads);
            }
        }
    }

    public class ItemViewHolder extends BaseViewHolderViewModel<XItemReconciliationFormBinding, ReconciliationFormViewModel> {

        /**
         * Watcher attached to this row's field, replaced on every full bind; it captures the item
         * bound at that time.
         */
        private TextWatcher amountWatcher;

        public ItemViewHolder(
                @NonNull XItemReconciliationFormBinding viewDataBinding,
                @NonNull ReconciliationFormViewModel viewModel) {
            super(viewDataBinding, viewModel);
        }

        @Override
        public void onFullBind(int position) {
            // Stale or out-of-range positions and null items return early, leaving the row's old
            // content and watcher in place.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (ReconciliationFormAdapter.this.getItemCount() == 0
                    || position >= ReconciliationFormAdapter.this.getItemCount()) {
                return;
            }
            ReconciliationFormItem item = ReconciliationFormAdapter.this.getItem(position);
            if (item == null) {
                return;
            }

            // Detached before the field is refilled: the old watcher captured the previously bound
            // item, so leaving it on would let setText below overwrite that item's amount and its
            // enteredItems entry with this row's text.
            getViewDataBinding().cetTipePembayaran.removeTextChangedListener(amountWatcher);
            // Integrated payments are prefilled with their formatted amount. Other rows start
            // blank until an amount is entered.
            setInitialAmountValue(viewModel.isIntegratedPayment(item), item);
            // Only non-integrated rows stay focusable, so integrated amounts cannot be typed over.
            setDisabledEdittextPayment(!viewModel.isIntegratedPayment(item));
            getViewDataBinding().setTipsLabelVisibility(viewModel.isLabelTipsVisible());
            getViewDataBinding().ctvLabelTipePembayaran.setText(viewModel.createLabelName(item));
            // The tips string goes through formatCurrency, so text that is not a number shows as a
            // zero amount.
            getViewDataBinding().ctvTipePembayaranTips.setText(
                    formatCurrency(
                       item.getTips()
                    )
            );
            amountWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reset first: the item holds "0" and leaves enteredItems unless the text
                    // parses below, so clearing the field leaves a zero amount and a blank
                    // currency label.
                    getViewDataBinding().ctvRp.setText("");
                    item.setAmount("0");
                    enteredItems.remove(item);
                    if (!TextUtils.isEmpty(s)) {
                        getViewDataBinding().ctvRp.setText(TransactionSharedPref.getCurrency(context));
                        // Caret and text length are read before reformatting so the caret can be
                        // put back near where the user typed.
                        int lastPosition = getViewDataBinding().cetTipePembayaran.getSelectionStart();
                        int length = !isFormEmpty(getViewDataBinding().cetTipePembayaran) ?
                            Objects.requireNonNull(getViewDataBinding().cetTipePembayaran.getText()).length() :
                            0;

                        // Detached while the field is rewritten so setText does not re-enter this
                        // watcher; it is reattached right after.
                        getViewDataBinding().cetTipePembayaran.removeTextChangedListener(this);
                        // Example: typed "1.234" becomes "1234" once commas, periods and the
                        // currency prefix are stripped, giving 1234L, stored as "1234".
                        Long longInputString = Long.parseLong(removeStringFromNumber2(s.toString()));
                        item.setAmount(String.valueOf(longInputString));
                        enteredItems.add(item);
                        String formattedStringPrice = HelperNumber.formatAccounting(longInputString);
                        getViewDataBinding().cetTipePembayaran.setText(formattedStringPrice);
                        getViewDataBinding().cetTipePembayaran.setSelection(formattedStringPrice.length());
                        getViewDataBinding().cetTipePembayaran.addTextChangedListener(this);
                        getViewDataBinding().cetTipePembayaran.setSelection(
                                Objects.requireNonNull(getViewDataBinding().cetTipePembayaran.getText()).length()
                        );


                        // Example: with length 5 before formatting, 6 after, and the caret at 3,
                        // the caret moves to 4 to follow the added character; an unchanged length
                        // keeps 3 and a shorter one gives 2. A caret at 0 or past the end stays at
                        // the end set above.
                        if (lastPosition > 0 && lastPosition <= getViewDataBinding().cetTipePembayaran.getText().length()) {
                            if (length == getViewDataBinding().cetTipePembayaran.getText().length()) {
                                getViewDataBinding().cetTipePembayaran.setSelection(lastPosition);
                            } else {
                                getViewDataBinding().cetTipePembayaran.setSelection(
                                        length < getViewDataBinding().cetTipePembayaran.getText().length() ? lastPosition + 1 : lastPosition - 1
                                );
                            }
                        }

                    }
                    // Runs on every edit, including a cleared field, and sums all adapter items,
                    // not just this row.
                    viewModel.calculateTotalAmount(ReconciliationFormAdapter.this.getItems());
                }
            };
            getViewDataBinding().cetTipePembayaran.addTextChangedListener(amountWatcher);

            // Tapping the currency label moves focus into the amount field and forces the soft
            // keyboard open.
            getViewDataBinding().ctvRp.setOnClickListener((view) -> {
                getViewDataBinding().cetTipePembayaran.setFocusable(true);
                getViewDataBinding().cetTipePembayaran.requestFocus();
                getViewDataBinding().cetTipePembayaran.callOnClick();
                HelperUtils.showKeyboardForced(view.getContext());
            });
        }

        /**
         * Parses value as a long and tries a double only when that fails. Both branches of the
         * final ternary are promoted to double, so "1500" gives "1500.0", "1500.5" gives "1500.5",
         * and text neither parser accepts gives "0.0".
         */
        private String removeStringFromNumber(String value) {
            long number = 0;
            double decimalPlaces = 0;
            boolean blnError1 = false;
            try {
                number = Long.parseLong(value);
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
                blnError1 = true;
            }

            if (number == 0 && blnError1 == true) {
                try
                {
                    decimalPlaces = Double.parseDouble(value);
                }
                catch (NumberFormatException e1)
                {
                    e1.printStackTrace();
                }
            }
            return String.valueOf(blnError1 == false ? number : decimalPlaces);
        }

        /**
         * Strips every comma and period, then one currency prefix: "Rp" if present, otherwise the
         * configured currency. Example: "Rp1.500" becomes "Rp1500", then "1500".
         */
        private String removeStringFromNumber2(String s) {
            s = s.replaceAll("[,.]", "");
            if (s.contains("Rp")) {
                s = s.replace("Rp", "");
            } else if (s.contains("Rp.")) {
                s = s.replace("Rp.", "");
            } else {
                s = s.replace(TransactionSharedPref.getCurrency(context), "");
            }
            return s;
        }

        private String formatCurrency(String value) {
            // The value goes through removeStringFromNumber, so a value that is not a number
            // formats as zero.
            return HelperCurrency.format(Double.parseDouble(removeStringFromNumber(value)));
        }

        private void setDisabledEdittextPayment(boolean isDisable) {
            getViewDataBinding().cetTipePembayaran.setFocusable(isDisable);
        }

        private void setInitialAmountValue(boolean isIntegrated, ReconciliationFormItem item) {
            // Integrated rows show the stored amount formatted as currency. Other rows show the
            // typed amount again only if enteredItems holds this exact item; otherwise the field
            // is empty.
            getViewDataBinding().cetTipePembayaran.setText(isIntegrated ?
                                formatCurrency(
                                        item.getAmount()
                                    ) : enteredItems.contains(item) ?
                                HelperNumber.formatAccounting(Long.parseLong(item.getAmount())) : "");
            // An empty field sets the stored amount to "", which calculateTotalAmount skips; a
            // shown amount is left as stored.
            item.setAmount(!isFormEmpty(getViewDataBinding().cetTipePembayaran) ? item.getAmount() : "");
        }

        private boolean isFormEmpty(CustomEdittext et) {
            // True only for an empty string; whitespace counts as content.
            return Objects.requireNonNull(et.getText()).toString().equalsIgnoreCase("");
        }

        @Override
        public void onSelectedItem(final int position) {
        }

        @Override
        public void onPartialBind(final int position, @NonNull final List<Object> payloads) {
        }

        public XItemReconciliationFormBinding _getViewDataBinding() {
            return getViewDataBinding();
        }
    }
}
