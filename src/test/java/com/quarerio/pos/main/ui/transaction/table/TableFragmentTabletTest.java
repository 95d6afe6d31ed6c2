package com.quarerio.pos.main.ui.transaction.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import com.quarerio.pos.TestSession;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.QuarerioServer;

/**
 * On a tablet: the till's tablet layouts (home, table screen) carry the views their tablet bindings cast to, so
 * the cashier can pick a free table for the cart and save the order there, as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class TableFragmentTabletTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The server replacement keeps its data for the next test: the guests a test seated there leave with it. */
    @After
    public void guestsLeave() {
        for (JsonObject t : QuarerioServer.data().table("tables")) {
            t.addProperty("filled_capacity", 0);
            t.add("device_id", JsonNull.INSTANCE);
        }
    }

    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void onATabletASavedOrderTakesTheTablePickedForIt() throws Exception {
        TestSession.openCashier(context);
        TestSession.downloadTables(context);  // as the sync's table command

        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ModelProduct roti = TestSession.product(context, "Roti Bakar Cokelat");
        new ViewModelProvider(till).get(HomeProductViewModel.class).checkModelProduct(2, roti);
        ShadowLooper.idleMainLooper();
        NavController nav = Navigation.findNavController(till, R.id.nav_host_fragment);
        nav.navigate(R.id.action_home_to_table);  // as the cart's table row does
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(R.id.fragment_transaction_table, nav.getCurrentDestination().getId());
        Fragment tables = till.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        assertNull(tables.getChildFragmentManager().findFragmentByTag("dialog"));  // no "Belum ada meja" while 3 tables are listed
        RecyclerView list = till.findViewById(R.id.rv_table);
        View meja2 = null;
        for (int i = 0; meja2 == null && i < TestSession.tabletLayout(list).getChildCount(); i++) {
            if ("Meja 2".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_table_number)).getText())) meja2 = list.getChildAt(i);
        }
        meja2.performClick();
        ShadowLooper.idleMainLooper();
        till.findViewById(R.id.llPilihMeja).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(R.id.fragment_transaction_home, nav.getCurrentDestination().getId());

        till.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();

        ArrayList<ModelOrderV2> saved = new DaoOrderV2(context).getSearchResultForSavedOrderByPagination(0, "");
        assertEquals(1, saved.size());
        assertEquals(saved.get(0).getId(), new ControllerTableV2(context).getTableByName("Meja 2").getOrderId());

        // The move/split picker takes a finger: Meja 2's order is offered Meja 1, and the choice of move or split follows.
        nav.navigate(R.id.action_home_to_table);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestSession.tabletLayout(till.getWindow().getDecorView());
        TestSession.touchWord(till.getWindow().getDecorView(), "Meja 2");
        TestSession.tabletLayout(till.getWindow().getDecorView());
        TestSession.touch(till.findViewById(R.id.llPindahMeja));
        TestSession.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Meja 1");
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.split_table).isShown());
    }

    /**
     * With table management switched on, the new table screen on a tablet: no bottom bar before a table is touched
     * (a tap threw), the Informasi popup worded; Meja 1 seated for 2 by touch is named in the cart, moved to Meja 2
     * (the server frees Meja 1) and emptied with the third button, which reads Kosongkan meja.
     */
    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void onATabletTheNewTableScreenSeatsMovesAndEmptiesATable() {
        TestSession.openCashier(context);
        TestSession.downloadCompany(context);
        HelperSetting.setTableManagementEnabled(context, true);  // as Lainnya's "Ganti versi manajemen meja" > Aktifkan
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup screen = (ViewGroup) till.getWindow().getDecorView();
        NavController nav = Navigation.findNavController(till, R.id.nav_host_fragment);
        nav.navigate(R.id.action_home_to_new_table);  // as HomeCartFragment does with table management on
        TestSession.await("the tables", () -> TestSession.tabletLayout(screen).getChildCount() > 0 && TestSession.shownWord(screen, "Meja 1") != null);
        assertFalse(till.findViewById(R.id.llMenuOption).isShown());

        TestSession.touchWord(screen, "Informasi");
        View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(TestSession.shownWord(info, context.getString(R.string.table_info_status)));
        TestSession.touchWord(info, "Saya mengerti");

        TestSession.touchWord(screen, "Meja 1");
        TestSession.tabletLayout(screen);
        TestSession.touch(till.findViewById(R.id.llSelectTable));  // Pilih meja
        View visitors = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestSession.touch(visitors.findViewById(R.id.llIncrease));
        TestSession.touch(visitors.findViewById(R.id.llIncrease));
        TestSession.touch(visitors.findViewById(R.id.llSimpan));
        TestSession.await("Meja 1 seated", () -> TestSession.tabletLayout(screen).getChildCount() > 0 && till.findViewById(R.id.llActionTableContainer).isShown());
        TestSession.touchWord(screen, "Pesan");
        TestSession.await("the cart naming the table", () -> TestSession.tabletLayout(screen).getChildCount() > 0 && nav.getCurrentDestination().getId() == R.id.fragment_transaction_home
                && till.findViewById(R.id.cvInfoTable).isShown());
        assertEquals("Indoor - Meja 1 - 2 Orang", ((TextView) till.findViewById(R.id.tvInfoTable)).getText().toString());

        nav.navigate(R.id.action_home_to_new_table);
        TestSession.await("the tables", () -> TestSession.tabletLayout(screen).getChildCount() > 0 && TestSession.shownWord(screen, "Meja 1") != null);
        TestSession.touchWord(screen, "Meja 1");
        TestSession.tabletLayout(screen);
        TestSession.touchWord(screen, "Pindah meja");
        View choice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestSession.touch(choice.findViewById(R.id.move_table));
        TestSession.touch(choice.findViewById(R.id.select));
        TestSession.await("the move's destination", () -> TestSession.tabletLayout(screen).getChildCount() > 0 && TestSession.shownWord(screen, "Meja 2") != null);
        TestSession.touchWord(screen, "Meja 2");
        TestSession.tabletLayout(screen);
        TestSession.touch(till.findViewById(R.id.llSelectTableMoveSplit));
        TestSession.await("Meja 2 seated on the server", () -> onServer("Meja 2").get("filled_capacity").getAsInt() == 2);
        assertEquals(0, onServer("Meja 1").get("filled_capacity").getAsInt());
        assertTrue(onServer("Meja 1").get("device_id").isJsonNull());  // free for another till

        TestSession.await("Meja 2's actions", () -> TestSession.tabletLayout(screen).getChildCount() > 0 && till.findViewById(R.id.llActionTableContainer).isShown());
        TestSession.touchWord(screen, "Kosongkan meja");
        assertTrue(ShadowDialog.getLatestDialog().getWindow().getDecorView().getWidth() >= 320);  // was a 160 px column
        TestSession.touch(ShadowDialog.getLatestDialog().findViewById(R.id.saveEmpty));
        TestSession.await("Meja 2 free on the server", () -> onServer("Meja 2").get("filled_capacity").getAsInt() == 0);
    }

    /**
     * Pengaturan meja on a tablet (its dialog had no title, bare radios outside their group and an empty Simpan): Teras 1
     * set not active by touch is locked on the map, is not active on the server and stays locked when the screen is
     * opened again; Meja 2, which Kasir Belakang holds, can't be set so here, and the area dialog says so in words.
     */
    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void onATabletPengaturanMejaSetsATableNotActive() {
        TransactionActivity till = tableScreen();
        ViewGroup screen = (ViewGroup) till.getWindow().getDecorView();
        NavController nav = Navigation.findNavController(till, R.id.nav_host_fragment);
        TestSession.touchWord(screen, "Teras");
        TestSession.await("Teras 1", () -> TestSession.tabletLayout(screen).getChildCount() > 0 && TestSession.shownWord(screen, "Teras 1") != null);
        TestSession.touchWord(screen, "Teras 1");
        TestSession.tabletLayout(screen);
        TestSession.touchWord(screen, "Pengaturan meja");
        View config = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestSession.touchWord(config, "Nonaktif");
        TestSession.touchWord(config, "Simpan");
        TestSession.await("Teras 1 locked", () -> locked(screen, "Teras 1"));
        assertFalse(onServer("Teras 1").get("active").getAsBoolean());

        nav.navigateUp();
        ShadowLooper.idleMainLooper();
        nav.navigate(R.id.action_home_to_new_table);  // the tables come again from the server
        TestSession.await("the areas", () -> TestSession.tabletLayout(screen).getChildCount() > 0 && TestSession.shownWord(screen, "Teras") != null);
        TestSession.touchWord(screen, "Teras");
        TestSession.await("Teras 1 still locked", () -> locked(screen, "Teras 1"));

        onServer("Meja 2").addProperty("device_id", "9d8c7b6a-5e4f-4a3b-8c2d-1e0f9a8b7c02");  // as Kasir Belakang's Aktifkan meja
        TestSession.touchWord(screen, "Indoor");
        TestSession.await("Meja 2", () -> TestSession.tabletLayout(screen).getChildCount() > 0 && TestSession.shownWord(screen, "Meja 2") != null);
        TestSession.touchWord(screen, "Meja 2");
        TestSession.tabletLayout(screen);
        TestSession.touchWord(screen, "Pengaturan meja");
        config = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestSession.touchWord(config, "Nonaktif");
        TestSession.touchWord(config, "Simpan");
        TestSession.await("the area dialog", () -> TestSession.shownWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Meja nonaktif") != null);
        android.app.Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(TestSession.shownWord(notice.getWindow().getDecorView(), context.getString(R.string.label_table_nonactive, "Kasir Belakang")));
        TestSession.touchWord(notice.getWindow().getDecorView(), "Saya mengerti");
        assertFalse(notice.isShowing());
    }

    /**
     * A table another till holds: this till seats Meja 1 for 2 by touch and saves an order there, Kasir Belakang seats
     * Meja 2 for 3 over the server. Opened again, the map shows Meja 2 held for 3 (it showed free, to be seated twice)
     * and touching it opens "Informasi manajemen meja"; Meja 1 keeps its guests and its order.
     */
    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void onATabletATableAnotherTillHoldsShowsHeld() {
        TransactionActivity till = tableScreen();
        ViewGroup screen = (ViewGroup) till.getWindow().getDecorView();
        NavController nav = Navigation.findNavController(till, R.id.nav_host_fragment);
        TestSession.touchWord(screen, "Meja 1");
        TestSession.tabletLayout(screen);
        TestSession.touch(till.findViewById(R.id.llSelectTable));
        View visitors = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestSession.touch(visitors.findViewById(R.id.llIncrease));
        TestSession.touch(visitors.findViewById(R.id.llIncrease));
        TestSession.touch(visitors.findViewById(R.id.llSimpan));
        TestSession.await("Meja 1 seated", () -> TestSession.tabletLayout(screen).getChildCount() > 0 && till.findViewById(R.id.llActionTableContainer).isShown());
        TestSession.touchWord(screen, "Pesan");
        TestSession.await("the cart naming the table", () -> TestSession.tabletLayout(screen).getChildCount() > 0 && nav.getCurrentDestination().getId() == R.id.fragment_transaction_home
                && till.findViewById(R.id.cvInfoTable).isShown());
        new ViewModelProvider(till).get(HomeProductViewModel.class).checkModelProduct(2, TestSession.product(context, "Roti Bakar Cokelat"));
        ShadowLooper.idleMainLooper();
        TestSession.touch(TestSession.tabletLayout(screen).findViewById(R.id.btnSave));  // a touch outside the Bayar tip closes it
        TestSession.touch(TestSession.tabletLayout(screen).findViewById(R.id.btnSave));
        TestSession.await("Meja 1's order", () -> !TestSession.row(context, "SELECT order_id FROM tables WHERE name = 'Meja 1'").equals("-1"));
        String meja1 = TestSession.row(context, "SELECT order_id, visitor_count FROM tables WHERE name = 'Meja 1'");

        onServer("Meja 2").addProperty("filled_capacity", 3);  // as Kasir Belakang's Pilih meja for 3
        onServer("Meja 2").addProperty("device_id", "9d8c7b6a-5e4f-4a3b-8c2d-1e0f9a8b7c02");
        nav.navigate(R.id.action_home_to_new_table);  // the tables come again from the server
        TestSession.await("the tables", () -> TestSession.tabletLayout(screen).getChildCount() > 0 && TestSession.shownWord(screen, "Meja 2") != null);
        assertNotNull(TestSession.shownWord(screen, "3/4 Orang"));
        TestSession.touchWord(screen, "Meja 2");
        View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(TestSession.shownWord(info, "Informasi manajemen meja"));
        assertNotNull(TestSession.shownWord(info, context.getString(R.string.label_table_already_used, "Meja 2", "Indoor")));
        assertEquals(meja1, TestSession.row(context, "SELECT order_id, visitor_count FROM tables WHERE name = 'Meja 1'"));
    }

    /** The cashier's till with table management on, opened on the new table screen once its tables show. */
    private TransactionActivity tableScreen() {
        TestSession.openCashier(context);
        TestSession.downloadCompany(context);
        HelperSetting.setTableManagementEnabled(context, true);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup screen = (ViewGroup) till.getWindow().getDecorView();
        Navigation.findNavController(till, R.id.nav_host_fragment).navigate(R.id.action_home_to_new_table);
        TestSession.await("the tables", () -> TestSession.tabletLayout(screen).getChildCount() > 0 && TestSession.shownWord(screen, "Meja 1") != null);
        return till;
    }

    /** Whether the map shows the table's lock (a table not active). */
    private static boolean locked(View screen, String table) {
        View tile = TestSession.shownWord(TestSession.tabletLayout(screen), table);
        while (tile != null && tile.findViewById(R.id.imgLock) == null) tile = (View) tile.getParent();
        return tile != null && tile.findViewById(R.id.imgLock).isShown();
    }

    private static JsonObject onServer(String table) {
        for (JsonObject t : QuarerioServer.data().table("tables")) {
            if (table.equals(t.get("name").getAsString())) return t;
        }
        throw new AssertionError(table + " not on the server");
    }
}
