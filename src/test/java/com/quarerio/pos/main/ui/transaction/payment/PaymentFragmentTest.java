package com.quarerio.pos.main.ui.transaction.payment;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 6 (first step): "pay" on the till opens the payment screen for the cart. */
@RunWith(RobolectricTestRunner.class)
public class PaymentFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void payOpensThePaymentScreen() throws Exception {
        TestSession.openCashier(context);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ModelProduct roti = null;
        for (ModelProduct p : new ControllerProductV2(context).getAllProducts()) {
            if ("Roti Bakar Cokelat".equals(p.getName())) roti = p;
        }
        new ViewModelProvider(till).get(HomeProductViewModel.class).checkModelProduct(2, roti);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);  // the buttons take no tap in the first second

        till.findViewById(R.id.btnPay).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(R.id.fragment_transaction_payment,
                Navigation.findNavController(till, R.id.nav_host_fragment).getCurrentDestination().getId());
    }
}
