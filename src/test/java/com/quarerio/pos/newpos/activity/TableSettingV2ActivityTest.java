package com.quarerio.pos.newpos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quarerio.pos.Job4Session;
import com.quarerio.pos.R;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.QuarerioServer;

/** Job 12: a table added on the table settings is saved to the outlet on the server and kept on the till. */
@RunWith(RobolectricTestRunner.class)
public class TableSettingV2ActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void anAddedTableIsSavedToTheOutlet() throws InterruptedException {
        Job4Session.open(context);
        TableSettingV2Activity settings = Robolectric.buildActivity(TableSettingV2Activity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the screen's buttons ignore taps in its first second

        settings.findViewById(R.id.fab).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.edtTable)).setText("Meja 5");
        form.findViewById(R.id.rvSave).performClick();
        settings.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        Job4Session.await(settings::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        boolean onServer = false;
        for (JsonObject t : QuarerioServer.data().table("tables")) {
            onServer |= "Meja 5".equals(t.get("name").getAsString())
                    && Job4Session.OUTLET.equals(t.get("outlet_id").getAsString());
        }
        assertTrue(onServer);
        assertNotNull(new ControllerTableV2(context).getTableByName("MEJA 5"));
    }
}
