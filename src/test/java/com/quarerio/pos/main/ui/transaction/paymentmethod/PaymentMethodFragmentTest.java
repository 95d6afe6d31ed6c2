package com.quarerio.pos.main.ui.transaction.paymentmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.quarerio.pos.main.ui.transaction.paymentmethod.integrations.ovo.OvoActivity_;
import com.quarerio.pos.main.ui.transaction.paymentmethod.integrations.qr.PaymentQRActivity_;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.QuarerioServer;

/** Job 7: a sale paid by an e-wallet QR (ShopeePay, DANA, LinkAja), which the server reports paid, or cancelled. */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The business has the wallet switched on (server), and this device holds that as the company sync stores it. */
    private void walletIsActive(String method, Runnable keptOnDevice) {
        JsonObject integration = new JsonObject();
        integration.addProperty("id", QuarerioServer.data().table("integrations").size() + 100);
        integration.addProperty("company_id", "0b8c5b1e-7f3e-4c1a-9d2a-1a2b3c4d5e01");
        integration.addProperty("method", method);
        integration.addProperty("is_active", 1);
        integration.addProperty("is_hide", 0);
        synchronized (QuarerioServer.data()) {
            QuarerioServer.data().table("integrations").add(integration);
        }
        keptOnDevice.run();
    }

    /** Two toasts in the till's cart, then the payment screen's method list; returns the method listed under that name. */
    private PaymentMethodFragment methods(String listed, AtomicReference<PaymentCustom> method) {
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
        androidx.lifecycle.LiveData<List<PaymentCustom>> listed2 = methods.getViewModel().getListPaymentMethod();
        idle(100);
        method.set(null);
        for (PaymentCustom p : listed2.getValue()) {
            if (listed.equals(p.getMName())) method.set(p);
        }
        assertNotNull(method.get());
        return methods;
    }

    /** The wallet's QR screen for the sale, once the server holds the pending payment; returns that payment's row. */
    private PaymentQRActivity_ qrScreen(String method, JsonObject[] row) {
        Intent qrIntent = TestSession.awaitStarted(PaymentQRActivity_.class);
        List<JsonObject> sales = QuarerioServer.data().table("transaction_integrations");
        row[0] = sales.get(sales.size() - 1);
        assertEquals(method, row[0].get("method").getAsString());
        assertEquals("pending", row[0].get("status").getAsString());
        PaymentQRActivity_ qr = Robolectric.buildActivity(PaymentQRActivity_.class, qrIntent).setup().get();
        idle(2000);
        assertTrue(!qr.isFinishing());
        return qr;
    }

    /** The customer pays: the wallet tells the server; the cashier checks, and the QR screen closes as paid. */
    private void paidAndChecked(PaymentQRActivity_ qr, JsonObject row) {
        synchronized (QuarerioServer.data()) {
            row.addProperty("status", "paid");
        }
        qr.findViewById(R.id.check_status).performClick();
        TestSession.await("the paid sale to close the QR screen", qr::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());
    }

    /**
     * One till (the payment screen keeps its list of wallets for the app's life): ShopeePay and DANA QRs paid by the
     * customer close as paid, a LinkAja QR is cancelled by the cashier, and an OVO bill pushed to the phone is paid
     * there. Each wallet's answers are in its provider's words (DANA's response.body envelope, LinkAja's qrString,
     * OVO's responseCode and type).
     */
    @Test
    public void eachWalletsQrOrPushClosesThePaymentAsPaidOrCancelled() throws Exception {
        walletIsActive("shopeepay", () -> {
            HelperSetting.setShopeePayActive(context, true);
            HelperSetting.setShopeePayShowButton(context, true);
        });
        walletIsActive("dana", () -> {
            HelperSetting.setDanaActive(context, true);
            HelperSetting.setDanaShowButton(context, true);
        });
        walletIsActive("linkaja", () -> {
            HelperSetting.setLinkAjaActive(context, true);
            HelperSetting.setLinkAjaShowButton(context, true);
        });
        walletIsActive("ovo", () -> {
            HelperSetting.setOvoActive(context, true);
            HelperSetting.setOvoShowButton(context, true);
        });
        JsonObject[] row = new JsonObject[1];
        AtomicReference<PaymentCustom> wallet = new AtomicReference<>();
        methods("SHOPEEPAY", wallet).onPaymentMethodClick(wallet.get());
        paidAndChecked(qrScreen("shopeepay", row), row[0]);

        methods("DANA", wallet).onPaymentMethodClick(wallet.get());
        paidAndChecked(qrScreen("dana", row), row[0]);

        methods("LINKAJA", wallet).onPaymentMethodClick(wallet.get());
        PaymentQRActivity_ qr = qrScreen("linkaja", row);
        qr.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSession.await("the cancelled wait to close the QR screen", qr::isFinishing);
        assertEquals("cancelled", row[0].get("status").getAsString());

        methods("OVO", wallet).onPaymentMethodClick(wallet.get());
        OvoActivity_ push = Robolectric.buildActivity(OvoActivity_.class, TestSession.awaitStarted(OvoActivity_.class)).setup().get();
        int[] keys = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};
        for (char digit : "081377700002".toCharArray()) push.findViewById(keys[digit - '0']).performClick();
        push.findViewById(R.id.btnPay).performClick();
        List<JsonObject> sales = QuarerioServer.data().table("transaction_integrations");
        TestSession.await("the push to the phone", () -> "ovo".equals(sales.get(sales.size() - 1).get("method").getAsString()));
        idle(1000);
        assertTrue(!push.isFinishing());
        synchronized (QuarerioServer.data()) {
            sales.get(sales.size() - 1).addProperty("status", "paid");  // the customer approved on the phone
        }
        push.findViewById(R.id.check_status).performClick();
        TestSession.await("the paid bill to close the OVO screen", push::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(push).getResultCode());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
