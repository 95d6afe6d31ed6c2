/*
 * Lets the user find a printer and hand its manufacturer, model, port and address back to the
 * calling screen as an activity result. On creation it runs two searches side by side. A
 * background task queries Star ports over Bluetooth and TCP, while Epson discovery reports each
 * device through a listener on the UI thread. Both feed one list adapter. Tapping a row opens a
 * dialog that either returns the chosen printer through setResult and finishes, or queues a test
 * print job when that manufacturer's printer is idle. A manual entry path asks a Star printer at
 * "TCP:" plus the typed address for its name and returns the same extras.
 */
package com.quarerio.pos.facade;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.epson.epos2.Epos2Exception;
import com.epson.epos2.discovery.DeviceInfo;
import com.epson.epos2.discovery.Discovery;
import com.epson.epos2.discovery.DiscoveryListener;
import com.epson.epos2.discovery.FilterOption;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.event.EventConnectionSano;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperPrinterEpsonShowMessage;
import com.quarerio.pos.helper.HelperPrinterStarFunctions;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.view.dialog.ConnectPrinterDialog;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;

import org.greenrobot.eventbus.EventBus;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import com.starmicronics.stario.PortInfo;

import com.starmicronics.starioextension.StarIoExtManagerListener;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class SettingsPrinterActivity extends AppCompatActivity {
    /**
     * The activity itself, kept as a field so dialogs, helpers and the inner tasks can reach a
     * Context without qualifying the outer instance.
     */
    private Context mContext = this;

    /**
     * One adapter holds results from both searches. Star results are added in onPostExecute and
     * Epson results through runOnUiThread, so every change to it happens on the UI thread.
     */
    private ListViewPrinterAdapter listViewPrinterAdapter;
    /**
     * Rebuilt by each detectPrinter call, and it must be assigned before searchPrinterEpson passes
     * it to Discovery.start.
     */
    private DiscoveryListener mDiscoveryListener;
    /**
     * Built in searchPrinterEpson and cleared in onDestroy once discovery has stopped.
     */
    private FilterOption mFilterOption = null;

    private TextView tvManualIP;
    private TextView tvPilihPrinter;
    private TextView tvReSearch;
    private TextView tvTotalFound;

    private RelativeLayout rlFoundPrinter;
    private RelativeLayout rlSearchingPrinter;

    private ProgressBar progressBar;
    private ImageView ivImageSearching;

    private ProgressDialog progressDialog;

    /**
     * The request codes follow one scheme: the tens digit picks the printer role (0 receipt, 10
     * kitchen, 20 second kitchen, 30 label) and the ones digit picks the link (0 Bluetooth, 1 LAN,
     * 2 POWAPOS). For example, kitchen over LAN is 10 + 1 = 11.
     */
    public static final int REQUEST_CONNECT_RECEIPT_PRINTER_BLUETOOTH = 0;
    public static final int REQUEST_CONNECT_RECEIPT_PRINTER_LAN = 1;
    public static final int REQUEST_CONNECT_RECEIPT_PRINTER_POWAPOS = 2;
    public static final int REQUEST_CONNECT_KITCHEN_PRINTER_BLUETOOTH = 10;
    public static final int REQUEST_CONNECT_KITCHEN_PRINTER_LAN = 11;
    public static final int REQUEST_CONNECT_KITCHEN_PRINTER_POWAPOS = 12;
    public static final int REQUEST_CONNECT_KITCHEN_2_PRINTER_BLUETOOTH = 20;
    public static final int REQUEST_CONNECT_KITCHEN_2_PRINTER_LAN = 21;
    public static final int REQUEST_CONNECT_KITCHEN_2_PRINTER_POWAPOS = 22;
    public static final int REQUEST_CONNECT_LABEL_PRINTER_LAN = 31;

    /**
     * Reports activity start to the analytics singleton, paired with the stop report in onStop so
     * the screen's visible time is tracked.
     */
    @Override
    public void onStart() {
        super.onStart();
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Must run after setContentView, because every lookup searches the inflated layout and would
     * return null before it.
     */
    private void bindViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        rlSearchingPrinter = (RelativeLayout) findViewById(R.id.rlSearchingPrinter);
        ivImageSearching = (ImageView) findViewById(R.id.ivImageSearching);

        rlFoundPrinter = (RelativeLayout) findViewById(R.id.rlFoundPrinter);
        tvTotalFound = (TextView) findViewById(R.id.tvTotalFound);
        tvPilihPrinter = (TextView) findViewById(R.id.tvPilihPrinter);
        tvReSearch = (TextView) findViewById(R.id.tvReSearch);

        tvManualIP = (TextView) findViewById(R.id.tvManualIP);

        // MULTIPLY blends the spinner's own colour with the light grey 0xffececec, so it shows as
        // a pale tint of the original.
        progressBar.getIndeterminateDrawable().setColorFilter(0xffececec, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Resets the count to zero, then starts the blocking Star search on a background task, builds
     * the Epson listener and starts Epson discovery. The listener has to exist before
     * searchPrinterEpson runs, because that call hands the current field to Discovery.start. The
     * two searches finish independently, and only the Star task's completion calls printerFound to
     * switch panels and refresh the count.
     */
    private void detectPrinter() {
        tvTotalFound.setText("0 " + getString(R.string.label_printer_ditemukan));

        new SearchPrinterTask().execute("All");
        mDiscoveryListener = new DiscoveryListener() {
            @Override
            public void onDiscovery(final DeviceInfo deviceInfo) {
                // Discovery callbacks are not tied to the UI thread, so the adapter update is
                // posted to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public synchronized void run() {
                        HelperLog.d("[SettingsPrinterActivity] [onDiscovery] MAC address: " +deviceInfo.getMacAddress() );
                        HelperLog.d("[SettingsPrinterActivity] [onDiscovery] BD address: " +deviceInfo.getBdAddress() );
                        HelperLog.d("[SettingsPrinterActivity] [onDiscovery] Device name: " +deviceInfo.getDeviceName() );
                        HelperLog.d("[SettingsPrinterActivity] [onDiscovery] IP address: " +deviceInfo.getIpAddress() );
                        HelperLog.d("[SettingsPrinterActivity] [onDiscovery] Target: " +deviceInfo.getTarget() );
                        HelperLog.d("[SettingsPrinterActivity] [onDiscovery] Device type: " +deviceInfo.getDeviceType() );

                        ModelPrinter printer = new ModelPrinter();
                        // A device named "TM Printer" gets the "SANO" manufacturer and a fixed
                        // model; every other name becomes an Epson entry whose model is the device
                        // name. The manufacturer string later picks the branch in the test print
                        // switch and decides whether the model is shortened on connect.
                        if (deviceInfo.getDeviceName().equals("TM Printer")){
                            printer.setManufacturer("SANO");
                            printer.setModel("SANO Printer");

                        } else {
                            printer.setManufacturer("Epson");
                            printer.setModel(deviceInfo.getDeviceName());
                        }

                        // For Epson and "SANO" entries the IP address goes into the MAC address
                        // field, and the discovery target becomes the port. So the "address" extra
                        // returned on connect holds an IP for these printers.
                        printer.setMacAddress(deviceInfo.getIpAddress());
                        printer.setPort(deviceInfo.getTarget());
                        listViewPrinterAdapter.add(printer);
                        listViewPrinterAdapter.notifyDataSetChanged();

                    }
                });
            }
        };
        searchPrinterEpson();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so callers need not
     * check first.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * Blocks while StarIOPort searches, so it is called from doInBackground. "Bluetooth" searches
     * only "BT:", "LAN" only "TCP:", and "All" both. Any other target matches neither branch and
     * returns an empty list. Each search has its own try, so a Bluetooth failure is logged and the
     * LAN search still runs.
     */
    private List<ModelPrinter> getPortDiscovery(String target) {
        List<ModelPrinter> portList = new ArrayList<>();
        List<PortInfo> discoveryList = new ArrayList<>();

        try {
            if (target.equals("Bluetooth") || target.equals("All")){
                HelperLog.d("[SettingsPrinterActivity] [getPortDiscovery] Searching printer Star BT...");
                List<PortInfo> portInfosBT = StarIOPort.searchPrinter("BT:");
                for (PortInfo portInfoBT : portInfosBT){
                    HelperLog.d("[SettingsPrinterActivity] [getPortDiscovery] Found printer BT");
                    HelperLog.d("[SettingsPrinterActivity] [getPortDiscovery] Port name: " +portInfoBT.getPortName() );
                    HelperLog.d("[SettingsPrinterActivity] [getPortDiscovery] MAC address: " +portInfoBT.getMacAddress() );
                    HelperLog.d("[SettingsPrinterActivity] [getPortDiscovery] Model name: " +portInfoBT.getModelName() );
                    discoveryList.add(portInfoBT);
                }
            }
        } catch (StarIOPortException e) {
            e.printStackTrace();
        }

        try {
            if (target.equals("LAN") || target.equals("All")){
                HelperLog.d("[SettingsPrinterActivity] [getPortDiscovery] Searching printer Star LAN...");
                List<PortInfo> portInfosLAN = StarIOPort.searchPrinter("TCP:");
                for (PortInfo portInfoLAN : portInfosLAN) {
                    HelperLog.d("[SettingsPrinterActivity] [getPortDiscovery] Found printer LAN");
                    HelperLog.d("[SettingsPrinterActivity] [getPortDiscovery] Port name: " +portInfoLAN.getPortName() );
                    HelperLog.d("[SettingsPrinterActivity] [getPortDiscovery] MAC address: " +portInfoLAN.getMacAddress() );
                    HelperLog.d("[SettingsPrinterActivity] [getPortDiscovery] Model name: " +portInfoLAN.getModelName() );
                    discoveryList.add(portInfoLAN);
                }
            }
        } catch (StarIOPortException e) {
            e.printStackTrace();
        }

        // Every Star entry takes its model from getModelName(), its address from getMacAddress() and its port from getPortName().
        // The port keeps its prefix, for example "BT:" or "TCP:".
        for (PortInfo printerPortInfo : discoveryList){
            ModelPrinter printerStar = new ModelPrinter();
            printerStar.setManufacturer("Star");
            printerStar.setModel(printerPortInfo.getModelName());

            if (printerPortInfo.getPortName().contains("BT:")){
                HelperLog.d("[SettingsPrinterActivity] contain BT");
                String[] remainingPortnames = printerPortInfo.getPortName().split(":");
                printerStar.setMacAddress(printerPortInfo.getMacAddress());
            }
            else printerStar.setMacAddress(printerPortInfo.getMacAddress());
            printerStar.setPort(printerPortInfo.getPortName());
            portList.add(printerStar);
        }
        return portList;
    }

    /**
     * Hides the searching panel and shows the results with the adapter's current count. That count
     * includes any Epson devices that arrived before the Star task finished. The choose prompt is
     * shown only when at least one entry exists.
     */
    private void printerFound() {
        rlSearchingPrinter.setVisibility(View.GONE);
        rlFoundPrinter.setVisibility(View.VISIBLE);
        tvTotalFound.setText(listViewPrinterAdapter.getCount() + " " + getString(R.string.label_printer_ditemukan));
        if (listViewPrinterAdapter.getCount() > 0) tvPilihPrinter.setVisibility(View.VISIBLE);
        else tvPilihPrinter.setVisibility(View.GONE);
    }

    /**
     * Limits Epson discovery to printers whose names pass the library's name filter. If
     * Discovery.start throws, the error is shown through the helper instead of being thrown, and
     * the list then holds only Star results.
     */
    private void searchPrinterEpson() {
        HelperLog.d("[SettingsPrinterActivity] [searchPrinterEpson]");
        mFilterOption = new FilterOption();
        mFilterOption.setDeviceType(Discovery.TYPE_PRINTER);
        mFilterOption.setEpsonFilter(Discovery.FILTER_NAME);
        try {
            Discovery.start(this, mFilterOption, mDiscoveryListener);
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "start", mContext);
        }
    }

    /**
     * Creates the dialog once and reuses it on later calls. It cannot be cancelled, so the user
     * cannot dismiss it while it is showing.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Mencari printer...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }


    /**
     * The public signature with a single View parameter fits a layout android:onClick binding. The
     * typed text is prefixed with "TCP:" without any checks, so empty input becomes the port
     * "TCP:". The input dialog closes right after the task starts, and the task then shows its own
     * progress dialog.
     */
    public void buttonOkClick(View view) {
        HelperLog.d("budi manual IP printer");
        final AlertDialog alertDialog1 = new AlertDialog.Builder(this).create();
        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_input_ip_manual, null, false);
        LinearLayout lLKoneksikan = (LinearLayout) viewDialog.findViewById(R.id.lLKoneksikan);
        LinearLayout llBatal = (LinearLayout) viewDialog.findViewById(R.id.llBatal);

        final EditText etInputIpManual =  (EditText) viewDialog.findViewById(R.id.etInputIpManual);

        lLKoneksikan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String inputIP = etInputIpManual.getText().toString();

                new SetPrinterManualTask().execute("TCP:" + inputIP);
                alertDialog1.dismiss();
            }
        });
        llBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog1.dismiss();
            }
        });
        alertDialog1.setView(viewDialog);
        alertDialog1.show();
    }



    /**
     * Gives the printer helper and the Star printing singleton their contexts and rebuilds the
     * Star dialog for this activity. A Star connection is opened only when a receipt printer is
     * stored and its port contains "BT:STAR", and the listener passed with it overrides nothing.
     */
    public void initPrinterStar(){
        HelperPrinter helperPrinter = HelperPrinter.getInstance();
        helperPrinter.setContext(getApplicationContext());
        PrintingStar.getInstance().setContext(this);
        PrintingStar.getInstance().setShowStarDialog(true);
        PrintingStar.getInstance().recreateDialog(this);

        if ((helperPrinter.getReceiptPrinter()!=null)&&(helperPrinter.getReceiptPrinter().getPort().contains("BT:STAR"))){
            PrintingStar.getInstance().init(this, helperPrinter.getReceiptPrinter().getPort(), new StarIoExtManagerListener() {});
        }
    }

    /**
     * Order matters here. setContentView must come before bindViews, and the adapter must exist
     * before detectPrinter, because both searches write into it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_printer);
        HelperLog.d("[Kitchen] oncreate ");

        // Sends one screen view hit for this screen on each creation.
        QuarerioApplication application = (QuarerioApplication) getApplication();
        Tracker t = application.getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        t.setScreenName("Printer Settings");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // Tablets are forced into landscape; other devices keep the default orientation.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        ModelCompany company = new ControllerCompany(mContext).getCompany();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The stored theme colour is parsed with "#" added in front, so a value such as "1E88E5"
        // becomes "#1E88E5". An unparsable value throws IllegalArgumentException, which is caught
        // so the default toolbar and status bar colours stay in place.
        if (getSupportActionBar() != null && company != null && !TextUtils.isEmpty(company.getThemeColor())) {
            try {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#" + company.getThemeColor())));
                setStatusBarColor("#" + company.getThemeColor());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Finishing here without setResult returns RESULT_CANCELED to the caller.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar.setTitle(getTitle());
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bindViews();

        ListView listView = (ListView) findViewById(R.id.listViewPrinters);
        List<ModelPrinter> arrayList = new ArrayList<>();

        // The list starts empty and is filled only through the adapter by the two searches.
        listViewPrinterAdapter = new ListViewPrinterAdapter(getApplicationContext(), arrayList);
        listView.setAdapter(listViewPrinterAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each tap builds a new dialog for the tapped entry. The icon is the same Wi-Fi
                // icon for every manufacturer.
                final ModelPrinter printer = listViewPrinterAdapter.getItem(i);
                final AlertDialog alertDialog = new AlertDialog.Builder(SettingsPrinterActivity.this).create();
                ConnectPrinterDialog printerSettings = new ConnectPrinterDialog(SettingsPrinterActivity.this);
                printerSettings.setPrinterIconType(R.drawable.ic_wifi_grey_24dp);
                printerSettings.setDialogContent(printer.getModel());
                // The connect action keeps only the first word of the model, for example "TM-T82
                // Receipt" becomes "TM-T82". "SANO" entries keep the full model, and an empty or
                // null model is passed through unchanged because split_model stays null.
                printerSettings.setClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        HelperLog.d("[SettingsPrinterActivity] budi hubungkan click : " + printer.getMacAddress());
                        String model = printer.getModel();
                        String[] split_model = null;
                        if (!TextUtils.isEmpty(model)) {
                            split_model = model.split(" ");
                        }

                        Intent intent = new Intent();
                        intent.putExtra("manufacturer", printer.getManufacturer());

                        if (split_model != null && split_model.length > 0 && !printer.getManufacturer().equals("SANO")) {
                            for (String str : split_model) HelperLog.d("model: " + str);
                            intent.putExtra("model", split_model[0]);
                        } else {
                            String str_model = model;
                            intent.putExtra("model", str_model);
                        }
                        intent.putExtra("port", printer.getPort());
                        intent.putExtra("address", printer.getMacAddress());
                        setResult(RESULT_OK, intent);
                        // mark the printer active when connecting
                        HelperSetting.setActivePrinter(mContext, true);
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HelperLog.d("[SettingsPrinterActivity] budi test print click port : " + printer.getPort() + ", manufacturer : " + printer.getManufacturer() + ", model : " + printer.getModel());
                        String model = printer.getModel();
                        String str_model = null;
                        String[] split_model = null;
                        if (!TextUtils.isEmpty(model))  split_model = model.split(" ");
                        if (split_model != null && split_model.length > 0) {
                            for (String str : split_model) HelperLog.d("model: " + str);
                            str_model = split_model[0];
                        } else { str_model = model; }

                        switch (printer.getManufacturer()) {
                            case "Epson":
                                if (HelperPrinter.isEpsonPrinterIdle()) {
                                    HelperLog.d("[SettingsPrinterActivity] isEpsonPrinterIdle()");
                                    QuarerioApplication.getInstance().getJobManager().addJobInBackground(
                                            new JobPrint(JobPrint.PRINT_TYPE.TEST, printer.getPort(), printer.getManufacturer(), str_model)
                                    );
                                }
                                break;

                            case "SANO":
                                EventConnectionSano eventConnectionSano = new EventConnectionSano(EventConnectionSano.TASK_CONNECT, printer);
                                EventBus.getDefault().post(eventConnectionSano);

                                if (HelperPrinter.isSanoPrinterIdle()) {
                                    HelperLog.d("[SettingsPrinterActivity] isSanoPrinterIdle()");
                                    QuarerioApplication.getInstance().getJobManager().addJobInBackground(
                                            new JobPrint(JobPrint.PRINT_TYPE.TEST, printer.getPort(), printer.getManufacturer(), str_model)
                                    );
                                }
                                break;

                            case "Star":
                                if (HelperPrinter.isStarPrinterIdle()) {
                                    HelperLog.d("[SettingsPrinterActivity] isStarPrinterIdle()");
                                    QuarerioApplication.getInstance().getJobManager().addJobInBackground(
                                            new JobPrint(JobPrint.PRINT_TYPE.TEST, printer.getPort(), printer.getManufacturer(), str_model)
                                    );
                                }
                                break;
                        }
                    }
                });

                alertDialog.setView(printerSettings);
                alertDialog.show();
            }
        });
        // The discovery that detectPrinter starts runs while initPrinterStar sets up the stored
        // Bluetooth receipt printer.
        detectPrinter();
        initPrinterStar();
    }

    /**
     * The inflated menu supplies the refreshAction item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_bt_list, menu);
        return true;
    }

    /**
     * Discovery.stop throws ERR_PROCESSING while discovery is still busy, so the loop keeps
     * retrying on the UI thread until the stop succeeds or fails with any other status.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        while (true) {
            try {
                Discovery.stop();
                break;
            } catch (Epos2Exception e) {
                if (e.getErrorStatus() != Epos2Exception.ERR_PROCESSING) {
                    break;
                }
            }
        }
        mFilterOption = null;
    }

    /**
     * The menu item starts a new scan, and the toolbar home item goes through back handling. The
     * method returns true whatever item was picked.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.refreshAction:
                refreshList();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    /**
     * Clears the list first so a new scan does not duplicate entries. Epson discovery must stop
     * before detectPrinter calls Discovery.start again, which is why the same retry loop as
     * onDestroy runs in between.
     */
    public void refreshList() {
        rlFoundPrinter.setVisibility(View.GONE);
        rlSearchingPrinter.setVisibility(View.VISIBLE);
        listViewPrinterAdapter.clear();

        while (true) {
            try {
                Discovery.stop();
                break;
            } catch (Epos2Exception e) {
                if (e.getErrorStatus() != Epos2Exception.ERR_PROCESSING) {
                    break;
                }
            }
        }

        detectPrinter();
    }

    /**
     * Every layout set on this activity is inflated into base_layout's content_wrapper, and the
     * combined tree becomes the window content. findViewById can therefore reach views from both
     * layouts.
     */
    @Override
    public void setContentView(final int layoutResID) {
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.base_layout, new LinearLayout(this), false);
        ViewGroup view = (ViewGroup) contentView.findViewById(R.id.content_wrapper);
        LayoutInflater.from(this).inflate(layoutResID, view, true);
        getWindow().setContentView(contentView);
    }

    /**
     * The window flag is needed for setStatusBarColor to take effect. Color.parseColor throws
     * IllegalArgumentException for a malformed string, which the caller in onCreate catches.
     */
    public void setStatusBarColor(String color) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(color));
    }

    /**
     * Wraps the base context with ViewPump so view inflation for this activity passes through its
     * interceptors.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * As an inner class the task reads the activity's views and adapter directly, and its private
     * constructor limits creation to this activity.
     */
    public class SearchPrinterTask extends AsyncTask<String, Void, List<ModelPrinter>> {

        private SearchPrinterTask() {}

        @Override
        public void onPreExecute() {
            rlFoundPrinter.setVisibility(View.GONE);
            rlSearchingPrinter.setVisibility(View.VISIBLE);
            HelperLog.d("budi onpreexecute task");
            super.onPreExecute();
        }

        @Override
        public List<ModelPrinter> doInBackground(String... strings) {
            List<ModelPrinter> printerPortInfoList = new ArrayList<>();
            String target = "All";
            HelperLog.d("budi doinbackground task");


            try {
                target = strings[0];
            } catch (IndexOutOfBoundsException exception) {
                exception.printStackTrace();
                target = "All";
            }
            // target value can be given "Bluetooth", "LAN" or "All"
            printerPortInfoList = getPortDiscovery(target);
            return printerPortInfoList;
        }

        @Override
        public void onPostExecute(List<ModelPrinter> printerPortInfoList) {
            super.onPostExecute(printerPortInfoList);
            HelperLog.d("budi onpostexecute task");

            listViewPrinterAdapter.addAll(printerPortInfoList);
            listViewPrinterAdapter.notifyDataSetChanged();
            printerFound();

            if (isFinishing()) {
                return;
            }

            tvPilihPrinter.setVisibility(View.VISIBLE);
            tvTotalFound.setText(listViewPrinterAdapter.getCount() + " " + getString(R.string.label_printer_ditemukan));
        }
    }

    /**
     * Its progressDialog field is separate from the activity's own field. The port is saved in
     * doInBackground so onPostExecute can return it.
     */
    public class SetPrinterManualTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;
        public String port;

        private SetPrinterManualTask() {}

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Menghubungkan printer...");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            String model = "";

            try {
                port = strings[0];
                model = HelperPrinterStarFunctions.getPrinterName(mContext, port);
            } catch (IndexOutOfBoundsException exception) {
                exception.printStackTrace();
            }
            return model;
        }

        @Override
        public void onPostExecute(String model) {
            super.onPostExecute(model);

            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A null name shows an error dialog and keeps the activity open so the user can try
            // again. Otherwise the manufacturer is fixed to "Star", the model is the first word of
            // the name (for example "TSP143IIIW (STR_T-001)" gives "TSP143IIIW"), and both port
            // and address carry the "TCP:" port string.
            if (model == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setPositiveButton("OK", null);
                AlertDialog alertDialog = builder.create();
                alertDialog.setTitle("Terjadi kesalahan");
                alertDialog.setMessage("Tidak dapat menghubungkan perangkat ini ke printer");
                alertDialog.setCancelable(false);
                alertDialog.show();
            } else {
                String[] split_model = model.split(" ");

                Intent intent = new Intent();
                intent.putExtra("manufacturer", "Star");

                if (split_model.length > 0) {
                    for (String str : split_model) HelperLog.d("model: " + str);
                    intent.putExtra("model", split_model[0]);
                }
                else {
                    intent.putExtra("model", model);
                }

                intent.putExtra("port", port);
                intent.putExtra("address", port);
                setResult(RESULT_OK, intent);

                finish();
            }
        }
    }
}
