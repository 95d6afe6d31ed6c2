package com.quarerio.pos.newpos.report;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarerio.pos.Job4Session;
import com.quarerio.pos.R;
import com.quarerio.pos.TestQuarerioApplication;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.report.fragment.sales.SalesReportFragment;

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

    /** The sales tab's page. */
    private static View sales(ReportActivity report) {
        for (Fragment f : report.getSupportFragmentManager().getFragments()) {
            if (f instanceof SalesReportFragment) return f.getView();
        }
        throw new AssertionError("no sales page");
    }

    @Test
    public void todaysSalesReportShowsTheUploadedSales() throws InterruptedException {
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        View sales = sales(report);
        TextView total = sales.findViewById(R.id.ctvTotalSales);
        TextView count = sales.findViewById(R.id.ctvTotalTransaction);

        try {
            Job4Session.await(() -> count.getText().length() > 0);
        } catch (AssertionError e) {
            ReportViewModel m = report.getViewModel();
            throw new AssertionError("DEBUG start=" + m.start.getValue() + " pm=" + m.getResponseSalesPaymentMethodReport().getValue()
                    + " ps=" + m.getResponseProductSalesReport().getValue() + " s=" + m.getResponseSalesReport().getValue()
                    + " spinner=" + ((Spinner) report.findViewById(R.id.listFilter)).getAdapter());
        }

        assertEquals("2", count.getText().toString());

        assertEquals(HelperCurrency.format(context, 75000), total.getText().toString());
        assertEquals(2, QuarerioServer.data().table("transactions").size());
    }

    @Test
    public void aDayWithoutSalesShowsNoFigures() throws InterruptedException {
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        TextView count = sales(report).findViewById(R.id.ctvTotalTransaction);
        Job4Session.await(() -> count.getText().length() > 0);

        ((Spinner) report.findViewById(R.id.listFilter)).setSelection(1); // "Kemarin"
        View figures = sales(report).findViewById(R.id.svContent);
        Job4Session.await(() -> figures.getVisibility() == View.GONE);

        assertEquals(View.GONE, figures.getVisibility());
    }
}
