package com.quarerio.pos.main.ui.transaction.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.CashierSession;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.controller.ControllerCustomerV2;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 13: on the till the cashier opens the customer list, picks a customer and attaches it to the sale. */
@RunWith(RobolectricTestRunner.class)
public class CustomerFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aCustomerChosenFromTheListIsAttachedToTheSale() throws Exception {
        CashierSession.open(context);
        AtomicBoolean synced = new AtomicBoolean();
        new ControllerCustomerV2(context).fetchCustomersByLastUpdate(() -> synced.set(true), () -> synced.set(true), (t, i) -> { });
        CashierSession.await(synced);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        Navigation.findNavController(till, R.id.nav_host_fragment).navigate(R.id.action_home_to_customer);
        ShadowLooper.idleMainLooper();
        Fragment shown = till.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView list = shown.requireView().findViewById(R.id.rvCustomerList);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        Dialog detail = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.tvChooseCustomer).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        ModelCustomer attached = new ViewModelProvider(till).get(TransactionViewModel.class).getModelCustomer().getValue();
        assertNotNull(attached);
        assertEquals("Dewi Lestari", attached.getName());
    }
}
