/*
 * Binds one editable row of an installment plan, where the amount and due date of each installment
 * are entered. setData stores the row position, the previous row's model and this row's model.
 * Typed amounts (from afterTextChanged) and picked dates (from the date dialog) go back to
 * CallbackInstallmentSetup together with that position. The previous row's due date sets the
 * earliest date that can be picked, so setData must run before the date field is tapped.
 */
package com.quarerio.pos.newpos.viewholder;

import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.newpos.callback.CallbackInstallmentSetup;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.customview.CurrencyEditText;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class VHInstallment extends BaseViewHolder<ModelInstallments> implements TextWatcher {

    private TextView installment;
    private CurrencyEditText installmentAmount;
    private EditText dueDate;

    private CallbackInstallmentSetup callbackInstallmentSetup;
    private int position;

    private int positionSpinner;
    private ModelInstallments prevData;
    private ModelInstallments data;

    public VHInstallment(View itemView, RecyclerListener recyclerListener, CallbackInstallmentSetup callbackInstallmentSetup, int adapterPosition) {
        super(itemView, recyclerListener);
        this.callbackInstallmentSetup = callbackInstallmentSetup;
        this.positionSpinner = adapterPosition;

        installment = itemView.findViewById(R.id.installment);
        installmentAmount = itemView.findViewById(R.id.installment_amount);
        dueDate = itemView.findViewById(R.id.due_date);

        // The date dialog can only be opened when the constructor gets adapterPosition 2. For any
        // other value the due date field has no click listener and only displays the date.
        if (adapterPosition == 2)
            dueDate.setOnClickListener(VHInstallment.this);

        installmentAmount.setPrefix(TransactionSharedPref.getCurrency(itemView.getContext()));
    }

    private void makeRpStillExist() {
        int length = installmentAmount.getText().length();
        if (length <= 2) {
            installmentAmount.setText(TransactionSharedPref.getCurrency(itemView.getContext()));
            installmentAmount.setSelection(installmentAmount.getText().length());
        }
    }

    /**
     * setDate shows the picked date and sends the same dd/MM/yyyy text to the callback under the
     * row's current position.
     */
    private void setDate(String date) {
        dueDate.setText(date);
        callbackInstallmentSetup.onChangeDate(date, position);
    }

    private void showPopupCalendar() {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateSetListener = (datePicker, year, month, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String selectedDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime());
            setDate(selectedDate);
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(itemView.getContext(),
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // The first installment can be picked from one second before now. Each later installment
        // cannot fall before the previous installment's due date, so prevData must be non-null for
        // any position above 0.
        if (position == 0) {
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        } else {
            datePickerDialog.getDatePicker().setMinDate(new Date(prevData.getDueDate()).getTime());
        }

        // The dialog opens on this row's stored due date, which replaces the current date passed
        // to the DatePickerDialog constructor.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date(data.getDueDate()));
        datePickerDialog.updateDate(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Turns the shown text back into a plain number by removing the currency prefix, the dot
        // thousand separators and any R or p characters. With prefix "Rp", the text "Rp1.500"
        // becomes "1500" and is reported as 1500.
        String input = editable.toString()
                .replace(TransactionSharedPref.getCurrency(itemView.getContext()), "")
                .replace(".", "")
                .replace("R", "")
                .replace("p", "");

        if (input.length() > 0) {
            callbackInstallmentSetup.onChangeAmount(Long.parseLong(input), position, installmentAmount, VHInstallment.this);
        } else {
            callbackInstallmentSetup.onChangeAmount(0L, position, installmentAmount, VHInstallment.this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == dueDate) {
            showPopupCalendar();
        }
    }

    public void setData(ModelInstallments prevData, ModelInstallments data, int position) {
        this.position = position;
        this.prevData = prevData;
        this.data = data;

        // The watcher is detached while the row is filled, so setting the stored amount does not
        // count as user input and call onChangeAmount. It is attached again once the text is in
        // place.
        installmentAmount.removeTextChangedListener(VHInstallment.this);
        // The label counts from 1 using the adapter position, so position 0 shows "Cicilan 1"
        // whatever installment number the model holds.
        String installmentName = "Cicilan "+String.valueOf(position+1);
        installment.setText(installmentName);
        installmentAmount.setText(HelperCurrency.format(itemView.getContext(), data.getAmount()));
        dueDate.setText(HelperDate.ConvertMilliSecondsToFormattedDate(String.valueOf(data.getDueDate()), "dd/MM/yyyy"));
        installmentAmount.addTextChangedListener(VHInstallment.this);
    }

    public void setInputInstallmenAmounEnable(boolean enable) {
        if (!enable) {
            installmentAmount.setFocusableInTouchMode(false);
            installmentAmount.setEnabled(false);
        }
    }
}
