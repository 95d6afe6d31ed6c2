/*
 * Listens, while the activity is in the foreground, for local broadcasts asking a client device to
 * pair. For each such request it shows a pairing dialog and broadcasts the accept or reject answer
 * back with the same PingAddr. Registration is tracked in the static
 * HelperSetting.isRegisteredWaiter flag: onResume registers only when the flag is clear, and
 * onPause unregisters and clears it. It also sends strings to every WebSocket held by the server
 * singleton and broadcasts a table-refresh request.
 */
package com.quarerio.pos.newpos.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quarerio.pos.asyncandroid.ServerAsyncSingleton;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.callback.CallBackPairingDevice;
import com.quarerio.pos.newpos.dialog.pairingdevice.DialogPairingDevice;
import com.quarerio.pos.newpos.dialog.pairingdevice.DialogPairingDevice_;
import com.quarerio.waiterlibs.model.clientServer.PingAddr;

import com.koushikdutta.async.http.WebSocket;

public abstract class BaseActivityReceiverWaiter extends AppCompatActivity {
    /**
     * Created lazily. The same instance must be passed to register and unregister, because
     * LocalBroadcastManager identifies receivers by object.
     */
    private LocalBroadcastReceiver localBroadcastReceiver;

    private void registerBroadcast() {
        // The receiver is registered only once across activities
        if (HelperSetting.isRegisteredWaiter) {
            return;
        }
        // Ensures a non-null receiver even if this runs before onCreate has created one.
        setupLocalBroadcastIfNeeded();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CLIENT_REQUEST_TO_CONNECT");
        LocalBroadcastManager.getInstance(this).registerReceiver(localBroadcastReceiver, intentFilter);
        HelperSetting.isRegisteredWaiter = true;
    }

    private void unregisterBroadcast() {
        // The shared flag is cleared unconditionally, so the next onResume of any activity
        // registers its own receiver.
        setupLocalBroadcastIfNeeded();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver);
        HelperSetting.isRegisteredWaiter = false;
    }

    private void responseRequestClientConnection(@NonNull PingAddr pingAddr, boolean accept) {
        Intent intent = new Intent();
        intent.setAction("RESPONSE_CLIENT_REQUEST_TO_CONNECT");
        // The cast selects the Parcelable overload of putExtra, matching the getParcelable read in
        // the receiver.
        intent.putExtra("PING_ADDRESS", (Parcelable) pingAddr);
        intent.putExtra("ACCEPTED", accept);
        sendLocalBroadcast(intent);
    }

    private void showDialogRequest(@NonNull PingAddr pingAddr) {
        HelperLog.d("[BaseActivityReceiverWaiter][showDialogRequest] addr:" + pingAddr);
        DialogPairingDevice dialogPairingDevice = DialogPairingDevice_.builder()
                .pingAddr(pingAddr)
                .build();
        // Both callbacks answer with the PingAddr the dialog hands back, tagged with the accept or
        // reject decision.
        dialogPairingDevice.setCallback(new CallBackPairingDevice() {
            @Override
            public void acceptRequest(@NonNull PingAddr pingAddr) {
                HelperLog.d("[BaseActivityReceiverWaiter][acceptRequest] pingAddr:" + pingAddr);
                responseRequestClientConnection(pingAddr, true);
            }

            @Override
            public void rejectRequest(@NonNull PingAddr pingAddr) {
                HelperLog.d("[BaseActivityReceiverWaiter][rejectRequest] pingAddr:" + pingAddr);
                responseRequestClientConnection(pingAddr, false);
            }
        });
        // An empty tag is used, so the dialog cannot be found later by a distinct tag.
        dialogPairingDevice.show(getSupportFragmentManager(), "");
    }

    public void sendSocketMessageToClient(String s) {
        HelperLog.d("[BaseActivityReceiverWaiter][sendSocketMessageToClient] s:" + s);
        // Sends the same text to each socket held by the server singleton. When there are no
        // sockets, nothing is sent.
        for (WebSocket socket : ServerAsyncSingleton.getInstance().getSockets()) {
            socket.send(s);
        }
    }

    public void blastNewTable() {
        HelperLog.d("[BaseActivityReceiverWaiter][blastNewTable]");
        // Only broadcasts the action. Whatever receives it performs the refresh.
        Intent intent = new Intent("BLAST_REFRESH_TABLE_TO_CLIENT");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendLocalBroadcast(@NonNull Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void setupLocalBroadcastIfNeeded() {
        if (localBroadcastReceiver == null) {
            localBroadcastReceiver = new LocalBroadcastReceiver();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLocalBroadcastIfNeeded();
    }

    @Override
    public void onPause() {
        // Because the receiver is unregistered on pause, pairing requests that arrive while the
        // screen is hidden are not shown by this activity.
        unregisterBroadcast();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume. It returns early while the shared flag says another receiver
        // is still registered.
        registerBroadcast();
    }

    public class LocalBroadcastReceiver extends BroadcastReceiver {
        private LocalBroadcastReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are dropped before any extras are read.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            Bundle extras = intent.getExtras();
            PingAddr pingAddr = null;
            if (extras != null) {
                pingAddr = intent.getExtras().getParcelable("PING_ADDRESS");
            }
            switch (intent.getAction()) {
                case "CLIENT_REQUEST_TO_CONNECT":
                    // The dialog appears only when the intent carries a PingAddr extra. Requests
                    // without one are silently ignored.
                    if (extras != null && pingAddr != null) {
                        showDialogRequest(pingAddr);
                    }
                    break;
            }
        }
    }
}
