/*
 * Lets the user add, rename and delete tables in a grid and then upload the result to the server.
 * On view creation it builds the HTTP manager with this fragment as listener, sets up the grid and
 * menu, observes the view model's non-deleted tables and loads tables from the database. A tap on
 * a grid item opens the edit dialog, and the add menu item opens the add dialog; both edit the
 * view model's in-memory list. Back or home either leaves at once when that list is empty or
 * uploads the non-deleted tables, and a ResponseTable reply is saved and broadcast before the
 * fragment navigates up.
 */
package com.quarerio.pos.main.ui.transaction.table;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XFragmentTransactionTableSettingBinding;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.newpos.customview.RoundedView;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.request.RequestAddTable;
import com.quarerio.pos.newpos.model.response.ResponseTable;
import com.quarerio.pos.util.ItemClickSupport;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.List;

import app.util.OnSafeClickListener;

public class TableSettingFragment extends BaseFragmentViewModel<XFragmentTransactionTableSettingBinding, TableSettingViewModel> implements ConnectionListener {
    private static final String TAG = TableSettingFragment.class.getSimpleName();
    private TableAdapter tableAdapter;
    /**
     * Created in onViewCreated; uploadTable depends on that having run first.
     */
    private HttpConnectionManager httpConnectionManager;

    /**
     * Reads the full in-memory list, deleted rows included. Example: after loading three tables
     * and deleting one, the list still holds three entries, so the upload path runs and sends the
     * two that are not deleted. Only a null or empty list leaves without uploading.
     */
    private void onBackPressed() {
        List<ModelTableV2> selectedTables = getViewModel().getTable().getValue();
        if (selectedTables == null)
            selectedTables = new ArrayList<>();

        if (selectedTables.isEmpty())
            navigateUp(this);
        else
            uploadTable(selectedTables);
    }

    private void setTableList(List<ModelTableV2> tableList) {
        // Does nothing until setupTableList has created the adapter.
        if (tableAdapter == null) return;

        if (tableList == null)
            tableList = new ArrayList<>();

        tableAdapter.setItems(tableList);
    }

    private void setupTableList() {
        if (tableAdapter == null) tableAdapter = new TableAdapter(true);
        // Six columns on tablets and three otherwise, chosen by the is_tablet boolean resource.
        int columnCount = getResources().getBoolean(R.bool.is_tablet) ? 6 : 3;
        GridLayoutManager glm_table = new GridLayoutManager(getContext(), columnCount);
        getViewDataBinding().rvTable.setLayoutManager(glm_table);
        getViewDataBinding().rvTable.setNestedScrollingEnabled(false);
        getViewDataBinding().rvTable.setFocusable(false);
        getViewDataBinding().rvTable.setAdapter(tableAdapter);

        // The position indexes the adapter's own list, which holds only the rows kept by
        // initObserver's filter, and the dialog reads that same list by that position.
        ItemClickSupport.addTo(getViewDataBinding().rvTable).setOnItemClickListener((recyclerView, position, v) -> showEditOrAddTableDialog("edit", position));
    }

    private void setupUI() {
        setupActionBarUpEnable(true);
        setupActionBarTitle("Pengaturan Meja");
        setHasOptionsMenu(true);

        setupTableList();
    }

    /**
     * @param actionFrom
     * if actionFrom value is "add", mean we creating a new table
     * if actionFrom value is "edit", mean we want to edit a table
     */
    private void showEditOrAddTableDialog(String actionFrom, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.x_dialog_add_or_edit_table, null);
        builder.setView(dialogView);
        builder.setCancelable(true);

        TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        RoundedView rvSave = dialogView.findViewById(R.id.rvSave);
        RoundedView rvDelete = dialogView.findViewById(R.id.rvDelete);
        ImageView ivClose = dialogView.findViewById(R.id.ivClose);
        EditText edtTable = dialogView.findViewById(R.id.edtTable);

        // Any value other than "add", compared without case, is treated as edit, which fills in
        // the name from the adapter item at position; the add path passes -1 and never indexes the
        // list.
        if (actionFrom.equalsIgnoreCase("add")) {
            rvDelete.setVisibility(View.GONE);
            tvTitle.setText("Tambah Meja");
        } else {
            rvDelete.setVisibility(View.VISIBLE);
            tvTitle.setText("Edit Meja");
            edtTable.setText(tableAdapter.getItems().get(position).getName());
        }

        final AlertDialog alertDialog = builder.create();
        // The dialog is shown before the listeners are set, and each listener captures alertDialog
        // so that it can dismiss it.
        alertDialog.show();

        // close dialog
        ivClose.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                alertDialog.dismiss();
            }
        });

        // delete selected table
        rvDelete.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                // The view model refuses a table with a positive order id or the table chosen in
                // the current transaction; in both outcomes the dialog closes afterwards.
                if (!getViewModel().deleteTable(tableAdapter.getItems().get(position))) {
                    Toast.makeText(getBaseActivity(), "Meja ini memiliki order atau sedang digunakan, mohon menyelesaikan order terlebih dahulu.", Toast.LENGTH_SHORT).show();
                }

                alertDialog.dismiss();
            }
        });

        rvSave.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                String tableName = edtTable.getText().toString();

                // Blank or whitespace-only names are rejected, but a name that passes is sent on
                // as typed, surrounding spaces included. A rejected entry also closes the dialog,
                // so the user must open it again.
                if (tableName.equals("") || tableName.trim().length() == 0) {
                    Toast.makeText(getBaseActivity(), "Nomor meja tidak boleh kosong.", Toast.LENGTH_SHORT).show();
                    alertDialog.dismiss();
                    return;
                }

                // For add, false means an active table already has that name, ignoring case; a
                // deleted table with that name is revived instead.
                if (actionFrom.equalsIgnoreCase("add")) {
                    if (!getViewModel().addTable(tableName))
                        Toast.makeText(getBaseActivity(), "Nama Meja Sudah Ada.", Toast.LENGTH_SHORT).show();
                } else {
                    // Renaming fails when another row, deleted or not, already uses the new name,
                    // ignoring case.
                    ModelTableV2 selectedTable = tableAdapter.getItems().get(position);

                    if (!getViewModel().updateTable(selectedTable, tableName))
                        Toast.makeText(getBaseActivity(), "Nama Meja Sudah Ada.", Toast.LENGTH_SHORT).show();
                }

                alertDialog.dismiss();
            }
        });
    }

    public void blastNewTable() {
        // A local broadcast stays inside this app's process, and only receivers registered for
        // this action string get it.
        Intent intent = new Intent("BLAST_REFRESH_TABLE_TO_CLIENT");
        LocalBroadcastManager.getInstance(getBaseActivity()).sendBroadcast(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered with this fragment as lifecycle owner, so it intercepts back only while the
        // fragment is started and is removed when the fragment is destroyed. While active, back
        // goes through onBackPressed instead of popping directly.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.x_menu_table_setting, menu);
        super.onCreateOptionsMenu(menu, inflater);

        // A custom action view handles its own clicks, so on tablets the click is forwarded to
        // performIdentifierAction, which routes it to onOptionsItemSelected as action_add.
        if (isTab()) {
            final MenuItem itemAdd = menu.findItem(R.id.action_add);
            itemAdd.getActionView().setOnClickListener(new OnSafeClickListener() {
                @Override
                public void performClick(View v) {
                    menu.performIdentifierAction(itemAdd.getItemId(), 0);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar up arrow takes the same upload-or-leave path as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_add:
                // -1 is never used as an index, because the add path of the dialog skips the list.
                showEditOrAddTableDialog("add", -1);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        trackScreen(TAG);
    }

    @Override
    public void onSuccessNull() {
    }

    @Override
    public void onSuccessWithData(Object object) {
        if (object instanceof ResponseTable) {
            ArrayList<ModelTableV2> tableFromServer = ((ResponseTable) object).getData();

            // The fragment navigates away only when the controller reports a successful save;
            // otherwise the user stays on this screen and the edits remain in the view model.
            if (getViewModel().saveToDB(tableFromServer)) {
                // Tells other parts of the app to reload their tables, then leaves the screen.
                blastNewTable();
                navigateUp(this);
            }
        }
    }

    @Override
    public void onError(Object object, HttpRequest request) {
    }

    @Override
    public void onMessageSuccess(String message) {
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest error, HttpRequest httpRequest, String message) {
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This fragment is set as the listener, so upload replies arrive in onSuccessWithData.
        httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().
                setConnectionListener(this).
                showDialog(true).
                setContext(getActivity());

        // setupUI must run before initObserver so that the adapter exists when the first list
        // arrives, and fetchTables comes last to produce that list.
        setupUI();
        initObserver();
        getViewModel().fetchTables();
    }

    public void uploadTable(List<ModelTableV2> tableList) {
        ArrayList<RequestAddTable> tableDataRequest = new ArrayList<>();

        // Deleted tables are left out, so the request carries only uuid and name for each table
        // still in use.
        for (ModelTableV2 table : tableList) {
            if (!table.isDeleted()) {
                RequestAddTable requestAddTable = new RequestAddTable();
                requestAddTable.setUuid(table.getUuid());
                requestAddTable.setName(table.getName());
                tableDataRequest.add(requestAddTable);
            }
        }

        httpConnectionManager.uploadTable(tableDataRequest);
    }

    @Override
    public TableSettingViewModel getViewModel() {
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(TableSettingViewModel.class);
    }

    private void initObserver() {
        // Runs on the output of getTableNotDeleted and then keeps only tables whose server id is
        // null, so a table that has a server id never appears in the grid.
        getViewModel().getTableNotDeleted().observe(getViewLifecycleOwner(), tableList -> getBaseActivity().runOnUiThread(() -> {
            List<ModelTableV2> finalTableList = new ArrayList<>();
            for(ModelTableV2 x : tableList) {
                if(x.getServerId() == null) {
                    finalTableList.add(x);
                }
            }

            setTableList(finalTableList);
        }));
    }

    @NonNull
    public static Fragment newInstance() {
        return new TableSettingFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_transaction_table_setting;
    }
}
