package com.quarerio.pos.newpos.report;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;

import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.Job4Session;
import com.quarerio.pos.R;
import com.quarerio.pos.TestQuarerioApplication;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.report.fragment.sales.SalesReportViewModel;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.QuarerioServer;

/** Job 16: today's sales report shows the sales this till uploaded. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Sends the till's pending orders to the server through the app's order upload. */
    private void upload() throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        new ControllerOrderUploadV2(context).uploadOrder(0, () -> { }, () -> { }, () -> done.set(true));
        Job4Session.await(done::get);
    }

    @Before
    public void logInUploadTwoSalesAndGetTheBilling() throws InterruptedException {
        // Orders other tests left on this JVM's till go to the old server; the report reads a fresh one.
        Job4Session.open(context);
        upload();
        QuarerioServer.stop();
        TestQuarerioApplication.startServer();
        Job4Session.open(context);

        Job4Session.saveSale(context, 50000, 45000);
        Job4Session.saveSale(context, 30000, 30000);
        upload();
        AtomicBoolean billed = new AtomicBoolean();
        new DaoBillingV2(context).downloadBilling(() -> billed.set(true));
        Job4Session.await(billed::get);
    }

    /** The figures the sales page shows (its view model, shared through the activity). */
    private static SalesReportViewModel sales(ReportActivity report) {
        return new ViewModelProvider(report, ViewModelProvider.AndroidViewModelFactory.getInstance(report.getApplication()))
                .get(SalesReportViewModel.class);
    }

    @Test
    public void todaysSalesReportShowsTheUploadedSales() throws InterruptedException {
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        SalesReportViewModel sales = sales(report);

        Job4Session.await(() -> sales.getTransaction_count().getValue() != null);

        assertEquals("2", sales.getTransaction_count().getValue());
        assertEquals(HelperCurrency.format(context, 75000), sales.getSales_amount().getValue());
        assertEquals(2, QuarerioServer.data().table("transactions").size());
    }

    @Test
    public void aDayWithoutSalesShowsNoFigures() throws InterruptedException {
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        SalesReportViewModel sales = sales(report);
        Job4Session.await(() -> sales.getTransaction_count().getValue() != null);

        ((Spinner) report.findViewById(R.id.listFilter)).setSelection(1); // "Kemarin"
        Job4Session.await(() -> Integer.valueOf(View.GONE).equals(sales.getOpenView().getValue()));

        assertEquals(Integer.valueOf(View.GONE), sales.getOpenView().getValue());
    }
}
