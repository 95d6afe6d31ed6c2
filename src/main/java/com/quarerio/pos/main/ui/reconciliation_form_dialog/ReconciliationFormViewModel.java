/*
 * Holds the form totals as LiveData and answers the adapter's per-item questions: which rows are
 * integrated payments, how each row is labelled and whether the tips label shows. The adapter's
 * watcher calls calculateTotalAmount after every edit, and the dialog calls calculateTotalTips
 * once at setup. Each method stores its sum in its own MutableLiveData, which the formatted
 * getters expose as currency strings.
 */
package com.quarerio.pos.main.ui.reconciliation_form_dialog;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.newpos.data.model.ReconciliationFormItem;
import com.quarerio.pos.newpos.utils.UtilsIntegrationCustomPayment;

import java.util.List;

public class ReconciliationFormViewModel extends BaseViewModel {

    /**
     * Both totals hold no value until the first calculation sets one.
     */
    public MutableLiveData<Double> totalAmount = new MutableLiveData<>();
    public MutableLiveData<Double> totalAmountTips = new MutableLiveData<>();

    public ReconciliationFormViewModel(@NonNull Application application) {
        super(application);
    }

    public double calculateTotalAmount(@NonNull List<ReconciliationFormItem> items) {
        // The local total shadows the field, hence this.totalAmount when publishing. Example:
        // amounts "10000", "" and "2500" sum to 12500.0, with the empty one skipped.
        double totalAmount = 0;
        for(ReconciliationFormItem item : items) {
            if (TextUtils.isEmpty(item.getAmount())) {
               continue;
            }
            totalAmount += Double.parseDouble(item.getAmount());
        }

        // setValue needs the main thread, where the adapter's text watcher runs.
        this.totalAmount.setValue(totalAmount);
        return totalAmount;
    }

    public double calculateTotalTips(@NonNull List<ReconciliationFormItem> items) {
        double totalAmount = 0;
        // Sums each item's amount, not its tips, and parses every entry.
        for(ReconciliationFormItem item : items) {
            totalAmount += Double.parseDouble(item.getAmount());
        }

        totalAmountTips.setValue(totalAmount);
        return totalAmount;
    }

    public String createLabelName(ReconciliationFormItem item) {
        String paymentTitle;
        // The title match is case-sensitive, while the type and method matches ignore case; cash
        // and card titles get fixed labels.
        if (item.getTitle().equals("cash")) {
            paymentTitle = "Tunai";
        } else if (item.getTitle().equals("card")) {
            paymentTitle = "Kartu";
        } else {
            paymentTitle = item.getTitle();
            // This logic used only for integrated payment methods
            if (item.getType().equalsIgnoreCase("integrations")) {
                paymentTitle = UtilsIntegrationCustomPayment.addQuarerioPaymentIntegration(
                        item.getTitle()
                );
                // For these two methods the integration label is rebuilt from both the title and
                // the method.
                if (item.getMethod().equalsIgnoreCase("digiresto") || item.getMethod().equalsIgnoreCase("quarerio-order")) {
                    paymentTitle = UtilsIntegrationCustomPayment.addCashCardQuarerioPaymentIntegration(item.getTitle(), item.getMethod());
                }
            }
        }
        return paymentTitle;
    }

    public LiveData<String> getFormattedTotalAmount() {
        // Each call builds a new mapped LiveData that formats every value set on totalAmount
        // through HelperCurrency with the application context.
        return Transformations.map(totalAmount,
                amount -> HelperCurrency.format(
                        getApplication().getApplicationContext(),
                        amount
                ));
    }

    public LiveData<String> getFormattedTotalTipsAmount() {
        return Transformations.map(totalAmountTips,
                amount -> HelperCurrency.format(
                        getApplication().getApplicationContext(),
                        amount
                ));
    }

    public boolean isIntegratedPayment(ReconciliationFormItem item) {
        // The same type test createLabelName uses; in the adapter it decides whether a row is
        // prefilled and whether it can take focus.
        return item.getType().equalsIgnoreCase("integrations");
    }

    public boolean isLabelTipsVisible() {
        // Read from the app setting on each call, so a changed setting shows on the next bind.
        return HelperSetting.getReconcileBalanceRecordedEnabled(getApplication());
    }

    public void updateList(@NonNull List<ReconciliationFormItem> reconciliationFormItems) {

    }
    
    @Override
    public void onCleared() {
        super.onCleared();
    }
}
