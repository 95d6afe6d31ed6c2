/*
 * Holds the splash screen's decisions and the events the activity observes.
 * fetchFirebaseIdAsDeviceUniqueId gets a device id from Firebase Installations, falling back to
 * the Android ID, and publishes it. start() then runs checkStatusLogin once. That check reads the
 * stored token and device ids and either goes to onboarding, to outlet or location setup, or runs
 * an UpdateTask before opening the user or operator screen. Every navigation is posted through one
 * Handler with a four-second delay.
 */
package com.quarerio.pos.newpos.splash;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.installations.FirebaseInstallations;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.BaseViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.asynctask.UpdateTask;
import com.quarerio.pos.newpos.callback.CallbackUpdate;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;

import java.util.concurrent.TimeUnit;

public class SplashViewModel extends BaseViewModel {

    /**
     * Four seconds as milliseconds (4000). This is the wait before any navigation event fires, so
     * the splash stays on screen for at least that long.
     */
    private static final long DELAY = TimeUnit.SECONDS.toMillis(4);
    private static final String TAG = "SplashViewModel";
    /**
     * Created with no Looper argument, so it binds to the looper of the thread that builds the
     * view model, and the delayed calls run on that thread.
     */
    private final Handler handler = new Handler();
    public final SingleLiveEvent<Void> eOpenOnBoardActivity = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eOpenOutletActivity = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eOpenLocationActivity = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eOpenOperatorActivity = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> eOpenGetUserActivity = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> showProgressDialog = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> eOnFetchFirebaseInstanceIdSuccess = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> eOnFetchFirebaseInstanceIdFailed = new SingleLiveEvent<>();
    /**
     * Set by the first start(), so the login check and any update run at most once for each view
     * model.
     */
    private boolean started;

    public SplashViewModel(@NonNull Application application) {
        super(application);
    }

    private void checkStatusLogin() {
        String token = mDataRepository.getToken();
        String deviceIDV2 = mDataRepository.getDeviceIdV2();
        long deviceID = mDataRepository.getDevice();
        boolean isV2User = mDataRepository.isV2User();

        // No token means the user is not logged in, which leads to onboarding. With a token, a V2
        // user without a V2 device id, or a non-V2 user whose device id is -1, still has to pick a
        // device. In that case onboarding is marked inactive and outlet or location selection
        // opens.
        if (token != null) {
            if ((isV2User && deviceIDV2.length() == 0) || (!isV2User && deviceID == -1)) {
                SharedPreferenceProvider.getInstance().setOnBoardActive(getApplication(), false);
                if (isV2User) {
                    goToNextPage(eOpenOutletActivity);
                } else {
                    goToNextPage(eOpenLocationActivity);
                }
            } else {
                // Otherwise the app data is refreshed first, and navigation waits for
                // onDoneUpdate.
                new UpdateTask(getApplication().getApplicationContext(), new CallbackUpdate() {
                    @Override
                    public void onDoneUpdate() {
                        mDataRepository.setOperator();
                        mDataRepository.resetSyncRequested();
                        HelperSetting.isApplicationRunning = false;
                        if (isV2User) {
                            goToNextPage(eOpenGetUserActivity);
                        } else {
                            goToNextPage(eOpenOperatorActivity);
                        }
                        // Hides the dialog that onUpdateProgress showed. The navigation posted
                        // just above still waits DELAY, so the dialog is gone before the next
                        // screen opens.
                        showProgressDialog.setValue(false);
                    }

                    @Override
                    public void onUpdateProgress() {
                        // Closes the socket before the dialog appears.
                        closeSocket();
                        showProgressDialog.setValue(true);
                    }
                }).execute();
            }
        } else {
            goToNextPage(eOpenOnBoardActivity);
        }
    }

    private void closeSocket() {
        // The disconnect is only a local broadcast of "ECR_BRI_DISCONNECT"; whichever receiver in
        // the app listens for that action does the closing.
        Intent intent = new Intent("ECR_BRI_DISCONNECT");
        LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(intent);
    }

    private void updateAppTask() {
        new UpdateAppTask(getApplication()).execute();
    }

    public void fetchFirebaseIdAsDeviceUniqueId() {
        // Always publishes to the success event: with the Firebase installation id when the task
        // succeeds, or with the Android ID when it fails. The activity calls this on every
        // onStart.
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(task -> {
            String res;
            if (!task.isSuccessful()) {
                HelperLog.d("[" + TAG + "] [FirebaseInstanceId] Failed to get instance id");
                // Fall back to the Android ID as the device unique id
                res = android.provider.Settings.Secure.getString(getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            } else {
                res = task.getResult();
            }
            HelperLog.d("[" + TAG + "] [FirebaseInstanceId] Success to fetch instance id: " + res);
            eOnFetchFirebaseInstanceIdSuccess.setValue(res);
        }).addOnFailureListener(e -> {
            HelperLog.d("[" + TAG + "] [FirebaseInstanceId] Success to fetch instance id: " + e.getLocalizedMessage());
        });
    }

    private void goToNextPage(@NonNull SingleLiveEvent<Void> liveEvent) {
        // Defers the event by DELAY on the handler, so it fires 4000 ms after the login check or
        // after the update completes.
        handler.postDelayed(liveEvent::call, DELAY);
    }

    public String getAppVersion() {
        return mDataRepository.getAppVersion();
    }

    public void start() {
        // The id fetch runs on every start of the activity; only the first start() checks the login,
        // so a return or a rotation runs no second update or navigation.
        if (started) return;
        // The flag is set before the check, so a second id result that arrives during a long
        // update cannot start another check.
        started = true;
        checkStatusLogin();
    }
}
