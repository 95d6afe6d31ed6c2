/*
 * Lets the user add, rename and delete tables in a grid loaded from the local table store, and
 * posts the whole list to the server's saveTable endpoint. Tapping the floating button or a grid
 * cell opens one add/edit dialog. Its callbacks change the adapter's list and set hasChanged, with
 * position -1 marking a new table. On tablets a delete or a new name uploads at once; on phones
 * the save menu item uploads, and back asks for confirmation while changes are unsaved. A
 * successful response replaces every stored table with the server's list, and on phones ends the
 * screen with RESULT_OK.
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

import com.google.gson.reflect.TypeToken;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.adapter.TableGridAdapter;
import com.quarerio.pos.newpos.callbackview.CallbackTable;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.view.AddOrEditMejaView;
import com.quarerio.pos.util.ItemClickSupport;

import com.android.volley.toolbox.StringRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import org.json.JSONException;

import com.google.gson.Gson;

public class TableSettingActivity extends BaseSimpleActivity {

  public RecyclerView rvTable;

  /**
   * Only one add/edit dialog exists at a time; initDialogAddOrEditTable dismisses a showing one
   * before replacing it, and every callback closes the dialog through this field.
   */
  public AlertDialog dialogAddEditTable;

  /**
   * Created in onCreate before setAdapter reads from it; uploadTable opens and closes it around
   * the bulk replace.
   */
  public ControllerTable controllerTable;
  public TableGridAdapter adapter;
  public DialogLoading mLoadingDialog;

  /**
   * Starts a blank table whose server id and order id are -1, and opens the dialog in add mode. v
   * may be null, because the tablet save action calls this with null.
   */
  public void addTable(View v) {
    ModelTable tableRequest = new ModelTable();
    tableRequest.setServerId(-1);
    tableRequest.setOrderId(-1);
    tableRequest.setName("");

    initDialogAddOrEditTable(tableRequest, -1);
  }

  /**
   * Set by each accepted edit. On phones it makes back ask before leaving; confirming the prompt
   * clears it.
   */
  public boolean hasChanged;

  public void findViews() {
    rvTable = (RecyclerView) findViewById(R.id.rvTable);
    // Three grid columns on phones, six on tablets.
    int spanCount = 3;
    if (getResources().getBoolean(R.bool.is_tablet)) {
      spanCount = 6;
    }
    rvTable.setLayoutManager(new GridLayoutManager(this, spanCount));

    // Keeps the floating button drawn above the grid.
    findViewById(R.id.fab).bringToFront();
    findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        addTable(view);
      }
    });
  }

  /**
   * position is -1 for a new table; otherwise it is the grid index that the delete and edit
   * callbacks use. It is captured when the dialog opens.
   */
  public void initDialogAddOrEditTable(ModelTable model, final int position) {
    if (dialogAddEditTable != null && dialogAddEditTable.isShowing()) {
      dialogAddEditTable.dismiss();
    }

    dialogAddEditTable = DialogUtils.createAlertDialog(this, "", "", null);

    final AddOrEditMejaView viewAddTable = new AddOrEditMejaView(this);
    viewAddTable.setModel(model);
    if (position == -1) {
      viewAddTable.setTitle(getString(R.string.tambah_meja));
      viewAddTable.setDeleteVisiblity(View.GONE);
    } else {
      viewAddTable.setTitle(getString(R.string.ubah_meja));
      viewAddTable.setDeleteVisiblity(View.VISIBLE);
    }
    viewAddTable.setListener(new CallbackTable() {
      @Override
      public void onTableDeleted(View view, ModelTable model) {
        // A table whose order id is above 0 still has an open order and stays in the list; tables
        // created here start at -1.
        if (adapter.getTableList().get(position).getOrderId() > 0) {
          if (!isFinishing())
            Toast.makeText(TableSettingActivity.this, "Meja ini memiliki order, mohon menyelesaikan order terlebih dahulu.", Toast.LENGTH_SHORT)
                .show();
        } else {
          // Removes the row and notifies the grid at the same index, so the list and the grid stay
          // aligned.
          adapter.getTableList().remove(position);
          adapter.notifyItemRemoved(position);
          hasChanged = true;
        }
        // The dialog closes whether or not the delete was accepted.
        dialogAddEditTable.dismiss();

        // On tablets the list is uploaded after every delete attempt, including a refused one.
        if (getResources().getBoolean(R.bool.is_tablet)) {
          uploadTable();
        }
      }

      @Override
      public void onTableSaved(View view, ModelTable model) {
        // The trim check also rejects names made only of spaces, such as "   ".
        if (model.getName().equals("") || model.getName().trim().length() == 0) {
          if (!isFinishing())
            Toast.makeText(TableSettingActivity.this, "Nomor meja tidak boleh kosong.", Toast.LENGTH_SHORT)
                .show();

          dialogAddEditTable.dismiss();
          return;
        }

        // Looked up in the local store, not in the adapter's list. On phones the result is never
        // used.
        ModelTable tableFromName = controllerTable.getTableByName(model.getName());
        // On tablets a name already stored locally is refused. Otherwise the list is uploaded once
        // the table is in it (the list is serialized when the request is built). Phones skip both steps and
        // rely on the save action.
        if (getResources().getBoolean(R.bool.is_tablet)) {
          if (tableFromName != null) {
            if (model.getName().equals(tableFromName.getName()) && !isFinishing()) {
              Toast.makeText(TableSettingActivity.this, "Nama Meja Sudah Ada.", Toast.LENGTH_SHORT)
                  .show();
              dialogAddEditTable.dismiss();
              return;
            }
          }
        }

        // A new table is appended and the whole grid is redrawn. An edit redraws only its cell and
        // passes the model as the payload.
        if (position == -1) {
          adapter.getTableList().add(model);
          adapter.notifyDataSetChanged();
        } else {
          adapter.notifyItemChanged(position, model);
        }
        // On tablets the upload happens only when no stored table already has this name.
        if (getResources().getBoolean(R.bool.is_tablet) && tableFromName == null) {
          uploadTable();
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
    if (!isFinishing())
      dialogAddEditTable.show();
  }

  @Override public void onBackPressed() {
    // Only phones ask before leaving; tablets leave at once.
    if (hasChanged && getResources().getBoolean(R.bool.is_phone)) {
      new AlertDialog.Builder(this).setTitle(R.string.attention)
          .setMessage("Anda belum menyimpan perubahan ini.\nApakah anda yakin ingin keluar?")
          .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              // Clearing hasChanged before calling onBackPressed again sends that second call to
              // the else branch, so the screen closes.
              hasChanged = false;
              TableSettingActivity.this.onBackPressed();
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
      // Tablets are locked to landscape.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    hasChanged = false;
    initActionBar();
    getSupportActionBar().setTitle(getResources().getString(R.string.pengaturan_meja));
    findViews();
    controllerTable = new ControllerTable(this);
    mLoadingDialog = new DialogLoading(this);
    // The grid starts with every table in the local store. controllerTable must already exist at
    // this point.
    setAdapter(controllerTable.getAllTables());
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    getMenuInflater().inflate(R.menu.table_setting, menu);
    // Clicks on a custom action view do not reach onOptionsItemSelected by themselves.
    // performIdentifierAction sends them there so the tablet save button goes through the same
    // switch.
    if (getResources().getBoolean(R.bool.is_tablet)) {
      final MenuItem itemsimpan = menu.findItem(R.id.action_save);
      itemsimpan.getActionView().setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          menu.performIdentifierAction(itemsimpan.getItemId(), 0);
        }
      });
    }
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      case R.id.action_save:
        // The same item uploads on phones and opens the add dialog on tablets.
        if (getResources().getBoolean(R.bool.is_phone)) {
          uploadTable();
        } else {
          addTable(null);
        }
        // After break, the result comes from the superclass.
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * A tap opens the dialog for the object at that index of tableList, the list passed in here.
   */
  public void setAdapter(final List<ModelTable> tableList) {
    adapter = new TableGridAdapter(tableList, true);
    rvTable.setAdapter(adapter);
    ItemClickSupport.addTo(rvTable)
        .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
          @Override public void onItemClicked(RecyclerView recyclerView, int position, View v) {
            initDialogAddOrEditTable(tableList.get(position), position);
          }
        });
  }

  public void uploadTable() {
    // The query is built from stored session settings, with the e-mail URL-encoded.
    String uploadUrl = HelperSetting.baseUrlV2 + "/api/saveTable?token=" + HelperSetting.getToken(this) + "&device_id="
        + HelperSetting.getDevice(this) + "&user_id=" + HelperSetting.getUserId(this) + "&email=" + HelperSetting.getEmailUrlEncode(this)
        + "&location_id=" + HelperSetting.getLocation(this);
    // Only the endpoint is logged; the query carries the session token and e-mail
    HelperLog.d("[TableActivity] [SaveTable] sendTable to > " + uploadUrl.substring(0, uploadUrl.indexOf('?')));
    // Nothing is sent when offline or while the activity is finishing; offline shows a message
    // instead.
    if (HelperConnection.isInternetAvailable(this) && !isFinishing()) {
      mLoadingDialog.setMessage("Menyimpan pengaturan meja. Silakan tunggu.");
      mLoadingDialog.setCancelable(true);
      mLoadingDialog.show();
      final String listTable = new Gson().toJson(adapter.getTableList());
      // 1 is the POST method
      StringRequest saveTableRequest = new StringRequest(1, uploadUrl, new Response.Listener<String>() {
        @Override public void onResponse(String response) {
          HelperLog.d("[TableActivity] [SaveTable] save table response: " + response);
          try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing "status" throws JSONException, which is handled below.
            Boolean status = jsonObject.getBoolean("status");
            if (status) {
              Gson gson = new Gson();
              Type type = new TypeToken<List<ModelTable>>() {
              }.getType();
              // The "table" field holds the server's list as a JSON array string.
              List<ModelTable> fetchedTables = gson.fromJson(jsonObject.getString("table"), type);
              controllerTable.open();
              // Delete ALL
              controllerTable.deleteAllTables();
              // Insert new
              for (ModelTable table : fetchedTables) {
                // Each row's version is one more than that of the row returned by
                // getLatestTablesByVersion, or 0 when it returns null. For example, if it returns
                // the last row inserted, the versions after the delete-all run 0, 1, 2.
                long latestVersion =
                    controllerTable.getLatestTablesByVersion() == null ? 0 : controllerTable.getLatestTablesByVersion().getVersion() + 1;
                table.setVersion(latestVersion);
                controllerTable.createTable(table);
              }
              controllerTable.close();
              // Only phones report RESULT_OK and close; tablets stay on the screen after saving.
              if (getResources().getBoolean(R.bool.is_phone)) {
                Intent returnIntent = new Intent();
                setResult(RESULT_OK, returnIntent);
                if (!isFinishing()) {
                  Toast.makeText(TableSettingActivity.this, "Pengaturan meja berhasil disimpan.", Toast.LENGTH_SHORT)
                      .show();
                }
                finish();
              }
            } else {
              String errorMsg = jsonObject.getString("message");
              // When the message matches the unassigned-device text, the session is logged out and
              // the login screen opens as a fresh task with "unassigned" set to true.
              if (errorMsg.equals(getString(R.string.api_device_unassigned_message))) {
                HelperSetting.logout(TableSettingActivity.this);
                Toast.makeText(TableSettingActivity.this, getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("unassigned", true);
                startActivity(intent);
              } else {
                Toast.makeText(TableSettingActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
              }
            }
            // Closes the loading dialog on both status paths; the JSON failure path closes it
            // separately.
            mLoadingDialog.dismiss();
          } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(TableSettingActivity.this, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
            mLoadingDialog.dismiss();
          }
        }
      }, new Response.ErrorListener() {
        @Override public void onErrorResponse(VolleyError error) {
          // Any Volley failure, network or HTTP, shows the same server-error message.
          HelperLog.d("[TableActivity] [SaveTable] Error save table: " + error.getMessage());
          Toast.makeText(TableSettingActivity.this, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
          mLoadingDialog.dismiss();
        }
      }) {
        // The adapter's list is serialized when the request is created, so later edits on the UI
        // thread do not reach the body, and sent as the single form field "tables".
        @Override public Map<String, String> getParams() throws AuthFailureError {
          HelperLog.d("[TableActivity] [Get Params Save Table] JSON : " + listTable);
          Map<String, String> params = new HashMap<>();
          params.put("tables", listTable);
          return params;
        }
      };
      // The request is queued under this tag.
      QuarerioApplication.getInstance().addToRequestQueue(saveTableRequest, "tag_upload_table");
    } else {
      Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
    }
  }
}
