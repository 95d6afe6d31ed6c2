/*
 * Shows the restaurant's tables in a grid and lets the user pick one, then open its order, move
 * its order to an empty table, or queue a bill print for it. setAdapter rebuilds the grid on
 * create, on resume and after a successful settings edit, and each rebuild clears the selection.
 * Selection is kept in selectedTablePosition and selectedTableRowId, which the action buttons in
 * onClick read, so a table must be tapped before its actions make sense. The grid also reflects
 * the in-progress order (HelperSetting.currentOrderId) on the table in
 * ControllerTable.currentTableNumber, and moving or opening a table rewrites those two shared
 * values for the other screens.
 */
package com.quarerio.pos.newpos.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.asyncandroid.ServerAsyncSingleton;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.MainActivity;
import com.quarerio.pos.facade.tablet.MainActivityTablet;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.activity.tablet.TableSettingActivityTablet;
import com.quarerio.pos.newpos.adapter.TableGridAdapter;
import com.quarerio.pos.newpos.customview.RoundedView;
import com.quarerio.pos.util.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

import com.koushikdutta.async.http.WebSocket;

public class TableListActivity extends BaseSimpleActivity implements View.OnClickListener {

    /**
     * Result code (not a request code) returned to the caller when a table is picked for an order
     * that has no table yet; see onClick.
     */
    public static final int CHOOSE_TABLE = 112;
    public static final int ADD = 113;
    public static final int EDIT = 114;
    public static final int DELETE = 115;

    private ControllerTable controllerTable;
    /**
     * Row id of the selected table, or -1 when nothing is selected.
     */
    private int selectedTableRowId;
    /**
     * Grid position of the selected table; -1 means no selection, and the item click handler
     * relies on that value to tell a first tap from a repeat tap.
     */
    private int selectedTablePosition = -1;
    private RecyclerView rvTable;
    private LinearLayout tvEmpty;

    private LinearLayout llTableAction;
    private LinearLayout llTableSubaction;
    private RoundedView llLihatOrder;
    private RoundedView llLihatOrder2;
    private RoundedView llPindahMeja;
    private RoundedView llCetakTagihan;
    private TableGridAdapter adapter;
    private View view2;
    /**
     * Request code for the table settings screen; onActivityResult reloads the grid when it comes
     * back with RESULT_OK.
     */
    public static final int REQUEST_SETTING_TABLE = 116;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_list);
        HelperLog.d("[TableListActivity] oncreate");

        // Tablets are locked to landscape, matching the 6-column grid set up in findViews.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            HelperLog.d("[TableListActivity] oncreate tablet and not landscape");
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        HelperLog.d("[TableListActivity] oncreate after orien");
        initActionBar();
        getSupportActionBar().setTitle(getResources().getString(R.string.pilih_meja));

        controllerTable = new ControllerTable(this);
        // Snapshot of the table the current order sat on when the screen opened, taken before any
        // move or selection can change currentTableNumber.
        controllerTable.lastTableNumber = controllerTable.currentTableNumber;

        findViews();
        setAdapter(controllerTable.getAllTables());
    }

    /**
     * Wires the grid and the action buttons; must run before setAdapter, which uses rvTable,
     * tvEmpty, view2 and llTableAction.
     */
    public void findViews() {
        rvTable = findViewById(R.id.rvTable);
        boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
        int column = 3;
        if(isTablet){
            column = 6;
        }
        rvTable.setLayoutManager(new GridLayoutManager(this, column));

        tvEmpty = findViewById(R.id.tvEmpty);
        llTableAction = findViewById(R.id.llTableAction);
        llTableSubaction = findViewById(R.id.llTableSubaction);
        llLihatOrder  = findViewById(R.id.llLihatOrder);
        llLihatOrder2  = findViewById(R.id.llLihatOrder2);
        llPindahMeja  = findViewById(R.id.llPindahMeja);
        llCetakTagihan = findViewById(R.id.llCetakTagihan);
        view2 = findViewById(R.id.view2);

        // llLihatOrder2 is only listened to on phones, where it sits in the sub-action row shown
        // for tables that have an order.
        if(getResources().getBoolean(R.bool.is_phone)){
            llLihatOrder2.setOnClickListener(this);
        }
        llLihatOrder.setOnClickListener(this);
        llPindahMeja.setOnClickListener(this);
        llCetakTagihan.setOnClickListener(this);
    }

    private void isEmpty(boolean empty) {
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvTable.setVisibility(empty ? View.GONE : View.VISIBLE);

        // Every reload hides the action bar and clears the selection, whether or not the list is empty.
        view2.setVisibility(View.GONE);
        llTableAction.setVisibility(View.GONE);
        selectedTablePosition = -1;
        selectedTableRowId = -1;
    }

    /**
     * Toggles the stored position: tapping the same position again sets it back to -1, any other
     * position replaces it; the adapter is then told to highlight the given position.
     */
    private void selectTable(int selectedTablePosition) {
        if (this.selectedTablePosition == selectedTablePosition) {
            this.selectedTablePosition = -1;
        } else {
            this.selectedTablePosition = selectedTablePosition;
        }
        adapter.setSelectedPosition(selectedTablePosition);
    }

    /**
     * Points the shared Star printer helper at this activity and rebuilds its dialog, so printer
     * dialogs are shown over this screen; called from onResume because the helper is a singleton
     * another screen may have taken over.
     */
    public void initPrinterStar() {
        PrintingStar.getInstance().setContext(this);
        PrintingStar.getInstance().setShowStarDialog(true);
        PrintingStar.getInstance().recreateDialog(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK){
            setAdapter(controllerTable.getAllTables());
        }
    }

    /**
     * Rebuilds the grid from a fresh table list: first it clears the current order id from
     * whichever table carried it, then puts it on the table whose row id is currentTableNumber.
     * Example: currentOrderId 7 held by row 3 and currentTableNumber 5, then row 3 shows orderId
     * -1 and row 5 shows 7; with currentTableNumber 0 only the clearing step runs.
     */
    public void setAdapter(List<ModelTable> list){

        // isEmpty runs on both branches because it also hides the action bar and resets the
        // selection.
        if (list != null && list.size() == 0) {
            isEmpty(true);
        }
        else {
            isEmpty(false);
        }
        for(int i=0;i<list.size();i++){
            ModelTable modelTable = list.get(i);
            if(modelTable.getOrderId() == HelperSetting.currentOrderId){
                modelTable.setOrderId(-1);
                break;
            }
        }

        for(int i=0;i<list.size();i++){
            if(controllerTable.currentTableNumber<=0){
                break;
            }
            ModelTable modelTable = list.get(i);
            if(modelTable.getRowId() == controllerTable.currentTableNumber){
                modelTable.setOrderId(HelperSetting.currentOrderId);
                break;
            }
        }

        // A new adapter is created each time, so any highlight from the previous list is dropped.
        adapter = new TableGridAdapter(list, false);
        rvTable.setAdapter(adapter);

        // The click listener is re-registered on every rebuild so it captures the current adapter.
        ItemClickSupport.addTo(rvTable).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                HelperLog.d("[TableListActivity] itemclick position "+position);

                // Position -1 is skipped here because adapter.getItem needs a valid index.
                if(position == -1){
                    return;
                }

                ModelTable modelTable = adapter.getItem(position);
                // realTable comes from ControllerTable, while modelTable is the grid item whose
                // orderId setAdapter may have rewritten, so the two orderId checks below can
                // disagree.
                ModelTable realTable = controllerTable.getTableById(modelTable.getRowId());

                //Jika carangan bukan kosong
                //Jika table id order != -1
                //Jika table id order bukan current
                if(!ControllerCart.isEmpty() && modelTable.getOrderId() != -1 && modelTable.getOrderId() != HelperSetting.currentOrderId){

                    // A table holding another order is refused while the cart has items; the
                    // stored selection fields are left as they were and only the highlight and
                    // action bar are cleared.
                    view2.setVisibility(View.GONE);
                    llTableAction.setVisibility(View.GONE);

                    if(!isFinishing()) {
                        Toast.makeText(TableListActivity.this, "Meja sedang digunakan", Toast.LENGTH_SHORT).show();
                    }
                    adapter.setSelectedPosition(-1);
                    return;
                } else {
                    // Tapping the selected table again deselects it and hides the action bar;
                    // tapping any other table selects it and shows the bar.
                    if (selectedTablePosition != -1) {
                        if (selectedTablePosition == position) {
                            selectedTableRowId = -1;
                            selectedTablePosition = -1;
                            view2.setVisibility(View.GONE);
                            llTableAction.setVisibility(View.GONE);

                            HelperLog.d("[TableListActivity] onItemClick rowId " + selectedTableRowId + ", pos " + selectedTablePosition);
                        } else {
                            selectedTableRowId = realTable.getRowId();
                            selectedTablePosition = position;
                            view2.setVisibility(View.VISIBLE);
                            llTableAction.setVisibility(View.VISIBLE);

                            HelperLog.d("[TableListActivity] onItemClick rowId " + selectedTableRowId + ", pos " + selectedTablePosition);
                        }
                    } else {
                        selectedTableRowId = realTable.getRowId();
                        selectedTablePosition = position;
                        view2.setVisibility(View.VISIBLE);
                        llTableAction.setVisibility(View.VISIBLE);

                        HelperLog.d("[TableListActivity] onItemClick rowId " + selectedTableRowId + ", pos " + selectedTablePosition);
                    }
                    // The adapter receives the row id here, not the grid position, and -1 clears
                    // the highlight.
                    adapter.setSelectedPosition(selectedTableRowId);
                }

                // On tablets the buttons that don't apply turn INVISIBLE so the remaining ones
                // keep their places; view order is always shown, move only for tables with an
                // order, print only when the stored table itself has an order.
                if (getResources().getBoolean(R.bool.is_tablet)) {
                    if(modelTable.getOrderId()!=-1){
                        llLihatOrder.setVisibility(View.VISIBLE);
                        llPindahMeja.setVisibility(View.VISIBLE);
                        if(realTable.getOrderId()!=-1){
                            llCetakTagihan.setVisibility(View.VISIBLE);
                        }
                        else{
                            llCetakTagihan.setVisibility(View.INVISIBLE);
                        }
                    }
                    else{
                        llLihatOrder.setVisibility(View.VISIBLE);
                        llPindahMeja.setVisibility(View.INVISIBLE);
                        llCetakTagihan.setVisibility(View.INVISIBLE);
                    }
                }
                else{
                    // On phones one of the two view-order buttons is hidden: with print shown,
                    // llLihatOrder stays next to it and llLihatOrder2 goes; with print gone,
                    // llLihatOrder goes and llLihatOrder2 in the sub-action row remains.
                    if(modelTable.getOrderId()!=-1){
                        llLihatOrder.setVisibility(View.VISIBLE);
                        llTableSubaction.setVisibility(View.VISIBLE);
                        llLihatOrder2.setVisibility(View.VISIBLE);
                        llPindahMeja.setVisibility(View.VISIBLE);
                        if(realTable.getOrderId()!=-1){
                            llCetakTagihan.setVisibility(View.VISIBLE);
                        }
                        else{
                            llCetakTagihan.setVisibility(View.GONE);
                        }
                        if (llCetakTagihan.getVisibility() == View.GONE) {
                            llLihatOrder.setVisibility(View.GONE);
                        } else {
                            llLihatOrder2.setVisibility(View.GONE);
                        }
                    }
                    else{
                        llLihatOrder.setVisibility(View.VISIBLE);
                        llTableSubaction.setVisibility(View.GONE);
                        llPindahMeja.setVisibility(View.INVISIBLE);
                        llCetakTagihan.setVisibility(View.INVISIBLE);
                    }
                }

                // Users without the invoice print permission never see the print button, whatever
                // the branches above chose.
                if (!HelperPermission.validatePermission(TableListActivity.this, HelperPermission.Permission.PRINT_INVOICE)) {
                    llCetakTagihan.setVisibility(View.INVISIBLE);
                }
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.table_list, menu);

        // On tablets the settings item uses a custom action view, which doesn't route taps to
        // onOptionsItemSelected by itself, so its click is forwarded through
        // performIdentifierAction.
        if(getResources().getBoolean(R.bool.is_tablet)){
            final MenuItem tambah = menu.findItem(R.id.action_setting);
            tambah.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    menu.performIdentifierAction(tambah.getItemId(), 0);
                }
            });
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;

            // Opens the tablet or phone table settings screen for a result; the grid is reloaded
            // in onActivityResult only when that screen returns RESULT_OK.
            case R.id.action_setting:
                List<ModelTable> allTables = controllerTable.getAllTables();
                for(int i=0;i<allTables.size();i++) {
                    if(controllerTable.currentTableNumber<=0){
                        break;
                    }
                    ModelTable modelTable = allTables.get(i);
                    if(modelTable.getRowId() == controllerTable.currentTableNumber){
                        modelTable.setOrderId(-1);
                        break;
                    }
                }

                if (getResources().getBoolean(R.bool.is_tablet)) {
                    startActivityForResult(new Intent(this, TableSettingActivityTablet.class), REQUEST_SETTING_TABLE);
                } else {
                    startActivityForResult(new Intent(this, TableSettingActivity.class), REQUEST_SETTING_TABLE);
                }
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        initPrinterStar();

        // Reloading on every resume picks up table changes made in other screens, and also resets
        // any selection.
        setAdapter(controllerTable.getAllTables());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // No break: the phone-only second view-order button runs the same code as
            // llLihatOrder.
            case R.id.llLihatOrder2:

            case R.id.llLihatOrder:
                // Reads the grid item at the stored position, so a table must be selected first.
                ModelTable modelTable = adapter.getItem(selectedTablePosition);
                ModelTable realTable = controllerTable.getTableById(modelTable.getRowId());

                // A table that already holds an order opens that order for editing in a fresh
                // task, with editedOrderId telling the main screen which order to load.
                if(realTable.getOrderId() != -1){
                    HelperSetting.editedOrderId = realTable.getOrderId();
                    Intent intent;
                    if (this.getResources().getBoolean(R.bool.is_tablet)) {
                        intent = new Intent(this, MainActivityTablet.class);
                    } else {
                        intent = new Intent(this, MainActivity.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("action", "edit");
                    startActivity(intent);
                }
                else {

                    //untuk update ModelTable dari "redup"(redup = orderId masih -1) ke "terang"(terang = orderId tidak -1)
                    if(realTable.getOrderId() != HelperSetting.currentOrderId){
                        realTable.setOrderId(HelperSetting.currentOrderId);
                    }
                    ControllerOrder controllerOrder = new ControllerOrder(this);
                    ModelOrder currentOrder = controllerOrder.getOrderById(HelperSetting.currentOrderId);

                    //untuk panggil currentOrder
                    if(currentOrder==null || currentOrder.getTable_number()==0) {
                        Intent intent = new Intent();
                        if (realTable.getOrderId() != -1) {
                            intent.putExtra("table_id", realTable.getRowId());
                        } else {
                            intent.putExtra("table_id", -1);
                        }
                        setResult(CHOOSE_TABLE, intent);

                        finish();
                    }
                    else{
                        controllerTable.currentTableNumber = realTable.getRowId();
                        HelperSetting.currentOrderId = controllerOrder.getLastInsertedId() + 1;
                        realTable.setOrderId(HelperSetting.currentOrderId);

                        Intent intent;
                        if (getResources().getBoolean(R.bool.is_tablet)) {
                            intent = new Intent(this, MainActivityTablet.class);
                        } else {
                            intent = new Intent(this, MainActivity.class);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("action", "editTable");
                        startActivity(intent);
                    }
                }


                break;
            case R.id.llPindahMeja:

                // Moving needs a selected table; without one the click does nothing.
                if (selectedTablePosition == -1) {
                    return;
                }

                controllerTable.open();
                // Tables are re-read from the store rather than taken from the grid, so the source
                // table is found by grid position in this list, which assumes both lists share the
                // same order.
                final List<ModelTable> tables = controllerTable.getAllTables();
                controllerTable.close();

                final List<ModelTable> availableTables = new ArrayList<>();
                final List<String> tableItems = new ArrayList<>();
                for (ModelTable table : tables) {
                    HelperLog.d("[TableActivity] Table order ID: " + table.getOrderId());
                    // A table counts as free when its order id is below 1, so both 0 and -1
                    // qualify.
                    if (table.getOrderId() < 1) {
                        availableTables.add(table);
                        tableItems.add(table.getName());
                    }
                }

                if (availableTables.size() == 0) {
                    if (!isFinishing()) {
                        new AlertDialog.Builder(this)
                                .setTitle("Info")
                                .setMessage("Tidak ada meja kosong")
                                .setCancelable(false)
                                .setPositiveButton(R.string.ok, null)
                                .show();
                    }
                } else {
                    if (!isFinishing()) {
                        String items[] = new String[availableTables.size()];
                        tableItems.toArray(items);
                        new AlertDialog.Builder(this)
                                .setTitle("Pindah meja ke")
                                .setItems(items, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The chosen index maps back to availableTables because
                                        // items was filled in the same order.
                                        moveTable(tables.get(selectedTablePosition).getRowId(), availableTables.get(which).getRowId());
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }
                break;

            case R.id.llCetakTagihan:


                // Queues a bill print for the selected table's stored order in the app's
                // background job manager, labelled with the table name; the table store is opened
                // only around that lookup.
                if(selectedTablePosition >= 0) {
                    controllerTable.open();
                    ModelTable table = adapter.getItem(selectedTablePosition);
                    if (table != null) {
                        //buat print bill
                        QuarerioApplication.getInstance().getJobManager()
                                .addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.BILL,
                                        controllerTable.getTableById(table.getRowId()).getOrderId(),
                                        table.getName()));
                    }
                    controllerTable.close();
                }


                break;

            default:
                break;
        }
    }

    /**
     * Moves the pending order on fromId to toId, then asks ControllerTable to move the table
     * assignment and, when it reports at least one changed row, reloads the list and keeps the
     * selection on the destination.
     */
    private void moveTable(int fromId, int toId) {
        HelperLog.d("[TableActivity] [moveTable] fromId: "+fromId+", toId: "+toId);
        ControllerOrder controllerOrder = new ControllerOrder(this);
        ModelOrder currentOrder = controllerOrder.getOrderByTableIdAndPending(fromId);
        // With no pending order on the source table only the table assignment is moved.
        if (currentOrder != null) {
            currentOrder.setTable_number(toId);
            controllerOrder.updateOrder(currentOrder);
        }
        if(controllerTable.moveTable(fromId, toId) > 0){
            ArrayList<ModelTable> allTables = controllerTable.getAllTables();
            // Re-marks the in-progress order on the reloaded list: if it was on the moved table,
            // currentTableNumber follows it to toId; otherwise the current table keeps it. The
            // loop is skipped when no current table is set (currentTableNumber 0 or less).
            for(int i=0;i<allTables.size();i++){
                if(controllerTable.currentTableNumber<=0){
                    break;
                }
                ModelTable modelTable = allTables.get(i);
                if(fromId==controllerTable.currentTableNumber){
                    if(modelTable.getRowId() == toId){
                        controllerTable.currentTableNumber = toId;
                        modelTable.setOrderId(HelperSetting.currentOrderId);
                    }
                    continue;
                }
                if(modelTable.getRowId() == controllerTable.currentTableNumber){
                    modelTable.setOrderId(HelperSetting.currentOrderId);
                    break;
                }
            }

            // Finds the destination's grid position so later actions in onClick act on the table
            // the order moved to.
            for(int i=0;i<allTables.size();i++){
                ModelTable modelTable = allTables.get(i);
                if(modelTable.getRowId() == toId){
                    selectedTablePosition = i;
                    break;
                }
            }
            selectedTableRowId = toId;

            HelperLog.d("[TableListActivity] move to pos "+selectedTablePosition);
            // setItems replaces the data in the existing adapter instead of calling setAdapter, so
            // the selection and the visible action bar survive the move.
            adapter.setSelectedPosition(toId);
            adapter.setItems(allTables);
        }
    }

    /**
     * Broadcasts the message as-is to every WebSocket client connected to the shared server
     * instance.
     */
    @Override
    public void sendSocketMessageToClient(String message) {
        List<WebSocket> sockets = ServerAsyncSingleton.getInstance().getSockets();
        for(WebSocket socket:sockets){
            socket.send(message);
        }
    }


}
