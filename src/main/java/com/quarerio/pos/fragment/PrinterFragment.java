/*
 * Lists the printers saved through ControllerPrinter and adds Wi-Fi or Bluetooth printers by
 * launching picker activities. The add button calls onClick, which checks the billing tier and
 * runtime permissions. It then opens the chooser dialog in addPrinter, which checks
 * validatePrinterForQuarerioMild, and then showInfoDialog, which starts the picker with request
 * code 0 for Bluetooth or 1 for Wi-Fi. onActivityResult stores each new printer whose port is not
 * already saved, adds it to the adapter and posts a connect event on EventBus. It then refreshes
 * the tier icon and the empty-state layout. Tapping a list item opens a detail activity, and its
 * result reloads the whole list from the controller.
 */
package com.quarerio.pos.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.adapter.PrinterListAdapter;
import com.quarerio.pos.controller.ControllerPrinter;
import com.quarerio.pos.event.EventConnectionBluetooth;
import com.quarerio.pos.event.EventConnectionSano;
import com.quarerio.pos.facade.PrinterDetailActivity;
import com.quarerio.pos.facade.SettingsPrinterActivity;
import com.quarerio.pos.facade.tablet.PrinterDetailActivityTablet;
import com.quarerio.pos.helper.BTDeviceList;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.PrinterCallback;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.utils.DeviceInfoUtils;
import com.quarerio.pos.newpos.utils.SubscriptionUtils;
import com.quarerio.pos.util.ItemClickSupport;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import com.google.gson.Gson;

import static android.app.Activity.RESULT_OK;

/**
 * Lists the stored printers and adds new Wi-Fi or Bluetooth printers through picker activities.
 * Adding is limited by the billing tier and by validatePrinterForQuarerioMild.
 */
public class PrinterFragment extends Fragment implements View.OnClickListener, PrinterCallback {
    /**
     * Kept apart from 0 and 1, which are the Bluetooth and Wi-Fi picker request codes, so the
     * switch in onActivityResult can tell the three results apart.
     */
    private final int REQUEST_CODE_EDIT_PRINTER = 123;
    private RelativeLayout rlNoPrinter;
    private LinearLayout llHavePrinter;
    private TextView tvPrinterTerhubung;
    private RecyclerView rvPrinterList;
    private LinearLayout llTambahPrinter;
    private TextView tvTambahPrinter;
    private LinearLayout llTambahPrinter2;
    private ScrollView svConnectPrinter;

    private PrinterListAdapter adapter;
    /**
     * Loaded once in onCreateView and handed to the adapter; onClick and checkPrinterForFree read
     * its size for the free-tier limit, and onDestroyView clears it.
     */
    private List<ModelPrinter> printerList;
    private ImageView tierAddPrinter;
    private ImageView tierAddPrinter2;
    /**
     * Read once in onCreateView; if it is null or has a null tier, the free-tier branches in
     * onClick and checkPrinterForFree are skipped.
     */
    private ModelBillingV2 modelBillingV2;

    /**
     * Requested with request code 2 on API 31 and later when BLUETOOTH_CONNECT is denied, both
     * from showInfoDialog and from checkTiramisuOSPermission.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private static final String[] ANDROID_12_BLE_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
    };

    /**
     * Location-only set, requested by checkTiramisuOSPermission when fine location is not granted,
     * on any API level.
     */
    private static final String[] ANDROID_BLE_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public PrinterFragment() {
    }

    @Override
    public void onAttach(Context context) {
        HelperLog.d("onAttach 1");
        super.onAttach(context);
        HelperLog.d("onAttach 1");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        HelperLog.d("oncreate 1");
        super.onCreate(savedInstanceState);
        HelperLog.d("oncreate 2");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        HelperLog.d("onCreateView printer");
        View view = inflater.inflate(R.layout.fragment_printer, container, false);
        rlNoPrinter = (RelativeLayout) view.findViewById(R.id.rlNoPrinter);
        llHavePrinter = (LinearLayout) view.findViewById(R.id.llHavePrinter);
        tvPrinterTerhubung = (TextView) view.findViewById(R.id.tvPrinterTerhubung);
        rvPrinterList = (RecyclerView) view.findViewById(R.id.rvPrinterList);
        llTambahPrinter = (LinearLayout) view.findViewById(R.id.llTambahPrinter);
        tvTambahPrinter = (TextView)view.findViewById(R.id.tvTambahPrinter);
        svConnectPrinter = (ScrollView)view.findViewById(R.id.svConnectPrinter);
        tierAddPrinter = (ImageView)view.findViewById(R.id.tier_add_printer);

        // Both values must be loaded before the tablet or phone setup, because those call
        // checkPrinterForFree, which reads them; the adapter is still null at that point, so only
        // printerList decides the tier icon there.
        printerList = new ControllerPrinter(getActivity()).getAllPrinters();
        modelBillingV2 = new DaoBillingV2(getActivity()).getBilling();

        // Tablets get a two-column grid and a second add button; phones only get the free-tier
        // check and a scroll reset.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            onCreateForTablet(view);
        } else {
            onCreateForPhone(view);
        }

        adapter = new PrinterListAdapter(getActivity(), printerList, this);
        rvPrinterList.setAdapter(adapter);
        tvPrinterTerhubung.setText(printerList.size() + " " + getString(R.string.label_printer_terhubung));
        // Sets both layouts and the add-button label from the adapter count as soon as the view is
        // built.
        checkNoPrinter();

        // Each tap opens the detail screen with only the printer id as an extra, and the result
        // comes back under REQUEST_CODE_EDIT_PRINTER; the screen class is chosen by the is_phone
        // resource, not is_tablet.
        ItemClickSupport.addTo(rvPrinterList)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        HelperLog.d("[Kitchen] click printerlist");
                        ModelPrinter modelPrinter = adapter.getItem(position);
                        Gson gson = new Gson();
                        HelperLog.d("tomas item : "+gson.toJson(modelPrinter));

                        Intent intent;

                        if(getResources().getBoolean(R.bool.is_phone)){
                            intent = new Intent(getActivity(), PrinterDetailActivity.class);
                        } else {
                            intent = new Intent(getActivity(), PrinterDetailActivityTablet.class);
                        }

                        intent.putExtra("printer_id", modelPrinter.getId());
                        startActivityForResult(intent, REQUEST_CODE_EDIT_PRINTER);

                    }
                });

        // Only the first add button is wired here; the tablet's second button is wired in
        // onCreateForTablet, and both reach onClick.
        llTambahPrinter.setOnClickListener(this);
        return view;
    }

    /**
     * Shows the printer-type chooser; the Wi-Fi and Bluetooth rows share one listener and tell
     * themselves apart by view id.
     */
    private void addPrinter() {
        HelperLog.d("onCreateView printer");
        AlertDialog popupDialog = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose_printer_type, null);
        LinearLayout llWifi = (LinearLayout) view.findViewById(R.id.llWifi);
        LinearLayout llBluetooth = (LinearLayout) view.findViewById(R.id.llBluetooth);

        View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is checked on every tap against a fresh read from the controller; on
                // failure the method returns before dismiss, so the chooser stays open behind the
                // warning.
                if(!validatePrinterForQuarerioMild()){
                    Dialogmanager alrt = new Dialogmanager();
                    alrt.alertDialog(getString(R.string.title_popup_warning), "Maaf jumlah printer telah melebihi batas", "ok", requireContext());

                    return;
                }
                int id = v.getId();
                // Bluetooth maps to 0 and Wi-Fi to 1; showInfoDialog uses the same codes for its
                // text and for the picker request code.
                if (id == R.id.llBluetooth) {
                    showInfoDialog(0);
                } else if (id == R.id.llWifi) {
                    showInfoDialog(1);
                }
                popupDialog.dismiss();
            }
        };

        llWifi.setOnClickListener(ocl);
        llBluetooth.setOnClickListener(ocl);

        popupDialog.setView(view);
        popupDialog.show();
    }

    /**
     * Runs the free-tier check only for V2 users, then resets the connect-printer scroll view to
     * the top if the layout has one.
     */
    private void onCreateForPhone(View view) {
        if(HelperSetting.isV2User(getActivity())){
            checkPrinterForFree();
        }

        getActivity().runOnUiThread(() -> {
            if(svConnectPrinter!=null) {
                svConnectPrinter.scrollTo(0, 0);
            }
        });
    }

    private void onCreateForTablet(View view) {
        HelperLog.d("istablet printer");
        // Two columns, so tablet cards appear side by side.
        rvPrinterList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        llTambahPrinter2 = (LinearLayout) view.findViewById(R.id.llTambahPrinter2);
        tierAddPrinter2 =(ImageView)view.findViewById(R.id.tier_add_printer2);

        if(HelperSetting.isV2User(getContext())){
            checkPrinterForFree();
        }

        llTambahPrinter2.setOnClickListener(this);
    }

    /**
     * typePrinter 0 shows the Bluetooth text and any other value shows the Wi-Fi text; Continue
     * launches the matching picker, and Back only closes the dialog.
     */
    private void showInfoDialog(int typePrinter) {
        AlertDialog popupDialog = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose_printer_info, null);
        TextView tvInfo = (TextView) view.findViewById(R.id.tvInfo);
        LinearLayout llLanjutkan = (LinearLayout) view.findViewById(R.id.llLanjutkan);
        LinearLayout llKembali = (LinearLayout) view.findViewById(R.id.llKembali);

        tvInfo.setText(typePrinter == 0 ? getString(R.string.label_bluetooth_info) : getString(R.string.label_wifi_info));

        llLanjutkan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typePrinter == 1) {
                    // The request code is also sent as the extra "request_code", so the picker
                    // gets the same value that onActivityResult later switches on.
                    Intent intent = new Intent(getActivity(), SettingsPrinterActivity.class);
                    intent.putExtra("request_code", 1);
                    startActivityForResult(intent, 1);
                } else {
                    // The permission request does not block: the Bluetooth picker is started right
                    // after it, whatever the user answers.
                    if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        ActivityCompat.requestPermissions(requireActivity(), ANDROID_12_BLE_PERMISSIONS, 2);
                    }

                    Intent intent = new Intent(getActivity(), BTDeviceList.class);
                    intent.putExtra("request_code", 0);
                    startActivityForResult(intent, 0);
                }
                // Closes the info dialog once the picker has been launched; the picker result then
                // arrives in onActivityResult.
                popupDialog.dismiss();
            }
        });

        llKembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });
        popupDialog.setView(view);
        popupDialog.show();
    }

    /**
     * Must run after every adapter change, because visibility and labels come only from the
     * adapter count. For example, with 0 printers the empty layout shows and the phone button gets
     * the hubungkan label; with 2 printers the list shows and the header reads "2 " plus the
     * connected label.
     */
    private void checkNoPrinter() {
        llHavePrinter.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        rlNoPrinter.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        if(!getResources().getBoolean(R.bool.is_tablet)) {
            tvTambahPrinter.setText(adapter.getItemCount() > 0 ? getString(R.string.label_tambah_printer) : getString(R.string.label_hubungkan_printer));
        }
        tvPrinterTerhubung.setText(adapter.getItemCount() + " " + getString(R.string.label_printer_terhubung));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HelperPrinter.CallbackConnect callbackConnect = new HelperPrinter.CallbackConnect() {
            @Override
            public void onConnected(boolean result1, boolean result2, boolean result3) {
                HelperLog.d("result1: "+result1 + ", result2: "+result2 + ", result3: "+result3);
            }
        };

        switch (requestCode) {
            case 1:
            {
                // result back from WIFI activity
                HelperLog.d("[PrinterFragment] onactivityresult wifi");
                // A cancelled Wi-Fi picker stores nothing, and data is read only after this check.
                if (resultCode != RESULT_OK) {
                    break;
                }

                String manufacturer = data.getStringExtra("manufacturer");
                String model = data.getStringExtra("model");
                String port = data.getStringExtra("port");
                String address = data.getStringExtra("address");

                HelperLog.d("[PrinterFragment] onactivityresult wifi "+address);
                // Creating a printer model
                ModelPrinter modelPrinter = new ModelPrinter();
                modelPrinter.setManufacturer(manufacturer);
                modelPrinter.setModel(model);
                modelPrinter.setPort(port);
                modelPrinter.setMacAddress(address);
                modelPrinter.setPrinter_type(ModelPrinter.TYPE_WIFI);
                modelPrinter.setIs_label(false);
                // When the picker reports the model "SANO Printer", the name and manufacturer are
                // overwritten so that the manufacturer check below posts EventConnectionSano.
                if(modelPrinter.getModel().equals("SANO Printer")) {
                    modelPrinter.setName("Printer SANO");
                    modelPrinter.setManufacturer("SANO");
                }

                // creating a printer
                ControllerPrinter controllerPrinter = new ControllerPrinter(getActivity());
                // Duplicates are found by port alone: if a printer with this port is already
                // stored, only a toast is shown and neither the database nor the list changes.
                ModelPrinter printer = controllerPrinter.getPrinterByPort(port);

                // adding to local Db list
                if(printer == null) {
                    // The object returned by createPrinter replaces the one built above, so the
                    // adapter and the event get the stored copy.
                    modelPrinter = controllerPrinter.createPrinter(modelPrinter);
                    adapter.addItem(modelPrinter);
                    if(modelPrinter.getManufacturer().equals("SANO")){
                        EventBus.getDefault().post(new EventConnectionSano(EventConnectionSano.TASK_CONNECT, modelPrinter));
                    }
                } else {
                    Toast.makeText(getContext(), "Duplicate printer found " + model, Toast.LENGTH_SHORT).show();
                }

                // Both refreshes run after addItem, so the new count is used for the tier icon,
                // the empty state and the header.
                checkPrinterForFree();

                checkNoPrinter();

                break;
            }
            case 0:
            {
                // result back from Bluetooth activity
                HelperLog.d("[PrinterFragment] onactivityresult bluetooth");
                // This case has no resultCode check; any exception while reading data or storing,
                // including a null data intent, is caught and printed, so the rest of the case is
                // skipped.
                try {
                    String manufacturer = data.getStringExtra("manufacturer");
                    String model = data.getStringExtra("model");
                    String port = data.getStringExtra("port");

                    // creating a printer model
                    ModelPrinter modelPrinter = new ModelPrinter();
                    modelPrinter.setManufacturer(manufacturer);
                    modelPrinter.setModel(model);
                    modelPrinter.setPort(port);
                    modelPrinter.setPrinter_type(ModelPrinter.TYPE_BLUETOOTH);
                    modelPrinter.setIs_label(false);

                    // creating a printer
                    ControllerPrinter controllerPrinter = new ControllerPrinter(getActivity());
                    ModelPrinter printer = controllerPrinter.getPrinterByPort(port);

                    // adding to local DB list
                    if(printer == null) {
                        modelPrinter = controllerPrinter.createPrinter(modelPrinter);
                        adapter.addItem(modelPrinter);
                        // Every new Bluetooth printer posts a connect event, while a new Wi-Fi
                        // printer posts one only when its manufacturer is SANO.
                        EventBus.getDefault().post(new EventConnectionBluetooth(EventConnectionBluetooth.TASK_CONNECT, modelPrinter));
                    } else {
                        Toast.makeText(getContext(), "Duplicate printer found " + model, Toast.LENGTH_SHORT).show();
                    }

                    checkPrinterForFree();

                    checkNoPrinter();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Whatever the resultCode, the adapter is refilled from the controller; printerList
            // itself is not reloaded here.
            case REQUEST_CODE_EDIT_PRINTER: {
                ControllerPrinter controllerPrinter = new ControllerPrinter(getActivity());
                adapter.setItems(controllerPrinter.getAllPrinters());
                checkPrinterForFree();

                checkNoPrinter();
                break;
            }
        }
    }

    @Override
    public void printing() {

    }

    /**
     * On the free tier, a non-empty printerList shows the tier upgrade popup instead of the
     * chooser. For example, a free account with 1 printer loaded gets the popup, and one with 0
     * goes on to the permission check. Other tiers, or no billing record, always go to the
     * permission check and then addPrinter.
     */
    @Override
    public void onClick(View v) {
        if(modelBillingV2!=null && modelBillingV2.getTier()!=null && modelBillingV2.getTier().equalsIgnoreCase("free")){
            if(printerList!=null && printerList.size()>0) {
                Dialogmanager alrt = new Dialogmanager();
                alrt.dialogPopUpTier(modelBillingV2.getSubscriptionType(), "printer", false, false, getFragmentManager());
            } else {
                if(!checkTiramisuOSPermission()) {
                    return;
                }
                addPrinter();
            }

            return;
        }

        if(!checkTiramisuOSPermission()) {
            return;
        }
        addPrinter();
    }

    /**
     * Only acts on the free tier, where the lock icon shows if printerList or the adapter holds
     * any printer and hides otherwise. Tablets use tierAddPrinter2 and phones use tierAddPrinter;
     * on other tiers the visibility is left as it is.
     */
    private void checkPrinterForFree(){
        if(modelBillingV2!=null && modelBillingV2.getTier()!=null && modelBillingV2.getTier().equalsIgnoreCase("free")){
            if(printerList!=null && printerList.size()>0) {
                if (getResources().getBoolean(R.bool.is_tablet)) {
                    tierAddPrinter2.setVisibility(View.VISIBLE);
                } else {
                    tierAddPrinter.setVisibility(View.VISIBLE);
                }

            } else if(adapter!=null && adapter.getItemCount()>0){
                if (getResources().getBoolean(R.bool.is_tablet)) {
                    tierAddPrinter2.setVisibility(View.VISIBLE);
                } else {
                    tierAddPrinter.setVisibility(View.VISIBLE);
                }

            } else {
                if (getResources().getBoolean(R.bool.is_tablet)) {
                    tierAddPrinter2.setVisibility(View.GONE);
                } else {
                    tierAddPrinter.setVisibility(View.GONE);
                }
            }
        }
    }
    @Override
    public void onResume() {
        HelperLog.d("onResume");
        super.onResume();
        // Resets the PrintingStar singleton so it shows its dialog again, rebuilt with this
        // context and without a finish listener; then the tier icon is refreshed, because
        // returning from another screen may follow list changes.
        PrintingStar.getInstance().setShowStarDialog(true);
        PrintingStar.getInstance().recreateDialog(getContext());
        PrintingStar.getInstance().setFinishListener(null);
        checkPrinterForFree();
    }

    @Override
    public void onDestroyView() {
        // Drops the view references so they do not outlive the destroyed view; printerList is
        // cleared before it is nulled, and the adapter was built on that list.
        rlNoPrinter = null;
        llHavePrinter = null;
        tvPrinterTerhubung = null;
        rvPrinterList = null;
        llTambahPrinter = null;
        llTambahPrinter2 = null;
        svConnectPrinter = null;

        printerList.clear();
        printerList = null;
        adapter = null;
        super.onDestroyView();
    }

    /**
     * Returns true only when no permission is missing. The first missing one triggers a request
     * and returns false, so the user must tap add again after granting. For example, on API 33
     * with BLUETOOTH_CONNECT granted but fine location denied, the location-only set is requested
     * and false is returned.
     */
    private boolean checkTiramisuOSPermission(){
        boolean isGranted = true;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_DENIED){
            ActivityCompat.requestPermissions(requireActivity(), ANDROID_12_BLE_PERMISSIONS, 2);
            return false;
        }

        if(ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(requireActivity(), ANDROID_BLE_PERMISSIONS, 2);
            return false;
        }

        return isGranted;
    }

    private boolean validatePrinterForQuarerioMild(){
        // Both flags come from singletons built with the current context, so this must only run
        // while the fragment is attached; requireContext throws otherwise.
        boolean quarerioMild = SubscriptionUtils.getInstance(requireContext()).isQuarerioMild();
        boolean device1GB = DeviceInfoUtils.getInstance(requireContext()).isRAM1GB();

        // no printer limit unless on Quarerio Mild or a 1 GB RAM device
        if(!quarerioMild && !device1GB){
            return true;
        }

        // otherwise at most one printer
        List<ModelPrinter> printers = new ControllerPrinter(getActivity()).getAllPrinters();
        // Under the limit at most one printer is allowed: with 0 stored this returns true, and
        // with 1 or more it returns false and addPrinter shows the warning.
        if(printers.size() < 1){
            return true;
        }

        return false;
    }

}
