/*
 * Checks that saving the cart on the till writes a saved order. The first test saves a cart
 * holding one product and then checks the stored saved orders and the count badge on the toolbar.
 * The second test saves the same kind of order, opens the saved-orders screen from the toolbar and
 * searches it by part of the item's name. Both tests run on a phone-sized screen: 411 by 731 dp at
 * xxhdpi density.
 */
package com.quarerio.pos.main.ui.transaction.savedtransaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The cashier saves the cart on the till and the saved orders list it back. */
@RunWith(RobolectricTestRunner.class)
public class SavedTransactionFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aSavedCartIsListedAmongTheSavedOrders() throws Exception {
        TestSession.openCashier(context);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ModelProduct roti = TestSession.product(context, "Roti Bakar Cokelat");
        // The product is added through the activity-scoped view model, the same route a tap on the
        // product would take, so the cart is not empty when Save is tapped.
        new ViewModelProvider(till).get(HomeProductViewModel.class).checkModelProduct(2, roti);
        ShadowLooper.idleMainLooper();

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);  // the buttons take no tap in the first second
        till.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();

        // The first page with an empty search term is read directly from the database, so the
        // count does not depend on the list screen.
        ArrayList<ModelOrderV2> saved = new DaoOrderV2(context).getSearchResultForSavedOrderByPagination(0, "");
        assertEquals(1, saved.size());
        Toolbar toolbar = till.findViewById(R.id.toolbar);
        // The badge is inside the menu item's action view, not the toolbar itself, so it is looked
        // up through that view.
        TextView badge = toolbar.getMenu().findItem(R.id.fragment_saved_transaction).getActionView().findViewById(R.id.tv_badge);
        assertEquals("1", badge.getText().toString());
        // isShown requires the badge and every ancestor to be visible, so a count of "1" on a
        // hidden badge would fail here.
        assertTrue(badge.isShown());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aSavedOrderIsFoundByTheNameOfAnItemInIt() throws Exception {
        TestSession.openCashier(context);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ModelProduct roti = TestSession.product(context, "Roti Bakar Cokelat");
        new ViewModelProvider(till).get(HomeProductViewModel.class).checkModelProduct(2, roti);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);  // the buttons take no tap in the first second
        till.findViewById(R.id.btnSave).performClick();
        // The idle after the save is timed, unlike the plain idle in the first test, so delayed
        // work from the save can run before the toolbar is touched.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        TestSession.layout(till);
        Toolbar toolbar = till.findViewById(R.id.toolbar);
        // The action view is touched rather than clicked, so the menu item is reached through its
        // touch handling.
        TestSession.touch(toolbar.getMenu().findItem(R.id.fragment_saved_transaction).getActionView());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View screen = till.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager()
                .getPrimaryNavigationFragment().getView();
        ((EditText) screen.findViewById(R.id.etSearch)).setText("Roti");
        // The looper idles a second after the search text is set, so the work posted by the text
        // change can run before the list is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestSession.layout(till);

        // The count comes from the adapter, not from the list's child views, so it does not depend
        // on how many rows were laid out.
        RecyclerView list = screen.findViewById(R.id.rvHistoryList);
        assertEquals(2, list.getAdapter().getItemCount());  // the day's header and the order
        // The "no transaction" title is hidden, which confirms that the search for "Roti" found
        // the saved order.
        assertFalse(screen.findViewById(R.id.tvTitleNoTransaction).isShown());
    }
}
