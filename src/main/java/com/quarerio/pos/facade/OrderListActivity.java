/*
 * Shows the orders whose status is "p" in a pinned-header list and handles each row's buttons
 * through SectionAdapterOrder.ButtonCallback. onCreate inflates the layout into BaseActivity's
 * mFrameLayout, then tabletOnCreate loads the orders and attaches the list. The edit, bill and
 * kitchen callbacks each reset the static table numbers, then scan all tables for the one holding
 * the order. The matched row id is left in the static ControllerTable.currentTableNumber for
 * MainActivity or for the print job's table name.
 */
package com.quarerio.pos.facade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.applidium.headerlistview.HeaderListView;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * This activity manage the all list of orders
 *
 *
 */
public class OrderListActivity extends BaseActivity implements SectionAdapterOrder.ButtonCallback {

    // Context
    private Context mContext;

    /**
     * Must run after activity_order_list is inflated, because it looks up frameLayoutOrderList;
     * the order controller is open only for the status query.
     */
    private void tabletOnCreate() {
        ControllerOrder controllerOrder = new ControllerOrder(mContext);
        controllerOrder.open();
        ArrayList<ModelOrder> modelOrders = controllerOrder.getOrdersByStatus("p");
        controllerOrder.close();

        FrameLayout layoutOrderlist = (FrameLayout) findViewById(R.id.frameLayoutOrderList);

        // Pinned Header List
        HeaderListView listView = new HeaderListView(this);

        SectionAdapterOrder adapter = new SectionAdapterOrder(this, modelOrders, false);
        adapter.setButtonCallback(this);
        listView.setAdapter(adapter);

        layoutOrderlist.addView(listView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferenceProvider sharedPreferenceProvider = SharedPreferenceProvider.getInstance();
        // Sets the print-history flag in shared preferences each time this screen is created.
        sharedPreferenceProvider.setPrintHistory(this,true);
        mContext = this;

        // Screen tracking
        Tracker tracker = ((QuarerioApplication)getApplication()).getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName("Order List");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Inflate the layout for this activity
        getLayoutInflater().inflate(R.layout.activity_order_list, mFrameLayout);

        tabletOnCreate();

        // This screen is always locked to landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Stores the order id in HelperSetting.editedOrderId and finds the table holding it, then
     * restarts MainActivity in a fresh task with action=edit. When no table matches,
     * currentTableNumber stays 0.
     */
    @Override
    public void onEdit(int id) {
        HelperLog.d("[onEdit] id : " + id);

        HelperSetting.editedOrderId = id;

        // Both static table numbers are reset first, so a table from an earlier order never
        // carries over.
        ControllerTable.currentTableNumber = 0;
        ControllerTableV2.currentTableNumberTemp = 0;

        ControllerTable controllerTable = new ControllerTable(mContext);
        controllerTable.open();
        List<ModelTable> tables = controllerTable.getAllTables();
        controllerTable.close();
        HelperLog.d("[OrderListActivity] [onEdit] tables.size(): " + tables.size());

        for (int i = 0; i < tables.size(); i++) {
            ModelTable table = tables.get(i);

            HelperLog.d("[OrderListActivity] [onEdit] table.getOrder_id(): " + table.getOrderId());
            // The first match wins; with tables holding order ids 3, 7, 7 and id 7, the second
            // table's row id is used.
            if (table.getOrderId() == id){
                ControllerTable.currentTableNumber = table.getRowId();
                break;
            }
        }

        Intent intent = new Intent(mContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("action", "edit");
        startActivity(intent);
    }

    @Override
    public void onPrintReceipt(int id) {
    }

    /**
     * Queues a background BILL print job with the order id and the matched table's name, or an
     * empty name when no table holds the order.
     */
    @Override
    public void onPrintBill(int id) {
        ControllerTable.currentTableNumber = 0;
        ControllerTableV2.currentTableNumberTemp = 0;

        ControllerTable controllerTable = new ControllerTable(mContext);
        controllerTable.open();
        List<ModelTable> tables = controllerTable.getAllTables();
        HelperLog.d("tables size: " + tables.size());
        for (int i = 0; i < tables.size(); i++) {
            ModelTable table = tables.get(i);
            HelperLog.d("table order id: " + table.getOrderId());
            if (table.getOrderId() == id){
                ControllerTable.currentTableNumber = table.getRowId();
                break;
            }
        }

        String tableName = "";
        // Row id 0 means no table matched, so no name lookup is made.
        if (ControllerTable.currentTableNumber > 0) {
            ModelTable table = controllerTable.getTableById(ControllerTable.currentTableNumber);
            if (table != null) {
                tableName = table.getName();
            }
        }

        // The controller stays open until getTableById has run, and is closed only afterwards.
        controllerTable.close();

        HelperLog.d("id: " + id + ", tableName: " + tableName);
        QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.BILL, id, tableName));
    }

    @Override
    public void onVoid(int id) {
    }

    /**
     * Same table lookup as onPrintBill, then queues a KITCHEN print job that carries an extra true
     * flag.
     */
    @Override
    public void onPrintKitchen(int id) {
        ControllerTable.currentTableNumber = 0;
        ControllerTableV2.currentTableNumberTemp = 0;

        ControllerTable controllerTable = new ControllerTable(mContext);
        controllerTable.open();
        List<ModelTable> tables = controllerTable.getAllTables();
        for (int i = 0; i < tables.size(); i++) {
            ModelTable table = tables.get(i);
            if (table.getOrderId() == id){
                ControllerTable.currentTableNumber = table.getRowId();
                break;
            }
        }

        String tableName = "";
        if (ControllerTable.currentTableNumber > 0) {
            tableName = controllerTable.getTableById(ControllerTable.currentTableNumber).getName();
        }
        controllerTable.close();

        QuarerioApplication.getInstance().getJobManager().addJobInBackground(
                new JobPrint(JobPrint.PRINT_TYPE.KITCHEN, id, tableName, true)
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(mDrawerListArray[1]);
        mDrawerSelectedPosition = 6;
        HelperLog.d("[OrderListActivity] [onResume]");

        // Each resume points the Star printer singleton at this activity, enables and recreates
        // its dialog here, and clears its finish listener.
        PrintingStar.getInstance().setContext(this);
        PrintingStar.getInstance().setShowStarDialog(true);
        PrintingStar.getInstance().recreateDialog(this);
        PrintingStar.getInstance().setFinishListener(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
