/*
 * Shared base for activities: it fixes the screen orientation from a tablet resource flag, wraps
 * fragment transactions, logs screen views to Firebase Analytics, and runs a device pairing
 * handshake over in-process local broadcasts. While the activity is resumed, a receiver listens
 * for connection requests that carry a PingAddr. Each request opens a pairing dialog. The dialog's
 * accept or reject callback sends a reply broadcast that echoes the same address with a boolean.
 * The receiver is registered in onResume and unregistered in onPause, so requests sent while the
 * activity is paused reach no dialog here. The UI helpers post their work through runOnUiThread,
 * so callers on any thread can use them.
 */
package com.quarerio.pos.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quarerio.pos.R;
import com.quarerio.pos.asyncandroid.ServerAsyncSingleton;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.callback.CallBackPairingDevice;
import com.quarerio.pos.newpos.dialog.pairingdevice.DialogPairingDevice;
import com.quarerio.pos.newpos.dialog.pairingdevice.DialogPairingDevice_;
import com.quarerio.waiterlibs.model.clientServer.PingAddr;

import java.util.List;

import com.koushikdutta.async.http.WebSocket;

@SuppressWarnings("WeakerAccess")
public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Created once in onCreate. trackScreen does nothing while this is still null.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The receiver is created lazily, so it must exist before it is registered. Only the request
     * action is matched, so the reply action this class sends itself is not delivered back to it.
     */
    private void registerBroadcast() {
        setupLocalBroadcastIfNeeded();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CLIENT_REQUEST_TO_CONNECT");

        LocalBroadcastManager.getInstance(this).registerReceiver(localBroadcastReceiver, intentFilter);
    }

    /**
     * Builds the reply that the pairing side listens for: the request's PingAddr under
     * "PING_ADDRESS" and the user's choice under "ACCEPTED". The cast selects the Parcelable
     * overload of putExtra, so PingAddr must implement Parcelable or the cast throws
     * ClassCastException.
     */
    private void responseRequestClientConnection(@NonNull final PingAddr pingAddr, final boolean accepted) {
        final Intent intent = new Intent();
        intent.setAction("RESPONSE_CLIENT_REQUEST_TO_CONNECT");
        intent.putExtra("PING_ADDRESS", (Parcelable) pingAddr);
        intent.putExtra("ACCEPTED", accepted);

        sendLocalBroadcast(intent);
    }

    private void setupFirebaseAnalyticsIfNeeded() {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
    }

    /**
     * Called from onCreate, registerBroadcast and unregisterBroadcast, so whichever runs first
     * creates the single receiver. One shared instance matters because LocalBroadcastManager
     * unregisters by receiver identity.
     */
    private void setupLocalBroadcastIfNeeded() {
        if (localBroadcastReceiver == null) {
            localBroadcastReceiver = new LocalBroadcastReceiver();
        }
    }

    /**
     * The dialog carries the requester's address. Its callback turns the user's accept or reject
     * into a reply broadcast through responseRequestClientConnection.
     */
    private void showDialogRequest(@NonNull final PingAddr pingAddr) {
        HelperLog.d("[BaseActivity][showDialogRequest] addr:" + pingAddr);

        final DialogPairingDevice dialogPairingDevice = DialogPairingDevice_.builder()
                .pingAddr(pingAddr)
                .build();
        dialogPairingDevice.setCallback(new CallBackPairingDevice() {
            @Override
            public void acceptRequest(@NonNull PingAddr pingAddr) {
                HelperLog.d("[BaseActivity][acceptRequest] pingAddr:" + pingAddr);
                responseRequestClientConnection(pingAddr, true);

            }

            @Override
            public void rejectRequest(@NonNull PingAddr pingAddr) {
                HelperLog.d("[BaseActivity][rejectRequest] pingAddr:" + pingAddr);
                responseRequestClientConnection(pingAddr, false);

            }
        });
        dialogPairingDevice.show(getSupportFragmentManager(), "");
    }

    /**
     * TextUtils.isEmpty is true for null or "", so such messages are dropped without showing a
     * toast.
     */
    private void showToast(@NonNull String message, int length) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(this, message, length).show();
    }

    /**
     * Unregisters the same receiver instance that registerBroadcast added.
     */
    private void unregisterBroadcast() {
        setupLocalBroadcastIfNeeded();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver);
    }

    /**
     * The tagless overloads pass a null tag, so these fragments can be found through getFragments
     * but not through getFragment.
     */
    public void addFragment(@IdRes int containerViewId,
                            @NonNull Fragment fragment) {
        addFragment(containerViewId, fragment, null, false);
    }

    public void addFragmentWithBackStack(@IdRes int containerViewId,
                                         @NonNull Fragment fragment) {
        addFragment(containerViewId, fragment, null, true);
    }

    /**
     * Orientation, the receiver object and Analytics are set up once per instance. The receiver is
     * only registered later, in onResume.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupOrientation();
        setupLocalBroadcastIfNeeded();
        setupFirebaseAnalyticsIfNeeded();
    }

    @Override
    public void onDestroy() {
        // onDestroy runs on the main thread, so runOnUiThread inside hideKeyboard runs
        // immediately, before super.onDestroy.
        hideKeyboard();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Unregistering here, paired with registerBroadcast in onResume, keeps pairing dialogs
        // from opening for requests that arrive while the activity is not in the foreground.
        unregisterBroadcast();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerBroadcast();
    }

    /**
     * commitAllowingStateLoss lets the removal go through even after onSaveInstanceState, at the
     * cost that the change may not survive state restoration.
     */
    public void removeFragment(@NonNull Fragment fragment) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void replaceFragment(@IdRes int containerViewId,
                                @NonNull Fragment fragment) {
        replaceFragment(containerViewId, fragment, null, false);
    }

    public void replaceFragmentWithBackStack(@IdRes int containerViewId, @NonNull Fragment fragment) {
        replaceFragment(containerViewId, fragment, null, true);
    }

    /**
     * Sends the same text to every socket returned by ServerAsyncSingleton. An empty collection
     * sends nothing.
     */
    public void sendSocketMessageToClient(String msg) {
        HelperLog.d("[BaseActivity][sendSocketMessageToClient] s:" + msg);
        for (WebSocket clientSocket : ServerAsyncSingleton.getInstance().getSockets()) {
            clientSocket.send(msg);
        }
    }

    /**
     * The name fills both the screen name and the screen class of a SCREEN_VIEW event. The call is
     * skipped before onCreate has created the Analytics instance.
     */
    public void trackScreen(@NonNull String name) {
        if (mFirebaseAnalytics == null) {
            return;
        }

        runOnUiThread(() -> {
            final Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, name);
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, name);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        });
    }

    public void addFragment(@IdRes int containerViewId,
                            @NonNull Fragment fragment,
                            @NonNull String tag) {
        addFragment(containerViewId, fragment, tag, false);
    }

    public void addFragmentWithBackStack(@IdRes int containerViewId,
                                         @NonNull Fragment fragment,
                                         @NonNull String tag) {
        addFragment(containerViewId, fragment, tag, true);
    }

    public void replaceFragment(@IdRes int containerViewId,
                                @NonNull Fragment fragment,
                                @NonNull String tag) {
        replaceFragment(containerViewId, fragment, tag, false);
    }

    public void replaceFragmentWithBackStack(@IdRes int containerViewId,
                                             @NonNull Fragment fragment,
                                             @NonNull String tag) {
        replaceFragment(containerViewId, fragment, tag, true);
    }

    /**
     * add keeps the fragments already in the container. When addToBackStack is true, the tag is
     * also the back stack entry name. Otherwise disallowAddToBackStack makes any later
     * addToBackStack on this transaction throw. Example: addFragmentWithBackStack(id, f, "cart")
     * adds f tagged "cart", and a back press pops it.
     */
    private void addFragment(@IdRes int containerViewId,
                             @NonNull Fragment fragment,
                             @Nullable String tag,
                             boolean addToBackStack) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(containerViewId, fragment, tag);

        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        } else {
            fragmentTransaction.disallowAddToBackStack();
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Created lazily by setupLocalBroadcastIfNeeded. The same instance is both registered and
     * unregistered.
     */
    private LocalBroadcastReceiver localBroadcastReceiver;
    /**
     * replace removes the fragments currently in the given container before adding this one. The
     * back stack and commit rules are the same as in addFragment.
     */
    private void replaceFragment(@IdRes int containerViewId,
                                 @NonNull Fragment fragment,
                                 @Nullable String tag,
                                 boolean addToBackStack) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerViewId, fragment, tag);

        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        } else {
            fragmentTransaction.disallowAddToBackStack();
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * LocalBroadcastManager delivers only inside this process, to receivers registered through it.
     */
    private void sendLocalBroadcast(@NonNull final Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Tablets (is_tablet true) get landscape and all other devices get portrait. Any exception
     * from setRequestedOrientation is swallowed, so onCreate continues with the orientation left
     * unchanged.
     */
    private void setupOrientation() {
        try {
            if (isTab()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null when no fragment with this tag is in the manager.
     */
    @Nullable
    public Fragment getFragment(@NonNull String tag) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        return fragmentManager.findFragmentByTag(tag);
    }

    @NonNull
    public List<Fragment> getFragments() {
        return getSupportFragmentManager().getFragments();
    }

    /**
     * The focused view is read inside the posted block, so it reflects focus at the moment the
     * block runs. Nothing happens when no view has focus or the input method service is
     * unavailable.
     */
    public void hideKeyboard() {
        runOnUiThread(() -> {
            final View view = getCurrentFocus();
            if (view == null) {
                return;
            }

            final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager == null) {
                return;
            }

            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        });
    }

    /**
     * Hides the keyboard by setting the window's soft input mode instead of calling the input
     * method manager. The mode stays on the window after this call, and it is set only when some
     * view has focus.
     */
    public void hideKeyboardSearchView() {
        runOnUiThread(() -> {
            if (getCurrentFocus() == null) {
                return;
            }

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        });
    }

    public boolean isTab() {
        return getResources().getBoolean(R.bool.is_tablet);
    }

    /**
     * Installs the toolbar only when no action bar exists yet, so a second call leaves the first
     * toolbar in place.
     */
    public void setupActionBar(@NonNull Toolbar toolbar) {
        runOnUiThread(() -> {
            if (getSupportActionBar() != null) {
                return;
            }

            setSupportActionBar(toolbar);
        });
    }

    /**
     * A null subtitle clears it. Without an action bar the call is ignored.
     */
    public void setupActionBarSubTitle(@Nullable String title) {
        runOnUiThread(() -> {
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar == null) {
                return;
            }

            actionBar.setSubtitle(title);
        });
    }

    public void setupActionBarTitle(@Nullable String title) {
        runOnUiThread(() -> {
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar == null) {
                return;
            }

            actionBar.setTitle(title);
        });
    }

    public void setupActionBarUpEnable(boolean upEnable) {
        runOnUiThread(() -> {
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar == null) {
                return;
            }
            actionBar.setDisplayHomeAsUpEnabled(upEnable);
        });
    }

    /**
     * Uses the same rule as setupActionBar: an existing action bar is kept.
     */
    public void setupCustomActionBar(@NonNull Toolbar toolbar) {
        runOnUiThread(() -> {
            if (getSupportActionBar() != null) {
                return;
            }

            setSupportActionBar(toolbar);
        });
    }

    public void showToastLong(@NonNull String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    public void showToastShort(@NonNull String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    /**
     * Non-static inner class, so it can call the activity's showDialogRequest. The private
     * constructor means only BaseActivity creates it.
     */
    public class LocalBroadcastReceiver extends BroadcastReceiver {
        private LocalBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            // The address is read only when extras exist, and a dialog opens only when both the
            // extras and the address are present. Any other action falls through the switch with
            // no effect.
            PingAddr pingAddr = null;
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                pingAddr = intent.getExtras().getParcelable("PING_ADDRESS");
            }

            switch (intent.getAction()) {
                case "CLIENT_REQUEST_TO_CONNECT":
                    if (extras != null && pingAddr != null) {
                        showDialogRequest(pingAddr);
                    }
                    break;
            }
        }
    }
}
