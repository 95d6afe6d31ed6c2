package com.quarerio.pos.newpos.activity.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.quarerio.pos.TestSession;
import com.quarerio.pos.R;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.QuarerioServer;

/**
 * Job 23: buying a subscription. The server replacement sells nothing (checkout and price checks are refused), so the
 * purchase stops on the payment page, no invoice waits for payment and the local billing stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {

    private static Fragment page(BillingActivity billing) {
        return billing.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    @Test
    public void aRefusedCheckoutLeavesTheBusinessUnpaid() throws Exception {
        TestSession.ownerOnDevice();
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(page(billing) instanceof BillingChooseSubscribeFragment);

        billing.getViewModel().oneMonthSelected();
        ShadowLooper.idleMainLooper();
        BillingChoosePlanFragment plan = (BillingChoosePlanFragment) page(billing);
        TestSession.await(() -> ((BillingChoosePlanFragment) page(billing)).getView() != null);
        plan.getView().findViewById(R.id.btnStartSubscribing).performClick();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        TestSession.await(() -> page(billing) instanceof BillingChoosePaymentFragment);

        BillingChoosePaymentFragment payment = (BillingChoosePaymentFragment) page(billing);
        // The server lists no payment methods to tap, so the page is told the choice its list would report.
        payment.paymentMethodClick("bca-va");
        ShadowLooper.idleMainLooper();
        payment.getView().findViewById(R.id.cbAgreement).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(payment.getView().findViewById(R.id.btnPay).isEnabled());
        payment.getView().findViewById(R.id.btnPay).performClick();
        TestSession.settle();
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);

        assertTrue(page(billing) instanceof BillingChoosePaymentFragment);
        assertNull(billing.getViewModel().getResponseCheckoutBilling().getValue());
        assertEquals("free", new DaoBillingV2(billing).getBilling().getSubscriptionType());
        assertEquals(false, billing.getSharedPreferences("Quarerio", Context.MODE_PRIVATE)
                .getBoolean("check_order_billing", false));
    }
}
