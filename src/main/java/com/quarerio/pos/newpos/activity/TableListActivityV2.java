/*
 * Shows the stored tables as a grid, lets the user select one, and from the selection opens or
 * edits its order, moves it to another table, starts a split/merge, or queues a bill print. Tables
 * are reloaded through setAdapterV2 on create, on resume, on a RESULT_OK activity result and on
 * each "REFRESH_TABLE" local broadcast. The grid item click handler records selectedTablePosition
 * and selectedTableRowId, and the thisOnClick button handler reads them. Moving fills
 * availableTables, opens a table dialog, and the dialog calls back into action(). The static
 * HelperSetting.currentOrderId and ControllerTableV2.currentTableNumber are read and rewritten
 * throughout.
 */
package com.quarerio.pos.newpos.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.asyncandroid.ServerAsyncSingleton;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.newpos.activity.splitTable.phone.SplitMergeTableActivity_;
import com.quarerio.pos.newpos.activity.splitTable.tablet.SplitMergeTableTabletActivity_;
import com.quarerio.pos.newpos.activity.tablet.MainActivityTabletV2;
import com.quarerio.pos.newpos.activity.tablet.TableSettingActivityTabletV2;
import com.quarerio.pos.newpos.adapter.TableGridAdapterV2;
import com.quarerio.pos.newpos.callback.dialog.ChooseTableListener;
import com.quarerio.pos.newpos.customview.RoundedView;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.dialog.DialogSelectTable_;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.utils.ChooseTable;
import com.quarerio.pos.newpos.utils.UtilsPrinter;
import com.quarerio.pos.util.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

import com.koushikdutta.async.http.WebSocket;

import app.util.OnSafeClickListener;

public class TableListActivityV2 extends BaseSimpleActivity implements ChooseTableListener {
    private RecyclerView rvTable;
    private ControllerTableV2 controllerTableV2;
    private TableGridAdapterV2 adapterV2;
    /**
     * Adapter position of the selected grid item, or -1 when nothing is selected; isEmpty resets
     * it on every reload and a second tap on the same item clears it.
     */
    private int selectedTablePosition = -1;
    /**
     * Row id of the selected table; this row id, not the position, is what gets passed to
     * adapterV2.setSelectedPosition.
     */
    private int selectedTableRowId;
    private Button addButton;
    private View view2;
    /**
     * Used as the result code handed back by setResult when a free table is chosen without opening
     * the main screen.
     */
    public static final int CHOOSE_TABLE = 112;
    /**
     * Request code for the table setting screens; onActivityResult ignores the request code and
     * reloads on any RESULT_OK.
     */
    public static final int REQUEST_SETTING_TABLE = 116;
    private LinearLayout tvEmpty;
    private LinearLayout llTableAction, llTableSubaction;
    private RoundedView llLihatOrder, llLihatOrder2, llPindahMeja, llCetakTagihan;
    private TextView textTable, textLlLihatOrder;
    /**
     * Filled only when the move button is tapped, with every table whose order id is below 1;
     * action() later checks the chosen destination against this list.
     */
    public final List<ModelTableV2> availableTables = new ArrayList<>();
    /**
     * SPLIT_MERGE is the request code for the split/merge screens, whose RESULT_OK leads to a
     * reload in onActivityResult.
     */
    public static final int ADD = 113, EDIT = 114, DELETE = 115, SPLIT_MERGE = 123;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives broadcasts for the
     * whole life of the activity.
     */
    private BroadcastReceiver refreshReceiver;


    /**
     * Registers the refresh receiver, forces landscape on tablets, binds views and loads the
     * tables, then tries both printer connections.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("REFRESH_TABLE");
        refreshReceiver = localReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, intentFilter);

        setContentView(R.layout.activity_table_list);
        HelperLog.d("[TableListActivity] oncreate");
        if (getResources().getBoolean(R.bool.is_tablet)) {
            HelperLog.d("[TableListActivity] oncreate tablet and not landscape");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        HelperLog.d("[TableListActivity] oncreate after orien");
        initActionBar();
        getSupportActionBar().setTitle(getResources().getString(R.string.pilih_meja));
        // The controller must exist before setAdapterUser, which reads all tables through it.
        controllerTableV2 = new ControllerTableV2(this);
        this.findViews();
        this.setAdapterUser();
        // thisOnClick is a field initialised at construction, so it is already set when the add
        // button is wired here.
        this.addButton.setOnClickListener(thisOnClick);

        new UtilsPrinter().connectPrinterBluetooth(this, false);
        new UtilsPrinter().connectPrinterSano(this, false);

    }

    /**
     * Switches between the empty placeholder and the grid, and also hides the action bar and
     * clears the selection, so every reload drops whatever table was selected before.
     */
    private void isEmpty(boolean empty) {
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvTable.setVisibility(empty ? View.GONE : View.VISIBLE);
        view2.setVisibility(View.GONE);
        llTableAction.setVisibility(View.GONE);
        selectedTablePosition = -1;
        selectedTableRowId = -1;
    }

    public void findViews() {
        this.rvTable = findViewById(R.id.rvTable);
        // Three columns on phones, six on tablets.
        int span = 3;
        if (getResources().getBoolean(R.bool.is_tablet)) {
            span = 6;
        }
        this.rvTable.setLayoutManager(new GridLayoutManager(this, span));
        this.tvEmpty = findViewById(R.id.tvEmpty);
        this.llTableAction = findViewById(R.id.llTableAction);
        this.llTableSubaction = findViewById(R.id.llTableSubaction);
        this.llLihatOrder = findViewById(R.id.llLihatOrder);
        llLihatOrder2 = findViewById(R.id.llLihatOrder2);
        llPindahMeja = findViewById(R.id.llPindahMeja);
        llCetakTagihan = findViewById(R.id.llCetakTagihan);
        this.addButton = findViewById(R.id.add_table);
        textTable = (TextView) findViewById(R.id.text_table);
        textTable.setText(getString(R.string.pindah_pisah_gabung_meja));
        textLlLihatOrder = (TextView) findViewById(R.id.textLlLihatOrder);
        view2 = findViewById(R.id.view2);
        // llLihatOrder2 gets a listener only on phones, where it sits in the sub-action row.
        if (getResources().getBoolean(R.bool.is_phone)) {
            llLihatOrder2.setOnClickListener(thisOnClick);
        }
        llLihatOrder.setOnClickListener(thisOnClick);
        llPindahMeja.setOnClickListener(thisOnClick);
        llCetakTagihan.setOnClickListener(thisOnClick);
        // When the current order has order type 1, the move button is disabled and greyed out for
        // the life of this screen.
        ModelOrderV2 modelOrderV2 = new DaoOrderV2(this).getOrderById(HelperSetting.currentOrderId);
        if (modelOrderV2 != null) {
            if (modelOrderV2.getOrderType() == 1) {
                llPindahMeja.setEnabled(false);
                llPindahMeja.setBackground(getResources().getDrawable(R.drawable.rounded_grey_3dp));
                textTable.setTextColor(getResources().getColor(R.color.white));
            }
        }

    }

    /**
     * Points the PrintingStar singleton at this activity and rebuilds its dialog; called from
     * onResume so the singleton refers to the activity now in front.
     */
    public void initPrinterStar(){
        PrintingStar.getInstance().setContext(this);
        PrintingStar.getInstance().setShowStarDialog(true);
        PrintingStar.getInstance().recreateDialog(this);
    }

    /**
     * Any request code returning RESULT_OK, from the settings screens or split/merge, leads to a
     * full reload of the tables.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            setAdapterV2(controllerTableV2.getAllTables());
        }
    }

    /**
     * On tablets the setting item has its own action view, so its click is forwarded through
     * performIdentifierAction to reach onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.table_list, menu);
        if (getResources().getBoolean(R.bool.is_tablet)) {
            final MenuItem itemTambah = menu.findItem(R.id.action_setting);
            itemTambah.getActionView().setOnClickListener(new OnSafeClickListener() {
                @Override
                public void performClick(final View view) {
                    HelperLog.d("Cek Button TableSettingV2Activity itemTambah  ");
                    menu.performIdentifierAction(itemTambah.getItemId(), 0);
                }
            });
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }

            case R.id.action_setting: {
                // Finds the table whose row id equals currentTableNumber and sets the order id to
                // -1 on the returned object; the loop stops at once when no current table number
                // is set.
                for (ModelTableV2 table : controllerTableV2.getAllTables()) {
                    if (ControllerTableV2.currentTableNumber <= 0) break;
                    if (table.getRowId() == ControllerTableV2.currentTableNumber) {
                        table.setOrderId(-1);
                        break;
                    }
                }
                // This case has no return, so control falls through to super after the settings
                // screen is started.
                if (getResources().getBoolean(R.bool.is_tablet)) {
                    Intent intent = new Intent(this, TableSettingActivityTabletV2.class);
                    startActivityForResult(intent, REQUEST_SETTING_TABLE);
                } else {
                    Intent intent = new Intent(this, TableSettingV2Activity.class);
                    startActivityForResult(intent, REQUEST_SETTING_TABLE);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the tables on every resume, so on first start they are loaded both here and in
     * onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        isIntentToPayOrder = true;
        initPrinterStar();
        setAdapterUser();

    }

    /**
     * Rebuilds the grid from the given list: it updates the empty state, adjusts order ids for the
     * current order, installs a new adapter and attaches the item click handler.
     */
    public void setAdapterV2(List<ModelTableV2> tParam) {
        blastNewTable();

        List<ModelTableV2> t = tParam;
        if (t != null){
            // An empty list shows the placeholder; isEmpty also clears any earlier selection.
            if (t.size() == 0) isEmpty(true);
            else isEmpty(false);
        }else{
            isEmpty(false);
        }

        // The table holding the current order is shown as free, and the second loop then assigns
        // the current order to the table numbered currentTableNumber. Example: currentOrderId 7,
        // table A holds 7, currentTableNumber is B's row id, so A becomes -1 and B becomes 7. The
        // order of the loops matters, because when A and B are the same table the second loop
        // restores 7.
        for (ModelTableV2 table : t) {
            if (table.getOrderId() == HelperSetting.currentOrderId) {
                table.setOrderId(-1);
                break;
            }
        }
        for (ModelTableV2 table : t) {
            if (ControllerTableV2.currentTableNumber <= 0) break;
            if (table.getRowId() == ControllerTableV2.currentTableNumber) {
                table.setOrderId(HelperSetting.currentOrderId);
                break;
            }
        }

        adapterV2 = new TableGridAdapterV2(t, false);
        this.rvTable.setAdapter(adapterV2);

        ItemClickSupport.addTo(rvTable).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                HelperLog.d("[TableListActivity] itemclick position " + position);
                // A position of -1 means the item is no longer bound and the tap is ignored.
                if (position == -1) return;

                ModelTableV2 modelTableV2 = adapterV2.getItem(position);
                // modelTableV2 carries the order id adjusted above, while selectedTable is read
                // fresh by row id; the tablet and phone branches use the first to show the view
                // and move buttons and the second for the print button.
                ModelTableV2 selectedTable = controllerTableV2.getTableById(modelTableV2.getRowId());

                // A table can be selected when the cart is empty, the table is free (-1), or it
                // holds the current order; otherwise a toast is shown and the selection in the
                // adapter is cleared.
                if (ControllerCart.isEmpty()  || modelTableV2.getOrderId() == -1 || modelTableV2.getOrderId() == HelperSetting.currentOrderId) {
                    // Tapping a different table selects it, and tapping the selected one again
                    // deselects it and hides the action bar.
                    if (selectedTablePosition == -1 || selectedTablePosition != position) {
                        selectedTableRowId = selectedTable.getRowId();
                        selectedTablePosition = position;
                        view2.setVisibility(View.VISIBLE);
                        llTableAction.setVisibility(View.VISIBLE);
                        HelperLog.d("[TableListActivity] onItemClick rowId " + selectedTableRowId + ", pos " + selectedTablePosition);
                    }
                    else {
                        selectedTableRowId = -1;
                        selectedTablePosition = -1;
                        view2.setVisibility(View.GONE);
                        llTableAction.setVisibility(View.GONE);
                        HelperLog.d("[TableListActivity] onItemClick rowId " + selectedTableRowId + ", pos " + selectedTablePosition);
                    }
                }else{
                    view2.setVisibility(View.GONE);
                    llTableAction.setVisibility(View.GONE);
                    Toast.makeText(TableListActivityV2.this, "Meja sedang digunakan", Toast.LENGTH_SHORT).show();
                    adapterV2.setSelectedPosition(-1);
                    return;
                }

                // On deselection this passes -1, since selectedTableRowId was just reset.
                adapterV2.setSelectedPosition(selectedTableRowId);
                if (getResources().getBoolean(R.bool.is_tablet)) {
                    if (modelTableV2.getOrderId() != -1) {
                        llLihatOrder.setVisibility(View.VISIBLE);
                        llPindahMeja.setVisibility(View.VISIBLE);
                        // The print button depends on the stored order id, so a table that only
                        // shows the current order in memory gets no print button.
                        if (selectedTable.getOrderId() != -1) llCetakTagihan.setVisibility(View.VISIBLE);
                        else llCetakTagihan.setVisibility(View.GONE);
                    }
                    else {
                        llLihatOrder.setVisibility(View.VISIBLE);
                        llPindahMeja.setVisibility(View.GONE);
                        llCetakTagihan.setVisibility(View.GONE);
                    }
                } else {// phone
                    if (modelTableV2.getOrderId() != -1) {   // order exists in this table
                        textLlLihatOrder.setText(R.string.lihat_transaksi_allcaps);
                        llLihatOrder.setVisibility(View.VISIBLE);
                        llTableSubaction.setVisibility(View.VISIBLE);
                        llLihatOrder2.setVisibility(View.VISIBLE);
                        llPindahMeja.setVisibility(View.VISIBLE);
                        if (selectedTable.getOrderId() != -1){
                            textLlLihatOrder.setText(R.string.lihat_transaksi_allcaps);
                            llCetakTagihan.setVisibility(View.VISIBLE);
                        }
                        else {
                            llCetakTagihan.setVisibility(View.GONE);
                        }
                        // Only one view button stays visible: when print is hidden, llLihatOrder
                        // is hidden and llLihatOrder2 in the sub-action row remains; otherwise
                        // llLihatOrder2 is hidden.
                        if (llCetakTagihan.getVisibility() == View.GONE){
                            llLihatOrder.setVisibility(View.GONE);
                        }else{
                            llLihatOrder2.setVisibility(View.GONE);
                        }
                    }
                    else {   // new order
                        // A free table relabels the main button with the choose-table text and
                        // hides move, print and the sub-action row.
                        textLlLihatOrder.setText(R.string.pilih_meja);
                        llLihatOrder.setVisibility(View.VISIBLE);
                        llTableSubaction.setVisibility(View.GONE);
                        llPindahMeja.setVisibility(View.GONE);
                        llCetakTagihan.setVisibility(View.GONE);
                    }
                }

                // Without the print invoice permission the print button is hidden whatever the
                // branches above decided, including after a deselection.
                if(!HelperPermission.validatePermission(TableListActivityV2.this, HelperPermission.Permission.PRINT_INVOICE)){
                    llCetakTagihan.setVisibility(View.GONE);
                }
            }
        });

    }

    private void setAdapterUser(){
        setAdapterV2(controllerTableV2.getAllTables());

    }

    @Override
    public void onDestroy(){
        // Unregisters before super so no refresh arrives while the activity is being destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    /**
     * Handles the add, view, move and print buttons by view id; the last three rely on the
     * selection recorded by the grid click handler.
     */
    public OnSafeClickListener thisOnClick = new OnSafeClickListener() {
        @Override
        public void performClick(View view) {
            int id = view.getId();
            switch (id) {
                // Opens the same settings screen as the menu item, but without clearing the
                // current table's order id first.
                case R.id.add_table: {//tambah meja
                    HelperLog.d("Cek Button TableSettingV2Activity add_table  ");
                        if (getResources().getBoolean(R.bool.is_tablet)) {
                            Intent intent = new Intent(getApplication().getBaseContext(), TableSettingActivityTabletV2.class);
                            startActivityForResult(intent, REQUEST_SETTING_TABLE);
                        } else {
                            Intent intent = new Intent(getApplication().getBaseContext(), TableSettingV2Activity.class);
                            startActivityForResult(intent, REQUEST_SETTING_TABLE);
                        }

                    break;
                }
                case R.id.llLihatOrder:
                case R.id.llLihatOrder2: {

                    HelperLog.d("Cek Button TableSettingV2Activity llLihatOrder  ");

                    // The action bar is only shown while a table is selected, so
                    // selectedTablePosition is expected to be a valid position here.
                    ModelTableV2 modelTableV2 = adapterV2.getItem(selectedTablePosition);
                    ModelTableV2 selectedTable = controllerTableV2.getTableById(modelTableV2.getRowId());

                    ModelOrderV2 modelOrderV2 = new DaoOrderV2(getApplication().getBaseContext()).getOrderById(selectedTable.getOrderId());
                    // For a table with a stored order, that order becomes the edited order, its
                    // customer is copied when it has a positive id and a non-null UUID, and the
                    // main screen replaces the task with action "edit".
                    if (selectedTable.getOrderId() != -1) {   // order exists in this selectedTable
                        HelperSetting.editedOrderId = selectedTable.getOrderId();
                        if (modelOrderV2 != null && modelOrderV2.getCustomerId() > 0 && modelOrderV2.getCustomerIdV2() != null) {
                            HelperSetting.customerId = modelOrderV2.getCustomerId();
                            HelperSetting.customerUUID = modelOrderV2.getCustomerIdV2();
                        }
                        Intent intent = new Intent(TableListActivityV2.this, MainActivity2.class);
                        if (getResources().getBoolean(R.bool.is_tablet)){
                            intent = new Intent(TableListActivityV2.this, MainActivityTabletV2.class);
                        }
                        int flag = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
                        intent.addFlags(flag);
                        String action = "edit";
                        intent.putExtra("action",action);
                        startActivity(intent);

                    } else {    // no order in this selectedTable
                        // For a free table, the current order id is set on the in-memory table
                        // object before the branches below read it.
                        if (selectedTable.getOrderId() != HelperSetting.currentOrderId) {
                            selectedTable.setOrderId(HelperSetting.currentOrderId);
                        }
                        ModelOrderV2 modelOrderV22 = new DaoOrderV2(TableListActivityV2.this).getOrderById(HelperSetting.currentOrderId);
                        // When the current order already has a non-zero table number, this table
                        // becomes the current table, the current order id resets to 0 and the main
                        // screen opens with action "editTable".
                        if ((modelOrderV22 != null) && (modelOrderV22.getTable_number() != 0)) {
                            ControllerTableV2.currentTableNumber = selectedTable.getRowId();
                            HelperSetting.currentOrderId = 0;
                            selectedTable.setOrderId(0);
                            Intent i = new Intent(TableListActivityV2.this, MainActivity2.class);
                            if (getResources().getBoolean(R.bool.is_tablet)){
                                i = new Intent(TableListActivityV2.this, MainActivityTabletV2.class);
                            }
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            String action = "editTable";
                            i.putExtra("action",action);
                            startActivity(i);
                        }else{

                            // go to main, select this table
                            Intent intent = new Intent();
                            // orderId was just set to currentOrderId, so this is the row id unless
                            // the current order id is -1. Example: currentOrderId 0 gives orderId
                            // 0 and table_id equal to the row id.
                            intent.putExtra("table_id", (selectedTable.getOrderId() != -1 ? selectedTable.getRowId() : -1));
                            setResult(CHOOSE_TABLE, intent);
                            finish();
                        }
                    }

                    break;
                }
                case R.id.llPindahMeja: {
                    HelperLog.d("Cek Button TableSettingV2Activity llPindahMeja  ");
                    // An active redeemed voucher blocks moving; only the dialog is shown.
                    if (ModelCartV2.redeemVoucherTransaction != null) {
                        new Dialogmanager().showDialogMustCancelVoucherFirst(getApplication().getBaseContext());
                    } else {
                        if(selectedTablePosition == -1) return;
                        List<ModelTableV2> tables = controllerTableV2.getAllTables();
                        List<String> tableName = new ArrayList<>();
                        availableTables.clear();

                        for (ModelTableV2 table : tables){
                            HelperLog.d("[TableActivity] Table order ID: " + table.getOrderId());
                            // Order ids 0 and -1 both count as free, so both kinds of table become
                            // move targets.
                            if (table.getOrderId() < 1){
                                availableTables.add(table);
                                tableName.add(table.getName());
                            }
                        }
                        String[] tableNames = new String[availableTables.size()];

                        tableNames = tableName.toArray(tableNames);
                        // The current table is taken from the freshly loaded list at the grid
                        // position, which relies on getAllTables returning tables in the same
                        // order as the grid.
                        DialogSelectTable_.builder().currentTable(tables.get(selectedTablePosition).getRowId()).build()
                                .setCallback(TableListActivityV2.this)
                                .show(getSupportFragmentManager(), null);
                    }

                    break;
                }
                case R.id.llCetakTagihan: {
                    HelperLog.d("Cek Button TableSettingV2Activity llCetakTagihan  ");
                    if (selectedTablePosition >= 0) {
                        // The controller is opened only around the lookup that reads the stored
                        // order id for the bill job.
                        controllerTableV2.open();
                        ModelTableV2 modelTableV2 = adapterV2.getItem(selectedTablePosition);
                        // The bill is printed by a background job that gets the stored order id
                        // and the table name from the adapter.
                        if (modelTableV2 != null)
                            QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(
                                    JobPrint.PRINT_TYPE.BILL
                                    , controllerTableV2.getTableById(modelTableV2.getRowId()).getOrderId()
                                    , modelTableV2.getName()));
                        controllerTableV2.close();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Any "REFRESH_TABLE" broadcast reloads the whole list, which also clears the current
     * selection.
     */
    private BroadcastReceiver localReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive (Context context, Intent intent){
                setAdapterV2(controllerTableV2.getAllTables());
            }
        };
    }

    // SplitMerge
    private boolean notAvailableDestination(int destinationRowId){
        // Returns true when the destination row id is in availableTables, that is a free table;
        // action() negates the result to reject occupied destinations.
        for (ModelTableV2 table : availableTables){
            if (table.getRowId() == destinationRowId){
                return true;
            }
        }
        return false;
    }

    /**
     * Reassigns the source table's pending order to the destination, moves the table in the
     * controller and, on success, refreshes the grid while keeping the moved table selected.
     */
    private void moveTableV2(int currentTableId, int destinationTableId) {

        HelperLog.d("[TableActivity] [moveTable] fromId: " + currentTableId + ", toId: " + destinationTableId);

        DaoOrderV2 daoOrderV2 = new DaoOrderV2(this);
        // The pending order's table number is updated before the controller moves the table,
        // whether or not that move then succeeds.
        ModelOrderV2 modelOrderV2 = daoOrderV2.getOrderByTableIdAndPending(currentTableId);
        if (modelOrderV2 != null) {
            modelOrderV2.setTable_number(destinationTableId);
            daoOrderV2.updateOrder(modelOrderV2);
        }

        // Only a result above 0 refreshes the grid and the selection; otherwise the screen is left
        // unchanged.
        int result = controllerTableV2.moveTable(currentTableId, destinationTableId);

        if(result > 0){
            ArrayList<ModelTableV2> tables = controllerTableV2.getAllTables();

            // If the moved table was the current table, currentTableNumber follows it to the
            // destination and that table gets the current order; otherwise the current order goes
            // back onto its own table. Example: current table 4 moved to 9 makes
            // currentTableNumber 9.
            for(ModelTableV2 table : tables){
                if(ControllerTableV2.currentTableNumber <= 0) break;
                if(currentTableId == ControllerTableV2.currentTableNumber){
                    if(table.getRowId() == destinationTableId){
                        ControllerTableV2.currentTableNumber = destinationTableId;
                        table.setOrderId(HelperSetting.currentOrderId);
                    }
                }else{
                    if(table.getRowId() == ControllerTableV2.currentTableNumber){
                        table.setOrderId(HelperSetting.currentOrderId);
                        break;
                    }
                }
            }

            // Keeps selectedTablePosition pointing at the destination so later button taps act on
            // the moved table.
            for(int i = 0; i < tables.size(); i++){
                if(tables.get(i).getRowId() == destinationTableId){
                    selectedTablePosition = i;
                    break;
                }
            }

            selectedTableRowId = destinationTableId;

            HelperLog.d("[TableListActivity] move to pos " + selectedTablePosition);
            // Updates the existing adapter instead of building a new one, so isEmpty does not run
            // and the selection survives.
            adapterV2.setSelectedPosition(destinationTableId);
            adapterV2.setItems(tables);

            blastNewTable();
        }
    }

    /**
     * Opens the phone or tablet split/merge screen with the two table ids; its RESULT_OK leads to
     * a reload in onActivityResult.
     */
    private void splitMerge(int currentTableId, int destinationTableId){
        if(this.getResources().getBoolean(R.bool.is_phone)){
            SplitMergeTableActivity_.intent(this)
                    .currentTable(currentTableId)
                    .destinationTable(destinationTableId)
                    .startForResult(SPLIT_MERGE);
        } else {
            SplitMergeTableTabletActivity_.intent(this)
                    .currentTable(currentTableId)
                    .destinationTable(destinationTableId)
                    .startForResult(SPLIT_MERGE);
        }

    }
    // SplitMerge

    @Override
    public void action(int currentTableId, int destinationTableId, ChooseTable action) {
        // Dialog callback: a move is refused with an info dialog when no table was free or the
        // destination is not free, and split/merge is handed on to splitMerge.
        switch(action){
            case MOVE:
                if (availableTables.size() == 0){
                    new AlertDialog.Builder(this)
                            .setTitle("Info")
                            .setMessage("Tidak ada meja kosong")
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                }
                else if (!notAvailableDestination(destinationTableId)){
                    new AlertDialog.Builder(this)
                            .setTitle("Info")
                            .setMessage("Tidak dapat pindah ke meja yang tidak kosong")
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                }
                else{
                    moveTableV2(currentTableId, destinationTableId);
                }
                break;
            case SPLIT_MERGE:
                splitMerge(currentTableId, destinationTableId);
                break;
        }
    }

    @Override
    public void sendSocketMessageToClient(String msg) {
        // Sends the message to every socket that the ServerAsyncSingleton currently holds.
        ServerAsyncSingleton serverAsync = ServerAsyncSingleton.getInstance();
        for (WebSocket clientSocket : serverAsync.getSockets()) {
            clientSocket.send(msg);
        }
    }
}
