/*
 * Holds an EcrBriLib instance in a plain started service and exposes static flags for whether the
 * service exists and whether it has been started. onCreate registers a local broadcast receiver
 * and then creates the library. onStartCommand sets isRunning, and onDestroy clears both static
 * markers and unregisters the receiver. INTENT_ACTION holds action names for requests and their
 * matching *_RESPONSE messages.
 */
package com.quarerio.pos.newpos.socket.client.ecrbri;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.StrictMode;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quarerio.pos.helper.HelperSetting;

import briecr.EcrBriLib;

public class SocketECRBRIService extends Service {

    /**
     * Constants only. Names without the _RESPONSE suffix are requests such as connect, void or
     * settlement. The _RESPONSE names are replies, including connect and disconnect results tied
     * to a void, settlement, reprint or transaction.
     */
    public interface INTENT_ACTION {


        String ECR_BRI_CONNECT = "ECR_BRI_CONNECT";
        String ECR_BRI_DISCONNECT = "ECR_BRI_DISCONNECT";
        String ECR_BRI_QRIS_REFUND = "ECR_BRI_QRIS_REFUND";
        String ECR_BRI_QRIS_STATUS = "ECR_BRI_QRIS_STATUS";
        String ECR_BRI_SEND_TRANSACTION = "ECR_BRI_SEND_TRANSACTION";
        String ECR_BRI_VOID = "ECR_BRI_VOID";
        String ECR_BRI_SETTLEMENT = "ECR_BRI_SETTLEMENT";
        String ECR_BRI_REPRINT_LAST_TRANSACTION = "ECR_BRI_REPRINT_LAST_TRANSACTION";

        String ECR_BRI_CONNECTED_RESPONSE = "ECR_BRI_CONNECTED_RESPONSE";
        String ECR_BRI_CONNECTED_TRANSACTION_RESPONSE = "ECR_BRI_CONNECTED_TRANSACTION_RESPONSE";
        String ECR_BRI_CONNECTED_BEFORE_VOID_RESPONSE = "ECR_BRI_CONNECTED_BEFORE_VOID_RESPONSE";
        String ECR_BRI_CONNECTED_BEFORE_SETTLEMENT_RESPONSE = "ECR_BRI_CONNECTED_BEFORE_SETTLEMENT_RESPONSE";
        String ECR_BRI_CONNECTED_BEFORE_REPRINT_RESPONSE = "ECR_BRI_CONNECTED_BEFORE_REPRINT_RESPONSE";

        String ECR_BRI_DISCONNECTED_RESPONSE = "ECR_BRI_DISCONNECTED_RESPONSE";
        String ECR_BRI_DISCONNECT_AFTER_SETTLEMENT_RESPONSE = "ECR_BRI_DISCONNECT_AFTER_SETTLEMENT_RESPONSE";
        String ECR_BRI_DISCONNECT_AFTER_REPRINT_RESPONSE = "ECR_BRI_DISCONNECT_AFTER_REPRINT_RESPONSE";

        String ECR_BRI_TRANSACTION_RESPONSE = "ECR_BRI_TRANSACTION_RESPONSE";
        String ECR_BRI_VOID_RESPONSE = "ECR_BRI_VOID_RESPONSE";
        String ECR_BRI_SETTLEMENT_RESPONSE = "ECR_BRI_SETTLEMENT_RESPONSE";
        String ECR_BRI_REPRINT_LAST_TRANSACTION_RESPONSE = "ECR_BRI_REPRINT_LAST_TRANSACTION_RESPONSE";
        String ECR_BRI_QRIS_STATUS_RESPONSE = "ECR_BRI_QRIS_STATUS_RESPONSE";
        String ECR_BRI_QRIS_REFUND_RESPONSE = "ECR_BRI_QRIS_REFUND_RESPONSE";

    }

    private static final String TAG = SocketECRBRIService.class.getSimpleName();
    /**
     * Static so other components can check it without a reference; true from the first
     * onStartCommand until onDestroy.
     */
    public static boolean isRunning = false;
    /**
     * Set in onCreate and cleared in onDestroy; read only by isServiceCreated().
     */
    private static SocketECRBRIService mInstance = null;
    private EcrBriLib briEcrLib;

    private LocalBroadcastReceiver localBroadcastReceiver;


    private int retryCount = 0;
    private final int maxRetry = 3;
    public boolean isConnected = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind()");
        return null;
    }

    private void initLib() {
        // Applies to the calling thread, which is the main thread when reached from onCreate, and
        // lifts all StrictMode checks there before the library is constructed.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        this.briEcrLib = new EcrBriLib(new Activity());

        HelperSetting.getECRBRIConnectionStatus(getApplicationContext());
    }


    @Override
    public void onCreate() {
        super.onCreate();

        mInstance = this;
        Log.d(TAG, "onCreate()");
        registerBroadcastReceiver();
        initLib();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand()");

        isRunning = true;
        // 1 is the value of START_STICKY, so the system recreates the service after it is killed,
        // and isRunning is set again on that restart.
        return 1;
    }

    @Override
    public void onDestroy() {
        // The static markers are cleared first, so isServiceCreated() and isRunning report false
        // as soon as destruction begins.
        mInstance = null;
        isRunning = false;

        super.onDestroy();
        Log.d(TAG, "onDestroy()");

        unregisterBroadcastReceiver();
    }


    public void registerBroadcastReceiver() {
        // Reuses an existing receiver; unregisterBroadcastReceiver() nulls it so a later
        // registration makes a new one.
        if (localBroadcastReceiver == null) {
            localBroadcastReceiver = new LocalBroadcastReceiver();
        }
        IntentFilter filter = new IntentFilter();

        LocalBroadcastManager.getInstance(this).registerReceiver(localBroadcastReceiver, filter);
    }

    public void unregisterBroadcastReceiver() {
        if (localBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver);
            localBroadcastReceiver = null;
        }
    }

    /**
     * ========== Local Broadcast receiver =============
     * This receiver will handle local callbacks
     **/
    public class LocalBroadcastReceiver extends BroadcastReceiver {

        private LocalBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) return;
            switch (intent.getAction()) {
            }
        }
    }

    /**
     * LocalBroadcastManager delivers the intent only to receivers registered within this app
     * process.
     */
    private void sendLocalBroadcast(@NonNull Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * ping() always returns true, so this is true exactly while mInstance is set, between onCreate
     * and onDestroy.
     */
    public static boolean isServiceCreated() {
        try {
            return mInstance != null && mInstance.ping();
        } catch (NullPointerException e) {
            // This catches the exception and does nothing since the return will be false anyway
        }
        return false;
    }

    private boolean ping() {
        return true;
    }

}
