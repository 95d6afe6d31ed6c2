/*
 * Dialog that lists SalesType options and returns the chosen one to its SalesTypeListener.
 * newInstance stores the list and the preselection in the arguments, onCreate reads them back, and
 * onViewCreated binds the views and attaches a SalesTypeAdapter built from them. A row click
 * stores the item and enables submit. Submit passes the stored item to callback and dismisses,
 * while close only dismisses.
 */
package com.quarerio.pos.newpos.salestype;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.dialog.BaseDialog;

import java.util.ArrayList;

import app.util.OnSafeClickListener;

public class SalesTypeDialog extends BaseDialog<SalesTypeListener> implements RecyclerListener {

    private static final String TAG = SalesTypeDialog.class.getSimpleName();
    private static final String ARG_SALES_TYPES = "SALES_TYPES";
    private static final String ARG_SELECTED_SALES_TYPE = "SELECTED_SALES_TYPE";

    /**
     * Last SalesType reported by onItemClick, and null until then; submit casts it back to
     * SalesType.
     */
    private Object object;

    private SalesTypeAdapter salesTypeAdapter;

    private ArrayList<SalesType> salesTypes = new ArrayList<>();
    private SalesType selectedSalesType;

    private ImageButton btnClose;
    private RecyclerView rvSalesType;
    private Button btnSubmit;

    /**
     * Android recreates fragments through this no-argument constructor, so all input goes through
     * the arguments Bundle that newInstance sets.
     */
    public SalesTypeDialog() {
    }

    private void bindView(View view) {
        btnClose = view.findViewById(R.id.btnClose);
        rvSalesType = view.findViewById(R.id.rvSalesType);
        btnSubmit = view.findViewById(R.id.btnSubmit);

        setListener();
        initList();
    }

    private void initList() {
        // Built once and reused if the view is created again; its preselection was consumed on the
        // first bind and is not reapplied.
        if (salesTypeAdapter == null) {
            salesTypeAdapter = new SalesTypeAdapter(salesTypes, selectedSalesType, this);
        }
        rvSalesType.setAdapter(salesTypeAdapter);
    }

    public static SalesTypeDialog newInstance(@Nullable ArrayList<SalesType> salesTypes,
                                               @Nullable SalesType selectedSalesType) {
        SalesTypeDialog dialogFragment = new SalesTypeDialog();
        Bundle args = new Bundle();
        // Both values go into the Bundle as Parcelables, so they survive the fragment being
        // recreated.
        args.putParcelableArrayList(ARG_SALES_TYPES, salesTypes);
        args.putParcelable(ARG_SELECTED_SALES_TYPE, selectedSalesType);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    private void onNewArgument(@NonNull Bundle arguments) {
        // These replace the field defaults, including the empty list, whenever arguments exist.
        salesTypes = arguments.getParcelableArrayList(ARG_SALES_TYPES);
        selectedSalesType = arguments.getParcelable(ARG_SELECTED_SALES_TYPE);
    }

    private void setListener() {
        btnClose.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                closeDialog();
            }
        });
        btnSubmit.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        callback.onSalesTypeSelected((SalesType) object);
        closeDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In the fragment lifecycle this runs before onViewCreated, so salesTypes and
        // selectedSalesType are set before initList builds the adapter.
        if (getArguments() != null) {
            onNewArgument(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            // A transparent window background lets the inflated layout's own shape show.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // With a null container, this two-argument inflate returns the new layout without
        // attaching it.
        return inflater.inflate(R.layout.dialog_sales_type, container);
    }

    @Override
    public void onItemClick(Object object) {
        // Any SalesType enables submit; other objects are ignored and keep the previous choice.
        if (object instanceof SalesType) {
            this.object = (SalesType) object;
            btnSubmit.setEnabled(this.object != null);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
    }

    private void closeDialog() {
        dismiss();
    }

    /**
     * These overrides do nothing here, and getResultBefore returns null.
     */
    @Override
    public void showDialogError() {

    }

    @Override
    public void notifyData(int start) {

    }

    @Override
    public ArrayList<String> getResultBefore() {
        return null;
    }
}
