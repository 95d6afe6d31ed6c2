/*
 * Holds the split payment rows and works out how the bill is divided among them. Its LiveData
 * fields are the transaction's own, taken in the constructor, so changes here act on the shared
 * transaction state. setDataPayment rebuilds the rows, with recorded payments loaded from the
 * order placed first, then calls autoSplitAmount to share the unpaid balance. changeAmount
 * re-splits after a user edit, and autoMax caps the edited row at what is still owed. Rows before
 * a given position count as paid by their net amount, amount minus change.
 */
package com.quarerio.pos.main.ui.split.payment;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.main.ui.transaction.BaseTransactionViewModel;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.splitPayment.ModelSplitPayment;

import java.util.ArrayList;

public class SplitPaymentViewModel extends BaseTransactionViewModel {

    private static final String TAG = "SplitPaymentViewModel";
    /**
     * Upper bound on rows; the fragment hides the add action at this count.
     */
    public final static byte MAX_SPLIT = 5;
    /**
     * All rows, with recorded payments first once setDataPayment has run.
     */
    public MutableLiveData<ArrayList<ModelSplitPayment>> modelSplitPayments;
    public MutableLiveData<ArrayList<ModelSplitPayment>> modelSplitPaymentsPaid;
    /**
     * Index of the row sent to the payment view; -1 means none, which removeSplitPayment ignores.
     */
    public int positionPaymentProcess = -1;
    /**
     * Result of the last autoMax check, read by the fragment after each edit.
     */
    public boolean isAutoMax = false;
    private MutableLiveData<ModelOrderV2> modelOrderV2;
    private MutableLiveData<Long> billedAmount;

    public SplitPaymentViewModel(@NonNull Application application) {
        super(application, TAG);
        modelOrderV2 = transaction.modelOrder;
        billedAmount = transaction.billedAmount;
        modelSplitPayments = transaction.modelSplitPayments;
        modelSplitPaymentsPaid = transaction.modelSplitPaymentsPaid;
    }

    /**
     * Rounds up to a whole unit below 100, and to the next multiple of 100 from 100 on, using int
     * arithmetic after dropping the fraction. For 3333.33, (3333 + 99) / 100 = 34, giving 3400;
     * for 3300.5 the fraction is dropped and the result is 3300; for 33.2 it is 34.
     */
    private double roundUp(double value) {
        if (value >= 100) {
            value = ((int) value + 99) / 100;
            value *= 100;
        } else {
            value = Math.ceil(value);
        }
        return value;
    }

    public void addSplitPayment() {
        addSplitPayment(false);
    }

    /**
     * Caps the edited row at what is still owed. Paid is the net sum of recorded payments, and
     * total adds the rows from the first unpaid one up to, but not including, position. For a
     * 10000 bill with 3000 paid and 2000 on earlier rows, the max is 5000, so typing 6000 stores
     * 5000 and returns true.
     */
    public boolean autoMax(int position, double amountChanged, ArrayList<ModelSplitPayment> lists) {
        boolean isMax = false;
        ArrayList<ModelSplitPayment> splitPaymentsPaid = modelSplitPaymentsPaid.getValue();
        if (splitPaymentsPaid == null) splitPaymentsPaid = new ArrayList<>();
        long billed = 0L;

        if (null != billedAmount.getValue()) billed = billedAmount.getValue();

        double totalPaid = 0.0;
        for (ModelSplitPayment model : splitPaymentsPaid) {
            totalPaid += model.getAmount() - model.getChange();
        }

        double total = 0d;
        // Starts after the recorded payments, taking them to fill the first rows of lists.
        int i = splitPaymentsPaid.size();
        for (; i < position; i++) {
            total += lists.get(i).getAmount();
        }
        double maxRemaining = billed - totalPaid - total;
        if (amountChanged > maxRemaining) {
            isMax = true;
            amountChanged = maxRemaining;
            lists.get(position).setAmount(amountChanged);
            modelSplitPayments.setValue(lists);
        }
        return isMax;
    }

    /**
     * Sets the row at position and divides what is left across the rows after it. The copy shares
     * its row objects with the stored list, so the setAmount calls change the stored rows too, and
     * the stored list is published again at the end.
     */
    public ArrayList<ModelSplitPayment> autoSplitAmount(int position, boolean isFromChange, double amountChanged) {
        ArrayList<ModelSplitPayment> lists = modelSplitPayments.getValue();
        if (lists == null) lists = new ArrayList<>();
        ArrayList<ModelSplitPayment> newLists = new ArrayList<>(lists);
        int size = newLists.size();
        if (size == position) return newLists;

        int remainingCount = size - position;
        double totalPaid = 0.0;
        for (int i = 0; i < size - remainingCount; i++) {
            totalPaid += newLists.get(i).getAmount() - newLists.get(i).getChange();
        }

        long billed = 0L;
        if (null != billedAmount.getValue()) billed = billedAmount.getValue();

        // split same amount
        if (!isFromChange) {
            // When not called for an edit, the remaining bill is shared equally, rounded up unless
            // only one row remains: 10000 over three rows gives roundUp(3333.33) = 3400.
            amountChanged = (remainingCount == 1)
                    ? ((billed - totalPaid) / remainingCount)
                    : roundUp((billed - totalPaid) / remainingCount);
        }
        if (amountChanged <= 0) amountChanged = 0;
        newLists.get(position).setAmount(amountChanged);

        // Continuing the example, 6600 is left and 6600 / 2 rounds to 3300, so the loop sets 3300
        // and then 3300, with the last row taking just what is left. Negative amounts are floored
        // at 0.
        double remainingBill = billed - totalPaid - amountChanged;
        if (remainingBill <= 0) remainingBill = 0;
        // When position is the last row the divisor is zero, but the loop below then starts at
        // size and sets nothing.
        double amountToPay = remainingBill / (remainingCount - 1);
        amountToPay = roundUp(amountToPay);
        // A single following row takes the exact remainder, unrounded.
        if (position + 1 == size - 1) {
            newLists.get(position + 1).setAmount(remainingBill);
        } else {
            for (int i = position + 1; i < size; i++) {
                double restRemainingBill = remainingBill - amountToPay;
                // Once the remainder is used up, further rows get 0; a row whose rounded share
                // would reach or exceed the remainder takes just the remainder.
                if (remainingBill == 0) {
                    newLists.get(i).setAmount(0);
                } else if (remainingBill > amountToPay) {
                    remainingBill = restRemainingBill;
                    if (amountToPay <= 0) amountToPay = 0;
                    newLists.get(i).setAmount(amountToPay);
                } else {
                    newLists.get(i).setAmount(remainingBill);
                    remainingBill = 0;
                }
            }
        }
        this.modelSplitPayments.setValue(lists);
        return newLists;
    }

    public void changeAmount(int position, long amountChanged) {
        // The typed amount is set and the later rows are split against it first; autoMax then
        // clamps that row if it exceeds what is still owed.
        ArrayList<ModelSplitPayment> lists = autoSplitAmount(position, true, amountChanged);
        isAutoMax = autoMax(position, amountChanged, lists);
    }

    public void removeSplitPayment(int pos) {
        ArrayList<ModelSplitPayment> tempModelSplitPayment = modelSplitPayments.getValue();
        if (tempModelSplitPayment == null) tempModelSplitPayment = new ArrayList<>();
        // Removes only for a real index and when more than two rows exist, so removal here never
        // leaves fewer than two.
        if (pos != -1 && tempModelSplitPayment.size() > 2) {
            tempModelSplitPayment.remove(pos);
            modelSplitPayments.setValue(tempModelSplitPayment);
        }
    }

    /**
     * Rebuilds the rows. With rows present and isAfterPayClicked false, unpaid rows are only
     * re-split; when true, the processed row is dropped and recorded payments are put back in
     * front.
     */
    public void setDataPayment(boolean isAfterPayClicked) {
        transaction.isSplitPayment = true;
        ArrayList<ModelSplitPayment> splitPayments = modelSplitPayments.getValue();
        if (splitPayments == null) splitPayments = new ArrayList<>();

        // get data payment paid !
        modelSplitPaymentsPaid.setValue(new ArrayList<>());
        ArrayList<ModelSplitPayment> splitPaymentsPaid = modelSplitPaymentsPaid.getValue();
        if (splitPaymentsPaid == null) splitPaymentsPaid = new ArrayList<>();

        int startPostion = 0;
        if (null != modelOrderV2.getValue()) { // load payments already recorded for the order
            ArrayList<PaymentCustomOrder> transactionPayments = new DaoOrderV2(getApplication()).getListTransactionPayment(modelOrderV2.getValue());

            ArrayList<ModelSplitPayment> tempSplitPaymentPaid = new ArrayList<>(splitPaymentsPaid);
            for (PaymentCustomOrder payment : transactionPayments) {
                ModelSplitPayment splitPayment = new ModelSplitPayment();
                splitPayment.setOrderId((int) payment.getOrderID());
                splitPayment.setAmount(payment.getMAmount());
                splitPayment.setChange(payment.getChange());
                splitPayment.setPaymentMethod(payment.getMethod());
                splitPayment.setPaymentMethodId(payment.getMPaymentMethodId());
                splitPayment.setPaymentMethodName(payment.getMName());
                splitPayment.setPaidStatus(true);
                Log.d(TAG, "setDataPayment tempSplitPaymentPaid : " + splitPayment);
                tempSplitPaymentPaid.add(splitPayment);
                // startPostion ends as the count of recorded payments, which is the index of the
                // first unpaid row.
                startPostion++;
            }
            modelSplitPaymentsPaid.setValue(tempSplitPaymentPaid);
        }

        splitPaymentsPaid = modelSplitPaymentsPaid.getValue();
        if (splitPaymentsPaid == null) splitPaymentsPaid = new ArrayList<>();

        ArrayList<ModelSplitPayment> totalSplitPayments;
        if (!splitPayments.isEmpty()) {
            // re-split amounts after the paid entries
            if (!isAfterPayClicked) {
                // Rows already flagged paid are counted and the balance is re-split from the row
                // after them; the method returns before the loaded payments are merged.
                int paidSize = 0;
                for (ModelSplitPayment splitPayment : splitPayments) {
                    if (splitPayment.isPaidStatus()) {
                        paidSize++;
                    }
                }
                autoSplitAmount(paidSize, false, 0);
                return;
            }
            // drop the processed entry and keep only unpaid ones
            else {
                // The processed row is removed, and rows flagged paid are dropped because the
                // freshly loaded payments are put back in front below.
                removeSplitPayment(positionPaymentProcess);
                splitPayments = modelSplitPayments.getValue();
                if (splitPayments == null) splitPayments = new ArrayList<>();
                totalSplitPayments = new ArrayList<>(splitPayments);
                for (int i = totalSplitPayments.size() - 1; i >= 0; i--) {
                    if (totalSplitPayments.get(i).isPaidStatus()) totalSplitPayments.remove(i);
                }
            }
        } else { // set payment for the first
            /// split will made at least 2
            int payCount = 2 - splitPaymentsPaid.size();
            totalSplitPayments = new ArrayList<>(splitPayments);
            for (int i = startPostion; i < startPostion + payCount; i++) {
                ModelSplitPayment model = new ModelSplitPayment();
                HelperLog.d("[SplitPaymentViewModel] setDataPayment: " + String.valueOf(transaction.paymentCustomForSplit.getValue()));
                model.setPaymentMethodName(transaction.paymentCustomForSplit.getValue().getMName());
                model.setPaymentMethod(transaction.paymentCustomForSplit.getValue().getMName());
                model.setPaymentMethodId(transaction.paymentCustomForSplit.getValue().getMPaymentMethodId());
                model.setPaymentMethodType(transaction.paymentCustomForSplit.getValue().getType());
                totalSplitPayments.add(model);
            }
        }
        // Recorded payments go first, so their count is also the index of the first unpaid row.
        totalSplitPayments.addAll(0, splitPaymentsPaid);

        modelSplitPayments.setValue(totalSplitPayments);
        splitPayments = modelSplitPayments.getValue();
        if (splitPayments == null) splitPayments = new ArrayList<>();
        // split amount for the paid one and first time set
        if (splitPaymentsPaid.isEmpty() || (splitPayments.size() - splitPaymentsPaid.size() == 1)) {
            autoSplitAmount(startPostion, false, 0);
        }
        splitPayments = modelSplitPayments.getValue();
        if (splitPayments == null) splitPayments = new ArrayList<>();
        // If every row is paid, one more row is appended and, as the only unpaid row, receives the
        // exact balance still owed.
        if (splitPayments.size() == splitPaymentsPaid.size()) {
            addSplitPayment();
            int paidSize = 0;
            for (ModelSplitPayment splitPayment : splitPayments) {
                if (splitPayment.isPaidStatus()) {
                    paidSize++;
                }
            }
            autoSplitAmount(paidSize, false, 0);
        }

        for (ModelSplitPayment data : splitPayments) {
            Log.d(TAG, "setDataPayment splitPayment : " + data);
        }

    }

    public void setDataToRepository() {
        ArrayList<ModelSplitPayment> splitPayments = modelSplitPayments.getValue();
        if (splitPayments == null) splitPayments = new ArrayList<>();

        for (ModelSplitPayment splitPayment : splitPayments) {
            Log.d(TAG, "setDataToRepository splitPayment : " + splitPayment);
        }

        // Publishes the current rows on the transaction's LiveData; the fragment calls this before
        // opening the payment view.
        this.transaction.modelSplitPayments.setValue(splitPayments);

    }

    /**
     * Appends a row with the transaction's default split payment method. With run2AutoSplit the
     * new last row is set to the exact remaining balance, unrounded: 10000 billed with 9000 on
     * earlier rows gives 1000.
     */
    public void addSplitPayment(boolean run2AutoSplit) {
        ArrayList<ModelSplitPayment> splitPayments = this.modelSplitPayments.getValue();
        if (splitPayments == null) splitPayments = new ArrayList<>();
        ModelSplitPayment splitPayment = new ModelSplitPayment();

        HelperLog.d("[SplitPaymentViewModel] addSplitPayment: " + String.valueOf(transaction.paymentCustomForSplit.getValue()));
        splitPayment.setPaymentMethodName(transaction.paymentCustomForSplit.getValue().getMName());
        splitPayment.setPaymentMethod(transaction.paymentCustomForSplit.getValue().getMName());
        splitPayment.setPaymentMethodId(transaction.paymentCustomForSplit.getValue().getMPaymentMethodId());
        splitPayment.setPaymentMethodType(transaction.paymentCustomForSplit.getValue().getType());

        splitPayments.add(splitPayment);
        modelSplitPayments.setValue(splitPayments);
        if (run2AutoSplit) {
            splitPayments = this.modelSplitPayments.getValue();
            if (splitPayments == null) splitPayments = new ArrayList<>();
            autoSplitAmount(splitPayments.size() - 1, false, 0);
        }
    }

    public LiveData<String> getFormattedBilledAmount() {
        // Each call returns a new mapped LiveData that formats billedAmount as currency.
        return Transformations.map(billedAmount, in -> HelperCurrency.format(getApplication().getApplicationContext(), in.longValue()));
    }

    public boolean isSplitTransactionCreated() {
        return transaction.isSplitPaymentCreated;
    }
}
