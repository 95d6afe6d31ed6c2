/*
 * Checks a four-digit PIN typed on a keypad and, on a match, either opens the absences dialog or
 * starts the background services and moves to the transaction screen. Each key press appends a
 * digit to inputs, and checkClick mirrors the count on four checkboxes. When the fourth digit
 * arrives, checkClick hands off to matchingPin, which compares the digits with HelperSetting.pin
 * on a background thread. A successful non-absences login runs the app-version check, which
 * decides between a forced sync dialog and going straight to the main screen, and refreshes the
 * table-management flag. Remote settings fetched through HttpConnectionManager and status
 * broadcasts from the ECR BRI socket arrive through the listener callbacks and
 * LocalBroadcastReceiver.
 */
package com.quarerio.pos.newpos.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerPrinter;
import com.quarerio.pos.facade.OperatorActivity;
import com.quarerio.pos.facade.tablet.OperatorActivityTablet;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.ui.absences.AbsencesDialogFragment;
import com.quarerio.pos.main.ui.sync.SyncDialogFragment;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.NewBaseActivity;
import com.quarerio.pos.newpos.custom.typeface.CustomTypefaceSpanRobotoBold;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.data.repositories.TableManagementRepository;
import com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model.ModelStatusTableManagement;
import com.quarerio.pos.newpos.data.utils.Resource;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.response.ResponseQuarerio;
import com.quarerio.pos.newpos.service.AposService;
import com.quarerio.pos.newpos.service.PrinterService;
import com.quarerio.pos.newpos.service.appdatasync.AppDataSyncService;
import com.quarerio.pos.newpos.service.appdatasync.orderonline.AppDataSyncOrderOnlineService;
import com.quarerio.pos.newpos.socket.client.SocketOrderIntegrationService;
import com.quarerio.pos.newpos.socket.client.ecrbri.SocketECRBRIService;
import com.quarerio.pos.newpos.socket.server.SocketServerService;
import com.quarerio.pos.newpos.utils.CommonUtils;
import com.quarerio.pos.newpos.utils.DeviceInfoUtils;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.ServiceUtils;
import com.quarerio.pos.newpos.utils.SubscriptionUtils;
import com.quarerio.pos.newpos.utils.UtilsPrinter;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;

import com.google.gson.Gson;

/**
 * Must be set up through init before any key press, because checkClick, getQuarerio and the
 * receiver all rely on fields that init fills.
 */
public class PinLoginV2 extends NewBaseActivity implements ConnectionListener {
    public CustomTextView name;
    public int white;
    public boolean isTablet;
    /**
     * Billing row read once in init and used by invalidateTableManagement to choose the
     * table-management rule by tier; it may be null.
     */
    public ModelBillingV2 modelBilling;
    /**
     * Read from the "absences" intent extra in init; it switches the welcome text, the menu item
     * and what a matching PIN does.
     */
    public boolean isAbsences;
    public Toolbar toolbar;
    /**
     * Digits entered so far as strings, in key order; its size drives both the checkbox ticks and
     * when the PIN is checked.
     */
    private ArrayList<String> inputs = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Four checkbox view ids filled by setCheckBox; their count is the PIN length that triggers
     * matchingPin.
     */
    private ArrayList<Integer> checkBoxesID;
    private HttpConnectionManager httpConnectionManager;
    private LocalBroadcastReceiver localBroadcastReceiver;
    /**
     * Starts false for each activity instance, so onError re-sends a failed remote-settings
     * request at most once per screen.
     */
    private boolean quarerioRetried;

    /**
     * Ticks the first N checkboxes for N entered digits, e.g. inputs ["1","2"] checks cb1 and cb2
     * and clears cb3 and cb4. Once the count equals the number of boxes (four), the PIN check
     * starts; it also runs after inputs is cleared, which unticks every box.
     */
    private void checkClick() {
        for (int i = 0; i < checkBoxesID.size(); i++) {
            CheckBox checkBox = findViewById(checkBoxesID.get(i));
            checkBox.setChecked(i < inputs.size());
        }
        if (checkBoxesID.size() == inputs.size()) {
            matchingPin(this);
        }
    }

    /**
     * Registers the device's built-in printer the first time only: the lookup by port string keeps
     * a second login from adding a duplicate row.
     */
    private void checkPrinterPax() {
        ModelPrinter modelPrinter = new ModelPrinter();
        modelPrinter.setManufacturer(Build.MANUFACTURER);
        modelPrinter.setModel(Build.MODEL);
        modelPrinter.setPort("BI:00:PAX");
        modelPrinter.setMacAddress(HelperUtils.getMacAddr());
        modelPrinter.setPrinter_type(ModelPrinter.TYPE_BUILT_IN_PAX);
        // All copy counts start at zero and label printing is off, so this entry prints nothing
        // until its settings are changed.
        modelPrinter.setNum_copy_receipt(0);
        modelPrinter.setNum_copy_kitchen(0);
        modelPrinter.setNum_copy_label(0);
        modelPrinter.setIs_label(false);
        ControllerPrinter printerController = new ControllerPrinter(this);
        ModelPrinter printer = printerController.getPrinterByPort("BI:00:PAX");
        if (printer == null) {
            printerController.createPrinter(modelPrinter);
        }
    }

    /**
     * Decides what follows a successful PIN by comparing the stored app version code with the
     * installed one.
     */
    private void checkVersionApplication(final Context context) {
        final Handler handler = new Handler();

        // Zero means no version has been stored yet.
        int oldVersionCode = HelperSetting.getVersionCodeApps(this);

        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // If the package lookup fails, the installed version is treated as 0.
        int newVersionCode = pInfo != null ? pInfo.versionCode : 0;
        // A stored 0 is replaced by the installed code, so a first install never counts as an
        // upgrade: stored 0, installed 230 gives old 230 and new 230, and no threshold is crossed.
        oldVersionCode = oldVersionCode != 0 ? oldVersionCode : newVersionCode;

        HelperLog.d("[PinLoginV2][checkVersionApplication] oldVersion: " + oldVersionCode);
        HelperLog.d("[PinLoginV2][checkVersionApplication] newVersion: " + newVersionCode);

        // A forced sync is needed when the upgrade crosses any of the three thresholds, e.g.
        // stored 220 and installed 230 makes the first clause true, while stored 222 and installed
        // 223 crosses none.
        if ((oldVersionCode < 221 && newVersionCode >= 221) ||
                (oldVersionCode < 224 && newVersionCode >= 224) ||
                (oldVersionCode < 271 && newVersionCode >= 271)) {
            // Online, the sync dialog replaces the loading indicator and opens the main screen
            // through its listener when done.
            if (HelperConnection.isInternetAvailable(context)) {
                hideLoading();
                SyncDialogFragment fragment = SyncDialogFragment.newInstance(false, true, null);
                fragment.setListener(this::goToMainActivity);
                fragment.show(getSupportFragmentManager(), "dialog");
            } else {
                // Offline, the error is shown after one second; its only button closes the screen
                // and opens GetUsersActivity instead of the main screen.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(context)
                                .setTitle(R.string.title_error_connection)
                                .setMessage(R.string.error_connection_upgrade_apps)
                                .setCancelable(false)
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        hideLoading();
                                        goToNextActivity(GetUsersActivity.class);
                                    }
                                })
                                .show();
                    }
                }, 1000);
                return;
            }
        } else {
            // No upgrade crossed: open the main screen after one second, then remove the loading
            // indicator.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToMainActivity();
                    hideLoading();
                }
            }, 1000);
        }

        // The new code is saved after the comparison, so the branch above still sees the previous
        // value and the next login does not repeat the forced sync. When offline during an
        // upgrade it is not saved, so the sync is still required next time.
        HelperSetting.setVersionCodeApps(context, newVersionCode);
    }

    /**
     * Fetches the remote settings only when online; otherwise checkInternetConnection shows a
     * delayed dialog whose OK button calls this method again.
     */
    private void getQuarerio() {
        String message = getResources().getString(R.string.error_connection_feature);
        if (checkInternetConnection(message))
            httpConnectionManager.getQuarerio();
    }


    /**
     * Resets the in-memory PIN and user ids so the values used for this login are not left in
     * HelperSetting for the next screen.
     */
    private void goToMainActivity() {
        HelperSetting.pin = -1;
        HelperSetting.changeid = -1;
        HelperSetting.changeidv2 = "";

        // Services and the ECR reconnect request are started before the new task opens, so they
        // are already running when TransactionActivity appears.
        runService();
        reconnectECRBRI();

        Intent transactionIntent = new Intent(PinLoginV2.this, TransactionActivity.class);
        // CLEAR_TASK together with NEW_TASK drops this screen and everything under it from the
        // back stack, so Back cannot return to the PIN pad.
        transactionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(transactionIntent);
    }

    /**
     * Same task-clearing launch as goToMainActivity but for any activity; finish() ends this
     * screen as well.
     */
    private void goToNextActivity(@NonNull Class<?> cls) {
        Intent intent = new Intent(PinLoginV2.this, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        finish();
    }

    /**
     * Stores the device manufacturer string for later printer setup through HelperSetting.
     */
    private void initPrinterImin() {
        String deviceName = Build.MANUFACTURER;
        HelperLog.d("[PinLoginV2][IMIN] deviceName " + deviceName);
        HelperSetting.setPrinterIminDeviceName(this, deviceName);
    }

    /**
     * Sets whether table management is enabled: first a default from the device and subscription,
     * then a tier-specific value.
     */
    private void invalidateTableManagement(Context context) {
        HelperLog.d("[PinLoginV2] checkStatusTableManagement modelBilling: " + new Gson().toJson(this.modelBilling));


        boolean isMild = SubscriptionUtils.getInstance(getApplication()).isQuarerioMild();
        boolean isMildPOS = DeviceInfoUtils.getInstance(getApplication()).isRAM1GB();
        // A device with 1 GB of RAM or a mild subscription disables table management by default
        // and is never queried remotely.
        boolean isMildPOSOrMild = isMildPOS || isMild;

        HelperSetting.setTableManagementEnabled(getApplication(), !isMildPOSOrMild);

        if (modelBilling != null) {
            // Tiers other than the four listed keep the default written above; a null billing row
            // does the same.
            switch (modelBilling.getTier()) {
                case "Pro":
                case "Basic":
                case "Trial":
                    // Pro, Basic and Trial ask the server only when online and not in the
                    // restricted mode; offline they keep the default.
                    if (HelperConnection.isInternetAvailable(context) && !isMildPOSOrMild) {
                        LiveData<Resource<ModelStatusTableManagement>> liveData = TableManagementRepository.getInstance(context).getStatusTableManagementAsLiveData();
                        // observeForever is not tied to this activity's lifecycle, so the observer
                        // removes itself once a SUCCESS or ERROR arrives; any other status leaves
                        // it attached for the next emission.
                        Observer<Resource<ModelStatusTableManagement>> observer = new Observer<Resource<ModelStatusTableManagement>>() {
                            @Override
                            public void onChanged(Resource<ModelStatusTableManagement> resource) {
                                if (resource == null) return;

                                switch (resource.status) {
                                    case SUCCESS:
                                        // The server's is_active value overrides the default
                                        // stored earlier.
                                        boolean isActive = resource.data.is_active();
                                        HelperLog.d("[PinLoginV2] checkStatusTableManagement status: " + isActive);
                                        HelperSetting.setTableManagementEnabled(context, isActive);
                                        liveData.removeObserver(this);
                                        break;
                                    case ERROR:
                                        liveData.removeObserver(this);
                                        break;
                                }
                            }
                        };
                        liveData.observeForever(observer);
                    }
                    break;
                // Free always disables table management, whatever the device.
                case "Free":
                    HelperSetting.setTableManagementEnabled(context, false);
                    break;
            }
        }
    }

    /**
     * Compares the entered digits with HelperSetting.pin off the main thread, then reacts on the
     * main thread.
     */
    private void matchingPin(final Context context) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            public void onPreExecute() {
                // No loading dialog is shown if the screen is already closing.
                if (!isFinishing()) {
                    showLoading("Sedang melakukan pengecekan");
                }
            }

            // Joins the digits and parses them as a number, so leading zeros drop out:
            // ["0","0","1","2"] becomes 12.
            private int makePinInput() {
                String pins = "";
                for (int i = 0; i < inputs.size(); i++) {
                    pins += inputs.get(i);
                }
                return Integer.parseInt(pins);
            }

            @Override
            public Boolean doInBackground(Void... voids) {
                // On a match, the user id is saved to the "Quarerio" preferences; users for whom
                // isV2User is true store the string employee id, except in absences mode, where
                // nothing is written.
                if (makePinInput() == HelperSetting.pin) {
                    SharedPreferences.Editor editor = getSharedPreferences("Quarerio", MODE_PRIVATE).edit();
                    if (HelperSetting.isV2User(getApplicationContext())) {
                        if (!isAbsences) {
                            editor.putString("employee_id", HelperSetting.changeidv2);
                        }
                    } else {
                        editor.putInt("userid", HelperSetting.changeid);
                    }
                    // apply() writes the change in the background, so doInBackground does not wait
                    // for the disk.
                    editor.apply();
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPostExecute(Boolean isMatch) {
                // Both flags are set before branching, so absences and normal logins share them.
                if (isMatch) {
                    HelperSetting.isNewVersion = true;
                    HelperSetting.cekin = true;
                    HelperLog.d("PinLoginV2-onPostExecute-isAbsences : " + isAbsences);
                    // Absences mode reads the cashier id and name saved in preferences and opens
                    // the absences dialog; the version check and services are skipped.
                    if (isAbsences) {
                        SharedPreferences pref = getApplication().getSharedPreferences("Quarerio", MODE_PRIVATE);
                        String cashier_id = pref.getString("cashier_id_absences", null);
                        String cashier_name = pref.getString("cashier_name_absences", null);
                        showAbsencesDialog(cashier_id, cashier_name);
                        hideLoading();
                    } else {
                        // Normal login: the version check chooses the next screen and
                        // invalidateTableManagement updates the flag in parallel.
                        checkVersionApplication(context);
                        invalidateTableManagement(context);
                    }

                } else {
                    // A wrong PIN shows an error, clears the digits and unticks every box so a new
                    // PIN can be typed.
                    HelperSetting.cekin = false;
                    HelperLog.d("[][showAbsencesDialog][onDismiss] dialogInterface : " + inputs.size());
                    new Dialogmanager().errorDialog("Pin Salah", PinLoginV2.this);
                    inputs.clear();
                    checkClick();
                    hideLoading();
                }
            }
        }.execute();
    }

    /**
     * Only asks for a reconnect when an address has been saved; the request is a local broadcast
     * with the address in the "DATA" extra.
     */
    private void reconnectECRBRI() {
        if (HelperSetting.getECRBRIIpAddress(getApplicationContext()).length() > 0) {
            Intent intent = new Intent("ECR_BRI_CONNECT");
            intent.putExtra("DATA", HelperSetting.getECRBRIIpAddress(PinLoginV2.this));
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    }

    /**
     * Starts every background worker in a fixed order after a normal login.
     */
    private void runService() {
        // startSyncService only stops an already running sync service when this flag is false, so
        // setting it first keeps a running one alive.
        HelperSetting.isApplicationRunning = true;

        startServiceConnectPrinterBluetooth();
        startServiceConnectPrinterSano();
        startPrinterService();
        startSyncService();
        startSyncOrderOnlineService();
        startSocketServerService();
        startSocketService();
        startAposService();
    }

    /**
     * The order of ids is the order in which boxes get ticked; adding or removing an id changes
     * the PIN length that triggers matchingPin.
     */
    private void setCheckBox() {
        checkBoxesID = new ArrayList<>();
        checkBoxesID.add(R.id.cb1);
        checkBoxesID.add(R.id.cb2);
        checkBoxesID.add(R.id.cb3);
        checkBoxesID.add(R.id.cb4);
    }

    /**
     * Appends the cashier name to the label's existing text: the absences name from preferences,
     * or the operator name otherwise.
     */
    private void setName() {
        String welcome;

        if (isAbsences) {
            SharedPreferences prefs = getApplication().getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
            welcome = name.getText().toString() + prefs.getString("cashier_name_absences", null);
        } else {
            welcome = name.getText().toString() + HelperSetting.getOpName(this);
        }
        SpannableString spannable = new SpannableString(welcome);
        // Everything from index 6 to the end is bold, so the first six characters of the existing
        // label keep the normal typeface.
        spannable.setSpan(new CustomTypefaceSpanRobotoBold(this), 6, welcome.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        name.setText(spannable);
    }

    /**
     * The company theme colour is stored without the hash, e.g. "FF5722" becomes "#FF5722"; an
     * unparseable value throws, is caught, and the toolbar keeps its default colour.
     */
    private void setToolbarBackground() {
        ModelCompany company = new ControllerCompany(this).getCompany();
        if (company != null && !TextUtils.isEmpty(company.getThemeColor())) {
            try {
                toolbar.setBackgroundColor(Color.parseColor("#" + company.getThemeColor()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the absences dialog for the cashier read from preferences.
     */
    private void showAbsencesDialog(String cashier_id, String cashier_name) {
        final DialogFragment dialogFragment =
                AbsencesDialogFragment.newInstance(cashier_id, cashier_name);
        dialogFragment.show(getSupportFragmentManager(), "dialog");
        // Running the pending transaction at once makes getDialog() return the created dialog,
        // which the dismiss listener below needs.
        getSupportFragmentManager().executePendingTransactions();
        dialogFragment.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                HelperLog.d("[][showAbsencesDialog][onDismiss] dialogInterface : " + dialogInterface);
                inputs.clear();
                checkClick();
                dialogFragment.dismiss();
                getSupportFragmentManager().beginTransaction();
            }
        });
    }

    /**
     * Started only when the BCA ECR setting is on and the device runs Android N or later.
     */
    private void startAposService() {
        if (HelperSetting.isECRBCAActive(getApplicationContext())
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Each start method here uses the same test: start when the system does not list the
            // service as running or its static created flag is false.
            if (!ServiceUtils.isServiceRunning(this, AposService.class) || !AposService.isServiceCreated())
                startService(new Intent(this, AposService.class));
        }
    }

    /**
     * The printer service is started only for users for whom isV2User is true.
     */
    private void startPrinterService() {
        if (HelperSetting.isV2User(getApplicationContext())) {
            if (!ServiceUtils.isServiceRunning(this, PrinterService.class) || !PrinterService.isServiceCreated())
                startService(new Intent(this, PrinterService.class));
        }
    }

    /**
     * Started through ContextCompat as a foreground service, which Android O and later require for
     * services started from the background.
     */
    private void startSocketECRBRIService() {
        if (!ServiceUtils.isServiceRunning(this, SocketECRBRIService.class) ||
                !SocketECRBRIService.isServiceCreated()) {
            ContextCompat.startForegroundService(this, new Intent(this, SocketECRBRIService.class));
        }
    }

    private void startSocketServerService() {
        if (!ServiceUtils.isServiceRunning(this, SocketServerService.class) ||
                !SocketServerService.isServiceCreated()) {
            ContextCompat.startForegroundService(this, new Intent(this, SocketServerService.class));
        }
    }

    /**
     * The order-integration socket service starts only when Google Play services is unavailable on
     * the device.
     */
    private void startSocketService() {
        if (!CommonUtils.isGooglePlayServiceAvailable(this)) {
            if (!ServiceUtils.isServiceRunning(this, SocketOrderIntegrationService.class) ||
                    !SocketOrderIntegrationService.isServiceCreated()) {
                ContextCompat.startForegroundService(this, new Intent(this, SocketOrderIntegrationService.class));
            }
        }
    }

    /**
     * Does nothing unless the online-order setting is enabled.
     */
    private void startSyncOrderOnlineService() {
        if (!HelperSetting.isGrabDeviceOrderEnabled(getApplicationContext())) return;

        if (!ServiceUtils.isServiceRunning(this, AppDataSyncOrderOnlineService.class) ||
                !AppDataSyncOrderOnlineService.isServiceCreated()) {
            startService(new Intent(this, AppDataSyncOrderOnlineService.class));
        }
    }

    /**
     * Starts the sync service when it is not running; when it is running and isApplicationRunning
     * is false, it is stopped instead.
     */
    private void startSyncService() {
        if (!ServiceUtils.isServiceRunning(this, AppDataSyncService.class) ||
                !AppDataSyncService.isServiceCreated()) {
            startService(new Intent(this, AppDataSyncService.class));
        } else if (!HelperSetting.isApplicationRunning)
            stopService(new Intent(getApplicationContext(), AppDataSyncService.class));
    }

    /**
     * Called by the receiver with the ECR BRI connection result; it stores the status and chooses
     * a toast text from the status and the message.
     */
    public void ECRBRIconneted(boolean status, String data) {
        if (getApplicationContext() == null) return;

        HelperSetting.setECRBRIConnectionStatus(getApplicationContext(), status);

        String text = "";
        if (status) {
            // Success texts depend on the message: "opened successfully" and "already opened" get
            // their own texts, and any other message on success leaves the text empty.
            if (data.contains("opened successfully")) {
                text = "ECR BRI Berhasil Terhubung";
            } else if (data.contains("already opened")) {
                text = "ECR BRI Telah Terhubung";
            }
        } else {
            // On failure the raw message is appended unless it is one of the success messages,
            // e.g. status false with "connect failed (Read time out)" gives a text containing
            // "(Read time out)", which is then logged but not shown.
            if (data.contains("opened successfully") || data.contains("already opened")) {
                text = "ECR BRI Terjadi Kesalahan";
            } else {
                text = "ECR BRI Terjadi Kesalahan : " + data;
            }
        }

        HelperLog.d(text);

        // Timeouts and closed sockets are not shown to the user
        if (!text.contains("(Read time out)") && !text.contains("(Socket closed)")) {
            Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the last digit; does nothing when no digit has been entered.
     */
    public void backspace() {
        if (inputs.size() > 0) {
            inputs.remove(inputs.size() - 1);
            checkClick();
        }
    }

    /**
     * Keypad buttons carry their digit as a String tag, which is appended before the checkboxes
     * are updated.
     */
    public void buttonClick(View v) {
        inputs.add((String) v.getTag());
        checkClick();
    }

    /**
     * Returns whether the device is online; when offline and not finishing, it also schedules an
     * error dialog one second later whose OK button retries getQuarerio.
     */
    public boolean checkInternetConnection(final String message) {
        // Error display in HttpConnectionManager is turned off first, so only this dialog reports
        // the problem.
        httpConnectionManager.setShowError(false);
        if (!HelperConnection.isInternetAvailable(getApplicationContext())) {
            if (!isFinishing()) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PinLoginV2.this);
                        builder.setTitle(getResources().getString(R.string.title_error_connection))
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        getQuarerio();
                                    }
                                })
                                .show();
                    }
                }, 1000);

            }
            return false;
        }
        return true;
    }

    /**
     * Sets up the screen; several steps depend on earlier ones.
     */
    public void init() {
        // Read first because setName and onCreateOptionsMenu branch on it.
        isAbsences = getIntent().getBooleanExtra("absences", false);

        if (isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setToolbarBackground();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setName();
        // Fills checkBoxesID, which checkClick needs before the first key press.
        setCheckBox();

        String manufactur = Build.MANUFACTURER;
        // The built-in printer is registered only when the manufacturer matches, ignoring case.
        if (manufactur.equalsIgnoreCase("PAX")) {
            checkPrinterPax();
        }
        initPrinterImin();

        modelBilling = new DaoBillingV2(getApplicationContext()).getBilling();

        registerBroadcastReceiver();
        // The connection manager must exist before getQuarerio, which calls
        // checkInternetConnection and so uses it.
        httpConnectionManager = new HttpConnectionManager();
        httpConnectionManager.setContext(this);
        httpConnectionManager.setConnectionListener(this);
        String quarerio = HelperSetting.getQuarerio(getApplicationContext());
        // Remote settings are fetched only while none are stored; onSuccessWithData stores them,
        // so later launches skip the request.
        if (TextUtils.isEmpty(quarerio))
            getQuarerio();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HelperLog.d("[PinLoginV2][onActivityResult] requestCode : " + requestCode);
        HelperLog.d("[PinLoginV2][onActivityResult] resultCode : " + resultCode);
        HelperLog.d("[PinLoginV2][onActivityResult] data : " + data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.x_menu_absences, menu);
        MenuItem menuItem = menu.findItem(R.id.absences);
        // The absences menu item is visible only in absences mode.
        if (isAbsences) {
            menuItem.setVisible(true);
        } else {
            menuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onMessageSuccess(String confirm) {
    }

    @Override
    public void onError(Object response, HttpRequest requestType) {
        // Only failed ResponseQuarerio requests are handled; all other errors are ignored here.
        if (response instanceof ResponseQuarerio && !quarerioRetried) {
            // A failed ResponseQuarerio request is sent again once per screen.
            quarerioRetried = true;
            httpConnectionManager.getQuarerio();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (getResources().getBoolean(R.bool.is_tablet)) {
                NavUtils.navigateUpTo(this, new Intent(this, OperatorActivityTablet.class));
            } else {
                NavUtils.navigateUpTo(this, new Intent(this, OperatorActivity.class));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccessNull() {
    }

    /**
     * Saves the three values from a ResponseQuarerio; other response types are ignored.
     */
    @Override
    public void onSuccessWithData(Object response) {
        if (response instanceof ResponseQuarerio) {
            HelperSetting.setQuarerio(getApplicationContext(), ((ResponseQuarerio) response).getQuarerio());
            HelperSetting.setQuarerioA(getApplicationContext(), ((ResponseQuarerio) response).getQuarerioA());
            HelperSetting.setQuarerioAc(getApplicationContext(), ((ResponseQuarerio) response).getQuarerioAc());
        }
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest requestType, String message) {
    }

    /**
     * Reuses one receiver instance and listens only for the ECR_BRI_CONNECTED_RESPONSE action on
     * the local broadcast manager.
     */
    public void registerBroadcastReceiver() {
        if (localBroadcastReceiver == null) {
            localBroadcastReceiver = new LocalBroadcastReceiver();
        }

        IntentFilter intentECRBRIFilter = new IntentFilter();
        intentECRBRIFilter.addAction("ECR_BRI_CONNECTED_RESPONSE");

        LocalBroadcastManager
                .getInstance(getApplicationContext())
                .registerReceiver(localBroadcastReceiver, intentECRBRIFilter);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in init, so status broadcasts stop reaching this
        // screen once it is destroyed.
        if (localBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(localBroadcastReceiver);
        }
        super.onDestroy();
    }

    // Bluetooth Printer
    private void startServiceConnectPrinterBluetooth() {
        // Asks UtilsPrinter to connect the saved Bluetooth printer, passing true.
        UtilsPrinter utilsPrinter = new UtilsPrinter();
        utilsPrinter.connectPrinterBluetooth(this, true);
    }

    // Sano Printer
    private void startServiceConnectPrinterSano() {
        // Asks UtilsPrinter to connect the saved Sano printer, passing false.
        UtilsPrinter utilsPrinter = new UtilsPrinter();
        utilsPrinter.connectPrinterSano(this, false);
    }

    /**
     * Receives status results on the local broadcast manager and passes ECR connection results to
     * the activity.
     */
    public class LocalBroadcastReceiver extends BroadcastReceiver {

        private LocalBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents and actions are ignored; an ECR result passes the "DATA" text and the
            // "STATUS" flag, defaulting to false when absent.
            if (intent != null) {
                String action = intent.getAction();

                if (action == null) {
                    return;
                }

                String data;
                boolean status;
                switch (action) {
                    case "ECR_BRI_CONNECTED_RESPONSE":
                        data = intent.getStringExtra("DATA");
                        status = intent.getBooleanExtra("STATUS", false);
                        ECRBRIconneted(status, data);
                        break;
                }
            }
        }
    }
}
