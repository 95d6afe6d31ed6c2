/*
 * Shows the tables as a selectable grid and lets the user open or start an order for a table,
 * print its bill, move its order to a free table, and add, rename or delete tables. The grid is
 * backed by mTableGrid, which is loaded from ControllerTable in tabletOnCreate. It is reloaded by
 * updateTables when ObservableAppStatus reports 1, by Cancel, and after a successful Save. In edit
 * mode, grid taps open showNameTableDialog, which changes only the in-memory list. Save posts the
 * whole list as JSON and, on a reply whose status is true, replaces every stored table with the
 * server's list. Connected clients are told of changes through sendSocketMessageToClient, and
 * onCreate must set mContext and mControllerTable before tabletOnCreate uses them.
 */
package com.quarerio.pos.facade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.reflect.TypeToken;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarerio.pos.R;
import com.quarerio.pos.asyncandroid.ModelMoveTable;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.observable.ObservableAppStatus;

import com.android.volley.toolbox.StringRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

import org.json.JSONException;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.GoogleAnalytics;

import com.google.gson.Gson;

public class TableActivity extends BaseActivity {
    /**
     * Index into mTableGrid of the highlighted table, or -1 when none is highlighted; only
     * selectTable changes it, and the print, move and view-order handlers read it.
     */
    private int selectedTablePosition = -1;
    public ControllerTable mControllerTable;
    private Context mContext;

    /**
     * The list the adapter shows. Cancel and Save refill this same object so the adapter keeps its
     * reference, while updateTables replaces both the list and the adapter.
     */
    private List<ModelTable> mTableGrid;
    private GridView mGridViewTable;
    private GridViewTableAdapter mGridViewTableAdapter;

    private LinearLayout mEditLayoutButtons;
    private LinearLayout mSettingLayoutButtons;

    private Button mEditButton;
    private Button mAddButton;
    private Button mCancelButton;
    private Button mSaveButton;


    /**
     * Registered in onCreate and removed in onDestroy. Only the value 1 triggers a reload, and the
     * reload is posted with runOnUiThread because it touches views; the cast to Integer throws if
     * a notifier passes any other type.
     */
    public Observer observerAppStatus = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if ((Integer) arg == 1 ) {
                TableActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateTables();
                    }
                });
            }
        }
    };
    /**
     * Set by the Edit button and cleared by Cancel or Save; while it is true, grid taps open the
     * name dialog instead of selecting a table.
     */
    private boolean isEditMode = false;

    /**
     * Moves a table's pending order from fromId to toId in the order record, the table store and
     * the in-memory grid. The order record is retargeted before the store move and whatever its
     * result is. The grid and clients are updated only when ControllerTable.moveTable reports a
     * count above zero.
     */
    private void moveTable(int fromId, int toId){
        HelperLog.d("[TableActivity] [moveTable] fromId: " + fromId + ", toId: " + toId );

        // Set order table number ke meja tujuan
        ControllerOrder mControllerOrder = new ControllerOrder(mContext);
        // A null result means the source table has no pending order; the table move below still
        // runs.
        ModelOrder mOrder = mControllerOrder.getOrderByTableIdAndPending(fromId);
        if (mOrder != null) {
            mOrder.setTable_number(toId);
            mControllerOrder.updateOrder(mOrder);
        }

        // Move ke table
        if (mControllerTable.moveTable(fromId, toId) > 0) {
            // Get Position
            int fromPosition = -1;
            int toPosition = -1;

            // Stops once both ids are found or the list ends; for example, ids 3 and 7 at indexes
            // 2 and 5 end the scan after i = 5. An id that is absent leaves its position at -1.
            for (int i = 0; ((fromPosition < 0 || toPosition < 0) && i < mTableGrid.size()); i++) {
                if (mTableGrid.get(i).getRowId() == fromId) {
                    fromPosition = i;
                }
                if (mTableGrid.get(i).getRowId() == toId) {
                    toPosition = i;
                }
            }

            HelperLog.d("[TableActivity] [moveTable] fromPosition: " + fromPosition + ", toPosition: " + toPosition );
            // Mirrors the stored move in memory: the destination takes the order id and the source
            // is set to -1, which the rest of the screen reads as no order. selectTable toggles,
            // so if the destination was already selected this clears the selection instead.
            if (fromPosition >= 0 && toPosition >= 0) {
                int fromOrderId = mTableGrid.get(fromPosition).getOrderId();
                mTableGrid.get(fromPosition).setOrderId(-1);
                mTableGrid.get(toPosition).setOrderId(fromOrderId);
                selectTable(toPosition);

                // Call Client
                Gson gson = new Gson();
                ModelMoveTable mModelMoveTable = new ModelMoveTable();
                mModelMoveTable.fromTable = mTableGrid.get(fromPosition).getRowId();
                mModelMoveTable.toTable = mTableGrid.get(toPosition).getRowId();
                String json = gson.toJson(mModelMoveTable);
                sendSocketMessageToClient(json);
            }
            sendSocketMessageToClient("101");
        }
    }

    /**
     * Toggles the selection, so tapping index 4 twice yields 4 and then -1. Passing -1 always ends
     * with no selection, which updateTables relies on.
     */
    private void selectTable(int position){
        if (selectedTablePosition == position) {
            selectedTablePosition = -1;
        } else selectedTablePosition = position;
        mGridViewTableAdapter.setSelectedTable(selectedTablePosition);

        // Show/Hide Button(s)
        LinearLayout llButton = (LinearLayout) findViewById(R.id.table_select_buttons);

        // With no selection, the per-table buttons hide and the edit buttons show; with a
        // selection, it is the other way round.
        if (selectedTablePosition == -1){
            llButton.setVisibility(View.GONE);
            mEditLayoutButtons.setVisibility(View.VISIBLE);
        } else {
            llButton.setVisibility(View.VISIBLE);
            mEditLayoutButtons.setVisibility(View.GONE);

            // Hide/Show tombol Cetak/Pindah
            Button mPrintBill = (Button) findViewById(R.id.buttonPrintBill);
            Button mMoveTable = (Button) findViewById(R.id.buttonMoveTable);
            // Print and move are offered only for a table holding an order, which is marked by an
            // order id other than -1.
            if (mTableGrid.get(selectedTablePosition).getOrderId() != -1) {
                mPrintBill.setVisibility(View.VISIBLE);
                mMoveTable.setVisibility(View.VISIBLE);
            }
            else {
                mPrintBill.setVisibility(View.GONE);
                mMoveTable.setVisibility(View.GONE);
            }

            // Hide cetak bill jika tidak ada izin
            if (!HelperPermission.validatePermission(this, HelperPermission.Permission.PRINT_INVOICE)) {
                mPrintBill.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens a dialog that adds a table (position -1) or renames or deletes the table at position.
     * Every change applies only to mTableGrid and is stored only when Save succeeds. The dismiss
     * listener refreshes the grid after OK, Cancel and Delete alike.
     */
    private void showNameTableDialog(final int position){
        final Dialog mDialog = new Dialog(mContext);
        mDialog.setContentView(R.layout.table_edit);
        final EditText mNameTableEditText = mDialog.findViewById(R.id.editTextTableName);

        if(position != -1) {
            mDialog.setTitle("Edit Meja");
            mNameTableEditText.setText(mTableGrid.get(position).getName());
        } else {
            mDialog.setTitle("Tambah Meja");
        }

        Button buttonOK = mDialog.findViewById(R.id.dialogTableButtonOK);
        final ControllerTable mControllerTables = new ControllerTable(getApplicationContext());
        // Looked up when OK is pressed, using the typed text. Keeping the edited table's own name
        // is not treated as a duplicate.
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            String tableName = mNameTableEditText.getText().toString();
                // Empty names and names over 4 characters are rejected; "A12" passes, while
                // "A1234" fails. The duplicate check still runs afterwards, so one press can show
                // two toasts.
                boolean valid = true;
                if (tableName.equals("")){
                    Toast.makeText(mContext, "Nomor meja tidak boleh kosong.", Toast.LENGTH_SHORT).show();
                    valid = false;
                } else if (tableName.length() > 4){
                    Toast.makeText(mContext, "Nomor meja maksimal 4 karakter.", Toast.LENGTH_SHORT).show();
                    valid = false;
                }
                // Queries the stored tables, so it compares against names as last saved, not
                // against unsaved additions or renames in mTableGrid.
                ModelTable mTableName = mControllerTables.getTableByName(tableName);
                if(mTableName != null && tableName.equals(mTableName.getName())
                        && !(position != -1 && tableName.equals(mTableGrid.get(position).getName()))){
                    Toast.makeText(mContext, "Nama Meja Sudah Ada.", Toast.LENGTH_SHORT).show();
                    valid = false;
                }
                if (valid) {
                    // Edit Nama Meja
                    if(position != -1) {
                        mTableGrid.get(position).setName(tableName);
                    }
                    // Tambah Nama Meja
                    else {
                        // A new table gets order id -1, which selectTable, delete and moveTable
                        // read as having no order, and server id -1; no row id is set here.
                        ModelTable mModelTable = new ModelTable();
                        mModelTable.setServerId(-1);
                        mModelTable.setOrderId(-1);
                        mModelTable.setName(tableName);
                        mTableGrid.add(mModelTable);
                    }
                    // Dismiss Dialog
                    mDialog.dismiss();
                }
            }
        });
        Button buttonCancel = mDialog.findViewById(R.id.dialogTableButtonCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // Delete Nama Meja
        Button buttonDelete = mDialog.findViewById(R.id.dialogTableButtonDelete);
        // Delete is hidden when position is -1, so here position indexes an existing table.
        // Removing it shifts every later index down by one.
        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperLog.d("[TableActivity] Delete meja, position: "+ position);
                if (mTableGrid.get(position).getOrderId() == -1) { // Jika tidak ada order maka dapat di hapus
                    mTableGrid.remove(position);
                    mDialog.dismiss();
                } else { // Jika ada order maka tidak dapat di hapus
                    Toast.makeText(mContext, "Meja ini memiliki order, mohon menyelesaikan order terlebih dahulu.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        if(position == -1){
            buttonDelete.setVisibility(View.GONE);
        } else {
            buttonDelete.setVisibility(View.VISIBLE);
        }
        // Dismiss Listener
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Notifies the adapter and also sets it again, so the grid redraws after any
                // dialog exit.
                mGridViewTableAdapter.notifyDataSetChanged();
                mGridViewTable.setAdapter(mGridViewTableAdapter);
            }
        });
        mDialog.show();
    }

    /**
     * Finds the views, loads the tables and attaches every grid and button listener. It needs
     * mControllerTable to exist and the layout to be inflated first. The table read is wrapped in
     * open and close.
     */
    private void tabletOnCreate(final Bundle savedInstanceState){
        mEditLayoutButtons = (LinearLayout) findViewById(R.id.table_edit_button);
        mSettingLayoutButtons = (LinearLayout) findViewById(R.id.table_setting_buttons);

        // Init
        mControllerTable.open();
        mTableGrid = mControllerTable.getAllTables();
        mControllerTable.close();

        // get gridview from layout
        mGridViewTable = (GridView) findViewById(R.id.gridViewTable);
        mGridViewTableAdapter = new GridViewTableAdapter(TableActivity.this,mTableGrid);

        //set the view in the gridview
        mGridViewTable.setAdapter(mGridViewTableAdapter);
        mGridViewTable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                if(isEditMode){
                    showNameTableDialog(position);
                }
                else {
                    // When the waiter app setting is on and the table is locked, selection waits
                    // for a confirmation; Cancel leaves the current selection unchanged.
                    if (HelperSetting.getWaiterAppEnabled(mContext) && mTableGrid.get(position).isLocked()) {
                        new AlertDialog.Builder(mContext).setTitle(R.string.attention)
                                .setMessage(R.string.table_locked)
                                .setPositiveButton(R.string.cont, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        selectTable(position);
                                    }
                                })
                                .setNegativeButton(R.string.cancel, null).show();
                    } else {
                        selectTable(position);
                    }
                }
            }
        });


        // isEditMode untuk edit table
        mEditButton = (Button) findViewById(R.id.buttonEditTable);
        mEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering edit mode swaps the bottom buttons to the settings set; the current
                // selection is not cleared here.
                mEditLayoutButtons.setVisibility(View.GONE);
                mSettingLayoutButtons.setVisibility(View.VISIBLE);
                isEditMode = true;
            }
        });

        mAddButton = (Button) findViewById(R.id.buttonAddTable);
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNameTableDialog(-1);
            }
        });

        mCancelButton = (Button) findViewById(R.id.buttonCancelTable);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditLayoutButtons.setVisibility(View.VISIBLE);
                mSettingLayoutButtons.setVisibility(View.GONE);
                isEditMode = false;

                HelperLog.d("[TableActivity] Cancel Button, mTableGrid size: " + mTableGrid.size());

                // Discards unsaved edits by reloading from the store into the same list object the
                // adapter holds, so notifyDataSetChanged is enough to redraw.
                mTableGrid.clear();
                mControllerTable.open();
                List<ModelTable> modelTables = mControllerTable.getAllTables();
                mControllerTable.close();
                for (int i = 0; i < modelTables.size(); i++) {
                    mTableGrid.add(modelTables.get(i));
                }
                mGridViewTableAdapter.notifyDataSetChanged();

                HelperLog.d("[TableActivity] Cancel Button, mTableGrid size: " + mTableGrid.size());
            }
        });

        mSaveButton = (Button) findViewById(R.id.buttonSaveTable);
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit mode ends as soon as Save is pressed, but the button layouts swap back only
                // in the response listener.
                isEditMode = false;
                String endpoint = HelperSetting.baseUrlV2 + "/api/saveTable";
                // Account and device identifiers go in the query string, while the table list goes
                // in the POST body through getParams.
                String url = endpoint + "?token=" + HelperSetting.getToken(mContext)
                        + "&device_id=" + HelperSetting.getDevice(mContext)
                        + "&user_id=" + HelperSetting.getUserId(mContext)
                        + "&email="+ HelperSetting.getEmailUrlEncode(mContext)
                        + "&location_id=" + HelperSetting.getLocation(mContext);

                // Token dan email tidak ditulis ke log
                HelperLog.d("[TableActivity] [SaveTable] sendTable to > " + endpoint);

                // With no connection, only a toast is shown and nothing is sent.
                boolean internetAvailable = HelperConnection.isInternetAvailable(mContext);
                if(internetAvailable) {
                    mLoadingDialog.setMessage("Menyimpan pengaturan meja. Silakan tunggu.");
                    mLoadingDialog.setCancelable(true);
                    mLoadingDialog.show();
                    // Serialized when Save is pressed and captured as final, so later changes to
                    // mTableGrid do not change what this request sends.
                    final String json = new Gson().toJson(mTableGrid);

                    StringRequest mStringRequest = new StringRequest(Request.Method.POST,
                            url,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    HelperLog.d("[TableActivity] [SaveTable] save table response: " + response);

                                    try {
                                        JSONObject mJsonObject = new JSONObject(response);
                                        // The reply must be a JSON object with a boolean "status".
                                        // On success, "table" must hold a string containing a JSON
                                        // array of tables. A missing key throws JSONException,
                                        // which is caught below.
                                        if (mJsonObject.getBoolean("status")) {
                                            Gson gson = new Gson();
                                            Type listType = new TypeToken<List<ModelTable>>(){}.getType();
                                            List<ModelTable> modelTable = gson.fromJson(mJsonObject.getString("table"), listType);

                                            mControllerTable.open();
                                            // The server's list replaces every stored table. Each
                                            // table's version is 0 when getLatestTablesByVersion
                                            // returns null; otherwise it is that table's version
                                            // plus one.
                                            mControllerTable.deleteAllTables();
                                            for (ModelTable mTable : modelTable) {
                                                long version = 0;
                                                if (mControllerTable.getLatestTablesByVersion() != null) version = mControllerTable.getLatestTablesByVersion().getVersion()+1;

                                                mTable.setVersion(version);
                                                mControllerTable.createTable(mTable);
                                            }
                                            mControllerTable.close();

                                            // Refresh data
                                            mTableGrid.clear();
                                            mTableGrid.addAll(mControllerTable.getAllTables());
                                            // Refresh Gridview
                                            mGridViewTableAdapter = new GridViewTableAdapter(TableActivity.this,mTableGrid);
                                            //set the view in the gridview
                                            mGridViewTable.setAdapter(mGridViewTableAdapter);

                                            // Sends "105" to connected clients after the new table
                                            // set has been stored.
                                            sendSocketMessageToClient("105");

                                            mGridViewTableAdapter.notifyDataSetChanged();
                                            mGridViewTable.setAdapter(mGridViewTableAdapter);

                                            Toast.makeText(mContext, "Pengaturan meja berhasil disimpan.", Toast.LENGTH_SHORT).show();
                                        } else {
                                            String message = mJsonObject.getString("message");

                                            // Device sudah tidak terdaftar, logout
                                            String deviceUnassigned = getString(R.string.api_device_unassigned_message);
                                            // A message matching the device-unassigned string logs
                                            // the device out and starts LoginActivity in a cleared
                                            // task with the "unassigned" extra. Any other message
                                            // is shown as a toast.
                                            if (message.equals(deviceUnassigned)) {
                                                HelperSetting.logout(mContext);
                                                Toast.makeText(mContext, getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();

                                                Intent mIntent = new Intent(getApplicationContext(), LoginActivity.class);
                                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                mIntent.putExtra("unassigned", true);
                                                startActivity(mIntent);
                                            } else {
                                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        mLoadingDialog.dismiss();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mLoadingDialog.dismiss();
                                        Toast.makeText(mContext, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
                                    }
                                    // Runs after a true status, a false status or a JSON error,
                                    // returning the buttons to the normal set.
                                    mEditLayoutButtons.setVisibility(View.VISIBLE);
                                    mSettingLayoutButtons.setVisibility(View.GONE);
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network or HTTP failure only logs, shows a toast and hides the
                            // loading dialog; the button layouts are left as they are.
                            HelperLog.d("[TableActivity] [SaveTable] Error save table: "+ error.getMessage());
                            Toast.makeText(mContext, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
                            mLoadingDialog.dismiss();
                        }
                    }) {
                        @Override
                        public Map<String, String> getParams() throws AuthFailureError {
                            HelperLog.d("[TableActivity] [Get Params Save Table] JSON : " + json);

                            Map<String, String> params = new HashMap<String, String>();
                            params.put("tables", json);
                            return params;
                        }
                    };
                    // Queued on the application's shared request queue under the
                    // "tag_upload_table" tag.
                    QuarerioApplication.getInstance().addToRequestQueue(mStringRequest, "tag_upload_table");
                } else {
                    Toast.makeText(mContext, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Replaces both the list and the adapter with fresh store data, then clears the selection
     * because old indexes may no longer point at the same table.
     */
    private void updateTables() {
        // Init
        mTableGrid = mControllerTable.getAllTables();

        // with the adapter
        mGridViewTableAdapter = new GridViewTableAdapter(TableActivity.this,mTableGrid);

        //set the view in the gridview
        mGridViewTable.setAdapter(mGridViewTableAdapter);
        selectTable(-1);
    }

    /**
     * Offers as destinations the stored tables whose order id is below 1, so both -1 and 0 count
     * as free. The source is looked up in the freshly loaded list at the grid's selected index,
     * which relies on the store returning tables in grid order.
     */
    public void buttonMoveTableClick(View view){
        if(selectedTablePosition == -1) return;

        mControllerTable.open();
        final List<ModelTable> modelTableList = mControllerTable.getAllTables();
        mControllerTable.close();

        // Filter Meja yg belum ada order
        final List<ModelTable> modelTableListNew = new ArrayList<>();
        final List<String> strings = new ArrayList<>();
        for (ModelTable mTable: modelTableList) {
            HelperLog.d("[TableActivity] Table order ID: " + mTable.getOrderId());
            if (mTable.getOrderId() < 1) {
                modelTableListNew.add(mTable);
                strings.add(mTable.getName());
            }
        }

        // When no free table exists, an info dialog is shown and no move is offered.
        if(modelTableListNew.size() == 0){
            new AlertDialog.Builder(mContext).setTitle("Info")
                    .setMessage("Tidak ada meja kosong")
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, null).show();
            return;
        }

        // itemSource is sized to modelTableListNew, and strings has a matching entry for each of
        // its tables, so the dialog index "which" points at the same table in both lists.
        String[] itemSource = new String[modelTableListNew.size()];
        strings.toArray(itemSource);

        new AlertDialog.Builder(mContext).setTitle("Pindah meja ke")
                .setItems(itemSource, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // MOVE
                        moveTable(modelTableList.get(selectedTablePosition).getRowId(), modelTableListNew.get(which).getRowId());
                    }
                }).show();
    }

    /**
     * Reads the table from the store by row id, so the bill uses the stored order id rather than
     * the grid's copy. Printing is queued as a background job, and nothing happens if no table is
     * selected or the row is missing.
     */
    public void buttonPrintBillClick(View view){
        if(selectedTablePosition >= 0){
            mControllerTable.open();
            ModelTable selectedTable = mControllerTable.getTableById(mTableGrid.get(selectedTablePosition).getRowId());
            if(selectedTable != null)
                QuarerioApplication.getInstance().getJobManager().addJobInBackground(
                        new JobPrint(JobPrint.PRINT_TYPE.BILL, selectedTable.getOrderId(), selectedTable.getName()) );
            mControllerTable.close();
        }
    }

    /**
     * Records the selected table's row id in ControllerTable.currentTableNumber and opens
     * MainActivity in a cleared task. A table with an order opens it for editing through
     * HelperSetting.editedOrderId.
     */
    public void buttonViewOrderClick(View view){
        HelperLog.d("[TableActivity] [buttonViewOrderClick] Table position: "+ selectedTablePosition);
        HelperLog.d("[TableActivity] [buttonViewOrderClick] Table id: "+ mTableGrid.get(selectedTablePosition).getRowId());
        HelperLog.d("[TableActivity] [buttonViewOrderClick] Table order_id: "+ mTableGrid.get(selectedTablePosition).getOrderId());
        ControllerTable.currentTableNumber = mTableGrid.get(selectedTablePosition).getRowId();
        Intent mIntent;
        if (mTableGrid.get(selectedTablePosition).getOrderId() != -1) {
            HelperSetting.editedOrderId = mTableGrid.get(selectedTablePosition).getOrderId();
            mIntent = new Intent(mContext, MainActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mIntent.putExtra("action", "edit");
            startActivity(mIntent);
        } else {
            // A free table gets a new order id equal to the last inserted id plus one, so 41
            // yields 42. That id is written to HelperSetting.currentOrderId and to the grid entry
            // before MainActivity opens with "editTable".
            ControllerOrder mControllerOrder = new ControllerOrder(mContext);
            HelperSetting.currentOrderId = mControllerOrder.getLastInsertedId() + 1;
            mTableGrid.get(selectedTablePosition).setOrderId(HelperSetting.currentOrderId);
            mIntent = new Intent(mContext, MainActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mIntent.putExtra("action", "editTable");
            startActivity(mIntent);
        }
    }

    /**
     * Points the shared PrintingStar instance at this activity and rebuilds its dialog, so printer
     * dialogs attach to this screen.
     */
    public void initPrinterStar(){
        PrintingStar.getInstance().setContext(this);
        PrintingStar.getInstance().setShowStarDialog(true);
        PrintingStar.getInstance().recreateDialog(this);
    }

    /**
     * Order matters: mContext must be set before ControllerTable is created, and the layout must
     * be inflated into mFrameLayout before tabletOnCreate looks up its views. The observer is
     * registered before the grid exists, so an early status 1 would reach updateTables before
     * mGridViewTable is set.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        Tracker mTracker = ((QuarerioApplication) getApplication()).getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("Table List");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        ObservableAppStatus.getInstance().addObserver(observerAppStatus);

        mControllerTable = new ControllerTable(mContext);
        getLayoutInflater().inflate(R.layout.activity_table, mFrameLayout);

        // Init
        tabletOnCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        initPrinterStar();
    }

    @Override
    public void onResume() {
        super.onResume();
        HelperLog.d("[TableActivity] [onResume]");

        // Sets the title and the drawer field on every resume, not just on creation.
        setTitle(getString(R.string.tables));
        mDrawerSelectedPosition = 6;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so analytics see this screen's visible period.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void onDestroy() {
        // Removes the observer before the activity is torn down, so later status updates do not
        // reload a destroyed screen.
        ObservableAppStatus.getInstance().deleteObserver(observerAppStatus);
        super.onDestroy();
    }


    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }
}
