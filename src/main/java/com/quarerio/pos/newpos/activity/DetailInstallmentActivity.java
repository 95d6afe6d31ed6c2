/*
 * Shows one installment order's totals, its paid installment history and a checklist of unpaid
 * installments, and hands the chosen ones to the payment screen. onCreate reads the order id from
 * the intent extras. setData then loads the order and its installments and fills the summary, and
 * setListHistory splits the installments by paid flag and calls setListInstallment for the unpaid
 * part. The unpaid models' paid flag is reused as a selection marker: onChecked, called back by
 * the unpaid-list adapter, keeps selections contiguous from the first installment, rebuilds
 * wantToPay and toggles the pay button, and sendToPayOrder passes wantToPay and the order to
 * TransactionActivity.
 */
package com.quarerio.pos.newpos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.newpos.adapter.recycler.AdapterHistoryInstallment;
import com.quarerio.pos.newpos.adapter.recycler.AdapterListInstallments;
import com.quarerio.pos.newpos.callback.CallbackCheckInstallment;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;

import java.util.ArrayList;

import com.google.gson.Gson;

/**
 * Implements the adapter callbacks; only onChecked does any work, and the other callback methods
 * are empty or return null.
 */
public class DetailInstallmentActivity extends BaseSimpleActivity implements RecyclerListener,
        CallbackCheckInstallment, View.OnClickListener {

    private TextView billed, paid, unpaid, customerName, receiptCode;
    private RecyclerView listHistory, listInstallment;
    private Transaction transaction;
    private CardView parentCardInstallment;
    private LinearLayout parentInstallment;
    private ModelOrderV2 order;
    private DaoOrderV2 controllerOrderV2;
    private ControllerInstallments controllerInstallments;
    private Bundle bundle;
    private int orderId;
    /**
     * Only wantToPay starts as an empty list. installments and unpaidInstallments stay null until
     * setData runs, which happens only when the intent carries extras. An empty wantToPay makes
     * sendToPayOrder do nothing.
     */
    private ArrayList<ModelInstallments> installments, unpaidInstallments,
            wantToPay = new ArrayList<>();
    private Button buttonPay;
    private AdapterListInstallments adapterListInstallments;
    /**
     * Count of unpaid installments, fixed when the list is built; onChecked uses it as the upper
     * bound when clearing later rows.
     */
    public int sizeInstallment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_installment);
        initActionBar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.text_detail_installment));
        }
        // Tablets are locked to landscape; 0 is the value of
        // ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
        if(getResources().getBoolean(R.bool.is_tablet)){
            setRequestedOrientation(0);
        }

        DataRepository repository = DataRepository.getInstance(getBaseContext());
        // Shared transaction from the repository; sendToPayOrder later flags it as an installment
        // payment before opening TransactionActivity.
        transaction = repository.getTransactionRepository().getTransaction(false);

        customerName = findViewById(R.id.customer_name);
        receiptCode = findViewById(R.id.receipt_code);
        billed = findViewById(R.id.billed);
        paid = findViewById(R.id.paid);
        unpaid = findViewById(R.id.unpaid);
        listHistory = findViewById(R.id.list_history);
        listInstallment = findViewById(R.id.list_installment);

        // The same view id is a LinearLayout in the phone layout and a CardView otherwise, so only
        // one of the two fields is set. setListInstallment hides whichever one matches the same
        // is_phone check.
        if(getResources().getBoolean(R.bool.is_phone)){
            parentInstallment = findViewById(R.id.parent_installment);
        }else{
            parentCardInstallment = findViewById(R.id.parent_installment);
        }

        buttonPay = findViewById(R.id.button_pay);
        buttonPay.setOnClickListener(this);

        controllerOrderV2 = new DaoOrderV2(this);
        controllerInstallments = new ControllerInstallments(this);

        // Without extras no data is loaded and both lists stay empty; the pay button is disabled
        // either way until something is selected.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            setData();
        }
        setButtonPaidDisabled();
    }

    private void setData() {
        // A missing order_id key yields 0 from getInt.
        orderId = bundle.getInt("order_id");

        order = controllerOrderV2.getOrderById(orderId);

        controllerInstallments.read();
        installments = controllerInstallments.getAllDataByOrderId(orderId);

        customerName.setText(order.getCustomerName());
        receiptCode.setText(order.getReceiptCode());
        billed.setText(HelperCurrency.format(order.getFinalAmount()));
        paid.setText(HelperCurrency.format(order.getPaidInstallmentAmount()));
        unpaid.setText(HelperCurrency.format(order.getRemainingInstallmentAmount()));

        // A zero remaining or zero paid amount is drawn in grey.
        if (order.getRemainingInstallmentAmount() == 0) {
            unpaid.setTextColor(getResources().getColor(R.color.grey_text));
        }
        if (order.getPaidInstallmentAmount() == 0) {
            paid.setTextColor(getResources().getColor(R.color.grey_text));
        }

        setListHistory();
    }

    private void setListHistory() {
        ArrayList<ModelInstallments> paidInstallments = new ArrayList<>();
        unpaidInstallments = new ArrayList<>();
        // Installments are split on the stored paid flag: paid ones go to the read-only history
        // list, and the rest become the selectable list whose flags onChecked later flips.
        for (ModelInstallments mi : installments) {
            if (mi.isPaidStatus()) {
                paidInstallments.add(mi);
            } else {
                unpaidInstallments.add(mi);
            }
        }

        listHistory.setLayoutManager(new LinearLayoutManager(this));
        listHistory.setAdapter(new AdapterHistoryInstallment(paidInstallments, this));

        setListInstallment();
    }

    private void setListInstallment() {
        sizeInstallment = unpaidInstallments.size();

        // With nothing left to pay, the installment section and the pay button are removed instead
        // of showing an empty list.
        if (sizeInstallment > 0) {
            listInstallment.setLayoutManager(new LinearLayoutManager(this));
            adapterListInstallments = new AdapterListInstallments(unpaidInstallments, this, this);
            listInstallment.setAdapter(adapterListInstallments);
        } else {
            if(getResources().getBoolean(R.bool.is_phone)){
                parentInstallment.setVisibility(View.GONE);
            }else{
                parentCardInstallment.setVisibility(View.GONE);
            }
            buttonPay.setVisibility(View.GONE);
        }
    }

    /**
     * This and the following empty callbacks are required by the implemented interfaces and do
     * nothing here.
     */
    @Override
    public void onItemClick(Object items) {

    }

    @Override
    public ArrayList<String> getResultBefore() {
        return null;
    }

    @Override
    public void showDialogError() {

    }

    @Override
    public void onChecked(int position, boolean isChecked) {
        // Example with four unpaid rows: checking index 2 marks rows 0, 1 and 2; then unchecking
        // index 1 clears rows 1, 2 and 3, leaving only row 0 selected. The position parameter
        // itself serves as the loop counter.
        unpaidInstallments.get(position).setPaidStatus(isChecked);
        // Checking an installment also checks every earlier one; unchecking clears every later one
        if (isChecked) {
            for (; position >= 0; position--) {
                if (!unpaidInstallments.get(position).isPaidStatus()) {
                    unpaidInstallments.get(position).setPaidStatus(true);
                }
            }
        } else {
            for (; position < sizeInstallment; position++) {
                if (unpaidInstallments.get(position).isPaidStatus()) {
                    unpaidInstallments.get(position).setPaidStatus(false);
                }
            }
        }

        // wantToPay is rebuilt from scratch on each change, so it always matches the current
        // flags, in list order.
        wantToPay = new ArrayList<>();
        for (ModelInstallments mi : unpaidInstallments) {
            if (mi.isPaidStatus()) {
                wantToPay.add(mi);
            }
        }
        if (wantToPay.size() > 0) {
            buttonPay.setEnabled(true);
            buttonPay.setBackground(ContextCompat.getDrawable(this, R.drawable.button_blue_rounded));
        } else {
            setButtonPaidDisabled();
        }

        // The adapter is refreshed so the checkboxes show the cascaded flags; any exception is
        // printed and ignored.
        try {
            adapterListInstallments.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setButtonPaidDisabled() {
        buttonPay.setEnabled(false);
        buttonPay.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_grey_3dp));
    }

    @Override
    public void onClick(View view) {
        if (view == buttonPay) {
            sendToPayOrder();
        }
    }

    private void sendToPayOrder() {
        // The list, the order and an optional sales type are sent as Serializable extras. The
        // sales type is stored on the order as JSON and parsed with Gson only when that text is
        // non-empty.
        if (wantToPay.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", wantToPay);
            bundle.putSerializable("data_order", order);

            if(order != null && !TextUtils.isEmpty(order.getSalesTypeJson())){
                SalesType salesType = new Gson().fromJson(order.getSalesTypeJson(), SalesType.class);
                bundle.putSerializable("sales_type", salesType);
            }

            Intent transactionIntent = new Intent(this, TransactionActivity.class);
            // The shared Transaction is flagged before launch, and the payment_installment extra
            // carries the same signal in the intent.
            transaction.isRequestInstallment = true;
            transactionIntent.putExtra("payment_installment", true);
            transactionIntent.putExtras(bundle);
            startActivity(transactionIntent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // respond to menu item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void notifyData(int i) {

    }
}
