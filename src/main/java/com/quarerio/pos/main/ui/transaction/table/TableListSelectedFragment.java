/*
 * Shows the stored tables in a six-column grid for choosing a table. The view model's table
 * LiveData is observed against the view lifecycle, and each non-null list builds a fresh adapter
 * and binds it to the RecyclerView. A separate helper builds an action dialog whose close, move,
 * split and select controls each show a toast naming the control.
 */
package com.quarerio.pos.main.ui.transaction.table;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XFragmentTransactionTableListSelectedBinding;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.newpos.model.ModelTableV2;

import java.util.List;

public class TableListSelectedFragment extends BaseFragmentViewModel<XFragmentTransactionTableListSelectedBinding, TableListSelectedViewModel>{

    private static final String TAG = TableListSelectedFragment.class.getSimpleName();
    private TableAdapter tableAdapter;
    private GridLayoutManager glmTable;
    private AlertDialog.Builder dialog;

    /**
     * Null emissions are ignored, so the grid keeps whatever it last showed.
     */
    private final Observer<List<ModelTableV2>> getTables = list -> {
        if(list != null) {
            displayDummyData(list);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupActionBarUpEnable(true);
        setupActionBarTitle("Pilih Meja");

        // The first non-null list delivered to getTables replaces this adapter, because
        // displayDummyData builds its own.
        tableAdapter = new TableAdapter(false);

        // Observing with the view lifecycle owner stops updates once the view is destroyed, even
        // if the fragment itself stays alive.
        getViewModel().getTableToUI().observe(getViewLifecycleOwner(), getTables);
    }

    @Override
    public void onResume() {
        super.onResume();

        trackScreen(TAG);
    }

    @NonNull
    public static Fragment newInstance() {
        return new TableListSelectedFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_transaction_table_list_selected;
    }

    @Override
    public TableListSelectedViewModel getViewModel() {
        // A new provider is built on each call, but a provider scoped to this fragment returns the
        // same stored view model instance, so every call sees one shared state.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(TableListSelectedViewModel.class);
    }

    private void displayDummyData(List<ModelTableV2> tableList) {
        // Each emission builds a new adapter and layout manager rather than updating the existing
        // adapter's items.
        tableAdapter = new TableAdapter(false, -1);
        tableAdapter.setItems(tableList);
        // Fixed at six columns on every screen size, unlike the settings grid, which picks three
        // or six.
        glmTable = new GridLayoutManager(getContext(), 6);
        getViewDataBinding().rvTable.setLayoutManager(glmTable);
        // Turning off nested scrolling and focus keeps the grid from taking scroll or focus away
        // from its parent layout.
        getViewDataBinding().rvTable.setNestedScrollingEnabled(false);
        getViewDataBinding().rvTable.setFocusable(false);
        getViewDataBinding().rvTable.setAdapter(tableAdapter);
    }


    private void showMoveOrSeparateOrJoinTableDialog() {
        dialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.x_dialog_action_table, null);
        dialog.setView(dialogView);
        // The dialog is cancelable, so tapping outside it or pressing back dismisses it; the close
        // control itself only shows a toast and does not dismiss.
        dialog.setCancelable(true);

        ImageView close = dialogView.findViewById(R.id.close);
        LinearLayout move_table = dialogView.findViewById(R.id.move_table);
        LinearLayout split_table = dialogView.findViewById(R.id.split_table);
        Button select = dialogView.findViewById(R.id.select);

        close.setOnClickListener(view -> {
            Toast.makeText(getActivity(),"Close",Toast.LENGTH_SHORT).show();
        });

        move_table.setOnClickListener(view -> {
            Toast.makeText(getActivity(),"Move Table",Toast.LENGTH_SHORT).show();
        });

        split_table.setOnClickListener(view -> {
            Toast.makeText(getActivity(),"Split Table",Toast.LENGTH_SHORT).show();
        });

        select.setOnClickListener(view -> {
            Toast.makeText(getActivity(),"Select",Toast.LENGTH_SHORT).show();
        });

        dialog.show();
    }
}
