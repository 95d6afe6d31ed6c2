/*
 * Builds and edits an installment plan for the current transaction and writes it back when saved.
 * The plan is one list whose index 0 is the paid down-payment entry (installment number 0),
 * followed by unpaid installments numbered from 1, so the edit methods shift positions by one.
 * setDataInstallment has to run first. It fixes the billed amount, creates the order and its
 * receipt code (the prefix of every entry's uuid), and seeds a zero down payment plus one full
 * installment. resetInstallment, resetDueDate, onChangeAmount and onChangeDate then rebuild or
 * adjust the list, resetGrandTotalInstallment and checkDp refresh the warning fields, and
 * saveInstallments copies the result into the shared Transaction.
 */
package com.quarerio.pos.main.ui.transaction.installment;

import org.apache.commons.lang3.time.DateUtils;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.installments.ModelParentInstallments;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.utils.UtilsSalesType;
import com.quarerio.pos.util.UtilsRound;

import java.util.ArrayList;
import java.util.Date;

public class InstallmentSetupViewModel extends BaseViewModel {
    /**
     * Installment type names stored on the saved plan; saveInstallments maps any other input to
     * KEY_CUSTOM.
     */
    public static final String KEY_CUSTOM="custom";
    public static final String KEY_WEEKLY="weekly";
    public static final String KEY_MONTHLY="monthly";
    public MutableLiveData<ArrayList<ModelInstallments>> modelInstallments = new MutableLiveData<>();
    public MutableLiveData<ModelOrderV2> order = new MutableLiveData<>();
    /**
     * Amount the plan must cover: the transaction's billed amount plus any redeemed points that
     * setDataInstallment adds back.
     */
    private long billedAmount;
    /**
     * Sum of installment amounts; accumulated while resetInstallment builds the list and
     * recomputed from the list by resetGrandTotalInstallment.
     */
    public long totalInstallmentSet;
    /**
     * Billed amount minus the down payment, the target the installments must add up to; equals
     * billedAmount until resetInstallment applies a down payment.
     */
    private long amountLeft;
    // Period spinner position last passed to resetDueDate; 0 is weekly.
    private int duePeriod = 1;
    public String orderReceiptCode;
    /**
     * Id of the transaction's order at construction time, or 0 if it had none; copied onto every
     * entry.
     */
    private int orderId;
    public Transaction transaction;
    public DaoOrderV2 controllerOrder;
    public ControllerCustomer controllerCustomer;
    public String customerName;
    private SalesType salesType;

    public final SingleLiveEvent<Void> showToastPointCancled = new SingleLiveEvent<>();

    /**
     * Warning text and View visibility constant (VISIBLE or GONE) for the installment-total and
     * down-payment checks, refreshed by resetGrandTotalInstallment and checkDp.
     */
    public String installmentWarningMessage;
    public int installmentWarningVisible;
    public String dpWarningMessage;
    public int dpWarningVisible;
    public UtilsRound utilsRound;
    /**
     * Shared with the Transaction so that saveInstallments can attach the plan to the custom
     * payment order.
     */
    private final MutableLiveData<PaymentCustomOrder> paymentCustomOrder;

    public InstallmentSetupViewModel(@NonNull Application application) {
        super(application);
        orderId = 0;
        controllerCustomer = new ControllerCustomer(application.getBaseContext());
        // The order and customer read from this transaction are captured once here and not re-read
        // later.
        transaction=mDataRepository.getTransactionRepository().getTransaction(false);
        ModelOrderV2 orderV2=transaction.modelOrder.getValue();
        if (orderV2!=null){
            orderId=orderV2.getId();
        }
        controllerOrder = new DaoOrderV2(application.getBaseContext());
        paymentCustomOrder = transaction.paymentCustomOrder;
        utilsRound=new UtilsRound();
        if(modelInstallments.getValue()==null) modelInstallments.setValue(new ArrayList<>());
        ModelCustomer customer = transaction.modelCustomer.getValue();
        if(customer!=null) customerName = customer.getName();
        UtilsSalesType utilsSalesType =new UtilsSalesType();
        // Sales type is derived from the order read above; isMarkupAvailable depends on it.
        salesType =utilsSalesType.getSalesType(orderV2);
    }

    /**
     * Appends to the current list and republishes it so observers see the change; a null list is
     * replaced by a new one.
     */
    public void addModelInstallments(ModelInstallments modelInstallments){
        ArrayList<ModelInstallments> tempModels = this.modelInstallments.getValue();
        if(tempModels==null) tempModels = new ArrayList<>();
        tempModels.add(modelInstallments);
        this.modelInstallments.setValue(tempModels);
    }

    /**
     * Down payment must stay below the billed amount. Above it, the warning shows the excess (dp
     * 1200 against 1000 reports 200); an equal amount shows a separate warning; anything lower
     * hides the warning.
     */
    private void checkDp (long dp){
        if(dp > billedAmount){
            this.dpWarningMessage = getApplication().getResources().getString(R.string.text_error_installment_dp_more_than)+
                    HelperCurrency.format(getApplication().getApplicationContext(), dp-billedAmount)+
                    getApplication().getResources().getString(R.string.text_error_installment_dp_cant_more_than);
            this.dpWarningVisible = View.VISIBLE;
        }else if(dp == billedAmount){
            this.dpWarningMessage = getApplication().getResources().getString(R.string.text_error_installment_dp_same);
            this.dpWarningVisible = View.VISIBLE;
        }else{
            this.dpWarningMessage = "";
            this.dpWarningVisible = View.GONE;
        }
    }

    /**
     * Builds entry 0. It carries the down payment in dpAmount with amount 0, so
     * resetGrandTotalInstallment's sum ignores it. It is marked paid, due now, and records the
     * current operator as cashier.
     */
    private void createDp(double dp) {
        ModelInstallments modelInstallment = new ModelInstallments();
        modelInstallment.setUuid(this.orderReceiptCode + "-0");
        modelInstallment.setOrderId(this.orderId);
        modelInstallment.setServerUuid(null);
        modelInstallment.setInstallmentNumber(0);
        modelInstallment.setAmount(0);
        modelInstallment.setDpAmount(dp);
        modelInstallment.setDueDate(System.currentTimeMillis());
        modelInstallment.setPaidStatus(true);
        modelInstallment.setReconciled(false);
        modelInstallment.setCashier(HelperSetting.getOpName(getApplication().getBaseContext()));

        addModelInstallments(modelInstallment);
    }

    /**
     * Builds installment i+1 with uuid receiptCode-(i+1), unpaid and due now until resetDueDate or
     * onChangeDate set real dates; relies on orderReceiptCode having been set by
     * setDataInstallment.
     */
    public void createInstallment(int i, long amount) {
        ModelInstallments modelInstallments = new ModelInstallments();
        modelInstallments.setUuid(this.orderReceiptCode + "-" + (i + 1));
        modelInstallments.setOrderId(this.orderId);
        modelInstallments.setServerUuid(null);
        modelInstallments.setInstallmentNumber(i + 1);
        modelInstallments.setAmount(amount);
        modelInstallments.setDpAmount(0);
        modelInstallments.setDueDate(System.currentTimeMillis());
        modelInstallments.setPaidStatus(false);
        modelInstallments.setCashier(null);
        modelInstallments.setReconciled(false);
        addModelInstallments(modelInstallments);
    }

    /**
     * True only when the sales type has a markup whose product markup is nonzero.
     */
    public boolean isMarkupAvailable(){
        if (salesType!=null &&salesType.getMarkup()!=null){
            return salesType.getMarkup().getProductMarkup()!=0;
        }else { return false;}
    }

    // Index 0 holds the down payment, so installment positions are shifted by one
    public void onChangeAmount(int number, long amount){
        ArrayList<ModelInstallments> tempList = modelInstallments.getValue();
        if(tempList==null) return;
        // Throws IndexOutOfBoundsException if number+1 is past the end of the list.
        ModelInstallments modelInstallment = tempList.get(number + 1);
        modelInstallment.setAmount(amount);
        modelInstallments.setValue(tempList);
    }

    /**
     * Sets installment number+1's date from the text and re-dates every later entry from it, one
     * step per position: weeks when duePeriod is 0, months otherwise. Changing position 0 in a
     * monthly plan of three puts the next two one and two months after the new date.
     */
    public void onChangeDate(String date, int number){
        ArrayList<ModelInstallments> tempList = modelInstallments.getValue();
        if(tempList==null) return;
        // Step count from the edited date; grows by one for each later entry.
        int indexOffset = 1;
        tempList.get(number + 1).setDueDate(HelperDate.
                convertDateInstallmentTimeToMillis(date));
        for(int i=(number + 2); i<tempList.size();i++){
            tempList.get(i).setDueDate((duePeriod == 0 ? DateUtils.addWeeks(
                    new Date(tempList.get(number + 1).getDueDate()), indexOffset) : DateUtils.addMonths(
                    new Date(tempList.get(number + 1).getDueDate()), indexOffset)).getTime());
            indexOffset++;
        }
        modelInstallments.setValue(tempList);
    }

    /**
     * Rebuilds the whole list from the period and down-payment texts, splitting billedAmount minus
     * dp across period installments. Always returns true; non-numeric text throws
     * NumberFormatException.
     */
    public boolean resetInstallment(String periodStr, String dpStr) {
        this.totalInstallmentSet = 0;
        long dp = 0;

        // Strips the currency text and dot separators, so "1.500" parses as 1500; an empty result
        // leaves dp at 0.
        dpStr = dpStr.replace(TransactionSharedPref.getCurrency(getApplication().getApplicationContext()), "")
        .replace(".", "");
        if(dpStr.length()>0) dp = Long.parseLong(dpStr);
        // The warning is only recorded and does not stop the rebuild; a dp above the billed amount
        // gives a negative amountLeft.
        checkDp(dp);

        int period = 1;

        // Empty period text means a single installment.
        if(periodStr.length()>0) period = Integer.parseInt(periodStr);

        this.amountLeft = billedAmount - dp;

        // Clears in place; the following createDp republishes the list.
        this.modelInstallments.getValue().clear();
        createDp((double) dp);

        double decimalNominal = (double) amountLeft / (double) period;
        // A single installment takes the full remainder, e.g. billed 1000 with dp 200 gives one
        // installment of 800.
        if (period == 1) {
            createInstallment(0,billedAmount - dp );
            totalInstallmentSet += billedAmount - dp;
        } else {
            // With period 0 the loop does not run and only the down-payment entry remains.
            for (int i = 0; i < period; i++) {
                if(i != (period - 1)) {
                    long insRes;
                    // Shares above 100 are rounded up through UtilsRound; smaller ones are
                    // floored. For 250 over 3 the share is 83.33, floored to 83 twice, and the
                    // last entry takes 250 - 166 = 84.
                    if(((billedAmount - dp) / period) > 100){
                        insRes = utilsRound.roundUp((decimalNominal % 100), (long) Math.ceil(decimalNominal)).getAmount();
                    }else {
                        insRes = (long) Math.floor(decimalNominal);
                    }
                    createInstallment(i, insRes);
                    totalInstallmentSet += insRes;
                }else{
                    // Last installment takes whatever remains after rounding
                    long amount = amountLeft - totalInstallmentSet ;
                    createInstallment(i, amount );
                    totalInstallmentSet += amount;
                }
            }
        }
        return true;
    }

    /**
     * Commits the list only when both size and total are nonzero, and returns false otherwise.
     * data picks the type (monthly, weekly, anything else custom), and spinnerVal, parsed as an
     * int, becomes the period.
     */
    public boolean saveInstallments(int size, int total, String spinnerVal, String data) {
        if (total != 0 && size != 0) {
            HelperLog.d("Masuk if - 247");
            ArrayList<ModelInstallments> modelInstallments=this.modelInstallments.getValue();
            ModelParentInstallments modelParentInstallments = new ModelParentInstallments();
            if(data.equals(KEY_MONTHLY)){
                modelParentInstallments.setInstallmentType(KEY_MONTHLY);
            } else if(data.equals(KEY_WEEKLY)){
                modelParentInstallments.setInstallmentType(KEY_WEEKLY);
            } else {
                modelParentInstallments.setInstallmentType(KEY_CUSTOM);
            }
            modelParentInstallments.setInstallmentPeriod(Integer.parseInt(spinnerVal));
            modelParentInstallments.setListInstallments(modelInstallments);
            transaction.modelParentInstallments.setValue(modelParentInstallments);
            transaction.modelInstallments.setValue(modelInstallments);
            // Takes the down payment from list index 0, which holds the down-payment entry
            // whenever the list was built by setDataInstallment or resetInstallment.
            transaction.installmentsBilledAmount = (long) (modelParentInstallments.getListInstallments().get(0).getDpAmount());
            PaymentCustomOrder customOrder =paymentCustomOrder.getValue();
            // The plan is also set on the custom payment order when one exists, then republished.
            if (customOrder!=null){
                customOrder.setModelParentInstallments(modelParentInstallments);
                paymentCustomOrder.setValue(customOrder);
            }
            return true;
        }else{
            HelperLog.d("Masuk if - 243");
            return false;
        }
    }

    /**
     * Must run before the other methods. It loads the billed amount (null counts as 0), creates
     * the order and receipt code, then seeds a zero down payment and one installment for the full
     * amount.
     */
    public void setDataInstallment() {
        if (transaction.billedAmount.getValue()==null){
            billedAmount=0;
        }else {
            billedAmount = transaction.billedAmount.getValue().longValue();
        }
        // Redeemed points are cancelled: their value goes back onto the billed amount, the point
        // model is cleared and the toast event fires.
        if (transaction.modelPoint.getValue()!=null){
            billedAmount += transaction.modelPoint.getValue().getRedeemedPoint();
            transaction.modelPoint.setValue(null);
            showToastPointCancled.call();
        }
        HelperLog.d("BilledAmount = "+ billedAmount);
        amountLeft = billedAmount;
        ModelOrderV2 modelOrder =  new ModelOrderV2();
        modelOrder.setUserId(HelperSetting.getOwnerId(getApplication().getBaseContext()));
        modelOrder.setDeviceId((int) HelperSetting.getDevice(getApplication().getBaseContext()));
        modelOrder.setTimestamp(System.currentTimeMillis());
        order.setValue(modelOrder);
        // The receipt code becomes the uuid prefix for every entry created afterwards.
        orderReceiptCode = controllerOrder.encodeReceiptCode(modelOrder);
        // Appends to the current list without clearing it.
        createDp(0.0);
        createInstallment(0,billedAmount);
    }

    public String getFormattedBilledAmount(){
        return HelperCurrency.format(getApplication().getApplicationContext(), billedAmount);
    }

    public String getFormattedTotalInstallment(){
        return HelperCurrency.format(getApplication().getApplicationContext(), totalInstallmentSet);
    }

    /**
     * Stores the chosen period for onChangeDate and re-dates every entry from now. Entry 0 (number
     * 0) gets the current time, and entry n gets n weeks or n months ahead.
     */
    public void resetDueDate(int period){
        duePeriod = period;
        ArrayList<ModelInstallments> newList = modelInstallments.getValue();
        if(period == 0){
            // Weekly: one week (in milliseconds) per installment number
            for(ModelInstallments modelInstallments : newList){
                // 604800000 ms is 7 × 24 × 60 × 60 × 1000.
                modelInstallments.setDueDate(System.currentTimeMillis() + 604800000L * modelInstallments.getInstallmentNumber());
            }
        }else{
            for(ModelInstallments modelInstallments : newList){
                // Calendar months through DateUtils, so a date on the 31st clamps to the last day
                // of shorter months.
                modelInstallments.setDueDate(DateUtils.addMonths(
                        new Date(), modelInstallments.getInstallmentNumber()).getTime());
            }
        }
        modelInstallments.setValue(newList);
    }

    /**
     * Re-sums amounts from the list after edits and compares them with amountLeft; entry 0 adds
     * nothing because its amount is 0. With amountLeft 800 and installments of 300 and 400, the
     * "lower than" warning shows 100.
     */
    public void resetGrandTotalInstallment() {
        ArrayList<ModelInstallments> insList = modelInstallments.getValue();
        if (insList == null) insList= new ArrayList<>();
        totalInstallmentSet = 0L;

        for (ModelInstallments modelInstallments : insList) {
            totalInstallmentSet += modelInstallments.getAmount();
        }

        HelperLog.d("[InstallmentSetupViewModel] Total Installment set = " + totalInstallmentSet + ", amountLeft = " + amountLeft);

        if(totalInstallmentSet > amountLeft){
            this.installmentWarningMessage = getApplication().getResources().getString(R.string.text_error_installment_more_than)+
                    HelperCurrency.format(getApplication().getApplicationContext(), totalInstallmentSet-amountLeft)+
                    getApplication().getResources().getString(R.string.text_error_installment_cant_more_than);
            this.installmentWarningVisible = View.VISIBLE;
        }else if(totalInstallmentSet < amountLeft){
            this.installmentWarningMessage = getApplication().getResources().getString(R.string.text_error_installment_lower_than)+
                    HelperCurrency.format(getApplication().getApplicationContext(), amountLeft-totalInstallmentSet)+
                    getApplication().getResources().getString(R.string.text_error_installment_cant_lower_than);

            this.installmentWarningVisible = View.VISIBLE;
        }else{
            this.installmentWarningMessage = "";
            this.installmentWarningVisible = View.GONE;
        }
    }
}
