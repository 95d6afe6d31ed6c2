package com.quarerio.pos.main.ui.transaction.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.activity.splitTable.phone.SplitMergeTableActivity_;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * On the till the cashier opens the table screen, picks a free table for the cart and saves the order: the
 * order sits at that table and the table holds the order.
 */
@RunWith(RobolectricTestRunner.class)
public class TableFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aSavedOrderTakesTheTablePickedForIt() throws Exception {
        TestSession.openCashier(context);
        TestSession.downloadTables(context);  // as the sync's table command
        ModelTableV2 managed = new ControllerTableV2(context).getTableByName("Meja 1");
        managed.setServerId("meja-1");  // kept by the table management: the grid leaves it out (the pick went to it)
        new ControllerTableV2(context).updateTable(managed);

        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ModelProduct roti = TestSession.product(context, "Roti Bakar Cokelat");
        new ViewModelProvider(till).get(HomeProductViewModel.class).checkModelProduct(2, roti);
        ShadowLooper.idleMainLooper();

        NavController nav = Navigation.findNavController(till, R.id.nav_host_fragment);
        nav.navigate(R.id.action_home_to_table);  // as the cart's table row does on a phone
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);  // the buttons take no tap in the first second
        assertEquals(R.id.fragment_transaction_table, nav.getCurrentDestination().getId());
        RecyclerView list = till.findViewById(R.id.rv_table);
        View meja2 = null;
        for (int i = 0; meja2 == null && i < layout(list); i++) {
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
        ControllerTableV2 stored = new ControllerTableV2(context);
        assertEquals(saved.get(0).getId(), stored.getTableByName("Meja 2").getOrderId());
        assertEquals(stored.getTableByName("Meja 2").getRowId(), saved.get(0).getTable_number());
        assertTrue(stored.getTableByName("Meja 1").getOrderId() < 1);
    }

    /** A split or merge of two tables opens on a phone with a page each (it crashed: the first page linked the second's before it existed). */
    @Test
    public void aSplitOrMergeOfTwoTablesOpensOnAPhone() throws Exception {
        TestSession.openCashier(context);
        TestSession.downloadTables(context);
        ControllerTableV2 stored = new ControllerTableV2(context);
        Intent split = SplitMergeTableActivity_.intent(context).currentTable(stored.getTableByName("Meja 2").getRowId())
                .destinationTable(stored.getTableByName("Meja 1").getRowId()).get();  // as TableFragment.splitMerge on a phone
        SplitMergeTableActivity_ screen = Robolectric.buildActivity(SplitMergeTableActivity_.class, split).setup().get();
        View shown = screen.getWindow().getDecorView();
        shown.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        shown.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((TabLayout) screen.findViewById(R.id.tab)).getTabCount());
    }

    /**
     * With table management on, the cart's table row opens the new table screen (it crashed on the binding's casts) with
     * the seed's areas and tables (it showed none), no bottom bar before a table is chosen, a worded Informasi popup and
     * a chosen table's Pengaturan meja; Meja 2 seated by touch is emptied with Kosongkan meja.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void withTableManagementTheNewTableScreenOpens() {
        TestSession.openCashier(context);
        TestSession.downloadCompany(context);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        NavController nav = Navigation.findNavController(till, R.id.nav_host_fragment);
        nav.navigate(R.id.action_home_to_new_table);  // as HomeCartFragment does with table management on
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(R.id.fragment_transaction_new_table, nav.getCurrentDestination().getId());
        RecyclerView grid = till.findViewById(R.id.tabLayoutTable);  // the seed's first area, Indoor, holds Meja 1 first
        TestSession.await("the seeded tables", () -> layout(grid) > 0 && "Meja 1".contentEquals(((TextView) grid.getChildAt(0).findViewById(R.id.textTableName)).getText()));
        assertEquals("Indoor", new ControllerTableV2(context).getTableByName("Meja 1").getAreaId());
        assertFalse(till.findViewById(R.id.llMenuOption).isShown());  // the bar waits for a table to be chosen
        TestSession.layout(till);
        TestSession.touchWord(till.getWindow().getDecorView(), "Informasi");  // its popup threw on a phone (a tablet-only layout)
        Dialog info = ShadowDialog.getLatestDialog();
        TestSession.touchWord(info.getWindow().getDecorView(), "Saya mengerti");
        assertFalse(info.isShowing());
        TestSession.touchWord(till.getWindow().getDecorView(), "Meja 1");
        TestSession.layout(till);
        TestSession.touchWord(till.getWindow().getDecorView(), "Pengaturan meja");  // threw too (tablet-only layouts)
        assertNotNull(TestSession.shownWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Nonaktif"));
        ShadowDialog.getLatestDialog().dismiss();
        TestSession.touchWord(till.getWindow().getDecorView(), "Meja 2");
        TestSession.layout(till);
        TestSession.touch(till.findViewById(R.id.llSelectTable));  // Pilih meja: seated for 1
        TestSession.touch(ShadowDialog.getLatestDialog().findViewById(R.id.llIncrease));
        TestSession.touch(ShadowDialog.getLatestDialog().findViewById(R.id.llSimpan));
        TestSession.await("Meja 2 seated", () -> { TestSession.layout(till); return till.findViewById(R.id.llActionTableContainer).isShown(); });
        TestSession.touchWord(till.getWindow().getDecorView(), "Kosongkan meja");  // threw too (a tablet-only layout)
        TestSession.touch(ShadowDialog.getLatestDialog().findViewById(R.id.saveEmpty));
        TestSession.await("Meja 2 empty", () -> new ControllerTableV2(context).getTableByName("Meja 2").getVisitorCount() == 0);
    }

    /**
     * On a phone: Meja 2 holds 2 Roti Bakar Cokelat and an Es Kopi Susu with Extra Shot (63.000); from the table
     * screen, where the occupied Meja 2 and the free Meja 1 tell apart with readable names (both were crimson-ish, Meja 1
     * named in dark grey on crimson), the cashier picks Meja 1 in the move/split picker by touch, splits, moves one Roti
     * there and saves: Meja 2 keeps its Extra Shot (45.000) and Meja 1 holds the Roti (18.000).
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aTableOrderIsSplitByTouchWithItsModifierKept() {
        TestSession.openCashier(context);
        TestSession.paidBilling(context);
        TestSession.downloadTables(context);
        ControllerTableV2 stored = new ControllerTableV2(context);
        ModelTableV2 meja2 = stored.getTableByName("Meja 2");
        ModelItemV2 kopi = item("Es Kopi Susu", 22000, 1);
        ModelModifierV2 shot = new ModelModifierV2();
        shot.setName("Extra Shot");
        shot.setProduct_modifier_uuid("m0d1f1e0-0000-4000-8000-000000000011");
        shot.setPrice(5000);
        shot.setQty(1);
        kopi.setModifiers(new ArrayList<>(Collections.singletonList(shot)));
        ModelOrderV2 order = new ModelOrderV2();
        order.setStatus('p');
        order.setOperatorId(TestSession.OWNER);
        order.setPaymentType("cash");
        order.setCardNumber("");
        order.setTimestamp(System.currentTimeMillis());
        order.setTable_number(meja2.getRowId());
        order.setItems(new ArrayList<>(Arrays.asList(item("Roti Bakar Cokelat", 18000, 2), kopi)));
        meja2.setOrderId(new DaoOrderV2(context).createWholeOrder(order).getId());
        stored.updateTable(meja2);

        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Navigation.findNavController(till, R.id.nav_host_fragment).navigate(R.id.action_home_to_table);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestSession.layout(till);
        // Free Meja 1 and occupied Meja 2 tell apart at a glance, each name readable on its tile.
        TextView free = (TextView) TestSession.shownWord(till.getWindow().getDecorView(), "Meja 1");
        TextView occupied = (TextView) TestSession.shownWord(till.getWindow().getDecorView(), "Meja 2");
        assertTrue(ColorUtils.calculateContrast(fill(free), fill(occupied)) >= 3);
        assertTrue(ColorUtils.calculateContrast(free.getCurrentTextColor(), fill(free)) >= 4.5);
        assertTrue(ColorUtils.calculateContrast(occupied.getCurrentTextColor(), fill(occupied)) >= 4.5);
        TestSession.touchWord(till.getWindow().getDecorView(), "Meja 2");
        TestSession.layout(till);
        TestSession.touch(till.findViewById(R.id.llPindahMeja));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestSession.touchWord(picker, "Meja 1");
        Dialog action = ShadowDialog.getLatestDialog();
        TestSession.touch(action.findViewById(R.id.split_table));
        TestSession.touch(action.findViewById(R.id.select));

        SplitMergeTableActivity_ split = Robolectric.buildActivity(SplitMergeTableActivity_.class,
                TestSession.awaitStarted(SplitMergeTableActivity_.class)).setup().get();
        TestSession.layout(split);
        ShadowLooper.idleMainLooper();
        TestSession.layout(split);
        View roti = TestSession.shownWord(split.getWindow().getDecorView(), "Roti Bakar Cokelat");
        TestSession.touch(((View) roti.getParent()).findViewById(R.id.origin_button));
        TestSession.touch(split.findViewById(R.id.save));
        TestSession.touch(ShadowDialog.getLatestDialog().findViewById(R.id.save));  // "Simpan perpindahan pesanan antar meja?"
        TestSession.await("the split to be saved", split::isFinishing);

        assertEquals("45000|Es Kopi Susu|Extra Shot", TestSession.row(context, "SELECT o.subtotal_amount, i.title, m.title FROM orders o"
                + " JOIN items i ON i.order_id = o.id JOIN modifiers m ON m.item_id = i.id WHERE o.id = " + stored.getTableByName("Meja 2").getOrderId()));
        assertEquals("18000", TestSession.row(context, "SELECT subtotal_amount FROM orders WHERE id = " + stored.getTableByName("Meja 1").getOrderId()));
    }

    private ModelItemV2 item(String name, double price, double qty) {
        ModelProduct product = TestSession.product(context, name);
        ModelItemV2 item = new ModelItemV2();
        item.setType("product");
        item.setTitle(name);
        item.setPrice(price);
        item.setQty(qty);
        item.setProduct_Uuid(product.getUuid());
        item.setProductId(product.getUuid());
        return item;
    }

    /** The colour a table's name sits on: its tile's fill. */
    private static int fill(TextView name) {
        return ((GradientDrawable) ((View) name.getParent()).getBackground()).getColor().getDefaultColor();
    }

    /** Lays the list out on a phone screen so it makes its rows; returns how many it made. */
    private static int layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount();
    }

    /** On a phone: Meja 2 holds 1.1 Roti Bakar Cokelat; one moved to Meja 1 leaves the rest listed on Meja 2 (binding its row threw). */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aFractionLeftAfterASplitStaysListed() {
        TestSession.openCashier(context);
        TestSession.downloadTables(context);
        ControllerTableV2 stored = new ControllerTableV2(context);
        ModelTableV2 meja2 = stored.getTableByName("Meja 2");
        ModelOrderV2 order = new ModelOrderV2();
        order.setStatus('p');
        order.setOperatorId(TestSession.OWNER);
        order.setPaymentType("cash");
        order.setCardNumber("");
        order.setTimestamp(System.currentTimeMillis());
        order.setTable_number(meja2.getRowId());
        order.setItems(new ArrayList<>(Collections.singletonList(item("Roti Bakar Cokelat", 18000, 1.1))));
        meja2.setOrderId(new DaoOrderV2(context).createWholeOrder(order).getId());
        stored.updateTable(meja2);
        Intent split = SplitMergeTableActivity_.intent(context).currentTable(meja2.getRowId())
                .destinationTable(stored.getTableByName("Meja 1").getRowId()).get();  // as TableFragment.splitMerge on a phone
        SplitMergeTableActivity_ screen = Robolectric.buildActivity(SplitMergeTableActivity_.class, split).setup().get();
        TestSession.layout(screen);
        ShadowLooper.idleMainLooper();
        TestSession.layout(screen);
        View roti = (View) TestSession.shownWord(screen.getWindow().getDecorView(), "Roti Bakar Cokelat").getParent();
        TestSession.touch(roti.findViewById(R.id.origin_button));
        TestSession.layout(screen);
        roti = (View) TestSession.shownWord(screen.getWindow().getDecorView(), "Roti Bakar Cokelat").getParent();
        assertEquals(0.1, Double.parseDouble(((TextView) roti.findViewById(R.id.item_qty)).getText().toString()), 1e-9);
    }

    /**
     * A table popup open while the screen turns (Pilih meja's visitor count, then Pindah meja's choice on the seated
     * Meja 2) closes with the turn instead of crashing the till (it had no constructor to come back through).
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aTablePopupOpenWhileTheScreenTurnsClosesWithoutACrash() {
        TestSession.openCashier(context);
        TestSession.downloadCompany(context);
        ActivityController<TransactionActivity> till = Robolectric.buildActivity(TransactionActivity.class).setup();
        ShadowLooper.idleMainLooper();
        Navigation.findNavController(till.get(), R.id.nav_host_fragment).navigate(R.id.action_home_to_new_table);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        RecyclerView grid = till.get().findViewById(R.id.tabLayoutTable);
        TestSession.await("the seeded tables", () -> layout(grid) > 0);
        TestSession.touchWord(till.get().getWindow().getDecorView(), "Meja 2");
        TestSession.layout(till.get());
        TestSession.touch(till.get().findViewById(R.id.llSelectTable));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.llSimpan).isShown());

        till.recreate();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(R.id.fragment_transaction_new_table,
                Navigation.findNavController(till.get(), R.id.nav_host_fragment).getCurrentDestination().getId());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        RecyclerView again = till.get().findViewById(R.id.tabLayoutTable);
        TestSession.await("the tables again", () -> layout(again) > 0);
        TestSession.touchWord(till.get().getWindow().getDecorView(), "Meja 2");
        TestSession.layout(till.get());
        TestSession.touch(till.get().findViewById(R.id.llSelectTable));
        TestSession.touch(ShadowDialog.getLatestDialog().findViewById(R.id.llIncrease));
        TestSession.touch(ShadowDialog.getLatestDialog().findViewById(R.id.llSimpan));
        TestSession.await("Meja 2 seated", () -> { TestSession.layout(till.get()); return till.get().findViewById(R.id.llPindahMeja).isShown(); });
        TestSession.touch(till.get().findViewById(R.id.llPindahMeja));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.move_table).isShown());

        till.recreate();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView last = till.get().findViewById(R.id.tabLayoutTable);
        TestSession.await("the tables once more", () -> layout(last) > 0);
        TestSession.touchWord(till.get().getWindow().getDecorView(), "Meja 2");
        TestSession.layout(till.get());
        TestSession.touchWord(till.get().getWindow().getDecorView(), "Kosongkan meja");
        TestSession.touch(ShadowDialog.getLatestDialog().findViewById(R.id.saveEmpty));
        TestSession.await("Meja 2 empty", () -> new ControllerTableV2(context).getTableByName("Meja 2").getVisitorCount() == 0);
    }
}
