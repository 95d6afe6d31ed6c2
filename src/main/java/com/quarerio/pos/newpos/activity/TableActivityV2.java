/*
 * Shows the tables in a grid where staff select one to open its order, print its bill or move its
 * order to a free table, and where an edit mode lets them add, rename and delete tables. Rows are
 * loaded through ControllerTable into mTableGrid, which the grid adapter displays and every
 * handler indexes by grid position. Edits change only that list until Save posts it to the server,
 * whose returned list then replaces the local table store. Moves update the pending order and the
 * table store, then notify connected clients over the socket. An app-status observer reloads the
 * grid when it receives the value 1.
 */
package com.quarerio.pos.newpos.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarerio.pos.R;
import com.quarerio.pos.asyncandroid.ModelMoveTable;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.facade.GridViewTableAdapter;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.facade.MainActivity;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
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

public class TableActivityV2 extends BaseActivity {

	private GridViewTableAdapter mGridViewTableAdapter;
	private GridView mGridViewTable;
	private List<ModelTable> mTableGrid; // list table untuk ditampilkan di gridview
	private Button mEditButton, mSaveButton, mCancelButton, mAddButton;
	private LinearLayout mEditLayoutButtons, mSettingLayoutButtons;
	/**
	 * Grid index of the selected table, or -1 when none is selected; selectTable is the only
	 * method here that changes it.
	 */
	private int selectedTablePosition = -1;
	public ControllerTable mControllerTable;
	/**
	 * Registered in onCreate and removed in onDestroy. The status value is cast to Integer and
	 * only 1 triggers a reload, which is posted to the UI thread because the grid views may only
	 * be touched there.
	 */
	public Observer observerAppStatus = new Observer() {
		@Override
		public void update(Observable observable, Object data) {
			if((Integer)data == 1){
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						updateTables();
					}
				});
			}
		}
	};

	/**
	 * Moves a table's order in three places: the pending order's table number in the order DAO,
	 * the table store through the controller, and the in-memory grid. The order update runs even
	 * when the controller then reports no change.
	 */
	private void moveTable(int fromId, int toId) {
		HelperLog.d("[TableActivity] [moveTable] fromId: " + fromId + ", toId: " + toId);
		DaoOrderV2 mDaoOrder = new DaoOrderV2(mContext);
		ModelOrderV2 mOrder = mDaoOrder.getOrderByTableIdAndPending(fromId);
		if (mOrder != null) {
			mOrder.setTable_number(toId);
			mDaoOrder.updateOrder(mOrder);
		}
		// The grid and the clients are only updated when the controller returns a positive count.
		int moveTable = mControllerTable.moveTable(fromId, toId);
		if (moveTable > 0) {
			boolean found = false;
			int fromPosition = -1, toPosition = -1;
			// Stops once both indices are known, e.g. fromId 3 at index 2 and toId 7 at index 5
			// ends the scan after i = 5.
			for (int i = 0; !found && i < mTableGrid.size(); i++) {
				if (mTableGrid.get(i).getRowId() == fromId) {
					fromPosition = i;
				}
				if (mTableGrid.get(i).getRowId() == toId) {
					toPosition = i;
				}
				if (fromPosition >= 0 && toPosition >= 0) {
					found = true;
				}
			}
			HelperLog.d("[TableActivity] [moveTable] fromPosition: " + fromPosition + ", toPosition: " + toPosition);
			if (fromPosition >= 0 && toPosition >= 0) {
				// The order id is carried over and the source is marked empty with -1, so
				// selectTable below shows the print and move buttons for the destination.
				int tmp = mTableGrid.get(fromPosition).getOrderId();
				mTableGrid.get(fromPosition).setOrderId(-1);
				mTableGrid.get(toPosition).setOrderId(tmp);
				selectTable(toPosition);
				Gson gson = new Gson();
				ModelMoveTable param = new ModelMoveTable();
				param.fromTable = mTableGrid.get(fromPosition).getRowId();
				param.toTable = mTableGrid.get(toPosition).getRowId();
				// Clients first get the JSON with both row ids, then the bare "101" message, which
				// is sent on every positive move even when a grid index was not found.
				sendSocketMessageToClient(gson.toJson(param));
			}
			sendSocketMessageToClient("101");
		}
	}

	/**
	 * Toggles selection: picking the selected position again clears it, so calling with -1 always
	 * ends at -1. For example, with 4 selected, selectTable(4) gives -1 and selectTable(2) gives
	 * 2.
	 */
	private void selectTable(int position) {
		if (selectedTablePosition == position) {
			selectedTablePosition = -1;
		} else {
			selectedTablePosition = position;
		}
		mGridViewTableAdapter.setSelectedTable(selectedTablePosition);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.table_select_buttons);
		// With nothing selected the edit buttons return and the per-table buttons hide; the two
		// button rows are never visible together.
		if (selectedTablePosition == -1) {
			linearLayout.setVisibility(View.GONE);
			mEditLayoutButtons.setVisibility(View.VISIBLE);
		} else {
			linearLayout.setVisibility(View.VISIBLE);
			mEditLayoutButtons.setVisibility(View.GONE);

			Button printButton = (Button) findViewById(R.id.buttonPrintBill);
			Button moveButton = (Button) findViewById(R.id.buttonMoveTable);
			// Print and move only make sense for a table holding an order (order id not -1); print
			// is further hidden without the PRINT_INVOICE permission.
			if (mTableGrid.get(selectedTablePosition).getOrderId() != -1) {
				printButton.setVisibility(View.VISIBLE);
				moveButton.setVisibility(View.VISIBLE);
			} else {
				printButton.setVisibility(View.GONE);
				moveButton.setVisibility(View.GONE);
			}
			if (!HelperPermission.validatePermission(mContext, HelperPermission.Permission.PRINT_INVOICE))
				printButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the add/rename dialog: position -1 adds a table, any other value renames or deletes
	 * the table at that grid index. Changes stay in mTableGrid until the Save button posts them,
	 * and Cancel discards them by reloading from the store.
	 */
	private void showNameTableDialog(final int tablePosition) {
		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.table_edit);
		final EditText editTextTableName = (EditText) dialog.findViewById(R.id.editTextTableName);
		if (tablePosition != -1) {
			dialog.setTitle("Edit Meja");
			editTextTableName.setText(mTableGrid.get(tablePosition).getName());
		} else {
			dialog.setTitle("Tambah Meja");
		}
		Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogTableButtonOK);
		// This local controller shadows the activity's field inside the dialog's handlers.
		final ControllerTable mControllerTable = new ControllerTable(getApplicationContext());
		// The lookup uses the typed text when OK is pressed. Keeping the edited table's own name
		// is not treated as a duplicate.
		dialogButtonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean valid = true;
				String tableName = editTextTableName.getText().toString();

				// Names must be 1 to 4 characters long; an empty name and a five-character name
				// are both rejected.
				if (tableName.equals("")) {
					valid = false;
					Toast.makeText(mContext, "Nomor meja tidak boleh kosong.", Toast.LENGTH_SHORT).show();
				} else if(tableName.length()>4) {
					valid = false;
					Toast.makeText(mContext, "Nomor meja maksimal 4 karakter.", Toast.LENGTH_SHORT).show();
				}

				// Runs even after an empty or too-long name was rejected, so more than one toast
				// can show.
				ModelTable tableModel = mControllerTable.getTableByName(tableName);
				if (tableModel != null && tableName.equals(tableModel.getName())
						&& !(tablePosition != -1 && tableName.equals(mTableGrid.get(tablePosition).getName()))) {
					valid = false;
					Toast.makeText(mContext, "Nama Meja Sudah Ada.", Toast.LENGTH_SHORT).show();
				}

				if (valid) {
					if (tablePosition != -1) {
						mTableGrid.get(tablePosition).setName(tableName);
					} else {
						// A new table gets -1 for both server id and order id, marking it as not
						// yet saved and free of orders.
						ModelTable m = new ModelTable();
						m.setServerId(-1);
						m.setOrderId(-1);
						m.setName(tableName);
						mTableGrid.add(m);
					}
					dialog.dismiss();
				}
			}
		});
		Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogTableButtonCancel);
		dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button dialogButtonDelete = (Button) dialog.findViewById(R.id.dialogTableButtonDelete);
		dialogButtonDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HelperLog.d("[TableActivity] Delete meja, position: " + tablePosition);
				// Deleting is refused while the table holds an order, so an order never loses its
				// table.
				if (mTableGrid.get(tablePosition).getOrderId() == -1) {
					mTableGrid.remove(tablePosition);
					dialog.dismiss();
				} else {
					Toast.makeText(mContext, "Meja ini memiliki order, mohon menyelesaikan order terlebih dahulu.",
						Toast.LENGTH_SHORT)
						.show();
				}
			}
		});
		// The delete button is hidden when adding, so its handler never runs with position -1.
		if (tablePosition == -1) {
			dialogButtonDelete.setVisibility(View.GONE);
		} else {
			dialogButtonDelete.setVisibility(View.VISIBLE);
		}
		// Runs after OK, Cancel and Delete alike, so the grid always redraws after the dialog
		// closes.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				mGridViewTableAdapter.notifyDataSetChanged();
				mGridViewTable.setAdapter(mGridViewTableAdapter);
			}
		});
		dialog.show();
	}

	private Context mContext;
	private boolean isEditMode = false;

	/**
	 * Wires the grid and the edit, add, cancel and save buttons. It requires the layout to be
	 * inflated and mControllerTable to be created first, as onCreate does.
	 */
	private void tabletOnCreate(Bundle savedInstanceState) {
		mEditLayoutButtons = (LinearLayout) findViewById(R.id.table_edit_button);
		mSettingLayoutButtons = (LinearLayout) findViewById(R.id.table_setting_buttons);

		mControllerTable.open();
		mTableGrid = mControllerTable.getAllTables();
		mControllerTable.close();

		mGridViewTable = (GridView) findViewById(R.id.gridViewTable);
		mGridViewTableAdapter = new GridViewTableAdapter(this, mTableGrid);
		mGridViewTable.setAdapter(mGridViewTableAdapter);
		mGridViewTable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, final int position, long id) {
				// In edit mode a tap edits the table; otherwise it selects it, asking for
				// confirmation first when the waiter app is enabled and the table is locked.
				if (isEditMode) {
					showNameTableDialog(position);
				} else {
					if (HelperSetting.getWaiterAppEnabled(mContext) && mTableGrid.get(position).isLocked()) {
						new AlertDialog.Builder(mContext)
							.setTitle(R.string.attention)
							.setMessage(R.string.table_locked)
							.setPositiveButton(R.string.cont, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									selectTable(position);
								}
							})
							.setNegativeButton(R.string.cancel, null)
							.show();
					} else {
						selectTable(position);
					}
				}
			}
		});
		mEditButton = (Button) findViewById(R.id.buttonEditTable);
		mEditButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mEditLayoutButtons.setVisibility(View.GONE);
				mSettingLayoutButtons.setVisibility(View.VISIBLE);
				isEditMode = true;
			}
		});
		mAddButton = (Button) findViewById(R.id.buttonAddTable);
		mAddButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showNameTableDialog(-1);
			}
		});
		mCancelButton = (Button) findViewById(R.id.buttonCancelTable);
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mEditLayoutButtons.setVisibility(View.VISIBLE);
				mSettingLayoutButtons.setVisibility(View.GONE);
				isEditMode = false;
				HelperLog.d("[TableActivity] Cancel Button, mTableGrid size: " + mTableGrid.size());
				// Refills the same list object that was given to the adapter rather than replacing
				// it, so notifyDataSetChanged is enough to show the stored tables again.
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
			public void onClick(View arg0) {
				// Edit mode ends at once, before the request and even when there is no connection.
				isEditMode = false;
				String baseUrl = HelperSetting.baseUrlV2 + "/api/saveTable";
				String url = baseUrl;
				url += "?token=" + HelperSetting.getToken(mContext);
				url += "&device_id=" + HelperSetting.getDevice(mContext);
				url += "&user_id=" + HelperSetting.getUserId(mContext);
				url += "&email=" + HelperSetting.getEmailUrlEncode(mContext);
				url += "&location_id=" + HelperSetting.getLocation(mContext);

				// the full URL carries the session token, so only the endpoint is logged
				HelperLog.d("[TableActivity] [SaveTable] sendTable to > " + baseUrl);
				if (HelperConnection.isInternetAvailable(mContext)) {
					mLoadingDialog.setMessage("Menyimpan pengaturan meja. Silakan tunggu.");
					mLoadingDialog.setCancelable(true);
					mLoadingDialog.show();
					// The tables are serialised when Save is tapped, so later grid edits do not
					// reach this request.
					final String json = new Gson().toJson(mTableGrid);

					// Request a string response from the provided URL.
					StringRequest stringRequest = new StringRequest(1, url,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								HelperLog.d("[TableActivity] [SaveTable] save table response: " + response);
								try {
									JSONObject jsonObject = new JSONObject(response);
									if (jsonObject.getBoolean("status")) {
										Gson gson = new Gson();
										Type type = new TypeToken<List<ModelTable>>() {
										}.getType();
										List<ModelTable> tables = gson.fromJson(jsonObject.getString("table"), type);

										mControllerTable.open();
										// On success the server's list fully replaces the local
										// store.
										mControllerTable.deleteAllTables();
										for (ModelTable table : tables) {
											// Each row gets a version computed before its insert:
											// 0 when the store holds no table, otherwise the
											// latest version plus 1.
											long newVersion = mControllerTable.getLatestTablesByVersion() == null ? 0 : mControllerTable.getLatestTablesByVersion().getVersion() + 1;
											table.setVersion(newVersion);
											mControllerTable.createTable(table);
										}
										mControllerTable.close();

										mTableGrid.clear();
										mTableGrid.addAll(mControllerTable.getAllTables());
										mGridViewTableAdapter = new GridViewTableAdapter(TableActivityV2.this, mTableGrid);
										mGridViewTable.setAdapter(mGridViewTableAdapter);
										// Clients are told with "105" that the table layout has
										// changed.
										sendSocketMessageToClient("105");
										mGridViewTableAdapter.notifyDataSetChanged();
										mGridViewTable.setAdapter(mGridViewTableAdapter);
										Toast.makeText(mContext, "Pengaturan meja berhasil disimpan.", Toast.LENGTH_SHORT)
											.show();
									} else {
										// A device-unassigned answer logs the user out and sends
										// them to login; any other failure message is just shown.
										if (jsonObject.getString("message").equals(getString(R.string.api_device_unassigned_message))) {
											HelperSetting.logout(mContext);
											Toast.makeText(mContext, getString(R.string.device_unassigned),
												Toast.LENGTH_LONG).show();
											Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
											// With NEW_TASK, CLEAR_TASK clears the existing task
											// before login starts.
											loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
											loginIntent.putExtra("unassigned", true);
											startActivity(loginIntent);
										} else {
											String message = jsonObject.getString("message");
											Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
										}
									}
									mLoadingDialog.dismiss();
								} catch (JSONException e) {
									e.printStackTrace();
									mLoadingDialog.dismiss();
									Toast.makeText(mContext, getString(R.string.internal_server_error),
										Toast.LENGTH_SHORT).show();
								}
								// Reached after a success, a server-side failure or a JSON parse
								// error, but not after a network error, so the setting buttons
								// stay visible then.
								mEditLayoutButtons.setVisibility(View.VISIBLE);
								mSettingLayoutButtons.setVisibility(View.GONE);
							}
						},
						new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError volleyError) {
								// Error handling
								HelperLog.d("[TableActivity] [SaveTable] Error save table: " + volleyError.getMessage());
								Toast.makeText(mContext, getString(R.string.internal_server_error)
									, Toast.LENGTH_SHORT).show();
								mLoadingDialog.dismiss();
							}
						}
					) {
						@Override
						public Map<String, String> getParams() throws AuthFailureError {
							HelperLog.d("[TableActivity] [Get Params Save Table] JSON : " + json);
							Map<String, String> params = new HashMap<String, String>();
							params.put("tables", json);
							return params;
						}
					};

					// Add the request to the RequestQueue.

					QuarerioApplication.getInstance().addToRequestQueue(stringRequest, "tag_upload_table");
				} else {
					Toast.makeText(mContext, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Replaces the list object and the adapter, then clears any selection so no stale index points
	 * into the new list.
	 */
	private void updateTables() {
		mTableGrid = mControllerTable.getAllTables();
		mGridViewTableAdapter = new GridViewTableAdapter(TableActivityV2.this, mTableGrid);
		mGridViewTable.setAdapter(mGridViewTableAdapter);
		selectTable(-1);
	}

	/**
	 * Offers every free table as a move target. A table counts as free when its order id is below
	 * 1, so both -1 and 0 qualify.
	 */
	public void buttonMoveTableClick(View v) {
		if (selectedTablePosition == -1) {
			return;
		}

		mControllerTable.open();
		final List<ModelTable> tables = mControllerTable.getAllTables();
		mControllerTable.close();

		final List<ModelTable> availableTables = new ArrayList<>();
		final List<String> availableTableNames = new ArrayList<>();
		for (ModelTable table : tables) {
			HelperLog.d("[TableActivity] Table order ID: " + table.getOrderId());
			if (table.getOrderId() < 1) {
				availableTables.add(table);
				availableTableNames.add(table.getName());
			}
		}
		if (availableTables.size() == 0) {
			new AlertDialog.Builder(mContext)
				.setTitle("Info")
				.setMessage("Tidak ada meja kosong")
				.setCancelable(false)
				.setPositiveButton(R.string.ok, null)
				.show();
			return;
		}

		String[] listItems = new String[availableTables.size()];
		availableTableNames.toArray(listItems);

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("Pindah meja ke");
		builder.setItems(listItems, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The source row id is read from this freshly loaded list at the grid's selected
				// position, so both lists must be in the same order.
				moveTable(tables.get(selectedTablePosition).getRowId(), availableTables.get(which).getRowId());
			}
		});
		builder.show();
	}

	/**
	 * Reads the table from the store rather than the grid so the bill job gets the stored order id
	 * and name; the job runs in the background through the application's job manager.
	 */
	public void buttonPrintBillClick(View v) {
		if (selectedTablePosition >= 0) {
			mControllerTable.open();
			ModelTable t = mControllerTable.getTableById(mTableGrid.get(selectedTablePosition).getRowId());
			if (t != null) {
				QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.BILL,
					t.getOrderId(), t.getName()));
			}
			mControllerTable.close();
		}
	}

	/**
	 * Needs a selected table, since position -1 would fail on the first list lookup. Both branches
	 * record the table and restart MainActivity as a new task, clearing this one.
	 */
	public void buttonViewOrderClick(View v) {
		HelperLog.d("[TableActivity] [buttonViewOrderClick] Table position: " + selectedTablePosition);
		HelperLog.d("[TableActivity] [buttonViewOrderClick] Table id: " + mTableGrid.get(selectedTablePosition)
			.getRowId());
		HelperLog.d("[TableActivity] [buttonViewOrderClick] Table order_id: " + mTableGrid.get(selectedTablePosition)
			.getOrderId());
		ControllerTable.currentTableNumber = mTableGrid.get(selectedTablePosition).getRowId();
		// A table with an order opens that order for editing; an empty table starts a new order
		// with current order id 0, which is also written to the grid entry.
		if (mTableGrid.get(selectedTablePosition).getOrderId() != -1) {
			HelperSetting.editedOrderId = mTableGrid.get(selectedTablePosition).getOrderId();
			Intent intent = new Intent(mContext, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("action", "edit");
			startActivity(intent);
		} else {
			new DaoOrderV2(mContext);
			int mOrderId=0;
			HelperSetting.currentOrderId = mOrderId;
			mTableGrid.get(selectedTablePosition).setOrderId(HelperSetting.currentOrderId);
			Intent intent = new Intent(mContext, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("action", "editTable");
			startActivity(intent);
		}
	}

	/**
	 * Points the shared Star printer helper at this activity and rebuilds its dialog for this
	 * context.
	 */
	public void initPrinterStar() {
		PrintingStar.getInstance().setContext(this);
		PrintingStar.getInstance().setShowStarDialog(true);
		PrintingStar.getInstance().recreateDialog(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first because the analytics, the controller and every handler here use mContext.
		mContext = this;
		Tracker t = ((QuarerioApplication) getApplication()).getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
		t.setScreenName("Table List");
		t.send(new HitBuilders.ScreenViewBuilder().build());
		ObservableAppStatus.getInstance().addObserver(observerAppStatus);
		mControllerTable = new ControllerTable(mContext);
		LayoutInflater inflater = getLayoutInflater();
		// The screen is inflated into the base activity's frame before tabletOnCreate looks up its
		// views.
		inflater.inflate(R.layout.activity_table, mFrameLayout);
		tabletOnCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		initPrinterStar();
	}

	@Override
	public void onResume() {
		super.onResume();
		HelperLog.d("[TableActivity] [onResume]");
		setTitle(getString(R.string.tables));
		// Marks the table screen as the selected entry in the base activity's drawer.
		BaseActivity.mDrawerSelectedPosition = 6;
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

	@Override
	public void onDestroy() {
		// Removed before super so the shared observable stops calling into this activity once it
		// is destroyed.
		ObservableAppStatus.getInstance().deleteObserver(observerAppStatus);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
