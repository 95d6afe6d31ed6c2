/*
 * Shows a cash-in or cash-out form, chosen by the type stored in the fragment arguments, together
 * with a sectioned list of this device's cash-flow entries. Submitting checks the amount and
 * notes, saves a new entry through ControllerCashFlow, appends it to the shared in-memory list and
 * calls updateList. updateList rebinds the list view and posts the whole list as JSON to the
 * server. When a ResponseCashFlow comes back, updateDataDb copies the returned server ids onto the
 * matching list entries and saves each one. The list is filled in onCreateView, so the submit
 * handler and the server callbacks depend on that having run first.
 */
package com.quarerio.pos.newpos.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.applidium.headerlistview.HeaderListView;
import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.adapter.SectionAdapterCashFlow;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerCashFlow;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelCashFlow;
import com.quarerio.pos.newpos.model.ModelResponseId;
import com.quarerio.pos.newpos.model.request.RequestCashFlow;
import com.quarerio.pos.newpos.model.response.ResponseCashFlow;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;

import com.google.gson.Gson;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FragmentCashInOutV2#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentCashInOutV2 extends Fragment implements ConnectionListener {
    /**
     * getType treats any value other than TYPE_IN as "out", so an unknown type shows the cash-out
     * title and saves entries as "out".
     */
    public static int TYPE_IN = 0;
    public static int TYPE_OUT = 1;
    public static final String ARG_TYPE = "type";

    private ArrayList<ModelCashFlow> listCashInOut;

    public SectionAdapterCashFlow sectionAdapterCashInOut;
    public HeaderListView headerListViewCashInOut;
    public ControllerCashFlow controllerCashInOut;

    public FragmentCashInOutV2() {
        // Required empty public constructor
    }

    /**
     * getType reads the type from the argument bundle set here, so an instance needs these
     * arguments before onCreateView runs.
     */
    public static FragmentCashInOutV2 newInstance(int type) {
        FragmentCashInOutV2 fragment = new FragmentCashInOutV2();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cash_in_out, container, false);

        final Context context = getContext();

        ((TextView) rootView.findViewById(R.id.textViewTitle)).setText(getResources().getString((getType().equals("in") ? R.string.cash_in : R.string.cash_out)));

        ((Button) rootView.findViewById(R.id.buttonSubmit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The inputs are looked up from the clicked button's root view, not from the
                // fragment's own view field.
                View v = view.getRootView();
                Context context = getContext();
                EditText editTextNotes = ((EditText) v.findViewById(R.id.editTextNotes));
                EditText editTextAmount = ((EditText) v.findViewById(R.id.editTextAmount));

                String notes = editTextNotes.getText().toString().trim();
                // The amount stays 0 when parsing fails, for example on empty text, "12.5" or a
                // number too large for a long, so the positive-amount check below rejects these
                // inputs as well.
                long amount = 0;
                try {
                    amount = Long.parseLong(editTextAmount.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // The amount is checked before the notes, so when both are invalid only the amount
                // message appears.
                if (amount <= 0L) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Perhatian");
                    builder.setMessage("Jumlah harus berupa angka positif");
                    builder.setPositiveButton("OK", null);
                    builder.create().show();
                    return;
                }

                // The notes were trimmed above, so text made only of spaces counts as empty.
                if(notes == null || notes.length() == 0) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                    builder.setTitle("Perhatian");
                    builder.setMessage("Catatan tidak boleh kosong");
                    builder.setPositiveButton("OK", null);
                    builder.create().show();
                    return;
                }

                ModelCashFlow cfse = new ModelCashFlow();
                cfse.setType(getType());
                // When no employee id is stored, the entry is saved under a fixed cashier id.
                cfse.setCashierId(HelperSetting.getEmployeeId(context).length() > 0 ? HelperSetting.getEmployeeId(context) : "ce842e00-00c4-11e8-958c-839bf5f0d515");
                cfse.setTitle(notes);
                cfse.setOutletId(HelperSetting.getOutletId(context));
                cfse.setDeviceId(HelperSetting.getDeviceIdV2(context));
                cfse.setAmount(amount);

                ModelCashFlow created = new ControllerCashFlow(context).createCashFlow(cfse);
                // If creation returns null, nothing is added, yet the fields are still cleared and
                // updateList still resends the existing list.
                if (created != null) listCashInOut.add(created);

                editTextNotes.setText("");
                editTextAmount.setText("");
                updateList();
            }
        });

        LinearLayout linearLayoutCashInOut = (LinearLayout) rootView.findViewById(R.id.LinearLayoutCashInOut);

        controllerCashInOut = new ControllerCashFlow(context);
        // This list is loaded once here, and each new entry is added to it. updateList re-binds and
        // sends it, and updateDataDb matches server ids against it.
        listCashInOut = controllerCashInOut.getCashInOutByReconcileIdAndServerId(0, 1, null, null);

        HelperLog.d("listCashInOut size: "+listCashInOut.size());

        headerListViewCashInOut = new HeaderListView(context);
        sectionAdapterCashInOut = new SectionAdapterCashFlow(context, listCashInOut);

        headerListViewCashInOut.setAdapter(sectionAdapterCashInOut);
        headerListViewCashInOut.setId(R.id.listView1);
        linearLayoutCashInOut.addView(headerListViewCashInOut);

        return rootView;
    }

    /**
     * A new adapter is built over the same list each time, so the view shows every entry including
     * the one just added.
     */
    private void updateList() {
        sectionAdapterCashInOut = new SectionAdapterCashFlow(getContext(), listCashInOut);

        headerListViewCashInOut.setAdapter(sectionAdapterCashInOut);
        headerListViewCashInOut.setId(R.id.listView1);

        ((HttpConnectionManager) new HttpConnectionManager()
                .setConnectionListener(this)
                .setContext(getContext()))
                    .cashFlow(new RequestCashFlow().setData(new Gson().toJson(listCashInOut)));
    }


    @Override
    public void onMessageSuccess(String message) {

    }

    @Override
    public void onSuccessNull() {

    }

    @Override
    public void onSuccessWithData(Object data) {
        // Responses of any other type are ignored, and errors or empty replies do nothing, so
        // those entries keep their previous server id.
        if(data instanceof ResponseCashFlow) {
            ResponseCashFlow responseCashFlow = (ResponseCashFlow) data;
            updateDataDb(responseCashFlow.getData());
        }
    }

    @Override
    public void onError(Object e, HttpRequest httpRequest) {

    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String s) {

    }

    public String getType() {
        return (getArguments().getInt(ARG_TYPE, 0) == TYPE_IN ? "in" : "out");
    }

    /**
     * For each returned pair, every list entry whose local id equals the pair's local id gets the
     * server id and is written back to the database; entries with no matching pair are left
     * unchanged.
     */
    private void updateDataDb(ArrayList<ModelResponseId> modelResponseIds) {
        for (int i = 0; i < modelResponseIds.size(); i++) {
            for (ModelCashFlow model : listCashInOut) {
                if(model.getId() == modelResponseIds.get(i).getLocalId()) {
                    model.setServerId(modelResponseIds.get(i).getId());
                    controllerCashInOut.updateCashInOut(model);
                }
            }
        }
    }
}
