package com.quarerio.pos.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.epson.epos2.printer.Printer;
import com.quarerio.pos.DeviceSession;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerPrinter;
import com.quarerio.pos.model.ModelPrinter;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.QuarerioServer;

/**
 * Job 18: from the settings list the owner adds a Wi-Fi receipt printer (the search screen hands back an Epson
 * printer), it is kept in the printers table, and its test print reaches the printer.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsActivityTest {

    /** What a test stored on the server replacement goes with it: the next test starts from the seed. */
    @After
    public void freshServer() {
        QuarerioServer.stop();
    }

    @Test
    public void anAddedWifiPrinterPrintsItsTestPage() {
        SettingDetailActivity detail = openPrinterSettings();
        addWifiPrinter(detail, "TCP:192.168.1.50");

        assertNotNull(new ControllerPrinter(RuntimeEnvironment.getApplication()).getPrinterByPort("TCP:192.168.1.50"));
        RecyclerView printers = detail.findViewById(R.id.rvPrinterList);
        printers.measure(0, 0);
        printers.layout(0, 0, 1000, 1000);
        int sent = Printer.SENT.size();
        printers.getChildAt(0).findViewById(R.id.tvTesPrint).performClick();
        DeviceSession.await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return Printer.SENT.size() > sent;
        });
        assertTrue(Printer.SENT.get(sent).length() > 0);
    }

    @Test
    public void aPrinterOnAPortAlreadyKeptIsNotAddedTwice() {
        SettingDetailActivity detail = openPrinterSettings();
        addWifiPrinter(detail, "TCP:192.168.1.51");
        addWifiPrinter(detail, "TCP:192.168.1.51");

        int onPort = 0;
        for (ModelPrinter p : new ControllerPrinter(RuntimeEnvironment.getApplication()).getAllPrinters()) {
            if ("TCP:192.168.1.51".equals(p.getPort())) onPort++;
        }
        assertEquals(1, onPort);
    }

    /** Settings list -> "Printer": the printer settings screen, as the settings list opens it on a phone. */
    private SettingDetailActivity openPrinterSettings() {
        DeviceSession.open();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rlPrinter).performClick();
        Intent printerScreen = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(SettingDetailActivity.class, printerScreen).setup().get();
    }

    /** Add printer -> Wi-Fi -> continue; the Wi-Fi search screen hands back an Epson printer on this port. */
    private void addWifiPrinter(SettingDetailActivity detail, String port) {
        detail.findViewById(R.id.llTambahPrinter).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.llWifi).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llLanjutkan).performClick();
        ShadowActivity.IntentForResult search;
        do {
            search = shadowOf(detail).getNextStartedActivityForResult();
            assertNotNull(search);
        } while (!SettingsPrinterActivity.class.getName().equals(search.intent.getComponent().getClassName()));
        shadowOf(detail).receiveResult(search.intent, Activity.RESULT_OK, new Intent()
                .putExtra("manufacturer", "Epson").putExtra("model", "TM-T82")
                .putExtra("port", port).putExtra("address", port.substring(4)));
        ShadowLooper.idleMainLooper();
    }
}
