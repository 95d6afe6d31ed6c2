package com.quarerio.pos.facade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.controller.ControllerPrinter;
import com.quarerio.pos.main.ui.transaction.CashierSession;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.model.ModelPrinter;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void aNetworkPrinterAddedOnThePrinterPageIsStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CashierSession.open(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Menu drawer = ((com.google.android.material.navigation.NavigationView) till.findViewById(R.id.nvLeft)).getMenu();
        till.onNavigationItemSelected(drawer.findItem(R.id.action_setting));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                TestSession.awaitStarted(SettingsActivity.class)).setup().get();
        settings.findViewById(R.id.rlPrinter).performClick();
        Intent detailIntent = TestSession.awaitStarted(SettingDetailActivity.class);
        assertEquals(1, detailIntent.getIntExtra("TYPE", -1));
        SettingDetailActivity detail = Robolectric.buildActivity(SettingDetailActivity.class, detailIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        detail.findViewById(R.id.llTambahPrinter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llWifi).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llLanjutkan).performClick();
        Intent pick = TestSession.awaitStarted(SettingsPrinterActivity.class);
        SettingsPrinterActivity printers = Robolectric.buildActivity(SettingsPrinterActivity.class, pick).setup().get();
        printers.findViewById(R.id.tvManualIP).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etInputIpManual)).setText("192.168.1.50");
        ShadowDialog.getLatestDialog().findViewById(R.id.lLKoneksikan).performClick();
        TestSession.await("the printer to answer", printers::isFinishing);
        shadowOf(detail).receiveResult(pick, shadowOf(printers).getResultCode(), shadowOf(printers).getResultIntent());
        ShadowLooper.idleMainLooper();

        List<ModelPrinter> stored = new ControllerPrinter(app).getAllPrinters();
        assertEquals(1, stored.size());
        assertEquals("Star", stored.get(0).getManufacturer());
        assertEquals("TCP:192.168.1.50", stored.get(0).getPort());
    }
}
