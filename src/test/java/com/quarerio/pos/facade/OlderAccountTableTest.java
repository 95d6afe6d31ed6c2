/*
 * Drives two Robolectric flows, one on a phone and one on a tablet, against the in-process
 * QuarerioServer data. Each flow first gives the test outlet a "Meja" module. It then reaches the
 * V1 till, adds "Lesehan Wulan" through the table settings and sells one product on that table.
 * Started intents are only recorded, so each next screen is built from the intent that
 * awaitStarted or getNextStartedActivity returns. Results go back to the earlier screen through
 * receiveResult. Both tests check the server's table list and that the paid sale's table number is
 * that table's local row id.
 */
package com.quarerio.pos.facade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.facade.tablet.FinishOrderActivityTablet;
import com.quarerio.pos.facade.tablet.MainActivityTablet;
import com.quarerio.pos.facade.tablet.OperatorActivityTablet;
import com.quarerio.pos.facade.tablet.PayOrderActivityTablet;
import com.quarerio.pos.facade.tablet.PinloginActivityTablet;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.activity.TableListActivity;
import com.quarerio.pos.newpos.activity.TableSettingActivity;
import com.quarerio.pos.newpos.activity.tablet.TableListActivityTablet;
import com.quarerio.pos.newpos.activity.tablet.TableSettingActivityTablet;
import com.quarerio.pos.newpos.splash.SplashActivity;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.QuarerioServer;

/**
 * Tables for an older (V1) account whose outlet has the "Meja" module: binding the device downloads the location's
 * tables, a table added by touch on the V1 till's table settings (phone and tablet) is saved on the server, and the till's sale is put on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class OlderAccountTableTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The next test starts from the seed again. */
    @After
    public void stopServer() {
        QuarerioServer.stop();
    }

    /** The outlet gets the "Meja" module; the older account's login is kept. */
    private void olderAccountWithTables() {
        // Only the row whose id equals TestSession.OUTLET is changed; Gson's add replaces any
        // "modules" member it already had, and this runs before any screen reads the server data.
        for (JsonObject outlet : QuarerioServer.data().table("outlets")) {
            if (TestSession.OUTLET.equals(outlet.get("id").getAsString())) outlet.add("modules", JsonParser.parseString("[{\"id\": 1, \"name\": \"Meja\"}]"));
        }
        TestSession.olderAccount(app).apply();
    }

    /** The names of the outlet's tables the server keeps. */
    private static List<String> onServer() {
        // A row counts only if it belongs to the test outlet and is not soft-deleted, meaning it
        // has no deleted_at or a JSON null there; the list keeps the server table's order, which
        // the phone test compares exactly.
        return QuarerioServer.data().table("tables").stream()
                .filter(t -> TestSession.OUTLET.equals(t.get("outlet_id").getAsString()) && (!t.has("deleted_at") || t.get("deleted_at").isJsonNull()))
                .map(t -> t.get("name").getAsString()).collect(Collectors.toList());
    }

    /**
     * Each screen is set up from the intent its predecessor started, so it receives whatever
     * extras that screen put on it.
     */
    private static <T extends Activity> T started(Class<T> screen) {
        return Robolectric.buildActivity(screen, TestSession.awaitStarted(screen)).setup().get();
    }

    @Test
    public void aTableAddedOnTheV1TillIsSavedWithTheLocationsTablesAndTakesTheSale() {
        olderAccountWithTables();
        MainActivity till = TestSession.olderTill(TestSession.olderLocationAndDevice());
        TestSession.layout(till);
        // The till's table row opens the table list, whose "Pengaturan" opens the table settings on a phone.
        TestSession.touchWord(till.getWindow().getDecorView(), till.getString(R.string.tambah_meja));
        // This intent is kept so the list's result can later be handed back to the till as the
        // answer to it.
        Intent pick = TestSession.awaitStarted(TableListActivity.class);
        TableListActivity tables = Robolectric.buildActivity(TableListActivity.class, pick).setup().get();
        shadowOf(tables).clickMenuItem(R.id.action_setting);
        // The settings screen is built from the intent the menu item recorded, not from a fresh
        // one.
        Intent settings = shadowOf(tables).getNextStartedActivity();
        TableSettingActivity setting = Robolectric.buildActivity(TableSettingActivity.class, settings).setup().get();
        TestSession.layout(setting);
        TestSession.touch(setting.findViewById(R.id.fab));
        TestSession.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), setting.getString(R.string.simpan));
        // The first save with an empty number is refused with a toast, so the fab is touched again
        // for a fresh dialog before typing.
        assertEquals("Nomor meja tidak boleh kosong.", ShadowToast.getTextOfLatestToast());
        TestSession.touch(setting.findViewById(R.id.fab));
        View add = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) add.findViewById(R.id.edtTable)).setText("Lesehan Wulan");
        TestSession.touchWord(add, setting.getString(R.string.simpan));
        // The settings are sent with the menu's save, and the wait below ends only once the screen
        // finishes after that.
        shadowOf(setting).clickMenuItem(R.id.action_save);

        TestSession.await("the saved tables", setting::isFinishing);
        List<String> saved = onServer();
        // The binding's three downloaded tables come first and the added one last, in that exact
        // order.
        assertEquals(List.of("Meja 1", "Meja 2", "Teras 1", "Lesehan Wulan"), saved);
        List<String> kept = new ControllerTable(app).getAllTables().stream().map(ModelTable::getName).collect(Collectors.toList());
        // The local tables must match the server's names in the same order.
        assertEquals(saved, kept);

        // Back on the list, the new table is picked for the till's sale.
        shadowOf(tables).receiveResult(settings, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        // Advances the main looper by a second so the list's work after the settings result has
        // run before it is laid out again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSession.layout(tables);
        TestSession.touchWord(tables.getWindow().getDecorView(), "Lesehan Wulan");
        TestSession.layout(tables);
        TestSession.touchWord(tables.getWindow().getDecorView(), tables.getString(R.string.lihat_transaksi_allcaps));
        // The list's result carries the picked table back to the till as the answer to the pick
        // intent.
        shadowOf(till).receiveResult(pick, shadowOf(tables).getResultCode(), shadowOf(tables).getResultIntent());
        ShadowLooper.idleMainLooper();
        TestSession.layout(till);
        TestSession.touchWord(till.getWindow().getDecorView(), "Lesehan Wulan");  // the till's table row reads it
        TestSession.tapProduct(till, "Teh Tarik");
        TestSession.payExactOnOlderTill(till);
        TestSession.awaitStarted(MainActivity.class);
        // The sale stores the table's local row id in table_number, not its name.
        assertEquals(new ControllerTable(app).getTableByName("Lesehan Wulan").getRowId(),
                new ControllerOrder(app).getOrdersByStatus("s").get(0).getTable_number());
    }

    /**
     * On a tablet the V1 till's table settings open (they crashed: the tablet's "Tambah", an action view, was
     * missing), a table added there is saved at once, and back on the list it takes the till's sale.
     */
    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void onATabletATableAddedInTheSettingsTakesTheSale() {
        olderAccountWithTables();
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSession.tapRow(started(LocationActivity.class), TestSession.KEMANG);
        TestSession.tapRow(started(DeviceActivity.class), TestSession.KASIR_DEPAN);
        TestSession.tapRow(started(OperatorActivityTablet.class), "Sari Pemilik");
        PinloginActivityTablet pin = started(PinloginActivityTablet.class);
        // Splitting on "" gives one string per digit, and each keypad view is found by a tag equal
        // to that digit.
        for (String digit : TestSession.OWNER_PIN.split("")) {
            pin.getWindow().getDecorView().findViewWithTag(digit).performClick();
        }
        MainActivityTablet till = started(MainActivityTablet.class);
        TestSession.touchWord(TestSession.tabletLayout(till.getWindow().getDecorView()), till.getString(R.string.tables_all_caps));
        Intent pick = TestSession.awaitStarted(TableListActivityTablet.class);
        // The controller is kept so that the list can be paused and resumed later.
        ActivityController<TableListActivityTablet> list = Robolectric.buildActivity(TableListActivityTablet.class, pick).setup();
        TableListActivityTablet tables = list.get();
        TestSession.touchWord(TestSession.tabletLayout(tables.getWindow().getDecorView()), tables.getString(R.string.pengaturan_meja));
        TableSettingActivityTablet setting = Robolectric.buildActivity(TableSettingActivityTablet.class, shadowOf(tables).getNextStartedActivity()).setup().get();
        TestSession.touchWord(TestSession.tabletLayout(setting.getWindow().getDecorView()), setting.getString(R.string.bo_menu_add));
        View add = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) add.findViewById(R.id.edtTable)).setText("Lesehan Wulan");
        TestSession.touchWord(add, setting.getString(R.string.simpan));
        // On the tablet the dialog's "Simpan" alone sends the table, with no separate save step,
        // so the test waits on the server here.
        TestSession.await("the table saved on the server", () -> onServer().contains("Lesehan Wulan"));
        // Leaving by back returns no result, so the list sees the new table only through the
        // reload on resume below.
        setting.onBackPressed();
        list.pause().resume();  // back on the list, which reloads its tables

        TestSession.touchWord(TestSession.tabletLayout(tables.getWindow().getDecorView()), "Lesehan Wulan");
        TestSession.touchWord(TestSession.tabletLayout(tables.getWindow().getDecorView()), tables.getString(R.string.lihat_transaksi_allcaps));
        shadowOf(till).receiveResult(pick, shadowOf(tables).getResultCode(), shadowOf(tables).getResultIntent());
        ShadowLooper.idleMainLooper();
        TestSession.touchWord(TestSession.tabletLayout(till.getWindow().getDecorView()), "Lesehan Wulan");  // the till's table row reads it
        TestSession.tapProduct(till, "Teh Tarik");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);  // "Bayar" takes no tap in the till's first second
        TestSession.touchWord(TestSession.tabletLayout(till.getWindow().getDecorView()), "Bayar");
        // Each payment screen is built from the intent the previous one started, as the phone
        // flow's payExactOnOlderTill does for it.
        PayOrderActivityTablet pay = started(PayOrderActivityTablet.class);
        ShadowLooper.idleMainLooper();
        TestSession.touchWord(TestSession.tabletLayout(pay.getWindow().getDecorView()), pay.getString(R.string.label_exact_payment));
        FinishOrderActivityTablet finish = started(FinishOrderActivityTablet.class);
        TestSession.tabletLayout(finish.getWindow().getDecorView());
        TestSession.touch(finish.findViewById(R.id.tvDone));
        TestSession.awaitStarted(MainActivityTablet.class);
        // Same check as on the phone: the sale is tied to the added table's row id.
        assertEquals(new ControllerTable(app).getTableByName("Lesehan Wulan").getRowId(),
                new ControllerOrder(app).getOrdersByStatus("s").get(0).getTable_number());
    }
}
