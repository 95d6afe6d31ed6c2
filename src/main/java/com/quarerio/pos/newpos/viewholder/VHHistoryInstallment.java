/*
 * Fills one read-only row of an installment payment history from a ModelInstallments: a label, the
 * amount, the due and paid dates, the payment method name and the cashier. Only setData carries
 * logic, and the row does nothing when clicked.
 */
package com.quarerio.pos.newpos.viewholder;

import android.view.View;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;

public class VHHistoryInstallment extends BaseViewHolder<ModelInstallments> {

    private TextView installment;
    private TextView dueDate;
    private TextView amount;
    private TextView paidDate;
    private TextView paymentMethod;
    private TextView cashier;

    public VHHistoryInstallment(View itemView, RecyclerListener recyclerListener) {
        super(itemView, recyclerListener);
        installment = itemView.findViewById(R.id.installment);
        dueDate = itemView.findViewById(R.id.due_date);
        amount = itemView.findViewById(R.id.amount);
        paidDate = itemView.findViewById(R.id.paid_date);
        paymentMethod = itemView.findViewById(R.id.payment_method);
        cashier = itemView.findViewById(R.id.cashier);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setData(ModelInstallments data) {
        // Installment number 0 gets its own fixed label and shows getDpAmount. Every other number
        // shows "Cicilan" plus the number and getAmount, so number 3 gives "Cicilan 3".
        if (data.getInstallmentNumber() == 0) {
            installment.setText("Uang muka (DP)");
            amount.setText(HelperCurrency.format(itemView.getContext(), data.getDpAmount()));
        } else {
            installment.setText("Cicilan "+data.getInstallmentNumber());
            amount.setText(HelperCurrency.format(itemView.getContext(), data.getAmount()));
        }
        // Both dates are stored as epoch milliseconds and handed to HelperDate as strings, to be
        // shown as day/month/year.
        dueDate.setText(HelperDate.ConvertMilliSecondsToFormattedDate(String.valueOf(data.getDueDate()), "dd/MM/yyyy"));
        paidDate.setText(HelperDate.ConvertMilliSecondsToFormattedDate(String.valueOf(data.getPaidDate()), "dd/MM/yyyy"));
        paymentMethod.setText(data.getPaymentMethodName());
        cashier.setText(data.getCashier());
    }
}
