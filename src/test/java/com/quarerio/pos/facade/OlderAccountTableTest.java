package com.quarerio.pos.facade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;

import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.activity.TableListActivity;
import com.quarerio.pos.newpos.activity.TableSettingActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.QuarerioServer;

/** Tables for an older (V1) account: binding the device downloads the location's tables, and a table added on the V1 till is saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class OlderAccountTableTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aTableAddedOnTheV1TillIsSavedWithTheLocationsTables() {
        TestSession.olderAccount(app).apply();
        TestSession.olderLocationAndDevice();  // the binding's downloads are done
        // The table list (the V1 till's table button), whose "Pengaturan" opens the table settings on a phone.
        TableListActivity tables = Robolectric.buildActivity(TableListActivity.class).setup().get();
        shadowOf(tables).clickMenuItem(R.id.action_setting);
        TableSettingActivity setting = Robolectric.buildActivity(TableSettingActivity.class,
                shadowOf(tables).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.fab).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edtTable)).setText("Teras 2");
        add.findViewById(R.id.rvSave).performClick();
        shadowOf(setting).clickMenuItem(R.id.action_save);

        TestSession.await("the saved tables", setting::isFinishing);
        List<String> saved = QuarerioServer.data().table("tables").stream()
                .filter(t -> TestSession.OUTLET.equals(t.get("outlet_id").getAsString()) && (!t.has("deleted_at") || t.get("deleted_at").isJsonNull()))
                .map(t -> t.get("name").getAsString()).collect(Collectors.toList());
        assertEquals(List.of("Meja 1", "Meja 2", "Teras 1", "Teras 2"), saved);
        List<String> kept = new ControllerTable(app).getAllTables().stream().map(ModelTable::getName).collect(Collectors.toList());
        assertEquals(saved, kept);
    }
}
