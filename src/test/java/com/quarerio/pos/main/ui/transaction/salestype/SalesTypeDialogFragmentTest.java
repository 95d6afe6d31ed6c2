/*
 * Checks that a sales type with a markup changes both the order and the cart's total. The sales
 * types are first downloaded into the local table. The till is then opened and "Delivery" is
 * picked in the dialog that the add-on bar's button opens. Finally a product is added and the test
 * waits for the marked-up total. The steps must run in this order: the dialog can only list types
 * already stored, and the total reflects the markup only if the sales type is committed before the
 * product enters the cart.
 */
package com.quarerio.pos.main.ui.transaction.salestype;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.main.ui.transaction.home.addon.HomeAddonFragment;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.repositories.SalesTypeRepository;
import com.quarerio.pos.newpos.data.utils.Resource;
import com.quarerio.pos.newpos.data.utils.Status;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Sales type: the till's sales type button lists the business's sales types as the sync downloaded them; the
 * cashier picks "Delivery" (10 % markup) for an empty order and then rings up a Roti Bakar Cokelat (Rp18.000): the
 * order carries "Delivery" and the cart's total is the marked-up Rp19.800.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesTypeDialogFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aSalesTypeWithAMarkupRaisesTheCartsPrices() throws Exception {
        TestSession.openCashier(context);
        // The sync's GET_SALES_TYPE command: a forced fetch of all modes into the local table.
        AtomicBoolean synced = new AtomicBoolean();
        // The third argument forces a fetch from the server rather than reading only the local
        // table.
        LiveData<Resource<ArrayList<SalesType>>> download =
                SalesTypeRepository.getInstance(context).getAll(TestSession.OUTLET, null, true);
        // Each emission overwrites the flag, so a later LOADING or error emission sets it back to
        // false; the wait ends only on a non-null SUCCESS resource.
        download.observeForever(r -> synced.set(r != null && r.status == Status.SUCCESS));
        TestSession.await(synced);

        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The home screen is the primary navigation fragment of the NavHost's child manager, and
        // the add-on bar sits in that screen's own child manager.
        Fragment home = till.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        HomeAddonFragment addon = (HomeAddonFragment) home.getChildFragmentManager().findFragmentById(R.id.fc_addon);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));  // taps within the first second are dropped

        addon.getViewDataBinding().btnSalesType.performClick();
        ShadowLooper.idleMainLooper();
        // The button shows the dialog under the tag "dialog" in the add-on fragment's child
        // manager, so the lookup must use that manager.
        SalesTypeDialogFragment dialog = (SalesTypeDialogFragment) addon.getChildFragmentManager().findFragmentByTag("dialog");
        RecyclerView list = dialog.getViewDataBinding().rvSalesTypes;
        // The row is captured in a one-element array because the lambda below can only capture
        // effectively final locals.
        RadioButton[] delivery = new RadioButton[1];
        TestSession.await("the sales types to be listed", () -> {
            // The list is measured and laid out at 1080 by 1920 px on every poll, so rows bound
            // since the last poll become children that the loop can read.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                RadioButton row = list.getChildAt(i).findViewById(R.id.rbSalesType);
                // The row text is a CharSequence, so contentEquals compares its characters
                // whatever its concrete type.
                if ("Delivery".contentEquals(row.getText())) delivery[0] = row;
            }
            return delivery[0] != null;
        });
        delivery[0].performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialog.getViewDataBinding().btnSubmit.performClick();
        ShadowLooper.idleMainLooper();

        TransactionViewModel transaction = new ViewModelProvider(till).get(TransactionViewModel.class);
        // The activity-scoped view model holds the sales type the dialog committed, which confirms
        // the Submit tap took effect before any product is added.
        assertEquals("Delivery", transaction.getModelSalesType().getValue().getName());
        new ViewModelProvider(till).get(HomeProductViewModel.class).checkModelProduct(2, TestSession.product(context, "Roti Bakar Cokelat"));
        ShadowLooper.idleMainLooper();
        TextView total = till.findViewById(R.id.tvTotal);
        // The total is polled, not read once, because the cart is recalculated asynchronously;
        // 18.000 marked up by 10 % gives 18.000 + 1.800 = 19.800.
        TestSession.await("the marked-up total", () -> "Rp19.800".contentEquals(total.getText()));
        // The add-on button's label also shows the chosen type's name.
        assertEquals("Delivery", addon.getViewDataBinding().btnSalesType.getText().toString());
    }
}
