/*
 * Opens the settings screen, picks the report menu item and sends a typed problem from the report
 * dialog, then checks the newest row of the server's report_logs table. The count before opening
 * gives the index where the new report lands, and the attached file must not be empty.
 */
package com.quarerio.pos.newpos.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.facade.SettingsActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.QuarerioServer;

/**
 * A problem report chosen in the settings screen's report dialog goes to the server with the app's recent
 * requests (the product download of the session) as a log file.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogReportLogTest {

    /**
     * Returns null until the dialog is attached.
     */
    private DialogReportLog dialog(SettingsActivity settings) {
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogReportLog) return (DialogReportLog) f;
        }
        return null;
    }

    @Test
    public void aProblemReportIsSentWithTheRecentRequests() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.openCashier(app);
        List<JsonObject> reports = QuarerioServer.data().table("report_logs");
        // The report is expected at this index, after any rows already present.
        int before = reports.size();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
        shadowOf(settings).clickMenuItem(R.id.report);
        // Waits for both the dialog and its customReport view.
        TestSession.await("the report dialog", () -> dialog(settings) != null && dialog(settings).customReport != null);
        DialogReportLog report = dialog(settings);
        ((EditText) report.customReport).setText("Struk tidak tercetak");
        report.getView().findViewById(R.id.send_report).performClick();
        TestSession.await("the report to reach the server", () -> QuarerioServer.data().table("report_logs").size() > before);
        JsonObject sent = QuarerioServer.data().table("report_logs").get(before);
        assertEquals("Struk tidak tercetak", sent.get("message").getAsString());
        // The log file's size must be above zero.
        assertTrue(sent.getAsJsonObject("file").get("size").getAsLong() > 0);
    }
}
