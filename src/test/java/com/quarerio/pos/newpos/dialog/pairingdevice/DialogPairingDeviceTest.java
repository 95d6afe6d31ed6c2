/*
 * Plays a waiter's device asking the open till to connect, by sending a local broadcast the till's
 * receivers handle, and catches the till's answer on a second broadcast action. The cashier's
 * choice is made by tapping the dialog's accept or reject word, and each test checks that exactly
 * one answer went out and what it carried.
 */
package com.quarerio.pos.newpos.dialog.pairingdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.waiterlibs.model.clientServer.PingAddr;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Waiter pairing: a waiter's device asks the open till to connect, and the cashier accepts or rejects it on the dialog. */
@RunWith(RobolectricTestRunner.class)
public class DialogPairingDeviceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept in a field so closeTill can pause the activity built in waiterAsks.
     */
    private ActivityController<TransactionActivity> till;

    @After
    public void closeTill() {
        till.pause();  // its receivers are otherwise still held by LocalBroadcastManager in the next test
    }

    @Test
    public void theCashierAcceptsAWaitersDeviceByTheDialogsWord() {
        List<Intent> answers = waiterAsks();
        // The tap goes to the newest dialog's window, found by the accept string.
        TestSession.tapWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                app.getString(R.string.firstrun_pairing_accept));
        ShadowLooper.idleMainLooper();

        assertEquals(1, answers.size());
        assertTrue(answers.get(0).getBooleanExtra("ACCEPTED", false));
        assertEquals("Tablet Pramusaji", ((PingAddr) answers.get(0).getParcelableExtra("PING_ADDRESS")).getName());
    }

    @Test
    public void aRejectedWaiterIsAnsweredOnceEvenWhenTheDialogsTimeRunsOut() {
        List<Intent> answers = waiterAsks();
        TestSession.tapWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                app.getString(R.string.firstrun_pairing_reject));
        // Idling 11 seconds runs past the dialog's delayed timeout, so a second answer would show
        // up here.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);

        assertEquals(1, answers.size());
        assertFalse(answers.get(0).getBooleanExtra("ACCEPTED", true));
    }

    private List<Intent> waiterAsks() {
        TestSession.openCashier(app);
        till = Robolectric.buildActivity(TransactionActivity.class).setup();
        List<Intent> answers = new ArrayList<>();
        // Every answer broadcast is kept in order in the returned list.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent);
            }
        }, new IntentFilter("RESPONSE_CLIENT_REQUEST_TO_CONNECT"));
        PingAddr waiter = new PingAddr();
        waiter.setName("Tablet Pramusaji");

        // The waiter's PingAddr is cast to Parcelable so the Parcelable extra overload is chosen.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("CLIENT_REQUEST_TO_CONNECT")
                .putExtra("PING_ADDRESS", (Parcelable) waiter));
        // Idles once so the till handles the request and shows the dialog before the test taps it.
        ShadowLooper.idleMainLooper();
        return answers;
    }
}
