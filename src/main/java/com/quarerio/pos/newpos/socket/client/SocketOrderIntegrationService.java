/*
 * Runs a foreground service that keeps a socket connection open on its own looper thread and turns
 * incoming command messages into background order-integration work. start() creates a worker
 * thread that prepares a Looper, makes the handler, shows the foreground notification, registers a
 * local receiver and opens the connection through AppSocket with a URL and headers built here.
 * stop() posts the matching teardown to that same handler and then quits the looper. The service
 * registers itself as both connection and message listener, so connection callbacks rewrite
 * notification 1000 and each parsed message of type "command" enqueues a WorkManager job carrying
 * its body. A static instance, set in onCreate and cleared in onDestroy, backs isServiceCreated().
 */
package com.quarerio.pos.newpos.socket.client;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.employee.SocketConfig;
import com.quarerio.pos.newpos.socket.client.vo.SocketMessage;
import com.quarerio.pos.newpos.utils.NotificationUtils;
import com.quarerio.pos.newpos.worker.CheckOrderIntegrations;
import com.quarerio.pos.security.EncryptionUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

public class SocketOrderIntegrationService extends Service implements SocketConnectionListener, SocketMessageListener {
    /**
     * Action names this service's local receiver is registered for; UPDATE_SOCKET_CONFIG is the
     * only one added to its filter.
     */
    public interface INTENT_ACTION {
        String UPDATE_SOCKET_CONFIG = "UPDATE_SOCKET_CONFIG";

    }


    private static final String TAG = SocketOrderIntegrationService.class.getSimpleName();
    /**
     * Set in onCreate and cleared in onDestroy; isServiceCreated() reads it, so it tells only
     * whether an instance exists, not whether the socket is connected.
     */
    private static SocketOrderIntegrationService mInstance = null;
    /**
     * Handler bound to the worker thread's Looper; volatile so the spin in start() sees the
     * worker's write and stop() posts to the current worker.
     */
    private volatile Handler mTHandler;
    private Thread mThread;
    /**
     * Keeps start() from running twice; stop() clears it before the teardown is posted.
     */
    private boolean mActive;

    private LocalBroadcastReceiver localBroadcastReceiver;

    private SocketConnectionConfiguration socketConnectionConfiguration;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind()");
        // Returning null makes this a start-only service that clients cannot bind to.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand()");
        // Every start request calls start(), which returns early while the service is already
        // active, so repeated start requests do not spawn extra threads.
        start();

        // START_STICKY asks the system to recreate the service after it is killed; the intent may
        // then be null, which start() does not read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mInstance = null;
        Log.d(TAG, "onDestroy()");

        // stop() runs after mInstance is cleared, so isServiceCreated() already reports false
        // while the teardown is still queued on the worker thread.
        stop();
    }

    /**
     * Called on the worker thread from start(); reuses an existing receiver object, and
     * unregisterBroadcastReceiver() nulls it so the next start makes a new one.
     */
    public void registerBroadcastReceiver() {
        if (localBroadcastReceiver == null) {
            localBroadcastReceiver = new LocalBroadcastReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(INTENT_ACTION.UPDATE_SOCKET_CONFIG);

        LocalBroadcastManager.getInstance(this).registerReceiver(localBroadcastReceiver, filter);
    }

    public void start() {
        Log.d(TAG, "Service Start() function called.");
        if (mActive) return;
        mActive = true;

        // A new thread is made only when none exists or the old one has ended after its looper
        // quit; mTHandler is reset first so the wait below blocks until the new worker sets it.
        if (mThread == null || !mThread.isAlive()) {
            mTHandler = null;
            mThread = new Thread(() -> {
                // The handler must be created after Looper.prepare() so it binds to this thread,
                // and Looper.loop() must come last because it blocks until stop() quits the
                // looper.
                Looper.prepare();
                mTHandler = new Handler();

                // startForeground is issued before the socket connects, so the notification exists
                // before any connection callback updates it.
                showConnectionStatusNotification();
                registerBroadcastReceiver();
                startSocket();

                Looper.loop();
            });
            mThread.start();
            // Waits until the worker has made its handler, so a stop() that follows at once has
            // the handler to post teardown to.
            while (mTHandler == null) Thread.yield();
        }
    }

    public void stop() {
        Log.d(TAG, "stop()");
        mActive = false;
        // Teardown runs on the worker thread after any work already queued there, in the reverse
        // of start()'s order: close the socket, drop the receiver, then remove the notification.
        mTHandler.post(() -> {
            stopSocket();

            unregisterBroadcastReceiver();

            removeForegroundNotification();

            // Ends Looper.loop, so the worker thread finishes and a later start() makes a new one.
            Looper.myLooper().quit();
        });
    }

    public void unregisterBroadcastReceiver() {
        if (localBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver);
            localBroadcastReceiver = null;
        }
    }

    /**
     * ping() always returns true, so the result depends only on whether mInstance is set.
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

    private void removeForegroundNotification() {
        // Id 1000 is the same id used by startForeground and updateConnectionStatusNotification.
        NotificationUtils.removeNotification(this, null, 1000);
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
            // Intents without an action are ignored before the action is switched on.
            if (intent == null || intent.getAction() == null) return;
            switch (intent.getAction()) {
            }
        }
    }

    @Override
    public void onNewMessage(@NonNull Object... messages) {
        SocketMessage message = null;
        try {
            // Only the first argument is read; its toString() is parsed as JSON into
            // SocketMessage, and a parse failure or an empty argument array is caught and leaves
            // message null, so the method returns.
            message = new Gson().fromJson(messages[0].toString(), SocketMessage.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (message == null) return;


        if (message.getNotification() != null) {
            HelperLog.d(TAG, "onNewMessage", "message", "notification: " + message.getNotification());
        }

        // Check if message have data payload
        if (message.getData().size() > 0) {
            HelperLog.d(TAG, "onNewMessage", "message", "data: " + message.getData());
            // Example: data with type "command" and a body string enqueues one work request with
            // that body; a missing type returns, and any other type is only logged.
            String messageType = message.getData().get("type");
            String messageBody = message.getData().get("body");

            // handle message
            if (messageType == null) return;
            if (messageType.equals("command")) {
                // execute order integration
                executeOrderIntegration(messageBody);
            }
        }
    }

    @Override
    public void onConnecting() {
        // Every connection callback sets the same running text on notification 1000, so its
        // content does not change with the connection state.
        updateConnectionStatusNotification(this.getString(R.string.notification_service_is_running));
    }

    @Override
    public void onConnected() {
        updateConnectionStatusNotification(this.getString(R.string.notification_service_is_running));
    }

    @Override
    public void onConnectionClosed() {
        updateConnectionStatusNotification(this.getString(R.string.notification_service_is_running));
    }

    @Override
    public void onConnectionClosedOnError(@NonNull Exception error) {
        updateConnectionStatusNotification(this.getString(R.string.notification_service_is_running));
    }

    @Override
    public void onReconnectionSuccessful() {
        updateConnectionStatusNotification(this.getString(R.string.notification_service_is_running));
    }

    @Override
    public void onReconnectionFailed(@NonNull Exception ex) {
        updateConnectionStatusNotification(this.getString(R.string.notification_service_is_running));
    }

    @Override
    public void onReconnectingIn(int milliseconds) {
        updateConnectionStatusNotification(this.getString(R.string.notification_service_is_running));
    }

    private void showConnectionStatusNotification() {
        // app notification
        String notificationBody = getString(R.string.notification_service_is_running);

        // Below Android 13 the two-argument startForeground is used; from Android 13 on the call
        // also declares the data sync foreground service type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            startForeground(1000,
                    NotificationUtils.createNotificationLowPriority(this,
                            "OTHER",
                            null,
                            null,
                            notificationBody,
                            null,
                            true));
        }else{
            startForeground(1000,
                    NotificationUtils.createNotificationLowPriority(this,
                            "OTHER",
                            null,
                            null,
                            notificationBody,
                            null,
                            true),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        }
    }

    /**
     * Builds the same low-priority notification as showConnectionStatusNotification and posts it
     * under id 1000, the foreground notification's id.
     */
    private void updateConnectionStatusNotification(@NonNull String notificationBody) {
        Notification notification = NotificationUtils.createNotificationLowPriority(
                this,
                "OTHER",
                null,
                null,
                notificationBody,
                null,
                true);

        NotificationUtils.showNotification(this, null,
                1000, notification);
    }

    /**
     * Runs on the worker thread. The listeners, context and message manager are added before
     * connect(), so they are in place when the connection starts. With no configuration the
     * service calls stop(), which posts teardown to this same thread.
     */
    private void startSocket() {
        buildSocketConfig();
        if (this.socketConnectionConfiguration != null) {
            AppSocket.getInstance(this)
                    .initConnection(this.socketConnectionConfiguration);
            AppSocket.getInstance(this).addConnectionListener(this);
            AppSocket.getInstance(this).addContext(this);
            AppSocket.getInstance(this).addMessageManager();
            AppSocket.getInstance(this).addMessageListener(this);

            AppSocket.getInstance(this).connect();
        } else {
            stop();
        }
    }

    private void stopSocket() {
        // disconnect() comes before cleanUp() on the same AppSocket instance used in
        // startSocket().
        AppSocket.getInstance(this).disconnect();
        AppSocket.getInstance(this).cleanUp();
    }

    /**
     * The configuration field is rebuilt on each start; a null URL sets it to null, which
     * startSocket treats as a reason to stop.
     */
    private void buildSocketConfig() {
        String url = buildURL();
        HelperLog.d("[SocketOrderIntegrationService][buildSocketConfig] url : " + url);
        if (url == null) {
            this.socketConnectionConfiguration = null;
        } else {
            this.socketConnectionConfiguration = new SocketConnectionConfiguration()
                    .setUrl(url)
                    .setHeaders(buildSocketHeader());
        }
    }

    @NonNull
    private Map<String, List<String>> buildSocketHeader() {
        String assignmentID = String.valueOf(HelperSetting.getAssignIdV2(this));
        String bearerToken = HelperSetting.getAccessTokenV2(this);

        HelperLog.d(TAG, "[buildSocketHeader]", "assigmentID: " + assignmentID);
        HelperLog.d(TAG, "[buildSocketHeader]", " version: " + "2.37.1");

        Map<String, List<String>> headers = new HashMap<>();
        headers.put("token", Collections.singletonList(bearerToken));
        headers.put("assignment-id", Collections.singletonList(assignmentID));
        headers.put("version", Collections.singletonList("2.37.1"));

        return headers;
    }

    @Nullable
    private String buildURL() {
        String url = null;
        if (HelperSetting.isBuildTypeRelease()) {
            String urlMap;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String encryptedString = "jsiCFAs+g19ddC+Fn5/XJHDOLfdihPtCfmVy9hFPtEuBY1bVC+D6NI04INawMAC+wrWl9ejpQeEQTsbw3uiBOHX0V65K0KB/8POMRdojOhdGw7vy+EY8ysdaxhGesyitxONurh2cSodAL9Q1A6LdZwumQNAM/xPZe0IbAPF9OLAEcR6COkVmUzbp4GaTn8HjBFiD39xaiqbsS/ldAFqNn2TgKp7JF8XUDnaxALLvLgLvwMjxfA/ZOrxSS8cgTVuwS3lZ8t6Mj7CdHXoA3208Q64OyheLW6H1aDsRf/jqTyVOP3QI7yXzlLsDpwCJHSDSQJKKcdWrBRip7q2+o9jz5Q==";
                urlMap = EncryptionUtil.decryption(getApplicationContext(), encryptedString);
            } else {
                urlMap = "https://socket-prd-ic-old.example";
            }
            url = urlMap;
        } else {
            url = "jsiCFAs+g19ddC+Fn5/XJHDOLfdihPtCfmVy9hFPtEuBY1bVC+D6NI04INawMAC+wrWl9ejpQeEQTsbw3uiBOHX0V65K0KB/8POMRdojOhdGw7vy+EY8ysdaxhGesyitxONurh2cSodAL9Q1A6LdZwumQNAM/xPZe0IbAPF9OLAEcR6COkVmUzbp4GaTn8HjBFiD39xaiqbsS/ldAFqNn2TgKp7JF8XUDnaxALLvLgLvwMjxfA/ZOrxSS8cgTVuwS3lZ8t6Mj7CdHXoA3208Q64OyheLW6H1aDsRf/jqTyVOP3QI7yXzlLsDpwCJHSDSQJKKcdWrBRip7q2+o9jz5Q==";
        }

        return url;
    }

    /**
     * Returns at once when no configuration exists; a malformed URL is printed and leaves url
     * null, which skips the SocketConfig reads.
     */
    private void doUpdateSocketConfig() {
        if (this.socketConnectionConfiguration == null) return;
        URL url = null;
        try {
            url = new URL(this.socketConnectionConfiguration.getUrl());
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }

        SocketConfig socketConfig = HelperSetting.getSocketConfig(this);
        if (url != null && socketConfig != null) {
            socketConfig.getProtocol();
            socketConfig.getHost();
            socketConfig.getPort();
        }
    }

    /**
     * Wraps the message body, which may be null, as input data for a one-time
     * CheckOrderIntegrations request. WorkManager runs it off this thread, and each command
     * message enqueues its own request.
     */
    private void executeOrderIntegration(@Nullable String json) {
        OneTimeWorkRequest checkOrderIntegrations = new OneTimeWorkRequest.Builder(CheckOrderIntegrations.class)
                .setInputData(CheckOrderIntegrations.inputData(json))
                .build();
        WorkManager.getInstance(getApplicationContext()).enqueue(checkOrderIntegrations);
    }

}
