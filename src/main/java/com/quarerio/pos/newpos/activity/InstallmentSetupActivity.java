/*
 * Lets the cashier split a billed amount into a down payment plus a chosen number of installments,
 * edit each row, and hand the plan back to the calling activity. onCreate reads the
 * "billed_amount" extra and builds a starting plan in modelInstallments. Edits to the down-payment
 * field or the installment-count spinner rebuild every row through resetInstallment, while the
 * period spinner only recomputes due dates. Row edits arrive through onChangeAmount and
 * onChangeDate with adapter positions that are one lower than list indexes, because the adapter
 * never shows the down-payment row at index 0. checkDownPayment and resetGrandTotalInstallment
 * toggle the two warning views, and saving is refused while either warning is visible.
 */
package com.quarerio.pos.newpos.activity;

import org.apache.commons.lang3.time.DateUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.adapter.recycler.AdapterInstallment;
import com.quarerio.pos.newpos.callback.CallbackInstallmentSetup;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.customview.CurrencyEditText;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.installments.ModelParentInstallments;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.util.UtilsRound;

import java.util.ArrayList;
import java.util.Date;

public class InstallmentSetupActivity extends BaseSimpleActivity implements RecyclerListener, CallbackInstallmentSetup, TextWatcher, AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Values written as the installment type of the saved plan; saveAction picks one by comparing
     * the period spinner's label.
     */
    public static final String KEY_WEEKLY = "weekly";
    public static final String KEY_MONTHLY = "monthly";
    public static final String KEY_CUSTOM = "custom";

    public TextView customerName;
    public TextView billedAmountText;
    public RecyclerView listInstallment;
    public Spinner periodInstallment;
    public Spinner totalInstallment;
    public TextView grandTotalInstallment;
    public TextView warningInstallment;
    public TextView warningDp;
    public CurrencyEditText downPayment;
    public Button buttonSave;
    /**
     * Amount to be split, read from the "billed_amount" extra.
     */
    public long billedAmount;
    /**
     * Running sum of installment row amounts; the down-payment row adds nothing because its amount
     * is 0.
     */
    public long totalInstallmentSet;
    /**
     * Billed amount minus down payment, which the installment rows must add up to exactly for the
     * installment warning to clear.
     */
    public long amountLeft;
    public AdapterInstallment adapterInstallment;
    public Bundle bundle;
    public UtilsRound utilsRound;
    private boolean isMarkupTransaction;

    public ModelParentInstallments modelParentInstallments;
    /**
     * Index 0 is always the down-payment row (number 0), followed by installments numbered 1..n in
     * order.
     */
    public ArrayList<ModelInstallments> modelInstallments;

    /**
     * Period spinner position; 0 steps due dates by weeks and any other value by months. It starts
     * at 1 to match setSelection(1) in setDataInstallment.
     */
    public int positionSpinner = 1;
    public String orderReceiptCode;
    public ControllerCustomer controllerCustomer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installment_payment);

        customerName = findViewById(R.id.customer_name);
        billedAmountText = findViewById(R.id.billed_amount_text);
        listInstallment = findViewById(R.id.list_installment);
        periodInstallment = findViewById(R.id.period_installment);
        warningInstallment = findViewById(R.id.warning_installment);
        warningDp = findViewById(R.id.warning_dp);
        totalInstallment = findViewById(R.id.total_installment);
        grandTotalInstallment = findViewById(R.id.grand_total_installment);
        downPayment = findViewById(R.id.down_payment);

        // The save button is only looked up on phone layouts; elsewhere buttonSave stays null and
        // saving goes through the action_save menu item.
        if (getResources().getBoolean(R.bool.is_phone)) {
            buttonSave = findViewById(R.id.button_save);
            buttonSave.setOnClickListener(this);
        }

        utilsRound = new UtilsRound();
        HelperLog.d("[InstallmentSetupActivty][installment oncreate]");

        bundle = getIntent().getExtras();

        initActionBar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.title_payment_installments));
        }

        // The customer name, billed amount and starting plan are only set up when the intent
        // carries extras.
        if (bundle != null) {
            setDataInstallment();
        }

        // The placeholder text is set before the text watcher is added on the next lines, so it
        // does not trigger resetInstallment.
        downPayment.setPrefix(TransactionSharedPref.getCurrency(getApplicationContext()));
        downPayment.setText("Rp0");

        totalInstallment.setOnItemSelectedListener(this);
        downPayment.addTextChangedListener(this);
        periodInstallment.setOnItemSelectedListener(this);
    }

    private void setDataInstallment() {
        ModelCustomer temp = null;
        controllerCustomer = new ControllerCustomer(this);
        // Only "default" customers are looked up by numeric id; if the id does not parse, temp
        // stays null and the raw id is shown as the name.
        if (HelperSetting.currentCustomerType.equals("default")) {
            try {
                temp = controllerCustomer.getCustomerById(Integer.parseInt(HelperSetting.currentOrderIdCustomer));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        customerName.setText((temp != null) ? temp.getName() : HelperSetting.currentOrderIdCustomer);
        billedAmount = bundle.getLong("billed_amount");
        amountLeft = billedAmount;
        billedAmountText.setText(HelperCurrency.format(getApplicationContext(), this.billedAmount));
        grandTotalInstallment.setText(HelperCurrency.format(getApplicationContext(), billedAmount));

        // The receipt code is built from owner, device and current time, and becomes the uuid
        // prefix of every row, e.g. "<code>-0" for the down payment and "<code>-2" for the second
        // installment.
        ModelOrderV2 orderCode = new ModelOrderV2();
        orderCode.setUserId(HelperSetting.getOwnerId(this));
        orderCode.setDeviceId((int) HelperSetting.getDevice(this));
        orderCode.setTimestamp(System.currentTimeMillis());
        orderReceiptCode = new DaoOrderV2(this).encodeReceiptCode(orderCode);

        if (bundle != null) {
            if (bundle.getBoolean("is_markup", false)) {
                HelperLog.d("[InstallmentSetupActivty][isMarkup] " + bundle.getBoolean("is_markup", false));
                isMarkupTransaction = true;
            }
        }

        modelInstallments = new ArrayList<>();
        // Starting plan: a zero down payment and a single installment holding the full billed
        // amount.
        createDownPayment(0);
        createInstallment(0, billedAmount);
        resetGrandTotalInstallment();
        periodInstallment.setSelection(1);
        setList(true);
    }

    private void checkDownPayment(long dp) {
        // Example: billed 100000 and down payment 120000 shows the over-limit message with 20000;
        // a payment equal to the bill gets its own message.
        if (dp > billedAmount) {
            showHideWarningDp(getString(R.string.text_error_installment_dp_more_than) + HelperCurrency.format(getApplicationContext(), (dp) - billedAmount) + getString(R.string.text_error_installment_dp_cant_more_than), View.VISIBLE);
        } else if (dp == billedAmount) {
            showHideWarningDp(getString(R.string.text_error_installment_dp_same), View.VISIBLE);
        } else {
            showHideWarningDp("", View.GONE);
        }
    }

    /**
     * The down-payment row keeps its value in dpAmount and an amount of 0, is already marked paid
     * with the cashier's name, and is due now.
     */
    private void createDownPayment(double dp) {
        ModelInstallments modelInstallments = new ModelInstallments();
        modelInstallments.setUuid(orderReceiptCode + "-0");
        modelInstallments.setOrderId(HelperSetting.currentOrderId);
        modelInstallments.setServerUuid(null);
        modelInstallments.setInstallmentNumber(0);
        modelInstallments.setAmount(0);
        modelInstallments.setDpAmount(dp);
        modelInstallments.setDueDate(System.currentTimeMillis());
        modelInstallments.setPaidStatus(true);
        modelInstallments.setReconciled(false);
        modelInstallments.setCashier(HelperSetting.getOpName(this));
        this.modelInstallments.add(modelInstallments);
    }

    /**
     * position is 0-based, so the installment number and uuid suffix are position + 1. Rows start
     * unpaid with no cashier; the current-time due date is replaced later by resetDueDate.
     */
    private void createInstallment(int position, long amount) {
        ModelInstallments modelInstallments = new ModelInstallments();
        modelInstallments.setUuid(orderReceiptCode + "-" + (position+1));
        modelInstallments.setOrderId(HelperSetting.currentOrderId);
        modelInstallments.setServerUuid(null);
        modelInstallments.setInstallmentNumber(position + 1);
        modelInstallments.setAmount(amount);
        modelInstallments.setDpAmount(0);
        modelInstallments.setDueDate(System.currentTimeMillis());
        modelInstallments.setPaidStatus(false);
        modelInstallments.setCashier(null);
        modelInstallments.setReconciled(false);
        this.modelInstallments.add(modelInstallments);
    }

    private void resetInstallment() {
        totalInstallmentSet = 0;
        int total = 1;
        long dp = 0;
        // Strips the currency prefix and the dots used as thousand separators, e.g. "Rp150.000"
        // becomes "150000"; an empty result leaves dp at 0.
        String downPaymentString = downPayment.getText().toString().replace(TransactionSharedPref.getCurrency(getApplicationContext()), "").replace(".", "");
        String totalInstallmentString = totalInstallment.getSelectedItem().toString();

        if (downPaymentString.length() > 0) {
            dp = Long.parseLong(downPaymentString);
        }

        checkDownPayment(dp);

        // An empty spinner label keeps the count at 1.
        if (totalInstallmentString.length() > 0) {
            total = Integer.parseInt(totalInstallment.getSelectedItem().toString());
        }

        // The list is rebuilt from scratch, so any row amounts or dates the user edited by hand
        // are discarded.
        amountLeft = billedAmount - dp;
        modelInstallments.clear();
        createDownPayment(dp);

        double amount = ((double) amountLeft / (double) total);

        if (total == 1) {
            createInstallment(0, billedAmount - dp);
            totalInstallmentSet += billedAmount - dp;
        } else {
            for (int i = 0; i < total; i++) {
                if (i != total - 1) {
                    long roundedAmount;
                    // This test uses integer division, while amount keeps the fraction. Example:
                    // 250 over 3 rows gives 83, so the floor path yields 83, 83 and a last row of
                    // 250 - 166 = 84; shares above 100 go through utilsRound.roundUp instead.
                    if ((billedAmount - dp) / total > 100) {
                        roundedAmount = utilsRound.roundUp(amount % 100, (long) Math.ceil(amount)).getAmount();
                    } else {
                        roundedAmount = (long) Math.floor(amount);
                    }
                    createInstallment(i, roundedAmount);
                    totalInstallmentSet += roundedAmount;
                } else {
                    // The last row takes whatever remains of amountLeft, so any rounding in the
                    // earlier rows ends up here.
                    createInstallment(i, amountLeft - totalInstallmentSet);
                    totalInstallmentSet += amountLeft - totalInstallmentSet;
                }
            }
        }

        // setList(true) rebuilds the adapter and reapplies due dates for the current period to the
        // new rows.
        setList(true);
        grandTotalInstallment.setText(HelperCurrency.format(getApplicationContext(), totalInstallmentSet));
        resetGrandTotalInstallment();
    }

    /**
     * Sums the amounts of all rows and compares them with amountLeft. Example: amountLeft 900 with
     * rows summing to 950 shows the "more than" warning with 50.
     */
    private void resetGrandTotalInstallment() {
        totalInstallmentSet = 0;
        for (ModelInstallments installments : modelInstallments) {
            totalInstallmentSet += installments.getAmount();
        }

        grandTotalInstallment.setText(HelperCurrency.format(getApplicationContext(), totalInstallmentSet));

        if (totalInstallmentSet > amountLeft) {
            showHideWarningInstallment(getString(R.string.text_error_installment_more_than) + HelperCurrency.format(getApplicationContext(), totalInstallmentSet - amountLeft) + getString(R.string.text_error_installment_cant_more_than), View.VISIBLE);
        } else if (totalInstallmentSet < amountLeft) {
            showHideWarningInstallment(getString(R.string.text_error_installment_lower_than) + HelperCurrency.format(getApplicationContext(), amountLeft - totalInstallmentSet) + getString(R.string.text_error_installment_cant_lower_than), View.VISIBLE);
        } else {
            showHideWarningInstallment("", View.GONE);
        }
    }

    /**
     * Called after the row at list index position gets a new date: each later row is set to that
     * date plus 1, 2, 3 and so on weeks or months, depending on positionSpinner. Earlier rows keep
     * their dates.
     */
    private void resetAllInstallmentDate(int position) {
        Date today;
        int increment = 1;
        for (int i = position + 1; i < modelInstallments.size(); i++) {
            today = positionSpinner == 0
                    ? DateUtils.addWeeks(new Date(modelInstallments.get(position).getDueDate()), increment)
                    : DateUtils.addMonths(new Date(modelInstallments.get(position).getDueDate()), increment);
            modelInstallments.get(i).setDueDate(today.getTime());
            increment++;
        }
        adapterInstallment.notifyDataSetChanged();
    }

    /**
     * mode is the period spinner position. Positions other than 0 shift today's date with
     * DateUtils by the installment number.
     */
    private void resetDueDate(int mode) {
        // The down-payment row has number 0, so in both branches it gets the current time.
        if (mode == 0) {
            // One week in milliseconds per installment number
            for (ModelInstallments modelInstallments : modelInstallments) {
                modelInstallments.setDueDate(System.currentTimeMillis() + (604800000L * modelInstallments.getInstallmentNumber()));
            }
        } else {
            for (ModelInstallments modelInstallments : modelInstallments) {
                Date today = DateUtils.addMonths(new Date(), modelInstallments.getInstallmentNumber());
                modelInstallments.setDueDate(today.getTime());
            }
        }
        if (adapterInstallment != null) {
            // Passes false so that setList does not call back into resetDueDate.
            setList(false);
        }
    }

    private void setList(boolean isLoad) {
        listInstallment.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is built on every call from the rows after index 0, so adapter position p
        // maps to modelInstallments index p + 1. subList needs at least the down-payment row to be
        // present.
        adapterInstallment = new AdapterInstallment(new ArrayList<>(modelInstallments.subList(1, modelInstallments.size())), this, this, positionSpinner);
        listInstallment.setHasFixedSize(true);
        listInstallment.setAdapter(adapterInstallment);

        if (isLoad) {
            resetDueDate(positionSpinner);
        }

        setMarkupCondition();
    }

    /**
     * The markup flag is pushed again to each new adapter, because setList replaces the adapter
     * every time.
     */
    private void setMarkupCondition() {
        if (isMarkupTransaction) {
            if (adapterInstallment != null) {
                adapterInstallment.isMarkupTransaction(true);
            }
        }
    }

    @Override
    public void notifyData(int position) {

    }

    @Override
    public void showDialogError() {

    }

    @Override
    public ArrayList<String> getResultBefore() {
        return null;
    }

    @Override
    public void onItemClick(@NonNull Object item) {

    }

    @Override
    public void onChangeAmount(long amount, int position, EditText editText, TextWatcher editTextWatcher) {
        // Adds 1 to skip the down-payment row that the adapter does not show.
        modelInstallments.get(position + 1).setAmount(amount);
        resetGrandTotalInstallment();
    }

    @Override
    public void onChangeDate(String date, int position) {
        // Parses the edited date through HelperDate and then shifts every later row relative to
        // it.
        modelInstallments.get(position + 1).setDueDate(HelperDate.convertDateInstallmentTimeToMillis(date));
        resetAllInstallmentDate(position + 1);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit of the down-payment field rebuilds the whole plan.
        resetInstallment();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The count spinner rebuilds all amounts; any other spinner is the period one, which only
        // updates positionSpinner and the due dates.
        if (parent == totalInstallment) {
            resetInstallment();
        } else {
            positionSpinner = position;
            resetDueDate(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Sets the inherited isIntentToPayOrder flag before leaving, as the other exit
                // paths do.
                isIntentToPayOrder = true;
                onBackPressed();
                return true;
            case R.id.action_save:
                // Saving is blocked while either warning is showing.
                if (warningInstallment.getVisibility() == View.VISIBLE || warningDp.getVisibility() == View.VISIBLE) {
                    return true;
                }
                // Returns the same ModelParentInstallments result as the save button.
                saveAction();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        isIntentToPayOrder = true;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == buttonSave) {
            saveAction();
        }
    }

    /**
     * Closes the keyboard first, then refuses to save while a warning is visible. Otherwise it
     * returns the whole list, including the down-payment row at index 0, as a serialized
     * ModelParentInstallments under "data" with RESULT_OK.
     */
    public void saveAction() {
        if (getCurrentFocus() != null) {
            HelperUtils.closeKeyboard(this, getCurrentFocus());
        }

        if ((warningInstallment.getVisibility() == View.VISIBLE || warningDp.getVisibility() == View.VISIBLE)) {
            return;
        }

        modelParentInstallments = new ModelParentInstallments();

        // Compares the displayed spinner label with literal strings; any label other than
        // "monthly" or "weekly" is saved as custom.
        if (periodInstallment.getSelectedItem().toString().equals("monthly")) {
            modelParentInstallments.setInstallmentType(KEY_MONTHLY);
        } else if (periodInstallment.getSelectedItem().toString().equals("weekly")) {
            modelParentInstallments.setInstallmentType(KEY_WEEKLY);
        } else {
            modelParentInstallments.setInstallmentType(KEY_CUSTOM);
        }

        // The period count is parsed from the count spinner's label, so the label must be numeric.
        modelParentInstallments.setInstallmentPeriod(Integer.parseInt(totalInstallment.getSelectedItem().toString()));
        modelParentInstallments.setListInstallments(modelInstallments);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", modelParentInstallments);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        isIntentToPayOrder = true;
        finish();
    }

    public void showHideWarningInstallment(String message, int visibility) {

        warningInstallment.setText(message);

        // The installment warning stays hidden while the down-payment warning is visible, so only
        // one shows at a time. resetInstallment runs checkDownPayment before this so that the
        // state of warningDp is current.
        warningInstallment.setVisibility(warningDp.getVisibility() == View.VISIBLE ? View.GONE : visibility);

    }

    public void showHideWarningDp(String message, int visibility) {

        warningDp.setText(message);

        // Unlike the installment warning, this one is shown or hidden exactly as asked.
        warningDp.setVisibility(visibility);

    }
}
