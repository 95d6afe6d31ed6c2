/*
 * Shows recent orders with status 's' or 'v' and lets the user reprint them, send them to the
 * kitchen or void them, with a phone layout or a tablet layout chosen from a boolean resource. On
 * phones a ListView row expands into print, void and back buttons, and voiding rebuilds
 * ControllerCart from the stored order before opening OrderSummaryActivity. On tablets
 * SectionAdapterOrder calls back into this activity: onVoid fills the right pane, then Void and
 * Confirm lead either through doVoidKartuku and onActivityResult or straight to actionVoid. The
 * field position carries the chosen order id between these steps.
 */
package com.quarerio.pos.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.applidium.headerlistview.HeaderListView;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.bean.BeanOrder;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.mpos.kartuku.KartukuActivity;
import com.quarerio.pos.mpos.kartuku.utils.KartukuRequest;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements SectionAdapterOrder.ButtonCallback so the tablet list's adapter routes its button
 * actions into onPrintReceipt, onPrintBill, onPrintKitchen, onEdit and onVoid here. phoneOnCreate
 * does not build that adapter, so on phones only its own row click listener drives actions.
 */
public class TransactionHistoryActivity extends BaseActivity implements
        SectionAdapterOrder.ButtonCallback {
    private ListView mListViewTransactions, mListViewCart;
    private LinearLayout mLayoutTransactionVoid, mLayoutTransactionVoidConfirm;
    private Button mButtonTransactionVoidConfirm, mButtonTransactionVoidCancel,
            mButtonVoid, mButtonCancel;
    private TextView mTextViewOrderNumber, mTextViewSubtotal,
            mTextViewTax, mTextViewTotal, mTextViewCartDiscount;
    /**
     * Orders shown in the list, reloaded from ControllerOrder.getLastOrdersByStatus with the same
     * arguments at creation, on phone resume and after each void.
     */
    private List<ModelOrder> mTransactionList;
    /**
     * Cart lines rebuilt by tabletUpdateCart for the order shown in the tablet's right pane; a new
     * list replaces the old one on each call.
     */
    private List<BeanCartItem> mCartItemList;
    public BeanCartItem mEditedItem;
    private Context mContext;
    /**
     * Adapter position of the phone row whose buttons were last opened, or -1 when none;
     * listItemClick uses it to collapse that row when another row is tapped.
     */
    private int mPreviousSelectedItem;
    /**
     * Holds the order id chosen by the latest onPrintReceipt or onVoid call; the tablet confirm
     * button, actionVoid and doVoidKartuku all read it, so onVoid must have set it before the void
     * pane is used.
     */
    private int position;

    private ListViewTransactionAdapter mListViewTransactionAdapter;
    private ListViewCartAdapter mListViewCartAdapter;

    // Location tax
    private LinearLayout mLinearLayoutLocationTax;
    /**
     * Filled by tabletUpdateCart; the whole location tax row is hidden when the order's rate is
     * not positive.
     */
    private TextView mTextViewLocationTaxName;
    private TextView mTextViewLocationTaxAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferenceProvider.getInstance().setPrintHistory(this, true);
        mContext = this;

        Tracker t = ((QuarerioApplication) getApplication())
                .getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        t.setScreenName("Transaction History");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // Add content view
        getLayoutInflater().inflate(R.layout.activity_transaction_history,
                mFrameLayout);

        // The same class serves both form factors, picked from the is_phone boolean resource; only
        // the tablet branch locks the orientation to landscape.
        if (getResources().getBoolean(R.bool.is_phone)) {
            phoneOnCreate();
        } else {
            tabletOnCreate();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Stores this screen's drawer index in the static selection shared through BaseActivity,
        // then checks that entry, so the drawer highlights this screen again after returning from
        // another activity.
        BaseActivity.mDrawerSelectedPosition = 2;
        mDrawerList.setItemChecked(mDrawerSelectedPosition, true);
        setTitle(getResources().getText(
                R.string.title_activity_transaction_history));

        // Only the phone path reloads the list on resume, which picks up changes made in
        // OrderSummaryActivity after a phone void; the tablet list is rebuilt by actionVoid
        // instead, and tabletOnResume does nothing.
        if (getResources().getBoolean(R.bool.is_phone)) {
            phoneOnResume();
        } else {
            tabletOnResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so Google Analytics sees when this activity
        // starts and stops.
        GoogleAnalytics sessionTracker = GoogleAnalytics.getInstance(this);
        sessionTracker.reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics sessionTracker = GoogleAnalytics.getInstance(this);
        sessionTracker.reportActivityStop(this);
    }

    /**
     * Reprints the stored receipt of order id, resolving its table name first so the print job can
     * include it. On tablets the call returns early while the void pane or its confirmation is
     * open, before position is overwritten, so an open void keeps its order.
     */
    @Override
    public void onPrintReceipt(int id) {
        // if void layout or void confirm layout is shown, do nothing
        if (getResources().getBoolean(R.bool.is_tablet)) {
            if (mLayoutTransactionVoid.getVisibility() == View.VISIBLE
                    || mLayoutTransactionVoidConfirm.getVisibility() == View.VISIBLE) {
                return;
            }
        }

        HelperLog.d("[onPrintReceipt] id: " + id);
        position = id;
        String tableNumber = "";
        // Takes the name of the first table whose order id matches this order, or leaves it empty.
        ControllerTable cTable = new ControllerTable(mContext);
        cTable.open();
        List<ModelTable> listTable = cTable.getAllTables();
        // Linear scan over every table; only the first one whose order id matches is used, and an
        // order with no table prints with an empty table name.
        for (int i = 0; i < listTable.size(); i++) {
            if (listTable.get(i).getOrderId() == id) {
                tableNumber = listTable.get(i).getName();
                break;
            }
        }
        cTable.close();
        // The print is queued as a background job, so this method does not wait for printing to
        // finish.
        QuarerioApplication.getInstance().getJobManager()
                .addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.RECEIPT_REPRINT, id, tableNumber));
    }

    @Override
    public void onPrintBill(int id) {
    }

    /**
     * Queues a kitchen print for order id, with the table name when a table holds the order. It
     * leaves the static ControllerTable.currentTableNumber set to that table's row id, or 0 when
     * no table matches.
     */
    @Override
    public void onPrintKitchen(int id) {
        // Reset first so an order with no table leaves 0 rather than a value from an earlier call,
        // which also skips the name lookup below.
        ControllerTable.currentTableNumber = 0;
        ControllerTable cTable = new ControllerTable(mContext);
        cTable.open();
        List<ModelTable> listTable = cTable.getAllTables();
        for(int i = 0; i < listTable.size() ; i++){
            ModelTable table = listTable.get(i);
            if(table.getOrderId() == id){
                ControllerTable.currentTableNumber = table.getRowId();
                break;
            }

        }
        String tableNumber = "";
        // The table is fetched again by row id to read its name; a null result also leaves the
        // name empty.
        if (ControllerTable.currentTableNumber > 0) {
            ModelTable table = cTable.getTableById(ControllerTable.currentTableNumber);
            if (table != null) {
                tableNumber = table.getName();
            }
        }
        cTable.close();
        QuarerioApplication.getInstance().getJobManager()
                .addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.KITCHEN, id, tableNumber, true));
    }

    @Override
    public void onEdit(int id) {
    }

    /**
     * Opens the tablet void pane for order id: records it in position, fills the right pane
     * through tabletUpdateCart, then shows the void layout. A new request is ignored while either
     * void layout is visible, so position cannot change under an open confirmation.
     */
    @Override
    public void onVoid(int id) {
        // if void layout or void confirm layout is shown, do nothing
        if (mLayoutTransactionVoid.getVisibility() == View.VISIBLE || mLayoutTransactionVoidConfirm.getVisibility() == View.VISIBLE)
        {
            return;
        }

        HelperLog.d("[onVoid] id: " + id);
        position = id;
        tabletUpdateCart(id);
        tabletShowVoid(true);
    }

    /**
     * Collapses the previously expanded phone row back to its info view when a different row is
     * tapped; tapping the same row again leaves it alone. The parameter position shadows the field
     * of the same name and is an adapter position, not an order id.
     */
    private void listItemClick(ViewGroup parent, int position) {
        if (mPreviousSelectedItem >= 0 && mPreviousSelectedItem != position) {
            // if view is not null
            View prevTransactionView = parent.getChildAt(mPreviousSelectedItem
                    - ((AdapterView<?>) parent).getFirstVisiblePosition());
            if (prevTransactionView != null) {
                LinearLayout prevLayoutTransactionInfo = (LinearLayout) prevTransactionView
                        .findViewById(R.id.LinearLayoutTransactionInfo);
                LinearLayout prevLayoutTransactionButtons = (LinearLayout) prevTransactionView
                        .findViewById(R.id.LinearLayoutTransactionButtons);
                prevLayoutTransactionInfo.setVisibility(View.VISIBLE);
                prevLayoutTransactionButtons.setVisibility(View.GONE);
            }
        }
    }

    // BEGIN PHONE CODES
    private void phoneOnCreate() {
        // Phone setup: loads the order list once, binds it to a ListView and installs a row click
        // listener that expands a row into action buttons.
        Log.d("PosApp", "[TransactionHistoryActivity] [onCreate]");

        // -1 means no row is expanded yet, so the first tap has nothing to collapse.
        mPreviousSelectedItem = -1;

        // Get data from db
        ControllerOrder order = new ControllerOrder(mContext);
        order.open();
        // Loads orders whose status is 's' or 'v'; the same call is repeated on resume and after
        // voids, so every list here comes from one query.
        mTransactionList = order.getLastOrdersByStatus(2, "s,v");
        order.close();

        // Setup Lazy List
        mListViewTransactions = (ListView) findViewById(R.id.listViewTransactions);
        mListViewTransactionAdapter = new ListViewTransactionAdapter(this,
                mTransactionList);
        mListViewTransactions.setAdapter(mListViewTransactionAdapter);

        mListViewTransactions
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    // Order id of the tapped row, taken from the adapter's row id. The button
                    // listeners below read this field when clicked, so they act on whichever row
                    // was tapped last.
                    public int selectedId = -1;

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int position, final long id) {
                        selectedId = (int) id;
                        // The old row is collapsed before this one expands, so only one row shows
                        // buttons at a time.
                        listItemClick(parent, position);

                        // only show buttons if status completed
                        ControllerOrder order = new ControllerOrder(
                                TransactionHistoryActivity.this.mContext);
                        order.open();
                        final ModelOrder modelOrder = order.getOrderById(selectedId);
                        // Only orders with status 's' get buttons; a voided order with status 'v'
                        // is just remembered as the previous selection and stays collapsed. The
                        // controller is closed on this early return as well as at the end.
                        if (modelOrder.getStatus() != 's') {
                            order.close();
                            mPreviousSelectedItem = position;
                            return;
                        }

                        final LinearLayout linearLayoutTransactionInfo = (LinearLayout) view
                                .findViewById(R.id.LinearLayoutTransactionInfo);
                        final LinearLayout linearLayoutTransactionButtons = (LinearLayout) view
                                .findViewById(R.id.LinearLayoutTransactionButtons);
                        linearLayoutTransactionInfo.setVisibility(View.GONE);
                        linearLayoutTransactionButtons.setVisibility(View.VISIBLE);

                        // Print button
                        Button buttonPrint = (Button) view
                                .findViewById(R.id.buttonPrint);
                        // The listener reads selectedId at click time rather than capturing a
                        // value now.
                        buttonPrint.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                onPrintReceipt(selectedId);
                            }
                        });

                        // Hide print button without print permission
                        if (!HelperPermission
                                .validatePermission(
                                        TransactionHistoryActivity.this,
                                        HelperPermission.Permission.PRINT_RECEIPT)
                        ) {
                            // Visibility is set in both branches so a recycled row view does not
                            // keep the state from an earlier order.
                            buttonPrint.setVisibility(View.GONE);
                        } else {
                            buttonPrint.setVisibility(View.VISIBLE);
                        }

                        // Void button
                        Button buttonVoid = (Button) view
                                .findViewById(R.id.buttonVoid);
                        if (!HelperPermission.validatePermission(mContext, HelperPermission.Permission.VOID))
                            buttonVoid.setVisibility(View.GONE);

                        buttonVoid.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The app-wide current order id is set to the voided order before
                                // the cart is rebuilt and OrderSummaryActivity starts.
                                HelperSetting.currentOrderId = selectedId;
                                ControllerOrder order = new ControllerOrder(
                                        TransactionHistoryActivity.this.mContext);
                                ModelOrder modelOrder = order.getOrderById(selectedId);
                                ControllerItem item = new ControllerItem(
                                        TransactionHistoryActivity.this.mContext);
                                List<ModelItem> items = item
                                        .getItemsByOrderId(modelOrder.getId());

                                // update cart
                                ControllerCart.clear(TransactionHistoryActivity.this.mContext);
                                ControllerModifier modifier = new ControllerModifier(
                                        TransactionHistoryActivity.this.mContext);
                                modifier.open();
                                for (ModelItem modelItem : items) {
                                    HelperLog.d("Item title: "
                                            + modelItem.getTitle());
                                    ControllerCart.addModelItem(
                                            modelItem,
                                            modifier.getModifiersByItemId(modelItem
                                                    .getId()));
                                }
                                modifier.close();
                                // Copies the order's cart discount, with its unit, and its
                                // location tax rate into the cart alongside the items.
                                ControllerCart.setCartDiscount(modelOrder
                                                .getCartDiscount(),
                                        modelOrder.getCartDiscountUnit());
                                ControllerCart
                                        .setLocationTaxRate(modelOrder.getLocationTaxRate());

                                order.close();

                                Intent intent = new Intent(v.getContext(),
                                        OrderSummaryActivity.class);
                                intent.putExtra("action", "void");
                                startActivity(intent);
                            }
                        });

                        // Back button
                        Button buttonBack = (Button) view
                                .findViewById(R.id.buttonBack);
                        buttonBack.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Back only collapses this row; mPreviousSelectedItem keeps its
                                // value, so a later tap elsewhere tries to collapse this already
                                // collapsed row, which changes nothing.
                                linearLayoutTransactionInfo
                                        .setVisibility(View.VISIBLE);
                                linearLayoutTransactionButtons
                                        .setVisibility(View.GONE);
                            }
                        });

                        order.close();
                        // Remembered so the next tap on a different row collapses this one.
                        mPreviousSelectedItem = position;
                    }
                });
    }

    /**
     * Reloads the orders on every phone resume and refills the existing adapter in place, so the
     * ListView keeps its adapter and click listener; the expanded-row marker is reset to -1 since
     * the old row no longer applies after the reload.
     */
    private void phoneOnResume() {
        mPreviousSelectedItem = -1;

        // Reload transaction list
        ControllerOrder order = new ControllerOrder(mContext);
        order.open();
        mTransactionList = order.getLastOrdersByStatus(2, "s,v");
        order.close();
        // Cleared before re-adding so orders already shown are not duplicated;
        // notifyDataSetChanged then redraws once after the loop.
        mListViewTransactionAdapter.clear();
        for (ModelOrder t : mTransactionList) {
            mListViewTransactionAdapter.add(t);
            HelperLog.d("[TransactionHistoryActivity] [phoneOnResume]"
                    + " add transaction: {"
                    + "id: " + t.getId() + "}");
        }
        mListViewTransactionAdapter.notifyDataSetChanged();
    }

    // END PHONE CODES

    // BEGIN TABLET CODES
    private void tabletOnCreate() {
        // Initialize order id
        ControllerOrder order = new ControllerOrder(mContext);
        // Tablet setup: builds the sectioned history list on the left, zeroes the right-pane
        // totals and wires the void pane buttons. One ControllerOrder serves both the next-id
        // lookup and the list load.
        order.open();
        // Sets the app-wide next order id to one past the last inserted order; actionVoid does the
        // same after it writes a void order.
        HelperSetting.currentOrderId = order.getLastInsertedId() + 1;

        mLayoutTransactionVoid = (LinearLayout) findViewById(R.id.layoutTransactionVoid);
        mLayoutTransactionVoidConfirm = (LinearLayout) findViewById(R.id.layoutTransactionVoidConfirm);
        // Both void layouts start hidden; onVoid, the Void button and the confirmation buttons
        // toggle them from here.
        tabletShowVoid(false);
        tabletShowVoidConfirm(false);

        // Get data from db
        mTransactionList = order.getLastOrdersByStatus(2, "s,v");
        order.close();

        // Setup Lazy List
        LinearLayout layoutTransactionHistory = (LinearLayout) findViewById(R.id.linearLayoutTransactionList);
        // The HeaderListView is built in code and added to the placeholder layout;
        // tabletUpdateList repeats this construction after a void.
        HeaderListView listView = new HeaderListView(this);
        SectionAdapterOrder adapter = new SectionAdapterOrder(mContext,
                mTransactionList, true);
        // Routes the adapter's button callbacks to this activity.
        adapter.setButtonCallback(TransactionHistoryActivity.this);
        listView.setAdapter(adapter);
        layoutTransactionHistory.addView(listView);

        // right pane
        // order number
        mTextViewOrderNumber = (TextView) findViewById(R.id.textViewOrderNumber);
        // Before any order is picked, the pane shows one past ControllerCart's order id and zero
        // amounts; tabletUpdateCart overwrites them with the chosen order's figures.
        mTextViewOrderNumber.setText(Integer.toString(
                ControllerCart.getOrderId() + 1));
        // subtotal
        mTextViewSubtotal = (TextView) findViewById(R.id.textViewSubtotal);
        mTextViewSubtotal.setText(HelperCurrency.format(0L));
        // cart discount
        mTextViewCartDiscount = (TextView) findViewById(R.id.textViewCartDiscount);
        mTextViewCartDiscount.setText(HelperCurrency.format(0L));
        // location tax
        mLinearLayoutLocationTax = (LinearLayout) findViewById(R.id.linearLayoutLocationTax);
        mTextViewLocationTaxName =  (TextView) findViewById(R.id.textViewLocationTaxName);
        mTextViewLocationTaxAmount =  (TextView) findViewById(R.id.textViewLocationTaxAmount);
        // tax
        mTextViewTax = (TextView) findViewById(R.id.textViewTax);
        mTextViewTax.setText(HelperCurrency.format(0L));
        // total
        mTextViewTotal = (TextView) findViewById(R.id.textViewTotal);
        mTextViewTotal.setText(HelperCurrency.format(0L));

        // listeners
        // cancel button
        mButtonCancel = (Button) findViewById(R.id.buttonCancel);
        mButtonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel is ignored while the confirmation is open, so the void pane cannot close
                // underneath it; the confirmation's own cancel must be pressed first.
                if (!(mLayoutTransactionVoidConfirm.getVisibility() == View.VISIBLE))
                    tabletShowVoid(false);
            }
        });
        // void button
        mButtonVoid = (Button) findViewById(R.id.buttonVoid);
        mButtonVoid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the confirmation only when it is not already visible; a second press does
                // nothing.
                if (!(mLayoutTransactionVoidConfirm.getVisibility() == View.VISIBLE))
                    tabletShowVoidConfirm(true);
            }
        });

        // Confirm Void button
        mButtonTransactionVoidConfirm = (Button) findViewById(R.id.buttonTransactionVoidConfirm);
        mButtonTransactionVoidConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ControllerOrder controllerOrder = new ControllerOrder(mContext);
                // Loads the order named by position, set in onVoid. Orders whose payment type
                // matches the KARTUKU method name, compared ignoring case, go to doVoidKartuku
                // with their trace number and card amount and are marked void only after a
                // successful result; all others go straight to actionVoid.
                ModelOrder model = controllerOrder.getOrderById(position);

                if (model.getPaymentType().equalsIgnoreCase(BeanOrder.PaymentMethod.KARTUKU.toString()))
                    doVoidKartuku(model.getTraceNumber(), model.getCard());
                else
                    actionVoid();
            }
        });
        mButtonTransactionVoidCancel = (Button) findViewById(R.id.buttonTransactionVoidCancel);
        mButtonTransactionVoidCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes only the confirmation, leaving the void pane open for another attempt or
                // Cancel.
                tabletShowVoidConfirm(false);
            }
        });

        order.close();
    }

    private void tabletOnResume() {
    }

    /**
     * The visibility of this layout and the confirmation layout is the lock that onPrintReceipt,
     * onVoid and the pane buttons check.
     */
    private void tabletShowVoid(boolean show) {
        if (show) {
            mLayoutTransactionVoid.setVisibility(View.VISIBLE);
        } else {
            mLayoutTransactionVoid.setVisibility(View.GONE);
        }
    }

    private void tabletShowVoidConfirm(boolean show) {
        if (show) {
            mLayoutTransactionVoidConfirm.setVisibility(View.VISIBLE);
        } else {
            mLayoutTransactionVoidConfirm.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the right pane for order id: cart lines, subtotal, cart discount, location tax,
     * tax, total and payment method. Amounts are recomputed from item and modifier rows rather
     * than read from the order, with most steps rounded by Math.round.
     */
    private void tabletUpdateCart(int id) {
        // Update UI
        // Get data
        ControllerOrder controllerOrder = new ControllerOrder(mContext);
        controllerOrder.open();
        ControllerItem controllerItem = new ControllerItem(mContext);
        ControllerModifier controllerModifier = new ControllerModifier(
                mContext);
        controllerModifier.open();
        ModelOrder order = controllerOrder.getOrderById(id);

        double subtotal = 0, tax = 0, total = 0;

        List<ModelItem> items = controllerItem.getItemsByOrderId(id);

        mCartItemList = new ArrayList<BeanCartItem>();

        for (ModelItem item : items) {
            // Copies the item's stored fields into a cart bean, with its id as a string; the price
            // figures below feed only the totals.
            BeanCartItem bean = new BeanCartItem(
                    item.getId()+"",
                    item.getOrderId(),
                    item.getTitle(),
                    item.getPrice(),
                    item.getTax(),
                    BeanCartItem.Type.PRODUCT,
                    item.getQty(),
                    String.valueOf(item.getProductId()),
                    item.getDiscount(),
                    item.getDiscountUnit(),
                    item.getRevision()
            );
            bean.setNotes(item.getNote());

            // recalculate item
            double priceBase = item.getPrice();
            double priceDiscount = item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH
                    ? item.getDiscount()
                    : Math.round(priceBase * item.getDiscount() / 100);
            double priceAfterDiscount = Math.round(
                    priceBase - priceDiscount);
            double priceTax = item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH
                    ? Math.round(priceBase * item.getTax() / 100)
                    : Math.round(priceAfterDiscount * item.getTax() / 100);
            double priceTotal = Math.round(
                    priceAfterDiscount + priceTax);

            // get modifiers from db
            List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(item.getId());
            List<BeanModifier> beanModifiers = new ArrayList<BeanModifier>();
            for (ModelModifier modifier : modifiers) {
                BeanModifier beanModifier = new BeanModifier();
                beanModifier.setId(modifier.getProductId());
                beanModifier.setName(modifier.getTitle());
                beanModifier.setDisplayName(modifier.getDisplayName());
                beanModifier.setPrice(modifier.getPrice());
                beanModifier.setTax(modifier.getTax());
                beanModifier.setDiscount(modifier.getDiscount());
                beanModifier.setDiscountUnit(modifier.getDiscountUnit());
                beanModifiers.add(beanModifier);

                // calculate price
                double modifierPriceBase = modifier.getPrice();
                double modifierPriceDiscount = item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT
                        ? Math.round(modifierPriceBase * item.getDiscount() / 100)
                        : 0;
                double modifierPriceAfterDiscount = Math.round(
                        modifierPriceBase - modifierPriceDiscount);
                double modifierPriceTax = item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH
                        ? Math.round(modifierPriceBase * item.getTax() / 100)
                        : Math.round(modifierPriceAfterDiscount * item.getTax() / 100);
                double modifierPriceTotal = Math.round(
                        modifierPriceAfterDiscount + modifierPriceTax);

                // Modifier tax and total join the item's per-unit figures so the quantity below
                // multiplies them too.
                priceTax += modifierPriceTax;
                priceTotal += modifierPriceTotal;
            }
            bean.setModifier(beanModifiers);

            mCartItemList.add(bean);

            // add to totals
            tax += Math.round(priceTax * item.getQty());
            total += Math.round(priceTotal * item.getQty());
        }

        // cart discount
        subtotal = total;
        double localCartDiscount = 0;
        if (order.getCartDiscount() > 0){
            if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                localCartDiscount = order.getCartDiscount();
            } else {
                localCartDiscount = Math.round(subtotal * order.getCartDiscount() / 100);
            }
            total -= localCartDiscount;
        }

        // location tax
        double localLocationTax = Math.round(order.getLocationTaxRate() * total / 100);
        tax += localLocationTax;
        total += localLocationTax;

        // A new adapter is attached on each call, replacing the previous order's lines.
        mListViewCart = (ListView) findViewById(R.id.listViewCart);
        mListViewCartAdapter = new ListViewCartAdapter(this, mCartItemList);
        mListViewCart.setAdapter(mListViewCartAdapter);
        mListViewCartAdapter.notifyDataSetChanged();

        // update totals
        int orderNumber = order.getId();
        mTextViewOrderNumber.setText(Integer.toString(orderNumber));
        mTextViewSubtotal.setText(HelperCurrency.format(subtotal));
        mTextViewCartDiscount.setText(HelperCurrency.format(localCartDiscount));

        // Location tax
        String locationTaxName = HelperSetting.getLocationTaxName(mContext);
        // The location tax row shows only for a positive rate, labelled with the configured name,
        // or the generic tax string when none is set, followed by the rate and a percent sign.
        if (order.getLocationTaxRate() > 0) {
            if (TextUtils.isEmpty(locationTaxName)) {
                locationTaxName = getResources().getString(R.string.tax);
            }
            mTextViewLocationTaxName.setText(locationTaxName +
                    " (" + order.getLocationTaxRate() + getResources().getString(R.string.symbol_percent) + ")");
            mTextViewLocationTaxAmount.setText(HelperCurrency.format(localLocationTax));
            mLinearLayoutLocationTax.setVisibility(View.VISIBLE);
        } else {
            mLinearLayoutLocationTax.setVisibility(View.GONE);
        }

        mTextViewTax.setText(HelperCurrency.format(tax));
        mTextViewTotal.setText(HelperCurrency.format(total));

        String paymentUsed = order.getPaymentType();
        TextView tvUsedPayment = (TextView) findViewById(R.id.tvUsedPayment);
        // The "{x}" placeholder in the string resource is replaced with the stored payment type.
        tvUsedPayment.setText(getResources().getString(R.string.telah_dibayar_menggunakan_x).replace("{x}", paymentUsed));

        controllerOrder.close();
        controllerModifier.close();
    }

    /**
     * Reloads the orders and swaps in a fresh HeaderListView with a new adapter; removeAllViews
     * runs first so the old list is not left beside the new one.
     */
    private void tabletUpdateList() {
        // Get data
        ControllerOrder controllerOrder = new ControllerOrder(mContext);
        controllerOrder.open();
        mTransactionList = controllerOrder.getLastOrdersByStatus(2, "s,v");
        controllerOrder.close();

        LinearLayout layoutTransactionHistory = (LinearLayout) findViewById(R.id.linearLayoutTransactionList);
        HeaderListView listView = new HeaderListView(this);
        SectionAdapterOrder adapter = new SectionAdapterOrder(mContext,
                mTransactionList, true);
        adapter.setButtonCallback(TransactionHistoryActivity.this);
        listView.setAdapter(adapter);
        layoutTransactionHistory.removeAllViews();
        layoutTransactionHistory.addView(listView);
    }

    /**
     * Voids the order in position by marking it 'v' and writing a mirror order with negated
     * amounts and quantities, then refreshes the tablet list and closes the void pane. It runs
     * from the confirm button for most payment types and from onActivityResult after a successful
     * card result.
     */
    public void actionVoid() {
        // get original order
        ControllerOrder oController = new ControllerOrder(mContext);
        oController.open();
        ControllerItem iController = new ControllerItem(mContext);
        ControllerModifier mController = new ControllerModifier(mContext);
        mController.open();
        int oId = position;
        ModelOrder originalOrder = oController.getOrderById(oId);

        HelperSetting.currentOrderId = originalOrder.getId();

        // change status of original order to "void"
        originalOrder.setStatus('v');
        originalOrder.setUploaded(false);
        oController.updateOrder(originalOrder);

        // Clone the order, to be new "void order"
        ModelOrder newOrder = oController.getOrderById(originalOrder.getId());
        newOrder.setServerId(0);
        newOrder.setTimestamp(System.currentTimeMillis());
        // Only a RUPIAH cart discount is negated; a percent discount keeps its rate. Payment,
        // cash, card and change become negative, e.g. cash 50000 and change 500 become -50000 and
        // -500.
        if (newOrder.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
            newOrder.setCartDiscount(
                    newOrder.getCartDiscount() * -1);
        }
        newOrder.setPayment(newOrder.getPayment() * -1);
        newOrder.setCash(newOrder.getCash() * -1);
        newOrder.setCard(newOrder.getCard() * -1);
        newOrder.setChange(newOrder.getChange() * -1);
        // The void order gets the current operator, server id 0, the current time and cleared
        // reconcile and upload flags; the receipt code is encoded after these so it is computed
        // from the updated fields.
        newOrder.setOperatorId(HelperSetting.getOpId(mContext));
        newOrder.setReconciled(false);
        newOrder.setUploaded(false);
        newOrder.setReceiptCode(oController.encodeReceiptCode(newOrder));
        // clone its items
        List<ModelItem> originalItems = iController.getItemsByOrderId(originalOrder.getId());
        List<ModelItem> newItems = new ArrayList<ModelItem>();
        // Each item's quantity is negated, e.g. 2 becomes -2, and its modifiers are collected and
        // attached to it, so createWholeOrder receives the whole item tree.
        for (ModelItem originalItem : originalItems) {
            ModelItem newItem = originalItem;
            newItem.setOrderId(newOrder.getId());
            newItem.setQty(newItem.getQty() * -1);
            // clone the item's modifiers
            List<ModelModifier> originalModifiers = mController.getModifiersByItemId(originalItem.getId());
            List<ModelModifier> newModifiers = new ArrayList<ModelModifier>();
            for (ModelModifier originalModifier : originalModifiers) {
                ModelModifier newModifier = originalModifier;
                newModifier.setItemId(newItem.getId());
                newModifiers.add(newModifier);
            }
            newItem.setModifiers(newModifiers);
            newItems.add(newItem);
        }
        newOrder.setItems(newItems);
        // The id is set to -1 just before createWholeOrder writes the order together with its
        // items.
        newOrder.setId(-1);
        oController.createWholeOrder(newOrder);

        mTransactionList = oController.getLastOrdersByStatus(2, "s,v");

        // The list is rebuilt, then both void layouts are hidden, confirmation first, which
        // releases the lock checked by onVoid and onPrintReceipt.
        tabletUpdateList();
        // hide void layouts
        tabletShowVoidConfirm(false);
        tabletShowVoid(false);

        // set current order id
        HelperSetting.currentOrderId = oController.getLastInsertedId() + 1;

        // Resets the app-wide next order id to one past the last inserted id, as tabletOnCreate
        // does.
        mController.close();
        oController.close();
    }

    /**
     * Starts KartukuActivity with a void request built from the trace number and position, plus
     * total as EXTRA_TOTAL; the outcome arrives in onActivityResult under REQUEST_KARTUKU. Without
     * a trace number it only shows a toast and the order stays as it is.
     */
    public void doVoidKartuku(String traceNumber, long total) {
        if (traceNumber == null) {
            Toast.makeText(this, "Trace Number not found", Toast.LENGTH_SHORT).show();
            return;
        }

        // The request carries the id of the order being voided.
        String request = KartukuRequest.createVoidRequest(this, traceNumber, "" + position);
        Intent kartuku = new Intent(this, KartukuActivity.class);
        kartuku.putExtra("KARTUKU", request);
        kartuku.putExtra("EXTRA_TOTAL", total);
        startActivityForResult(kartuku, KartukuRequest.REQUEST_KARTUKU);
    }

    /**
     * Acts only on RESULT_OK replies to REQUEST_KARTUKU; any other result leaves the order
     * unchanged and shows nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK){
            if(requestCode == KartukuRequest.REQUEST_KARTUKU){
                HashMap map = (HashMap) data.getSerializableExtra("KARTUKU");
                String returnCode = (String) map.get("RETURN_CODE");
                // A RETURN_CODE of "00" voids the order locally through actionVoid, which still
                // reads position; any other code shows a failure toast, or an IP-address error
                // when the configured Kartuku IP title is blank.
                if(returnCode.equals("00")) {
                    actionVoid();
                    Toast.makeText(this, R.string.label_void_transaction_success, Toast.LENGTH_SHORT).show();
                } else if(HelperSetting.getKartukuIpTitle(TransactionHistoryActivity.this).trim().length() != 0){
                    Toast.makeText(this, R.string.label_failed_void_transaction, Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(this, R.string.label_kartuku_error_ip_address, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // END TABLET CODES
}
