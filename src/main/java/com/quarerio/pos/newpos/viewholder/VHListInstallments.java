/*
 * Shows one installment as a checkbox row with its due date and amount. Each check or uncheck is
 * reported to CallbackCheckInstallment under the position last given to setData.
 */
package com.quarerio.pos.newpos.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.callback.CallbackCheckInstallment;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;

public class VHListInstallments extends BaseViewHolder<ModelInstallments> implements CompoundButton.OnCheckedChangeListener {

    private CheckBox installmentCheck;
    private TextView dueDate;
    private TextView amount;

    private CallbackCheckInstallment callbackCheckInstallment;
    private int position;

    public VHListInstallments(View itemView, RecyclerListener recyclerListener, CallbackCheckInstallment callbackCheckInstallment) {
        super(itemView, recyclerListener);
        this.callbackCheckInstallment = callbackCheckInstallment;

        installmentCheck = itemView.findViewById(R.id.installment_check);
        dueDate = itemView.findViewById(R.id.due_date);
        amount = itemView.findViewById(R.id.amount);

        installmentCheck.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Runs for user taps and also for setChecked calls made while the row is being bound.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        HelperLog.d("[VHListInstallments] checked "+b);
        callbackCheckInstallment.onChecked(position, b);
    }

    public void setData(ModelInstallments data, int position) {
        // The position is stored before setChecked because the listener is already attached. If a
        // recycled row changes its checked state during binding, onChecked runs at once and must
        // carry this row's position, not the previous one.
        this.position = position;
        installmentCheck.setChecked(data.isPaidStatus());
        installmentCheck.setText("Cicilan "+data.getInstallmentNumber());
        dueDate.setText(HelperDate.ConvertMilliSecondsToFormattedDate(String.valueOf(data.getDueDate()), "dd/MM/yyyy"));
        // Installment 0 shows getDpAmount and every other number shows getAmount, the same rule as
        // the history row.
        if (data.getInstallmentNumber() == 0) {
            amount.setText(HelperCurrency.format(itemView.getContext(), data.getDpAmount()));
        } else {
            amount.setText(HelperCurrency.format(itemView.getContext(), data.getAmount()));
        }
    }
}
