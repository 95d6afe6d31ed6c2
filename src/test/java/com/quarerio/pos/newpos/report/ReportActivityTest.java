package com.quarerio.pos.newpos.report;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.quarerio.pos.Job4Session;
import com.quarerio.pos.R;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.QuarerioServer;

/** Job 16: today's sales report shows the figures the server computes from the sales this till uploaded. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A paid cash sale of two iced coffees, saved as the till saves a finished order. */
    private void saveSale(long total, long at) {
        ModelItemV2 item = new ModelItemV2();
        item.setType("product");
        item.setTitle("Es Kopi Susu");
        item.setQty(2);
        item.setPrice(total / 2);
        item.setProduct_Uuid("p-es-kopi-susu");
        item.setProductId("p-es-kopi-susu");
        List<ModelItemV2> items = new ArrayList<>();
        items.add(item);
        ModelOrderV2 order = new ModelOrderV2();
        order.setStatus('s');
        order.setTimestamp(at);
        order.setOperatorId(Job4Session.OWNER);
        order.setPaymentType("cash");
        PaymentCustomOrder cash = new PaymentCustomOrder();  // the cash payment row (transaction_payments)
        cash.setId(0L);
        cash.setType("custom");
        cash.setMName("Tunai");  // the till's cash label (R.string.cash_label)
        cash.setMethod("Tunai");
        cash.setMAmount(total);
        cash.setChange(0L);
        cash.setDataStatus(1);
        order.setPaymentCustomOrder(cash);
        order.setPayment(total);
        order.setCash(total);
        order.setSubtotalAmount(total);
        order.setFinalAmount(total);
        order.setCardNumber("");  // as the app's order builders set it (the column is NOT NULL)
        order.setItems(items);
        DaoOrderV2 dao = new DaoOrderV2(context);
        order.setReceiptCode(dao.encodeReceiptCode(order));
        dao.createWholeOrder(order);
    }

    @Test
    public void todaysSalesReportShowsTheUploadedSales() throws InterruptedException {
        Job4Session.open(context);
        long now = System.currentTimeMillis();
        saveSale(45000, now);
        saveSale(30000, now + 1000);  // the receipt code encodes the second: the next sale comes a second later
        AtomicBoolean uploaded = new AtomicBoolean();
        new ControllerOrderUploadV2(context).uploadOrder(0, () -> { }, () -> { }, () -> uploaded.set(true));
        Job4Session.await(uploaded::get);
        assertEquals(2, QuarerioServer.data().table("transactions").size());

        // The billing row the main screen downloads: its tier decides the report's date ranges.
        AtomicBoolean billed = new AtomicBoolean();
        new DaoBillingV2(context).downloadBilling(() -> billed.set(true));
        Job4Session.await(billed::get);

        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        TextView count = report.findViewById(R.id.ctvTotalTransaction);
        Job4Session.await(() -> "2".contentEquals(count.getText()));

        assertEquals(HelperCurrency.format(context, 75000),
                ((TextView) report.findViewById(R.id.ctvTotalSales)).getText().toString());
    }
}
