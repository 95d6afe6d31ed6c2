/*
 * Bridges local broadcasts from the app to a bound AIDL partner-integration service that prints
 * receipts and launches card payments. LocalBroadcastReceiver turns each request into one of three
 * calls: askServiceToPrint, doTransaction (which opens a payment deep link), or initObserver
 * (which checks terminal status and runs inquiries). registerService binds to the partner service.
 * onServiceConnected stores the interface, resends a pending print, refreshes state, and replays
 * the last transaction when an earlier call found no binding. The cached state from checkStatus
 * gates payments: only 0 lets doTransaction build an intent. Inquiry results go back to listeners
 * as local broadcasts with the RESPONSE_INQUIRY_* actions.
 */
package com.quarerio.pos.newpos.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bca.apos.FeatureType;
import com.bca.apos.InquiryFlag;
import com.bca.apos.PartnerInquiryData;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.util.aposbca.DeepLinkEncryptionUtil;
import com.quarerio.pos.newpos.utils.Constant;

import java.util.function.Consumer;

import org.json.JSONObject;

import org.json.JSONException;

import partner.PartnerIntegration;
import partner.PrintCallback;

public class AposService extends Service {

    private static final String TAG = AposService.class.getSimpleName();
    /**
     * Set in onCreate and cleared in onDestroy; isServiceCreated reads it to report whether an
     * instance is alive.
     */
    private static AposService mInstance = null;
    public static boolean isRunning;

    private LocalBroadcastReceiver localBroadcastReceiver;

    /**
     * Null until onServiceConnected fills it. isConnect and initObserver check it and start a bind
     * instead of calling it while null.
     */
    public PartnerIntegration partnerIntegrationAidl;

    /**
     * True only after a PRINT_REQUEST carrying content. Every accepted broadcast clears it first.
     * While true, a new connection resends printingContentHtml and does not replay a transaction.
     */
    public boolean isPrint = false;
    public String printingContentHtml = "";
    private String paymentType = "";
    private String receiptCode = "";
    /**
     * amount, type and receiptCode cache the last TRANSACTION_REQUEST so onServiceConnected can
     * replay it after a bind. VOID_REQUEST and INQUIRY_REQUEST also fall back to receiptCode.
     */
    private long amount = 0;
    private String type = "";
    private String packageName = "";
    private String packageDestination = "";
    /**
     * Set when a call needed the binding but found it null. onServiceConnected reads it once and
     * clears it.
     */
    private boolean isReconnect = false;

    // 0 : ON, 1 : STLMT, 2: OFF
    private int state = 3;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so clients cannot bind; the service is driven only by the local
        // broadcasts it registers for.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    /**
     * Default print result handler; it only logs the status string it receives.
     */
    public Consumer<String> resultAction = (s) -> HelperLog.d("[AposService][onSrviceConnected] Received String: " + s);

    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            HelperLog.d("[AposService][onServiceConnected] connected");
            HelperLog.d("[AposService][onServiceConnected] name : " + componentName);
            HelperLog.d("[AposService][onServiceConnected] service : " + service);
            Log.d("[Service] : ", "connected");

            // Converts the raw binder into the AIDL proxy that every later partner call uses.
            partnerIntegrationAidl = PartnerIntegration.Stub.asInterface(service);
            HelperLog.d("[AposService][onServiceConnected] partnerIntegrationAidl : " + partnerIntegrationAidl);

            if (isPrint) {
                askServiceToPrint(printingContentHtml, resultAction);
            }


            // replay is captured before isReconnect is cleared. It runs only after
            // initObserver("", null), because that call refreshes state, and doTransaction acts
            // only when state is 0. With the null flag, initObserver returns right after
            // checkStatus, so no inquiry is sent here.
            boolean replay = isReconnect && !isPrint;
            isReconnect = false;
            initObserver("", null);
            if (replay) {
                doTransaction(type, amount, receiptCode);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            HelperLog.d("[AposService][onServiceDisconnected] disconnected");
            HelperLog.d("[AposService][onServiceDisconnected] name : " + name);
            Log.d("[Service] : ", "disconnected");
        }
    };

    public void setPackageName() {
    }

    private void doTransaction(String type, long amount, String receiptCode) {
        HelperLog.d("[AposService][doTransaction]");
        // Stored so the next initObserver asks checkStatus about this payment type.
        paymentType = type;
        Intent paymentIntent = null;

        try {
            // When not bound, isConnect starts a bind and marks isReconnect. The toast below still
            // shows, and the transaction is replayed from the cached fields once the connection
            // arrives.
            if (isConnect()) {
                if (state == 0) {
                    HelperLog.d("[AposService][doTransaction] getSN() : " + partnerIntegrationAidl.getSN());
                    paymentIntent = proceedPayment(type, amount, receiptCode, partnerIntegrationAidl.getSN());
                }

            }
        } catch (RemoteException e) {
            HelperLog.d("[AposService][doTransaction] e : " + e);
        }

        if (paymentIntent != null) {
            // Started from the application context; proceedPayment adds FLAG_ACTIVITY_NEW_TASK,
            // which Android needs for a non-activity context.
            getApplicationContext().startActivity(paymentIntent);
        } else {
            Toast.makeText(getApplicationContext(), "Tidak ada response dari Apos", Toast.LENGTH_SHORT).show();
        }
    }

    private void initObserver(String receiptCode, String inquiryFlag) {
        // With no binding, this only starts a bind and drops the request. The connection callback
        // later calls back here with a null flag, which refreshes status only.
        if (partnerIntegrationAidl == null) {
            registerService();
            return;
        }

        try {
            // Uses the last paymentType, which stays empty until a transaction has been attempted.
            // The result is cached and gates doTransaction.
            state = partnerIntegrationAidl.checkStatus(paymentType);
            HelperLog.d("[AposService][initObserver] state : " + state);

            if (state == 0) {
                HelperLog.d("[AposService][initObserver] inquiryFlag : " + inquiryFlag);

                // A null flag means a status-only refresh, used by onServiceConnected.
                if (inquiryFlag == null) return;
                PartnerInquiryData inquiryData = partnerIntegrationAidl.inquiry(receiptCode, inquiryFlag);

                HelperLog.d("[AposService][initObserver] receiptCode : " + receiptCode);
                HelperLog.d("[AposService][initObserver] inquiryData : " + inquiryData);

                if (inquiryData != null) {
                    Log.d("[Service] inquiry data", inquiryData.toString());

                    Intent callbackIntent = new Intent();
                    // SINGLE maps to the transaction response. SINGLE_VOID maps to the void
                    // response only when the returned data's feature type is VOID.
                    if (inquiryFlag.equals(InquiryFlag.SINGLE.getValue())) {
                        callbackIntent.setAction(INTENT_ACTION.RESPONSE_INQUIRY_REQUEST_TRANSACTION);
                    } else if (inquiryFlag.equals(InquiryFlag.SINGLE_VOID.getValue())
                            && inquiryData.d().getValue().equalsIgnoreCase(FeatureType.VOID.getValue())) {
                        callbackIntent.setAction(INTENT_ACTION.RESPONSE_INQUIRY_REQUEST_VOID);
                    }
                    callbackIntent.putExtra("inquiry", inquiryData);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(callbackIntent);
                } else if (inquiryFlag.equals(InquiryFlag.SINGLE.getValue())
                        && !TextUtils.isEmpty(receiptCode)) {
                    Intent callbackIntent = new Intent();
                    callbackIntent.setAction(INTENT_ACTION.RESPONSE_INQUIRY_REQUEST_TRANSACTION);
                    callbackIntent.putExtra("inquiry", inquiryData);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(callbackIntent);
                }
            } else if (state == 1) {
                Toast.makeText(getApplicationContext(), "EDC BCA Memerlukan Settlement", Toast.LENGTH_SHORT).show();
            } else if (state == 2) {
                Toast.makeText(getApplicationContext(), "EDC BCA Tidak Aktif", Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            Toast.makeText(getApplicationContext(), "Terjadi kesalahan dengan EDC BCA", Toast.LENGTH_SHORT).show();
            HelperLog.d("[AposService][initObserver] e : " + e);
        } catch (NullPointerException e) {
            Toast.makeText(getApplicationContext(), "Terjadi kesalahan dengan EDC BCA", Toast.LENGTH_SHORT).show();
            HelperLog.d("[AposService][initObserver] e : " + e);
        }
    }

    /**
     * Returns true only when already bound. Otherwise it starts a bind and flags isReconnect so
     * the cached transaction is replayed on connect.
     */
    private boolean isConnect() {
        if (partnerIntegrationAidl == null) {
            isReconnect = true;
            registerService();
            return false;
        }
        return true;
    }

    /**
     * Builds the encrypted TRANSACTION_DATA value; returns null for an empty serial number.
     * Example: amount 15000 and receipt "R1" give
     * {"PARTNER_REF_ID":"R1","AMOUNT":"15000","SIGNATURE":…}. Settlement passes amount 0 and a
     * null receipt, so only SIGNATURE is written.
     */
    private String prepareTxDataForPayment(long amount, String sn, String receiptCode) {
        if (TextUtils.isEmpty(sn)) {
            return null;
        }

        // The signature is derived from the terminal serial number returned by getSN.
        String signature = new DeepLinkEncryptionUtil().generateSignature(sn);
        JSONObject txDataRequest = new JSONObject();

        try {
            if (receiptCode != null) {
                txDataRequest.put("PARTNER_REF_ID", receiptCode);
            }

            if (amount > 0) {
                txDataRequest.put("AMOUNT", String.valueOf(amount));
            }

            txDataRequest.put("SIGNATURE", signature);
        } catch (JSONException e) {
            Log.d("SendRequest", "Exception: " + e.getMessage());
        }

        String requestStr = txDataRequest.toString();
        Log.d("SendRequest", "requestStr length: " + requestStr.length());

        try {
            return new DeepLinkEncryptionUtil().encrypt(requestStr);
        } catch (Exception e) {
            // Encryption failures are rethrown unchecked and propagate out through proceedPayment
            // and doTransaction.
            throw new RuntimeException(e);
        }
    }

    /**
     * Binds through an implicit intent narrowed to packageName. BIND_AUTO_CREATE starts the
     * partner service if it is not running.
     */
    private void registerService() {
        Intent apos = new Intent();
        apos.setAction(".apos_service");
        apos.setPackage(packageName);
        bindService(apos, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void askServiceToPrint(String printingContentHtml, Consumer<String> resultAction) {
        if (isConnect()) {
            // For this one hard-coded package name, the method returns without printing or calling
            // resultAction.
            if (packageName.equals("com.example.aposdummy")) return;
            try {
                partnerIntegrationAidl.print(printingContentHtml, new PrintCallback.Stub() {
                    @Override
                    public void onFinish() throws RemoteException {
                        // resultAction is only invoked on API 24 and above, where
                        // java.util.function.Consumer exists. The error code and text are reduced
                        // to a fixed string.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            resultAction.accept("Print Finish");
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorString) throws RemoteException {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            resultAction.accept("Print Error");
                        }
                    }
                });
            } catch (RemoteException e) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    resultAction.accept(String.valueOf(e.getMessage()));
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        setPackageName();

        // Register local receiver for request broadcasts
        registerBroadcastReceiver();

        // Register Service to get data from service BCA apos
        registerService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterBroadcastReceiver();
        unbindService(serviceConnection);
        // Marks the next connection as a reconnect, so a cached transaction could be replayed if
        // this object were bound again.
        isReconnect = true;
        mInstance = null;
    }

    public Intent proceedPayment(String transactionType, long amount, String receiptCode, String serialNumber) {
        String txData = prepareTxDataForPayment(amount, serialNumber, receiptCode);
        if (TextUtils.isEmpty(txData)) {
            Toast.makeText(getApplicationContext(), "Gagal menghubungkan dengan Apos", Toast.LENGTH_SHORT).show();
            return null;
        }

        Intent intentForPayment = new Intent(Intent.ACTION_VIEW);
        String destination = "android-app://" + packageDestination + "/" + transactionType;
        Uri uri = Uri.parse(destination);
        uri = uri.buildUpon()
                .appendQueryParameter("TRANSACTION_DATA", txData)
                .build();
        intentForPayment.setData(uri);
        // CLEAR_TASK together with NEW_TASK starts the target in a fresh task and clears any
        // existing one.
        intentForPayment.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intentForPayment.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Log.d("proceedPayment", "destination: " + destination);
        Log.d("proceedPayment", "intentForPayment: " + intentForPayment);

        return intentForPayment;
    }

    /**
     * Reuses an existing receiver instance and listens for the five request actions only.
     */
    public void registerBroadcastReceiver() {
        if (localBroadcastReceiver == null) {
            localBroadcastReceiver = new LocalBroadcastReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(INTENT_ACTION.SETTLEMENT_REQUEST);
        intentFilter.addAction(INTENT_ACTION.TRANSACTION_REQUEST);
        intentFilter.addAction(INTENT_ACTION.INQUIRY_REQUEST);
        intentFilter.addAction(INTENT_ACTION.VOID_REQUEST);
        intentFilter.addAction(INTENT_ACTION.PRINT_REQUEST);
        LocalBroadcastManager.getInstance(this).registerReceiver(localBroadcastReceiver, intentFilter);
    }

    public void unregisterBroadcastReceiver() {
        if (localBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver);
            // Cleared so a later registerBroadcastReceiver creates and registers a new instance.
            localBroadcastReceiver = null;
        }
    }

    public static boolean isServiceCreated() {
        try {
            return mInstance != null && mInstance.ping();
        } catch (NullPointerException e) {
            return false;
        }
    }

    private boolean ping() {
        return true;
    }

    public class LocalBroadcastReceiver extends BroadcastReceiver {
        private LocalBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored unless the ECR setting is active for this context.
            if (intent != null && intent.getAction() != null && HelperSetting.isECRBCAActive(context)) {
                isPrint = false;
                switch (intent.getAction()) {
                    case INTENT_ACTION.PRINT_REQUEST: {

                        // A request without HTML content is dropped, and isPrint stays false.
                        printingContentHtml = intent.getStringExtra(INTENT_EXTRA.PRINTING_CONTENT_HTML);
                        if (printingContentHtml == null) {
                            break;
                        }
                        isPrint = true;
                        askServiceToPrint(printingContentHtml, resultAction);
                        break;
                    }
                    case INTENT_ACTION.SETTLEMENT_REQUEST:
                        doTransaction(Constant.FeatureTypeECRBCA.SETTLEMENT.getValue(), 0, null);
                        break;
                    case INTENT_ACTION.TRANSACTION_REQUEST:
                        // Cached before the call so a replay after reconnect uses the same values.
                        amount = intent.getLongExtra("amount", 0);
                        type = intent.getStringExtra("type");
                        receiptCode = intent.getStringExtra("receipt_code");
                        doTransaction(type, amount, receiptCode);
                        break;
                    case INTENT_ACTION.VOID_REQUEST:
                        type = intent.getStringExtra("type");
                        // A void sends amount 0 and reuses the receipt code of the last
                        // transaction request.
                        doTransaction(type, 0L, receiptCode);
                        break;
                    case INTENT_ACTION.INQUIRY_REQUEST:
                        String inquiryFlag = intent.getStringExtra("inquiry_flag");
                        String rCode = intent.getStringExtra("receipt_code");
                        // Falls back to the cached receipt code when the request carries none.
                        initObserver(rCode != null ? rCode : receiptCode, inquiryFlag);
                        break;
                }
            }
        }
    }

    private void sendLocalBroadcast(@NonNull Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Action names for the local broadcasts. This class receives the *_REQUEST actions and sends
     * the RESPONSE_INQUIRY_* actions.
     */
    public interface INTENT_ACTION {
        String SETTLEMENT_REQUEST = "SETTLEMENT_REQUEST";
        String TRANSACTION_REQUEST = "TRANSACTION_REQUEST";
        String VOID_REQUEST = "VOID_REQUEST";
        String RESPONSE_TRANSACTION_REQUEST = "RESPONSE_TRANSACTION_REQUEST";
        String RESPONSE_VOID_REQUEST = "RESPONSE_VOID_REQUEST";
        String INQUIRY_REQUEST = "INQUIRY_REQUEST";
        String RESPONSE_INQUIRY_REQUEST_TRANSACTION = "RESPONSE_INQUIRY_REQUEST_TRANSACTION";
        String RESPONSE_INQUIRY_REQUEST_VOID = "RESPONSE_INQUIRY_REQUEST_VOID";
        String PRINT_REQUEST = "PRINT_REQUEST";
        String RESPONSE_PRINT_REQUEST = "RESPONSE_PRINT_REQUEST";
        String SETTLEMENT_RESPONSE = "SETTLEMENT_RESPONSE";
    }

    public interface INTENT_EXTRA {
        String PRINTING_CONTENT_HTML = "PRINTING_CONTENT_HTML";
    }
}
