package com.quarerio.pos.newpos.activity.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.QuarerioServer;

/**
 * Buying a subscription. The owner picks the yearly plan, pays by BCA virtual account and lands on the
 * payment instructions of the invoice; the server replacement holds that invoice UNPAID (it takes no payment), so
 * the business stays on the free tier.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {

    private static Fragment page(BillingActivity billing) {
        return billing.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    /** The pages wait on delayed handlers (2, 5 and 3 s) as well as on the server: the clock moves on while polling. */
    private static void awaitWithClock(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * From the till's drawer ("Tingkatkan paket"), on a phone, with real touches: a wrong voucher is refused in words,
     * the shop's voucher takes the yearly plan to its payment page, where BCA Virtual Account is chosen and paid.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aYearlyPlanPaidByVirtualAccountLeavesAnUnpaidInvoice() throws Exception {
        TestSession.ownerOnDevice();
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        TestSession.drawerItem(till, till.getString(R.string.till_upgrade));
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class,
                TestSession.awaitStarted(BillingActivity.class)).setup().get();
        TestSession.await(() -> page(billing) instanceof BillingChoosePlanFragment && page(billing).getView() != null);
        View root = billing.getWindow().getDecorView();

        TestSession.touchWord(root, billing.getString(R.string.firstrun_billing_one_year));
        TextView voucher = root.findViewById(R.id.et_voucher);
        voucher.setText("SALAH99");
        TestSession.touchWord(root, billing.getString(R.string.x_button_start_subs));
        awaitWithClock(() -> root.findViewById(R.id.tv_is_not_valid_voucher).isShown());
        TestSession.touchWord(root, billing.getString(R.string.online_billing_voucher_not_valid));  // shown in words
        voucher.setText("LANGGANAN10");
        TestSession.touchWord(root, billing.getString(R.string.x_button_start_subs));
        awaitWithClock(() -> page(billing) instanceof BillingChoosePaymentFragment && page(billing).getView() != null);

        RecyclerView methods = page(billing).getView().findViewById(R.id.rv_payment_methods);
        awaitWithClock(() -> methods.getChildCount() == 1);
        TestSession.touchWord(root, "BCA Virtual Account");
        TestSession.touch(root.findViewById(R.id.cbAgreement));
        assertTrue(root.findViewById(R.id.btnPay).isEnabled());
        TestSession.touch(root.findViewById(R.id.btnPay));

        SharedPreferences prefs = billing.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        awaitWithClock(() -> page(billing) instanceof BillingPaymentIntructionFragment
                && prefs.getBoolean("check_order_billing", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        List<JsonObject> invoices = QuarerioServer.data().table("billing_invoices");
        assertEquals(1, invoices.size());
        JsonObject invoice = invoices.get(0);
        assertEquals("unpaid", invoice.get("status").getAsString());
        assertEquals("bca-va", invoice.get("payment_method").getAsString());
        assertEquals(12, invoice.get("cycle_type").getAsInt());
        assertEquals(149000 * 12 * 90 / 100 * 90 / 100, invoice.get("amount").getAsInt());  // the yearly price, less LANGGANAN10
        // The instruction page shows the invoice's virtual account.
        assertTrue(((TextView) root.findViewById(R.id.tvPaymentCode)).getText().toString().replace(" ", "")
                .endsWith(invoice.get("virtual_account").getAsString()));
        assertEquals(invoice.get("id").getAsInt(), prefs.getInt("id_order_billing", -1));
        assertEquals("unpaid", prefs.getString("status_order_billing", null));
        assertEquals("free", new DaoBillingV2(billing).getBilling().getSubscriptionType());
    }

    /** On a tablet the plan page shows the monthly plan with its price (its tablet layout once lacked the price). */
    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void onATabletThePlanPageShowsTheMonthlyPrice() throws Exception {
        TestSession.ownerOnDevice();
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
        TestSession.await(() -> page(billing) instanceof BillingChoosePlanFragment && page(billing).getView() != null);

        View month = page(billing).getView().findViewById(R.id.ll_one_month);
        String price = HelperCurrency.format(billing, 149000);
        awaitWithClock(() -> price.contentEquals(((TextView) ((ViewGroup) month).getChildAt(1)).getText()));
    }
}
