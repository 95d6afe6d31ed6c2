/*
 * Lists Bluetooth devices so the user can pick a printer, and then either returns its
 * manufacturer, model and "BT:"-prefixed port to the caller as the activity result or queues a
 * test print job. onCreate wraps the layout and themes the toolbar. Once the location and scan
 * permissions are held, it calls initDevicesList, which lists the bonded devices and asks the
 * system to enable Bluetooth. The answer reaches onActivityResult, which relists the bonded
 * devices and starts discovery, and mBTReceiver then appends each device found. Devices are
 * appended to the static btDevices and mArrayAdapter together, so a list position also indexes
 * btDevices. These static fields persist across instances, and flushData, close() and onDestroy
 * reset them.
 */
package com.quarerio.pos.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quarerio.pos.R;
import com.quarerio.pos.adapter.BluetoothListAdapter;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.view.dialog.ConnectPrinterDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import com.google.gson.Gson;

@SuppressLint("NewApi")
public class BTDeviceList extends AppCompatActivity {

    /**
     * Request code for the enable-Bluetooth intent; onActivityResult matches it to rebuild the
     * bonded list.
     */
    private static final int REQUEST_ENABLE_BT = 0x1000;
    /**
     * Tags the single permission request made from the notice's dismiss listener.
     * onRequestPermissionsResult checks for it, and that request asks for all four entries of
     * ANDROID_12_BLE_PERMISSIONS.
     */
    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;
    private static BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Adapter bound to lvBtList. It is rebuilt on every initDevicesList call, and null after
     * flushData until then.
     */
    private static BluetoothListAdapter mArrayAdapter = null;
    /**
     * List store that is never bound to a view. Its getPosition check skips devices already added,
     * and item clicks index it by list position.
     */
    private static ArrayAdapter<BluetoothDevice> btDevices = null;
    private static BluetoothSocket mbtSocket = null;

    private TextView tvPilihPrinter;
    private TextView tvManualIP;
    private TextView tvReSearch;
    private TextView tvTotalFound;

    private ProgressBar progressBar;
    private ListView lvBtList;

    private ImageView ivImageSearching;

    private RelativeLayout rlSearchingPrinter;
    private RelativeLayout rlFoundPrinter;

    private AnimationDrawable animationDrawable;

    private Context mContext;

    /**
     * Requested in one call. Because coarse location comes first, grantResults[0] in
     * onRequestPermissionsResult refers to it.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private static final String[] ANDROID_12_BLE_PERMISSIONS = new String[]{

            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
    };

    /**
     * Has to run after setContentView, because initDevicesList and the receiver use these views
     * without null checks.
     */
    private void bindViews(){
        progressBar = findViewById(R.id.progressBar);

        rlSearchingPrinter = findViewById(R.id.rlSearchingPrinter);

        ivImageSearching = findViewById(R.id.ivImageSearching);

        rlFoundPrinter = findViewById(R.id.rlFoundPrinter);

        tvTotalFound = findViewById(R.id.tvTotalFound);
        tvPilihPrinter = findViewById(R.id.tvPilihPrinter);
        tvReSearch = findViewById(R.id.tvReSearch);
        tvManualIP = findViewById(R.id.tvManualIP);

        lvBtList = findViewById(R.id.lvBtList);

        // Multiplies the spinner's indeterminate drawable by a fixed color filter.
        progressBar.getIndeterminateDrawable().setColorFilter(0xffECECEC, PorterDuff.Mode.MULTIPLY);
    }

    private final int COMMAND_CHOOSE_PRINTER = 0;
    private final int COMMAND_PRINTER_TEST = 1;

    /**
     * These three are filled by startConnectingPrinter and returned as result extras under
     * "manufacturer", "model" and "port".
     */
    private String mPrinterManufacturer = null;
    private String mPrinterModel = null;
    private String mPrinterPort = null;

    public BTDeviceList() {
        // onCreate passes this context to ControllerCompany to read the company theme.
        mContext = this;
    }

    /**
     * Static teardown callable without an instance. Unlike onDestroy, it cancels discovery without
     * checking BLUETOOTH_SCAN.
     */
    public static void close() {
        try {
            if (mbtSocket != null) {
                mbtSocket.close();
                mbtSocket = null;

                Log.d("PosDemo", "[BTDeviceList] [onDestroy] Bluetooth socket closed");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * Resets the shared socket, discovery and both adapters before a rebuild. On Android 12+
     * without BLUETOOTH_SCAN it returns after closing the socket, leaving both adapters as they
     * were. Any exception is only logged, so initDevicesList carries on.
     */
    private void flushData(){
        try {
            if(mbtSocket != null){
                mbtSocket.close();
                mbtSocket = null;
            }

            if (mBluetoothAdapter != null){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
                        mBluetoothAdapter.cancelDiscovery();
                    } else {
                        return;
                    }
                } else {
                    mBluetoothAdapter.cancelDiscovery();
                }

            }

            if (btDevices != null){
                btDevices.clear();
                // Nulling it makes initDevicesList create a fresh store instead of reusing old
                // entries.
                btDevices = null;
            }

            if(mArrayAdapter != null){
                // Clearing and notifying first lets the ListView still bound to this adapter show
                // an empty list until the new adapter replaces it.
                mArrayAdapter.clear();
                mArrayAdapter.notifyDataSetChanged();
                mArrayAdapter.notifyDataSetInvalidated();
                mArrayAdapter = null;
            }

        } catch (Exception e) {
            HelperLog.d("Exception ex");

        } catch (Throwable e) {
            HelperLog.d("Throwable e");

        }
    }

    /**
     * Returns 0 when the bonded list is shown and the enable request is launched. It returns -1
     * when there is no Bluetooth adapter, or when BLUETOOTH_SCAN is missing on Android 12+, and -2
     * when the enable intent cannot be started. onCreate and onRequestPermissionsResult finish the
     * activity on any nonzero value, while the refresh menu ignores the result.
     */
    private int initDevicesList() {

        HelperLog.d("[BTDeviceList] initDeviceList");
        flushData();

        // Shows the searching panel. The delayed runnable below or the receiver's
        // discovery-finished branch switches back to the found panel.
        rlFoundPrinter.setVisibility(View.GONE);
        rlSearchingPrinter.setVisibility(View.VISIBLE);


        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this.getApplicationContext(), "Bluetooth not supported!!", Toast.LENGTH_LONG).show();
            return -1;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                return -1;
            }
        }

        // Stops any discovery in progress before the bonded set is read and the list rebuilt.
        if(mBluetoothAdapter.isDiscovering()){
            mBluetoothAdapter.cancelDiscovery();
        }


        final Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

        // After a full flushData this is always null, so a new store is made; it survives only
        // when flushData returned early.
        if (btDevices == null) {
            btDevices = new ArrayAdapter<BluetoothDevice>(this.getApplicationContext(), R.layout.list_item_bt_device);
        }

        // Each call binds a new adapter over a new empty list, so earlier entries never carry over
        // into the view.
        mArrayAdapter = new BluetoothListAdapter(this.getApplicationContext(), new ArrayList<BluetoothDevice>());
        lvBtList.setAdapter(mArrayAdapter);

        HelperLog.d("[BtDeviceList] paired size "+pairedDevices.size());
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                // The Gson serialization only feeds the debug log.
                String json = new Gson().toJson(device);
                HelperLog.d("[BtDeviceList] item "+json);
                // Adds the device to both adapters together, keeping positions aligned. For
                // example, with two bonded devices both are added, and the count text reads "2 "
                // followed by the found label.
                if (btDevices.getPosition(device) < 0) {
                    btDevices.add(device);
                    mArrayAdapter.add(device);
                    mArrayAdapter.notifyDataSetInvalidated();
                }
            }
        }

        tvTotalFound.setText(mArrayAdapter.getCount() + " " + getString(R.string.label_printer_ditemukan));

        // After 3000 ms the found panel is shown no matter whether discovery has ended.
        lvBtList.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlFoundPrinter.setVisibility(View.VISIBLE);
                rlSearchingPrinter.setVisibility(View.GONE);
            }
        }, 3000);

        // Launched on every call. The user's answer arrives in onActivityResult under
        // REQUEST_ENABLE_BT, and a launch failure returns -2.
        Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        try {
            startActivityForResult(enableBT, REQUEST_ENABLE_BT);
        } catch (Exception e) {
            return -2;
        }

        return 0;
    }

    /**
     * position must index btDevices, which matches the clicked row because the two adapters are
     * filled in step. commandType is not read here.
     */
    private void startConnectingPrinter(int position, int commandType) {
        if (mBluetoothAdapter == null) {
            return;
        }
        // On Android 12+ without BLUETOOTH_SCAN the method returns without choosing a device or
        // finishing; otherwise any running discovery is stopped first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {

                if (mBluetoothAdapter.isDiscovering()) {
                    mBluetoothAdapter.cancelDiscovery();
                }
            } else {
                return;
            }
        } else {
            if (mBluetoothAdapter.isDiscovering()) {
                mBluetoothAdapter.cancelDiscovery();
            }
        }

        BluetoothDevice device = btDevices.getItem(position);
        Gson serializer = new Gson();
        String json = serializer.toJson(device);
        HelperLog.d("[BtDeviceList] item "+json);
        mPrinterModel = device.getName();

        HelperPrinter helperPrinter = HelperPrinter.getInstance();
        // The application context is set on the HelperPrinter singleton before the manufacturer is
        // looked up by model name.
        helperPrinter.setContext(getApplicationContext());
        mPrinterManufacturer = helperPrinter.getManufacturerByModelName(mPrinterModel);

        // The port is "BT:" followed by the device's hardware address, the same form the
        // test-print job uses.
        mPrinterPort = "BT:" + device.getAddress();

        HelperLog.d("[BtDeviceList] connecting to "+mPrinterModel+", manuf "+mPrinterManufacturer+", port "+mPrinterPort);

        Intent returnIntent = new Intent();
        returnIntent.putExtra("manufacturer", mPrinterManufacturer);
        returnIntent.putExtra("model", mPrinterModel);
        returnIntent.putExtra("port", mPrinterPort);
        // The result is set before finish() so that the caller receives RESULT_OK with the three
        // extras. The active-printer flag is also saved in between.
        setResult(Activity.RESULT_OK, returnIntent);
        setActivePrinter();
        finish();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_ENABLE_BT:

                if (resultCode == Activity.RESULT_OK) {

                    Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

                    try{
                        if (pairedDevices.size() > 0) {
                            btDevices.clear();
                            mArrayAdapter.clear();

                            for (BluetoothDevice item : pairedDevices) {
                                Gson serializer = new Gson();
                                String json = serializer.toJson(item);
                                HelperLog.d("[BtDeviceList] item " + json);
                                if (btDevices.getPosition(item) < 0) {
                                    btDevices.add(item);
                                    mArrayAdapter.add(item);
                                    mArrayAdapter.notifyDataSetInvalidated();

                                    // The count text is refreshed after each addition, so it ends
                                    // at the number of distinct bonded devices.
                                    tvTotalFound.setText(mArrayAdapter.getCount() + " " + getString(R.string.label_printer_ditemukan));
                                }
                            }
                        }

                    } catch (Exception e) {
                        HelperLog.d("Exception ex");
                    }
                }
                break;

            default:
                break;
        }
        // Found devices from this discovery reach the list through mBTReceiver.
        mBluetoothAdapter.startDiscovery();
    }

    /**
     * Handles two actions. ACTION_FOUND appends a new device to both adapters and refreshes the
     * count, and ACTION_DISCOVERY_FINISHED reveals the found panel.
     */
    private final BroadcastReceiver mBTReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = null;

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                try {
                    // The store is recreated when flushData has nulled it. Any exception in this
                    // block, for example from a null mArrayAdapter, is swallowed.
                    if (btDevices == null) {
                        btDevices = new ArrayAdapter<BluetoothDevice>(getApplicationContext(), R.layout.list_item_bt_device);
                    }

                    HelperLog.d("rudi device name : " + device.getName());

                    // The same device can be reported more than once during discovery, so the
                    // getPosition check keeps only its first report.
                    if (btDevices.getPosition(device) < 0) {
                        btDevices.add(device);
                        mArrayAdapter.add(device);
                        mArrayAdapter.notifyDataSetInvalidated();
                        tvTotalFound.setText(mArrayAdapter.getCount() + " " + getString(R.string.label_printer_ditemukan));
                    }
                } catch (Exception e) {

                }
                // When discovery is finished, show the list of found printers
            } else {
                if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    HelperLog.d("rudi bluetooth disc finish");

                    rlFoundPrinter.setVisibility(View.VISIBLE);
                    rlSearchingPrinter.setVisibility(View.GONE);

                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bt_device_list);

        // On tablets, as flagged by the is_tablet resource, the screen is locked to landscape.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setTitle("Mencari Printer");

        bindViews();

        // Discovered devices and the end of discovery reach the list through mBTReceiver.
        IntentFilter btIntentFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        btIntentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mBTReceiver, btIntentFilter);

        ControllerCompany controllerCompany = new ControllerCompany(mContext);
        ModelCompany c = controllerCompany.getCompany();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The theme color is stored without a leading '#', so "3F51B5" becomes "#3F51B5". A
            // string Color.parseColor rejects throws IllegalArgumentException, which is caught,
            // and the default colors stay.
            if (c != null && !TextUtils.isEmpty(c.getThemeColor())) {
                try {
                    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#" + c.getThemeColor())));
                    this.setStatusBarColor("#" + c.getThemeColor());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

        // The toolbar's navigation icon closes the screen without setting a result.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar.setTitle(getTitle());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The list is built right away only when coarse location (and on Android 12+ the Bluetooth
        // scan) is already granted. Otherwise, dismissing the notice requests the permissions and
        // onRequestPermissionsResult builds the list.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Android M Permission check
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                // Any dismissal of the notice, by OK or otherwise, triggers the permission
                // request.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.attention);
                builder.setMessage(R.string.location_access_needed);
                builder.setPositiveButton(android.R.string.ok, null);
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ActivityCompat.requestPermissions(BTDeviceList.this, ANDROID_12_BLE_PERMISSIONS, PERMISSION_REQUEST_COARSE_LOCATION);
                    }

                });
                builder.show();
            } else {
                try {
                    // A nonzero code or an exception closes the screen, because the list cannot be
                    // built.
                    if (initDevicesList() != 0) {
                        HelperLog.d("[BtDeviceList] try not 0");
                        finish();
                        return;
                    }
                } catch (Exception ex) {
                    HelperLog.d("[BtDeviceList] catch");
                    finish();
                    return;
                }
            }
        } else {
            try {
                if (initDevicesList() != 0) {
                    HelperLog.d("[BtDeviceList] try not 0");
                    finish();
                    return;
                }
            } catch (Exception ex) {
                HelperLog.d("[BtDeviceList] catch");
                finish();
                return;
            }
        }

        // Each row opens a dialog with two actions. One connects, which returns the result and
        // finishes; the other queues a background test print to the device's "BT:" port with
        // "Bluetooth" as both labels and then dismisses the dialog.
        lvBtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BluetoothDevice device = btDevices.getItem(position);

                // The framework dialog starts empty, and ConnectPrinterDialog is set as its whole
                // content below.
                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(BTDeviceList.this).create();
                final ConnectPrinterDialog connectPrinterDialog = new ConnectPrinterDialog(BTDeviceList.this);
                connectPrinterDialog.setPrinterIconType(R.drawable.ic_bluetooth_grey_24dp);
                connectPrinterDialog.setDialogContent(device.getName());
                connectPrinterDialog.setClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HelperLog.d("[SettingsPrinterActivity] rudi hubungkan click");

                        startConnectingPrinter(position, COMMAND_CHOOSE_PRINTER);
                        alertDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HelperLog.d("[SettingsPrinterActivity] rudi test print click");

                        QuarerioApplication quarerioApplication = QuarerioApplication.getInstance();

                        quarerioApplication.getJobManager().addJobInBackground(
                                new JobPrint(JobPrint.PRINT_TYPE.TEST,
                                        "BT:" + device.getAddress(),
                                        "Bluetooth", "Bluetooth"));
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setView(connectPrinterDialog);
                alertDialog.show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The inflated menu includes refreshAction, which onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_bt_list, menu);

        return true;
    }

    /**
     * Same cleanup as close() after unregistering mBTReceiver, but on Android 12+ discovery is
     * cancelled only when BLUETOOTH_SCAN is granted.
     */
    @Override
    public void onDestroy() {
        Log.d("PosDemo", "[BTDeviceList] [onDestroy]");
        // Unregistering first matches the registration in onCreate and stops broadcasts before the
        // views are torn down.
        unregisterReceiver(mBTReceiver);
        super.onDestroy();

        try {
            if (mbtSocket != null) {
                mbtSocket.close();
                mbtSocket = null;

                Log.d("PosDemo", "[BTDeviceList] [onDestroy] Bluetooth socket closed");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (mBluetoothAdapter != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
                    mBluetoothAdapter.cancelDiscovery();
                }
            } else {
                mBluetoothAdapter.cancelDiscovery();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        int id = item.getItemId();

        if (id == R.id.refreshAction) {
            // The return code is ignored here, so a failed refresh leaves the screen open. The
            // method returns true for every item.
            initDevicesList();
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result, coarse location, decides whether the list is built. Any
        // other request code is ignored.
        if (requestCode == PERMISSION_REQUEST_COARSE_LOCATION) {
            // An interrupted request delivers an empty result array
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                HelperLog.d("[BTDeviceList] [onRequestPermissionsResult] Coarse location permission granted");

                try {
                    if(initDevicesList() != 0){
                        finish();
                    }
                } catch (Exception ex) {
                    finish();
                }

            } else {
                // On denial the notice is shown, the list stays unbuilt and the activity stays
                // open.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.attention);
                builder.setMessage(R.string.location_access_not_granted);
                builder.setPositiveButton(android.R.string.ok, null);
                builder.show();
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The supplied layout is nested inside base_layout's content_wrapper. The throwaway
        // LinearLayout parent lets layout params resolve without attaching anything, and the
        // wrapped tree becomes the window content so findViewById reaches both parts.
        ViewGroup fullLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.base_layout, new LinearLayout(this), false);
        ViewGroup frameContent = fullLayout.findViewById(R.id.content_wrapper);
        LayoutInflater.from(this).inflate(layoutResID, frameContent, true);
        getWindow().setContentView(fullLayout);
    }

    public void setStatusBarColor(String strColor) {
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Color.parseColor throws IllegalArgumentException on a malformed string; onCreate catches
        // it.
        window.setStatusBarColor(Color.parseColor(strColor));
    }

    /**
     * Returns the shared static socket, which is null after close, flushData or onDestroy.
     */
    public static BluetoothSocket getSocket() {
        return mbtSocket;
    }

    private void setActivePrinter() {
        // Persists the active-printer flag through HelperSetting just before the result is
        // returned.
        HelperSetting.setActivePrinter(this, true);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump routes this activity's view inflation through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Shows a Bluetooth-failure toast and restarts discovery, both on the UI thread, so it can be
     * run from any thread.
     */
    private Runnable socketErrorRunnable = new Runnable() {
        @Override
        public void run() {
            BTDeviceList.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Koneksi Bluetooth gagal", Toast.LENGTH_SHORT).show();
                    mBluetoothAdapter.startDiscovery();
                }
            });
        }
    };
}
