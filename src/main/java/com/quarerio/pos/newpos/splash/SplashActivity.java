/*
 * Shows the splash screen and decides where the app goes next. onCreate registers a local receiver
 * for the "upgrade_db_done" broadcast, attaches observers to the view model's events and may start
 * the socket server service. onStart then asks the view model for a device id, and the id result
 * calls start(), whose login check fires one of the navigation events. Each navigation event
 * replaces the whole task with the chosen screen, and the is_phone resource decides between the
 * phone and tablet variants.
 */
package com.quarerio.pos.newpos.splash;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.ActivitySplashBinding;
import com.quarerio.pos.facade.LocationActivity;
import com.quarerio.pos.facade.OperatorActivity;
import com.quarerio.pos.facade.tablet.OperatorActivityTablet;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.BaseActivityViewModel;
import com.quarerio.pos.newpos.activity.GetOutletsActivity;
import com.quarerio.pos.newpos.activity.GetUsersActivity;
import com.quarerio.pos.newpos.activity.OnBoardActivity;
import com.quarerio.pos.newpos.activity.tablet.GetUsersTabletActivity;
import com.quarerio.pos.newpos.activity.tablet.OnBoardActivityTablet;
import com.quarerio.pos.newpos.receiver.ReceiverUpgradeDB;
import com.quarerio.pos.newpos.socket.server.SocketServerService;
import com.quarerio.pos.newpos.utils.ServiceUtils;

public class SplashActivity extends BaseActivityViewModel<ActivitySplashBinding, SplashViewModel> {
    private static final String TAG = "SplashActivity";

    /**
     * setListener runs here, before onStart begins the id fetch, so the id events already have
     * observers when they fire.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBroadcast();
        setListener();
        startSocketServerService();
    }

    /**
     * When on start fetch firebase instance id to be our device unique id
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so each return to the foreground fetches the id again; start() checks
        // the login only the first time.
        getViewModel().fetchFirebaseIdAsDeviceUniqueId();
    }

    @Override
    public SplashViewModel getViewModel() {
        // A new provider is built on each call, but it returns the same SplashViewModel for this
        // activity's store. Every observer and call therefore shares one instance and its started
        // flag.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(SplashViewModel.class);
    }

    @NonNull
    public static Intent newInstance(@NonNull Context context) {
        return new Intent(context, SplashActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    private void setListener() {
        // The view model sets true when the update reports progress and false when the update is
        // done, so the dialog covers the update.
        getViewModel().showProgressDialog.observe(this, showDialog -> {
            if (showDialog == null) return;
            if (showDialog)
                showLoading(getString(R.string.loading_updating_data));
            else
                hideLoading();
        });
        // The onboard screen variant is chosen once, when the observers are registered. The
        // operator and user screens below check is_phone at the moment their event fires.
        if (!getResources().getBoolean(R.bool.is_phone)) {
            getViewModel().eOpenOnBoardActivity.observe(this, v -> goToNextActivity(OnBoardActivityTablet.class));
        } else {
            getViewModel().eOpenOnBoardActivity.observe(this, v -> goToNextActivity(OnBoardActivity.class));
        }
        getViewModel().eOpenOutletActivity.observe(this, v -> goToNextActivity(GetOutletsActivity.class));
        getViewModel().eOpenLocationActivity.observe(this, v -> goToNextActivity(LocationActivity.class));
        getViewModel().eOpenOperatorActivity.observe(this, v -> {
            if (getApplication().getResources().getBoolean(R.bool.is_phone)) {
                goToNextActivity(OperatorActivity.class);
            } else {
                goToNextActivity(OperatorActivityTablet.class);
            }

        });
        getViewModel().eOpenGetUserActivity.observe(this, v -> {
            if (getApplication().getResources().getBoolean(R.bool.is_phone)) {
                goToNextActivity(GetUsersActivity.class);
            } else {
                goToNextActivity(GetUsersTabletActivity.class);
            }
        });
        // Start onboard/outlet/location activity in case we successfully or failed fetching instance id
        // for getting the device unique id
        getViewModel().eOnFetchFirebaseInstanceIdSuccess.observe(this, deviceUniqueId -> getViewModel().start());
        // Both outcomes call start(), and its started flag makes repeated id results harmless.
        getViewModel().eOnFetchFirebaseInstanceIdFailed.observe(this, deviceUniqueId -> getViewModel().start());
    }

    private void goToNextActivity(@NonNull Class<?> nextActivity) {
        Intent nextIntent = new Intent(this, nextActivity);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, this one included,
        // so Back from the next screen does not return to the splash.
        nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(nextIntent);
        finish();
    }

    private void registerBroadcast() {
        // Registers a new ReceiverUpgradeDB on the process-local broadcast manager for the
        // "upgrade_db_done" action, so only broadcasts sent within this app reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                new ReceiverUpgradeDB(), new IntentFilter("upgrade_db_done"));
    }

    private void startSocketServerService() {
        // Starts the socket server only when the ECRBRI connection status is on and the service is
        // either not listed as running or reports that it has not been created. A service that is
        // running and created is left alone.
        if (HelperSetting.getECRBRIConnectionStatus(this)
                && (!ServiceUtils.isServiceRunning(this, SocketServerService.class) || !SocketServerService.isServiceCreated())) {
            Intent serviceIntent = new Intent(SplashActivity.this, SocketServerService.class);
            // ContextCompat calls startForegroundService on Android 8.0 and later, and plain
            // startService on earlier versions.
            ContextCompat.startForegroundService(SplashActivity.this, serviceIntent);
        }
    }
}
