package com.quarerio.pos.main.ui.transaction.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.CashierSession;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.newpos.controller.ControllerCustomerV2;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 13: on the till the cashier opens the customer list (the transaction graph's customer destination), searches
 * "dewi", opens Dewi Lestari's card and chooses her: the till's order now carries her.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aSearchedCustomerIsChosenForTheOrder() throws Exception {
        CashierSession.open(context);
        AtomicBoolean synced = new AtomicBoolean();
        new ControllerCustomerV2(context).fetchCustomersByLastUpdate(() -> synced.set(true), () -> synced.set(true), (t, i) -> { });
        CashierSession.await(synced);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        NavController nav = Navigation.findNavController(till, R.id.nav_host_fragment);
        nav.navigate(R.id.action_home_to_customer);
        ShadowLooper.idleMainLooper();
        Fragment screen = till.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        View root = screen.requireView();

        ((TextView) root.findViewById(R.id.edtSearch)).setText("dewi");
        RecyclerView list = root.findViewById(R.id.rv_customer_list);
        View[] row = new View[1];
        DBG = () -> list.getChildCount() + " items=" + (list.getAdapter() == null ? -1 : list.getAdapter().getItemCount()) + " kw=" + ((CustomerFragment) screen).getViewModel()._keyword.getValue() + " all=" + ((CustomerFragment) screen).getViewModel().getCustomers().getValue();
        await(() -> {
            layout(list);
            row[0] = list.getChildCount() == 1 ? list.getChildAt(0) : null;
            return row[0] != null;
        });
        assertEquals("Dewi Lestari", ((TextView) row[0].findViewById(R.id.tv_customer_name)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));  // taps within the first second are dropped
        row[0].performClick();
        ShadowLooper.idleMainLooper();
        Dialog card = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.tv_choose_customer) != null) card = shown;
        }
        assertEquals("M0001", ((TextView) card.findViewById(R.id.tv_member_id)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        card.findViewById(R.id.tv_choose_customer).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(R.id.fragment_transaction_home, nav.getCurrentDestination().getId());
        TransactionViewModel transaction = new ViewModelProvider(till).get(TransactionViewModel.class);
        assertEquals("cu000000-0000-4000-8000-000000000001", transaction.getModelCustomer().getValue().getUuid());
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    static java.util.function.Supplier<String> DBG;
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            if (System.currentTimeMillis() % 1000 < 6) System.err.println("DBG " + DBG.get());
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }
}
