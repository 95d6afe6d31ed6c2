package com.quarerio.pos.newpos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.ui.sync.SyncDialogFragment;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.newpos.socket.client.SocketOrderIntegrationService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.QuarerioServer;

/** Start a shift, choosing the operator on GetUsersActivity and typing the PIN on PinLoginV2_. */
@RunWith(RobolectricTestRunner.class)
public class GetUsersActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Each test binds the device anew on the seed data. */
    @After
    public void stopServer() {
        QuarerioServer.stop();
    }

    private static void type(PinLoginV2_ pin, int... keys) {
        for (int key : keys) pin.findViewById(key).performClick();
    }

    /**
     * A wrong PIN is refused first (boxes emptied, no till). After an update past version 271 her own PIN typed offline
     * is sent back to the list; online again, the same PIN runs the sync the update owes and then opens the till.
     */
    @Test
    public void theOwnerPicksHerselfTypesHerPinAndTheTillOpens() {
        PinLoginV2_ pin = anUpdateTypedInOfflineGoesBackToTheList(aWrongPinIsRefusedAndTheBoxesEmpty());

        type(pin, R.id.one, R.id.two, R.id.three, R.id.four);

        TestSession.await("the login to go on", () -> pin.getSupportFragmentManager().findFragmentByTag("dialog") != null
                || shadowOf(pin).peekNextStartedActivity() != null);
        assertTrue(pin.getSupportFragmentManager().findFragmentByTag("dialog") instanceof SyncDialogFragment);
        TestSession.awaitStarted(TransactionActivity.class);
        assertEquals("5f0e6a40-1b2c-4d3e-8f90-0a1b2c3d4e01", HelperSetting.getEmployeeId(app));
        assertEquals("Sari Pemilik", HelperSetting.getOpName(app));
    }

    /** The order-integration service that the PIN starts (no Google Play services here) may be destroyed at once. */
    @Test
    public void theOrderIntegrationServiceDestroyedRightAfterItsStartStops() {
        Robolectric.buildService(SocketOrderIntegrationService.class).create().startCommand(0, 1).destroy();

        assertFalse(SocketOrderIntegrationService.isServiceCreated());
    }

    /** Her PIN typed offline after the update: the connection error's OK goes back to the list; she picks herself again. */
    private PinLoginV2_ anUpdateTypedInOfflineGoesBackToTheList(PinLoginV2_ pin) {
        HelperSetting.setVersionCodeApps(app, 270);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        type(pin, R.id.one, R.id.two, R.id.three, R.id.four);
        TestSession.await("the connection error", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.button1) != null);
        TestSession.touch(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        shadowOf(network).setActiveNetworkInfo(online);
        GetUsersActivity list = Robolectric.buildActivity(GetUsersActivity.class,
                TestSession.awaitStarted(GetUsersActivity.class)).setup().get();
        TestSession.tapRow(list, "Sari Pemilik");
        return Robolectric.buildActivity(PinLoginV2_.class, TestSession.awaitStarted(PinLoginV2_.class)).setup().get();
    }

    private PinLoginV2_ aWrongPinIsRefusedAndTheBoxesEmpty() {
        PinLoginV2_ pin = TestSession.pickOwner();

        type(pin, R.id.five, R.id.six, R.id.seven, R.id.eight);

        TestSession.await("the refusal", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("Pin Salah", ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        assertFalse(((CheckBox) pin.findViewById(R.id.cb1)).isChecked());
        Intent started;
        while ((started = shadowOf(pin).getNextStartedActivity()) != null) {
            assertFalse(started.getComponent().getClassName().equals(TransactionActivity.class.getName()));
        }
        refusal.dismiss();
        return pin;
    }
}
