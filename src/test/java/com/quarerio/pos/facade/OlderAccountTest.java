package com.quarerio.pos.facade;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.controller.ControllerBilling;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.model.ModelBilling;
import com.quarerio.pos.model.ModelOrder;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Jobs 1-4 for an older (V1) account kept by an upgraded install: from the launcher, the V1 screens pick the location,
 * the device and the operator by PIN against the server replacement's V1 routes, and the V1 till sells.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderAccountTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** What the V1 login kept (token, V1 user number, email) and the version the install had before the upgrade. */
    @Before
    public void olderAccount() {
        TestSession.olderAccount(app).apply();
    }

    @Test
    public void theLauncherTakesAnOlderAccountThroughLocationDeviceAndPinToTheV1TillWhichSells() {
        Intent operator = TestSession.olderLocationAndDevice();
        // The binding downloaded the account's billing: the unpaid free tier.
        assertEquals(ModelBilling.SubscriptionType.FREE, new ControllerBilling(app).getBilling().getSubscriptionType());
        MainActivity till = TestSession.olderTill(operator);
        ShadowLooper.idleMainLooper();

        TestSession.tapProduct(till, "Roti Bakar Cokelat");
        TestSession.tapProduct(till, "Teh Tarik");
        till.findViewById(R.id.llLanjutkanPembayaran).performClick();
        OrderSummaryActivity summary = Robolectric.buildActivity(OrderSummaryActivity.class,
                TestSession.awaitStarted(OrderSummaryActivity.class)).setup().get();
        TestSession.tapWord(summary.getWindow().getDecorView(), "Bayar");
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class,
                TestSession.awaitStarted(PayOrderActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        TestSession.tapWord(pay.getWindow().getDecorView(), pay.getString(R.string.label_exact_payment));
        FinishOrderActivity finish = Robolectric.buildActivity(FinishOrderActivity.class,
                TestSession.awaitStarted(FinishOrderActivity.class)).setup().get();
        finish.findViewById(R.id.tvDone).performClick();
        TestSession.awaitStarted(MainActivity.class);

        List<ModelOrder> paid = new ControllerOrder(app).getOrdersByStatus("s");
        assertEquals(1, paid.size());
        // 18.000 + 15.000 and the location's PB1 of 10 %.
        assertEquals(36300, paid.get(0).getPayment());
        assertEquals(0, paid.get(0).getChange());
        // The sale is a row of the transaction history, and the row binds.
        android.widget.ListView history = Robolectric.buildActivity(TransactionHistoryActivity.class).setup().get().findViewById(R.id.listViewTransactions);
        history.getAdapter().getView(0, null, history);
    }
}
