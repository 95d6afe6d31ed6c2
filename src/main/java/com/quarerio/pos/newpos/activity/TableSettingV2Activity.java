/*
 * Edits tables like the older screen but keeps them in ControllerTableV2 and syncs through
 * HttpConnectionManager, with this activity as its listener. The adapter holds two lists: a
 * display list and a send list of separate copies. Deletes only flag send entries, and renames are
 * written to both lists. Nothing uploads until the phone save item or the tablet home button.
 * uploadTable then sends the uuid and name of each unflagged entry, and onSuccessWithData hands
 * the whole send list and the response data to saveTables, finishing with RESULT_OK when that
 * returns true.
 */
package com.quarerio.pos.newpos.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.adapter.TableGridAdapterV2;
import com.quarerio.pos.newpos.callback.CallBackTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.request.RequestAddTable;
import com.quarerio.pos.newpos.model.response.ResponseTable;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.view.AddOrEditMejaViewV2;
import com.quarerio.pos.util.ItemClickSupport;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.List;

import app.util.OnSafeClickListener;

import com.google.gson.Gson;

public class TableSettingV2Activity extends BaseSimpleActivity {

  public RecyclerView rvTable;

  public AlertDialog dialogAddEditTable;

  public ControllerTableV2 controllerTable;
  public TableGridAdapterV2 adapter;
  public DialogLoading mLoadingDialog;

  /**
   * Built in onCreate with this activity as listener, so upload results arrive in
   * onSuccessWithData and the other overrides below.
   */
  private HttpConnectionManager httpConnectionManager;

  /**
   * The Gson round trip makes the send entry a distinct object, so later renames or delete flags
   * on it do not touch the displayed model.
   */
  private void addData(ModelTableV2 data) {
    adapter.getTableList().add(data);

    // The send list gets a separate copy of the table
    Gson gson = new Gson();
    String json = gson.toJson(data);
    adapter.getTableListSend().add(gson.fromJson(json, ModelTableV2.class));
    adapter.notifyDataSetChanged();
  }

  /**
   * Returns the send entry shown at the given display position, skipping entries flagged deleted.
   */
  private ModelTableV2 getSendData(int position) {
    int index = -1;
    for (ModelTableV2 sendData : adapter.getTableListSend()) {
      // index counts only entries not yet flagged. For send list [A deleted, B, C], position 1
      // skips A, gives B index 0 and C index 1, and returns C. The result is null once position
      // passes the last unflagged entry.
      if (!sendData.isDeleted() && ++index == position) {
        return sendData;
      }
    }
    return null;
  }

  /**
   * A new table has an empty uuid, and that is what uploadTable sends for it.
   */
  public void addTable(View v) {
    ModelTableV2 tableRequest = new ModelTableV2();
    tableRequest.setUuid("");
    tableRequest.setOrderId(-1);
    tableRequest.setName("");

    initDialogAddOrEditTable(tableRequest, -1);
  }

  public boolean hasChanged;

  public void findViews() {
    rvTable = (RecyclerView) findViewById(R.id.rvTable);
    // Three grid columns on phones, six on tablets.
    int spanCount = 3;
    if (getResources().getBoolean(R.bool.is_tablet)) {
      spanCount = 6;
    }
    rvTable.setLayoutManager(new GridLayoutManager(this, spanCount));

    findViewById(R.id.fab).bringToFront();
    findViewById(R.id.fab).setOnClickListener(new OnSafeClickListener() {
      @Override public void performClick(View v) {
        HelperLog.d("Cek Button TableSettingV2Activity fab  ");
        addTable(v);
      }
    });
  }

  public void initDialogAddOrEditTable(ModelTableV2 model, final int position) {
    if (dialogAddEditTable != null && dialogAddEditTable.isShowing()) {
      dialogAddEditTable.dismiss();
    }

    dialogAddEditTable = DialogUtils.createAlertDialog(this, "", "", null);

    final AddOrEditMejaViewV2 viewAddTable = new AddOrEditMejaViewV2(this);
    viewAddTable.setModel(model);
    if (position == -1) {
      viewAddTable.setTitle(getString(R.string.tambah_meja));
      viewAddTable.setDeleteVisiblity(View.GONE);
    } else {
      viewAddTable.setTitle(getString(R.string.ubah_meja));
      viewAddTable.setDeleteVisiblity(View.VISIBLE);
    }
    viewAddTable.setListener(new CallBackTableV2() {
      @Override
      public void onTableDeleted(View view, ModelTableV2 model) {
        // The delete is refused when the table has an order id above 0, or when its positive row
        // id equals ControllerTableV2.currentTableNumber.
        if (adapter.getTableList().get(position).getOrderId() > 0 || (ControllerTableV2.currentTableNumber == adapter.getTableList().get(
            position).getRowId() && adapter.getTableList().get(position).getRowId() > 0)) {
            Toast.makeText(TableSettingV2Activity.this, "Meja ini memiliki order atau sedang digunakan, mohon menyelesaikan order terlebih dahulu."
                , Toast.LENGTH_SHORT).show();
        } else {
          // The row leaves the display list but stays in the send list, flagged deleted and
          // matched by its place among the entries not yet deleted. uploadTable then leaves it out,
          // and saveTables still receives it.
          getSendData(position).setDeleted(true);
          adapter.getTableList().remove(position);
          adapter.notifyItemRemoved(position);
          hasChanged = true;
        }
        // The dialog closes either way; nothing is uploaded here.
        dialogAddEditTable.dismiss();
      }

      @Override
      public void onTableSaved(View view, ModelTableV2 model) {
        // The trim check also rejects names made only of spaces.
        if (model.getName().equals("") || model.getName().trim().length() == 0) {
            Toast.makeText(TableSettingV2Activity.this, "Nomor meja tidak boleh kosong.", Toast.LENGTH_SHORT).show();
          dialogAddEditTable.dismiss();
          return;
        }

        // The stored lookup uses the upper-cased name.
        ModelTableV2 tableFromName = controllerTable.getTableByName(model.getName().toUpperCase());

        boolean dataDeleted = false;
        boolean sameNameInList = false;
        // Compares names case-insensitively against every send entry. A flagged match sets
        // dataDeleted, and a live match sets sameNameInList.
        for(ModelTableV2 dataSend : adapter.getTableListSend()){
          if(dataSend.getName().toUpperCase().equals(model.getName().toUpperCase())){
            if(dataSend.isDeleted()) {dataDeleted = true;} else {sameNameInList = true;}
          }
        }
        // A name that was deleted in this session may be reused. A new table is added here, so the
        // add below is skipped to avoid adding it twice.
        if(dataDeleted==true && !sameNameInList){
          if (position == -1) {
            addData(model);
          }
        }
        else {
            // Otherwise the name is refused if it is stored locally or live in the send list. For
            // example, "A1" deleted this session is accepted even though the store still holds it.
            if ((tableFromName != null) || sameNameInList) {
                  Toast.makeText(TableSettingV2Activity.this, "Nama Meja Sudah Ada.", Toast.LENGTH_SHORT).show();
                dialogAddEditTable.dismiss();
                return;
            }
        }

        if (position == -1) {
          // Skipped when the table was already added in the reuse branch above.
          if(dataDeleted == false){
            addData(model);
          }
        } else {
          // The rename is copied to the send entry at the same visible position.
          getSendData(position).setName(model.getName());
          adapter.notifyItemChanged(position, model);
        }

        hasChanged = true;
        dialogAddEditTable.dismiss();
      }

      @Override
      public void onTableClosed(View view) {
        dialogAddEditTable.dismiss();
      }
    });
    dialogAddEditTable.setView(viewAddTable);
      dialogAddEditTable.show();
  }

  @Override public void onBackPressed() {
    if (hasChanged && getResources().getBoolean(R.bool.is_phone)) {
      new AlertDialog.Builder(this).setTitle(R.string.attention)
          .setMessage("Anda belum menyimpan perubahan ini.\nApakah anda yakin ingin keluar?")
          .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              hasChanged = false;
              TableSettingV2Activity.this.onBackPressed();
            }
          })
          .setNegativeButton(R.string.cancel, null)
          .show();
    } else {
      super.onBackPressed();
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_table_setting);
    if (getResources().getBoolean(R.bool.is_tablet)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    hasChanged = false;

    httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setConnectionListener(this).setContext(this);
    initActionBar();
    getSupportActionBar().setTitle(getResources().getString(R.string.pengaturan_meja));
    findViews();
    controllerTable = new ControllerTableV2(this);
    mLoadingDialog = new DialogLoading(this);
    setAdapter(controllerTable.getAllTables());
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    getMenuInflater().inflate(R.menu.table_setting, menu);
    if (getResources().getBoolean(R.bool.is_tablet)) {
      final MenuItem itemsimpan = menu.findItem(R.id.action_save);
      itemsimpan.getActionView().setOnClickListener(new OnSafeClickListener() {
        @Override public void performClick(View view) {
          HelperLog.d("Cek Button TableSettingV2Activity itemsimpan  ");
          menu.performIdentifierAction(itemsimpan.getItemId(), 0);
        }
      });
    }
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // On tablets the home button uploads instead of going back.
        if (getResources().getBoolean(R.bool.is_phone))
        onBackPressed();
        else
          uploadTable();
        return true;
      case R.id.action_save:
        if (getResources().getBoolean(R.bool.is_phone)) {
          uploadTable();
        } else {
          addTable(null);
        }
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Taps read from the adapter's own list, so positions follow removals.
   */
  public void setAdapter(final List<ModelTableV2> tableList) {
    adapter = new TableGridAdapterV2(tableList, true);
    rvTable.setAdapter(adapter);
    ItemClickSupport.addTo(rvTable)
        .setOnItemClickListener((recyclerView, position, v) ->
            initDialogAddOrEditTable(adapter.getTableList().get(position), position));
  }

  /**
   * Entries flagged deleted are left out. Each request carries the uuid, empty for new tables, and
   * the name.
   */
  public void uploadTable() {
    ArrayList<RequestAddTable> requestTables = new ArrayList<>();
    for (ModelTableV2 tableLocal : adapter.getTableListSend()){
      if(tableLocal.isDeleted()) continue;
      RequestAddTable requestAddTable = new RequestAddTable();
      requestAddTable.setUuid(tableLocal.getUuid());
      requestAddTable.setName(tableLocal.getName());
      requestTables.add(requestAddTable);
    }
    httpConnectionManager.uploadTable(requestTables);
  }

  @Override
  public void onSuccessWithData(Object data) {
    // Only ResponseTable data is handled, and the screen closes only when saveTables returns true.
    if (data instanceof ResponseTable) {
      ArrayList responseTables = (ArrayList) ((ResponseTable) data).getData();
      boolean status =  controllerTable.saveTables(adapter.getTableListSend() ,responseTables);
      if (status)
        setSuccess();
    }
  }

  /**
   * Reports RESULT_OK with an empty intent and closes the screen.
   */
  private void setSuccess() {
    Intent returnIntent = new Intent();
    setResult(RESULT_OK, returnIntent);
    finish();
  }

  @Override
  public void onError(Object err, HttpRequest request) {

  }

  @Override
  public void onMessageSuccess(String message) {

  }

  @Override
  public void unAuthorized(ExceptionHttpRequest e, HttpRequest request, String message) {

  }

  @Override
  public void onSuccessNull() {

  }
}
