package com.quarerio.pos.main.ui.transaction.paymentmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.gson.JsonObject;
import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;
import com.quarerio.pos.main.ui.transaction.paymentmethod.integrations.qr.PaymentQRActivity_;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.QuarerioServer;

/** Job 7: a sale paid by an e-wallet QR (ShopeePay), which the server reports paid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The business has ShopeePay switched on (server), and this device holds that as the company sync stores it. */
    private void shopeePayIsActive() {
        JsonObject integration = new JsonObject();
        integration.addProperty("id", "a7a7a7a7-0000-4000-8000-000000000001");
        integration.addProperty("company_id", "0b8c5b1e-7f3e-4c1a-9d2a-1a2b3c4d5e01");
        integration.addProperty("method", "shopeepay");
        integration.addProperty("is_active", 1);
        integration.addProperty("is_hide", 0);
        synchronized (QuarerioServer.data()) {
            QuarerioServer.data().table("integrations").add(integration);
        }
        HelperSetting.setShopeePayActive(context, true);
        HelperSetting.setShopeePayShowButton(context, true);
    }

    @Test
    public void aShopeePayQrPaidByTheCustomerClosesThePaymentAsPaid() throws Exception {
        shopeePayIsActive();
        TestSession.openCashier(context);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        idle(100);
        ModelProduct roti = null;
        for (ModelProduct p : new ControllerProductV2(context).getAllProducts()) {
            if ("Roti Bakar Cokelat".equals(p.getName())) roti = p;
        }
        new ViewModelProvider(till).get(HomeProductViewModel.class).checkModelProduct(2, roti);
        idle(2000);
        till.findViewById(R.id.btnPay).performClick();
        idle(100);
        Navigation.findNavController(till, R.id.nav_host_fragment)
                .navigate(R.id.action_transaction_payment_to_transaction_payment_method);
        idle(2000);
        Fragment host = till.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        PaymentMethodFragment methods = (PaymentMethodFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        PaymentCustom shopeePay = null;
        androidx.lifecycle.LiveData<List<PaymentCustom>> listed = methods.getViewModel().getListPaymentMethod();
        idle(100);
        List<PaymentCustom> online = listed.getValue();
        for (PaymentCustom p : online) {
            if ("SHOPEEPAY".equals(p.getMName())) shopeePay = p;
        }
        assertNotNull(shopeePay);
        methods.onPaymentMethodClick(shopeePay);

        Intent qrIntent = TestSession.awaitStarted(PaymentQRActivity_.class);
        JsonObject sale = QuarerioServer.data().table("transaction_integrations").get(0);
        assertEquals("shopeepay", sale.get("method").getAsString());
        assertEquals("pending", sale.get("status").getAsString());
        PaymentQRActivity_ qr = Robolectric.buildActivity(PaymentQRActivity_.class, qrIntent).setup().get();
        idle(2000);
        assertTrue(!qr.isFinishing());

        // The customer pays: the wallet tells the server.
        synchronized (QuarerioServer.data()) {
            sale.addProperty("status", "paid");
        }
        qr.findViewById(R.id.check_status).performClick();
        TestSession.await("the paid sale to close the QR screen", qr::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
