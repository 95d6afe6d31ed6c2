package com.quarerio.pos.main.ui.transaction.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import com.quarerio.pos.newpos.model.ModelOrderV2;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 12: on the till the cashier opens the table screen, picks a free table for the cart and saves the order: the
 * order sits at that table and the table holds the order.
 */
@RunWith(RobolectricTestRunner.class)
public class TableFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aSavedOrderTakesTheTablePickedForIt() throws Exception {
        TestSession.openCashier(context);
        TestSession.downloadTables(context);  // as the sync's table command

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

    /** With table management on, the cart's table row opens the new table screen (it crashed on the binding's casts) with the seed's areas and tables (it showed none). */
    @Test
    public void withTableManagementTheNewTableScreenOpens() {
        TestSession.openCashier(context);
        TestSession.downloadCompany(context);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        NavController nav = Navigation.findNavController(till, R.id.nav_host_fragment);
        nav.navigate(R.id.action_home_to_new_table);  // as HomeCartFragment does with table management on
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(R.id.fragment_transaction_new_table, nav.getCurrentDestination().getId());
        assertTrue(till.findViewById(R.id.llSelectTable).isShown());
        RecyclerView grid = till.findViewById(R.id.tabLayoutTable);  // the seed's first area, Indoor, holds Meja 1 first
        TestSession.await("the seeded tables", () -> layout(grid) > 0 && "Meja 1".contentEquals(((TextView) grid.getChildAt(0).findViewById(R.id.textTableName)).getText()));
        assertEquals("Indoor", new ControllerTableV2(context).getTableByName("Meja 1").getAreaId());
    }

    /** Lays the list out on a phone screen so it makes its rows; returns how many it made. */
    private static int layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount();
    }
}
