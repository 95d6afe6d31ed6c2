package com.quarerio.pos.newpos.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.TestSession;
import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.report.fragment.summary.SummaryReportFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.QuarerioServer;

/**
 * Job 16: today's sales report, opened from the till's drawer on a phone, shows the figures the server computes from
 * the sales this till uploaded; its "Metode pembayaran" and "Produk terlaris" headers open their lists (best sellers
 * by quantity sold), every row of which the page scrolls to; the Ringkasan tab labels its figures as the Penjualan tab does.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void todaysSalesReportShowsTheUploadedSales() throws InterruptedException {
        TestSession.openCashier(context);  // the owner's permissions: the drawer offers the report
        TestSession.downloadCompany(context);
        long now = System.currentTimeMillis();
        TestSession.saveSale(context, 45000, 45000, now);
        List<ModelItemV2> items = new ArrayList<>();
        for (String product : new String[]{"Teh Tarik", "Roti Bakar Cokelat", "Kopi Tubruk", "Air Mineral"}) {
            ModelItemV2 item = new ModelItemV2();
            item.setType("product");
            item.setTitle(product);
            item.setQty(1);
            item.setPrice(7500);
            item.setProduct_Uuid(product);
            item.setProductId(product);
            items.add(item);
        }
        items.get(3).setQty(3);  // three waters at Rp2.500, sold last: the most sold all the same
        items.get(3).setPrice(2500);
        TestSession.saveSale(context, 30000, 30000, now + 1000, items);  // the receipt code encodes the second: the next sale comes a second later
        AtomicBoolean uploaded = new AtomicBoolean();
        new ControllerOrderUploadV2(context).uploadOrder(0, () -> { }, () -> { }, () -> uploaded.set(true));
        TestSession.await(uploaded::get);
        assertEquals(2, QuarerioServer.data().table("transactions").size());

        // The billing row the main screen downloads: its tier decides the report's date ranges.
        TestSession.downloadBilling(context);

        TestSession.drawerItem(Robolectric.buildActivity(TransactionActivity.class).setup().get(), "Laporan");
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, TestSession.awaitStarted(ReportActivity.class)).setup().get();
        TextView count = report.findViewById(R.id.ctvTotalTransaction);
        TestSession.await(() -> "2".contentEquals(count.getText()));

        assertEquals(HelperCurrency.format(context, 75000),
                ((TextView) report.findViewById(R.id.ctvTotalSales)).getText().toString());
        assertEquals(HelperCurrency.format(context, 0), ((TextView) report.findViewById(R.id.ctvDiscount)).getText().toString());  // no discount: no minus sign

        for (String section : new String[]{"Metode pembayaran", "Produk terlaris"}) {
            TestSession.touchWord(report.getWindow().getDecorView(), section);
        }
        // A finger swipes the page to its end: every row of both lists is laid out, the last best seller in full.
        TestSession.layout(report);
        ScrollView page = report.findViewById(R.id.svContent);
        page.scrollTo(0, page.getChildAt(0).getHeight() - page.getHeight());
        for (int list : new int[]{R.id.rvPaymentMethodeReport, R.id.rvBestSelling}) {
            RecyclerView rows = report.findViewById(list);
            assertTrue(rows.isShown() && rows.getChildCount() == rows.getAdapter().getItemCount());
        }
        RecyclerView best = report.findViewById(R.id.rvBestSelling);
        assertEquals(5, best.getChildCount());
        assertNotNull(TestSession.shownWord(best.getChildAt(0), "Air Mineral"));  // highest quantity first, not first sold
        Rect seen = new Rect();
        View last = best.getChildAt(4);
        assertTrue(last.getGlobalVisibleRect(seen) && seen.height() == last.getHeight());

        // The Ringkasan tab names its total as the Penjualan tab names the same figure.
        TestSession.touchWord(report.getWindow().getDecorView(), "Ringkasan");
        View summary = report.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SummaryReportFragment).findFirst().get().getView();
        TextView total = summary.findViewById(R.id.ctvTotalTransaction);
        TestSession.await(() -> HelperCurrency.format(context, 75000).contentEquals(total.getText()));
        assertEquals(context.getString(R.string.bo_report_total_sales),
                ((TextView) summary.findViewById(R.id.ctvTextTotalTransaction)).getText().toString());
    }
}
