package com.quarerio.pos.newpos.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.TestSession;
import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.report.fragment.sales.SalesReportTabletFragment;
import com.quarerio.pos.newpos.report.fragment.summary.SummaryReportFragment;
import com.quarerio.pos.newpos.report.fragment.summary.SummaryReportTabletFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.QuarerioServer;

/**
 * Today's sales report, opened from the till's drawer on a phone, shows the figures the server computes from
 * the sales this till uploaded; its "Metode pembayaran" and "Produk terlaris" headers open their lists (best sellers
 * by quantity sold), every row of which the page scrolls to; the Ringkasan tab labels its figures as the Penjualan tab
 * does. After the owner's first sale the till offers the report in a prompt that a phone and a tablet show with its words.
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

    /**
     * After the owner's first sale on a phone the till asks whether to see the report: the prompt reads its title and
     * words, and "Nanti saja" closes it.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void onAPhoneTheFirstSalesPromptReadsAndNantiSajaClosesIt() {
        TransactionActivity till = firstSale(true);
        DialogFragment prompt = (DialogFragment) till.getSupportFragmentManager().findFragmentByTag("dialog_report");
        TestSession.touchWord(readablePrompt(prompt.getDialog()), context.getString(R.string.bo_report_later));
        TestSession.await("the prompt closed", () -> prompt.getDialog() == null);
    }

    /**
     * On a tablet the first sale's prompt reads, and "Lihat laporan" opens the report (the sale uploaded); its
     * Ringkasan shows the day's figures and the Penjualan headers their panes with no "no transactions" note showing
     * through beside them, and Kemarin (no sales) the note with none of the figures, on a 600dp and on a 720dp tablet.
     */
    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void onATabletTheFirstSalesPromptOpensTheReportWhoseSummaryShowsOnlyTheFigures() {
        TransactionActivity till = firstSale(false);
        DialogFragment prompt = (DialogFragment) till.getSupportFragmentManager().findFragmentByTag("dialog_report");
        TestSession.touchWord(readablePrompt(prompt.getDialog()), context.getString(R.string.bo_report_see));
        Intent opened = TestSession.awaitStarted(ReportActivity.class);
        for (String tablet : new String[]{"sw600dp-w1280dp-h800dp-mdpi", "sw720dp-w1280dp-h800dp-mdpi"}) {  // each has its own layout
            RuntimeEnvironment.setQualifiers(tablet);
            ReportActivity report = Robolectric.buildActivity(ReportActivity.class, opened).setup().get();

            View screen = report.getWindow().getDecorView();
            TestSession.touchWord(screen, context.getString(R.string.summary));
            View summary = page(report, SummaryReportTabletFragment.class);
            TestSession.await("the day's figures", () -> TestSession.tabletLayout(screen).getWidth() > 0
                    && TestSession.shownWord(summary, context.getString(R.string.bo_report_total_sales)) != null);
            assertNull("a note shows beside the figures", note(screen, summary));

            // The Penjualan tab's headers open their panes with no note drawn over them.
            TestSession.touchWord(screen, context.getString(R.string.sales));
            View sales = page(report, SalesReportTabletFragment.class);
            for (int header : new int[]{R.string.bo_report_payment_method, R.string.bo_report_best_selling}) {
                TestSession.await(context.getString(header), () -> TestSession.tabletLayout(screen).getWidth() > 0
                        && TestSession.shownWord(sales, context.getString(header)) != null);
                TestSession.touchWord(sales, context.getString(header));
                TestSession.tabletLayout(screen);
                assertNotNull(TestSession.shownWord(sales.findViewById(R.id.flContent2), context.getString(header)));
                assertNull("a note shows over " + context.getString(header), note(screen, sales));
            }

            // Kemarin had no sales: Ringkasan shows its note and none of the day's figures.
            TestSession.touchWord(screen, context.getString(R.string.summary));
            TestSession.touch(TestSession.tabletLayout(screen).findViewById(R.id.listFilter));
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            TestSession.touchWord(windows.get(windows.size() - 1), context.getString(R.string.label_kemarin));
            View yesterday = page(report, SummaryReportTabletFragment.class);
            TestSession.await("yesterday's note", () -> TestSession.tabletLayout(screen).getWidth() > 0
                    && note(screen, yesterday) != null);
            View gross = TestSession.shownWord(yesterday, context.getString(R.string.bo_report_gross_sales));
            assertTrue("the day's figures show for Kemarin", gross == null || covered(screen, gross));
        }
    }

    private static View page(ReportActivity report, Class<?> fragment) {
        return report.getSupportFragmentManager().getFragments().stream().filter(fragment::isInstance).findFirst().get().getView();
    }

    /** The page's "no transactions" note where it shows uncovered, or null. */
    private View note(View screen, View page) {
        for (int note : new int[]{R.id.iNotAvailable, R.id.iNotAvailable1}) {
            View words = TestSession.shownWord(page.findViewById(note), context.getString(R.string.bo_report_empty));
            if (words != null && !covered(screen, words)) {
                return words;
            }
        }
        return null;
    }

    /** The owner sells a Roti Bakar Cokelat for cash on the new till; returns the till once the sale's prompt shows. */
    private TransactionActivity firstSale(boolean phone) {
        TestSession.openCashier(context);
        TestSession.downloadCompany(context);
        TestSession.downloadBilling(context);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        new ViewModelProvider(till).get(HomeProductViewModel.class).checkModelProduct(2, TestSession.product(context, "Roti Bakar Cokelat"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);  // the buttons take no tap in the first second
        till.findViewById(R.id.btnPay).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        if (phone) {
            ((TextView) till.findViewById(R.id.edittext)).setText("50000");
            till.findViewById(R.id.tvPayment).performClick();
        } else {  // the tablet's keypad
            till.findViewById(R.id.btnSuggestOthers).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Dialog keypad = ShadowDialog.getLatestDialog();
            for (int key : new int[]{R.id.tvNumber5, R.id.tvNumber00, R.id.tvNumber0, R.id.tvNumber0}) {
                keypad.findViewById(key).performClick();
            }
            keypad.findViewById(R.id.tvPay).performClick();
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        till.findViewById(R.id.tvDone).performClick();
        TestSession.await("the first sale's prompt", () -> {
            DialogFragment prompt = (DialogFragment) till.getSupportFragmentManager().findFragmentByTag("dialog_report");
            return prompt != null && prompt.getDialog() != null && prompt.getDialog().isShowing();
        });
        return till;
    }

    /** The prompt's window, which shows its title and words. */
    private View readablePrompt(Dialog prompt) {
        View window = prompt.getWindow().getDecorView();
        for (int words : new int[]{R.string.bo_report_first_sale_title, R.string.text_content_first_transaction_success_to_phone_menu}) {
            assertNotNull(context.getString(words), TestSession.shownWord(window, context.getString(words)));
        }
        return window;
    }

    /** Whether a view drawn after the words, with a background, lies over all of them. */
    private static boolean covered(View root, View words) {
        Rect at = new Rect(), over = new Rect();
        words.getGlobalVisibleRect(at);
        List<View> drawn = new ArrayList<>();
        inDrawingOrder(root, drawn);
        for (View later : drawn.subList(drawn.indexOf(words) + 1, drawn.size())) {
            if (later.getBackground() != null && later.getGlobalVisibleRect(over) && over.contains(at)) {
                return true;
            }
        }
        return false;
    }

    private static void inDrawingOrder(View view, List<View> drawn) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        drawn.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            inDrawingOrder(((ViewGroup) view).getChildAt(i), drawn);
        }
    }
}
