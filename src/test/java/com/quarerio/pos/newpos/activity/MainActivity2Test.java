/*
 * Drives the older V2 till end to end under Robolectric. Each test opens a session through
 * TestSession, usually reaches MainActivity2 or its tablet form through olderTill, then walks
 * screen by screen. Every next activity is built from the intent TestSession.awaitStarted returns,
 * so the steps must follow the order in which the screens start each other. The tests end by
 * checking stored orders or visible views. tutorial searches a view tree for the first-start
 * MaterialShowcaseView overlays that olderTill taps away.
 */
package com.quarerio.pos.newpos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.facade.FinishOrderActivity;
import com.quarerio.pos.facade.SettingsActivity;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.newpos.activity.tablet.MainActivityTabletV2;
import com.quarerio.pos.newpos.activity.tablet.NewOrderListActivityTabletV2;
import com.quarerio.pos.newpos.data.repositories.SalesTypeRepository;
import com.quarerio.pos.newpos.data.utils.Status;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.view.OrderCategoryProductView;
import com.showcase.faizfiaz.MaterialShowcaseView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The older V2 till: today's account opens it from the Settings drawer's "Transaksi" row, saves an order there and sells it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    @Test
    public void theSettingsDrawerOpensTheOlderTillWhichSavesAnOrderThenSellsIt() {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.openCashier(app);
        MainActivity2 till = olderTill(app);

        // The split test's one-roti bill comes to 18.000, so two roti make 36.000 and the coffee
        // the rest of the 58.000 picked at 410.
        TestSession.tapProduct(till, "Roti Bakar Cokelat");
        TestSession.tapProduct(till, "Roti Bakar Cokelat");
        // Es Kopi Susu asks for its modifiers (none taken); the order is saved, found among the saved orders, reopened and paid.
        TestSession.tapProduct(till, "Es Kopi Susu");
        // The modifier dialog must be showing before its Simpan is looked up on the latest dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSession.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Simpan");
        till.findViewById(R.id.llLanjutkanPembayaran).performClick();
        OrderSummaryActivityV2 toSave = Robolectric.buildActivity(OrderSummaryActivityV2.class,
                TestSession.awaitStarted(OrderSummaryActivityV2.class)).setup().get();
        TestSession.layout(toSave);
        // Simpan on the summary saves the order instead of paying it, and the till starts again
        // empty.
        TestSession.touchWord(toSave.getWindow().getDecorView(), "Simpan");
        MainActivity2 emptied = Robolectric.buildActivity(MainActivity2.class, TestSession.awaitStarted(MainActivity2.class)).setup().get();
        // The action_order menu item opens the list of saved orders.
        shadowOf(emptied).clickMenuItem(R.id.action_order);
        NewOrderListActivityV2 saved = Robolectric.buildActivity(NewOrderListActivityV2.class,
                TestSession.awaitStarted(NewOrderListActivityV2.class)).setup().get();
        TestSession.settle();
        TestSession.layout(saved);
        // The saved order is picked by its total, written with a dot for thousands.
        TestSession.touchWord(saved.getWindow().getDecorView(), "58.000");
        SavedOrderDetailActivityV2 detail = Robolectric.buildActivity(SavedOrderDetailActivityV2.class,
                TestSession.awaitStarted(SavedOrderDetailActivityV2.class)).setup().get();
        TestSession.settle();
        TestSession.layout(detail);
        TestSession.touchWord(detail.getWindow().getDecorView(), detail.getString(R.string.label_lanjutkan));
        MainActivity2 reopened = Robolectric.buildActivity(MainActivity2.class, TestSession.awaitStarted(MainActivity2.class)).setup().get();
        // The reopened order is given a turn of the main looper before the payment row is clicked.
        ShadowLooper.idleMainLooper();
        reopened.findViewById(R.id.llLanjutkanPembayaran).performClick();
        OrderSummaryActivityV2 summary = Robolectric.buildActivity(OrderSummaryActivityV2.class,
                TestSession.awaitStarted(OrderSummaryActivityV2.class)).setup().get();
        TestSession.tapWord(summary.getWindow().getDecorView(), "Bayar");
        PayOrderActivityV2 pay = Robolectric.buildActivity(PayOrderActivityV2.class,
                TestSession.awaitStarted(PayOrderActivityV2.class)).setup().get();
        ShadowLooper.idleMainLooper();
        // Exact payment makes the payment equal the total, so the change checked below is 0.
        TestSession.tapWord(pay.getWindow().getDecorView(), pay.getString(R.string.label_exact_payment));
        FinishOrderActivity finish = Robolectric.buildActivity(FinishOrderActivity.class,
                TestSession.awaitStarted(FinishOrderActivity.class)).setup().get();
        finish.findViewById(R.id.tvDone).performClick();
        TestSession.awaitStarted(TransactionActivity.class);

        // After both the save and the sale, only one order may carry status "s", and it must be
        // the full order paid exactly.
        List<ModelOrderV2> paid = new DaoOrderV2(app).getOrdersByStatus("s");
        assertEquals(1, paid.size());
        // The final amount is compared with a 0.5 tolerance, while payment and change are compared
        // exactly.
        assertEquals(58000, paid.get(0).getFinalAmount(), 0.5);
        assertEquals(58000, paid.get(0).getPayment());
        assertEquals(0, paid.get(0).getChange());
    }

    /** Two roti, pay, split bill (it crashed as it opened): one roti goes into bill #1, which is paid alone and listed paid. */
    @Test
    public void theSplitBillPaysOneRotiAsItsOwnBill() {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.openCashier(app);
        MainActivity2 till = olderTill(app);
        // The split bills feature is granted after the till is already open.
        TestSession.paidBilling(app, "split bills");
        TestSession.tapProduct(till, "Roti Bakar Cokelat");
        TestSession.tapProduct(till, "Roti Bakar Cokelat");
        till.findViewById(R.id.llLanjutkanPembayaran).performClick();
        OrderSummaryActivityV2 summary = Robolectric.buildActivity(OrderSummaryActivityV2.class,
                TestSession.awaitStarted(OrderSummaryActivityV2.class)).setup().get();
        TestSession.tapWord(summary.getWindow().getDecorView(), "Bayar");
        PayOrderActivityV2 pay = Robolectric.buildActivity(PayOrderActivityV2.class,
                TestSession.awaitStarted(PayOrderActivityV2.class)).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(pay).clickMenuItem(R.id.action_split_bill_phone);
        ShadowLooper.idleMainLooper();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // In the dialog the split bill option is chosen and then confirmed with btn_select.
        dialog.findViewById(R.id.btn_split_bill).performClick();
        dialog.findViewById(R.id.btn_select).performClick();
        SplitBillActivityV2 split = Robolectric.buildActivity(SplitBillActivityV2.class,
                TestSession.awaitStarted(SplitBillActivityV2.class)).setup().get();
        TestSession.layout(split);
        // Touching the first item row moves one roti into bill #1.
        TestSession.touch(((RecyclerView) split.findViewById(R.id.rvOrderItemList)).getChildAt(0));
        TestSession.layout(split);
        TestSession.touch(split.findViewById(R.id.llPayment));
        SplitPayOrderActivityV2 splitPay = Robolectric.buildActivity(SplitPayOrderActivityV2.class,
                TestSession.awaitStarted(SplitPayOrderActivityV2.class)).setup().get();
        ShadowLooper.idleMainLooper();
        TestSession.tapWord(splitPay.getWindow().getDecorView(), splitPay.getString(R.string.label_exact_payment));
        SplitFinishOrderActivity finish = Robolectric.buildActivity(SplitFinishOrderActivity.class,
                TestSession.awaitStarted(SplitFinishOrderActivity.class)).setup().get();
        finish.findViewById(R.id.tvDone).performClick();
        TestSession.await("the bill saved", () -> shadowOf(finish).getResultIntent() != null);
        // Robolectric passes no result between activities built separately, so each result is
        // handed back by hand: the finish screen's result to splitPay, then splitPay's to split,
        // both with request code 11.
        splitPay.onActivityResult(11, android.app.Activity.RESULT_OK, shadowOf(finish).getResultIntent());
        // The id of the paid bill, or 0 if the extra is absent.
        int billed = shadowOf(splitPay).getResultIntent().getIntExtra("order_id", 0);
        split.onActivityResult(11, android.app.Activity.RESULT_OK, shadowOf(splitPay).getResultIntent());

        // One roti of the two, so the bill is 18.000.
        assertEquals(18000, new DaoOrderV2(app).getOrderById(billed).getFinalAmount(), 0.5);
        // Bill #1 is listed paid: its header and its roti.
        assertEquals(2, ((RecyclerView) split.findViewById(R.id.rvBillList)).getAdapter().getItemCount());
    }

    /** The older till's product search (it crashed as it opened) finds a product by a word of its name. */
    @Test
    public void theOlderTillsSearchFindsAProduct() {
        TestSession.openCashier(RuntimeEnvironment.getApplication());
        SearchProductActivityV2 search = Robolectric.buildActivity(SearchProductActivityV2.class).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText("Roti");
        RecyclerView found = search.findViewById(R.id.rvProductList);
        // "Roti" must match exactly one product, and the adapter is set only after the search
        // runs.
        TestSession.await("the product found", () -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
    }

    /** Opens the older till (its tablet form on a tablet) from the Settings drawer's first row and taps away its first-start tutorials. */
    private static MainActivity2 olderTill(Application app) {
        TestSession.downloadBilling(app);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView drawer = settings.findViewById(R.id.left_drawer);
        // Clicks the drawer's first row as position 0 with id 0.
        drawer.performItemClick(drawer.getChildAt(0), 0, 0);
        // The is_phone resource picks the form, and the tablet form is a MainActivity2 subclass.
        Class<? extends MainActivity2> form = app.getResources().getBoolean(R.bool.is_phone) ? MainActivity2.class : MainActivityTabletV2.class;
        MainActivity2 till = Robolectric.buildActivity(form, TestSession.awaitStarted(form)).setup().get();
        ShadowLooper.idleMainLooper();
        // The first-start tutorials over the till go one by one, each with a tap on its mask (they kept every tap).
        View decor = till.getWindow().getDecorView();
        // At most five taps; the loop stops early once no overlay is left, and if one still
        // remains after five taps, assertNull below fails.
        for (int tap = 0; tap < 5 && tutorial(decor) != null; tap++) {
            long now = SystemClock.uptimeMillis();
            // A down and an up at the same time, 5 px in from the bottom-right corner of the
            // window.
            decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, decor.getWidth() - 5, decor.getHeight() - 5, 0));
            decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, decor.getWidth() - 5, decor.getHeight() - 5, 0));
            // Settles so the next tutorial can appear before the loop checks again.
            TestSession.settle();
        }
        assertNull(tutorial(decor));
        return till;
    }

    /** The older till's sales type dialog: its Pilih waits for a touched row (it sent none and hid the till's button), then sends that row. */
    @Test
    public void theSalesTypeDialogsPilihSendsTheTouchedRow() {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.openCashier(app);
        // observeForever sets the flag only on a SUCCESS result, so the dialog is opened only once
        // the sales types have loaded and it has rows.
        AtomicBoolean synced = new AtomicBoolean();  // the sync's GET_SALES_TYPE command
        SalesTypeRepository.getInstance(app).getAll(TestSession.OUTLET, null, true)
                .observeForever(r -> synced.set(r != null && r.status == Status.SUCCESS));
        TestSession.await(synced);
        MainActivity2 till = olderTill(app);
        Button salesType = till.findViewById(R.id.btnSalesType);
        TestSession.touch(salesType);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();

        // Pilih is touched first with no row chosen; the second-long idle lets its effect run
        // before a row is touched.
        TestSession.touchWord(dialog, "Pilih");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSession.touchWord(dialog, "Take Away");
        TestSession.touchWord(dialog, "Pilih");
        // The button must take the name of the row that was touched.
        assertEquals("Take Away", salesType.getText().toString());
    }

    private static View tutorial(View view) {
        // Depth-first: children are searched before the view itself, and the first match found is
        // returned at once; plain views skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tutorial(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        // A view is returned only when it is a showcase itself and none of its children is one.
        return view instanceof MaterialShowcaseView ? view : null;
    }

    /** The older till's amount dialog lays its keypad out once: its view holds the one keypad whose keys are wired. */
    @Test
    public void theAmountDialogHoldsOneKeypad() {
        // The layout is inflated through AppTheme, with no parent, so its themed attributes
        // resolve.
        View dialog = android.view.LayoutInflater.from(new android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.AppTheme)).inflate(R.layout.dialog_input_number, null);
        // The keypad container must hold exactly one child.
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.inputNumberPaymentView)).getChildCount());
    }

    /** On a tablet the older till's saved orders open with the pane that shows the picked order beside the list. */
    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void theTabletsSavedOrdersOpenBesideTheirDetailPane() {
        TestSession.openTill(RuntimeEnvironment.getApplication());
        // The list is built directly without an intent, and the detail fragment is looked up in
        // fragment_frame.
        NewOrderListActivityTabletV2 saved = Robolectric.buildActivity(NewOrderListActivityTabletV2.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertNotNull(saved.getSupportFragmentManager().findFragmentById(R.id.fragment_frame));
    }

    /** On a tablet the older till's grid keeps its products when the first load finishes before the grid is set up (it emptied them). */
    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void theTabletsGridKeepsItsProductsWhenTheFirstLoadFinishesFirst() {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.openCashier(app);
        MainActivity2 till = olderTill(app);
        OrderCategoryProductView grid = till.findViewById(R.id.orderCategoryProductView);
        // The grid's adapter must already hold products before they are handed back.
        TestSession.await("the first load", () -> grid.getProductAdapter().getItemCount() > 0);
        // The load's finish in the bad order: the grid's adapter is handed the list it holds itself.
        grid.setProducts(ReflectionHelpers.getField(grid.getProductAdapter(), "productList"));
        ShadowLooper.idleMainLooper();
        TestSession.tabletLayout(till.getWindow().getDecorView());

        // The product must be shown in the grid after the tablet layout.
        assertNotNull(TestSession.shownWord(grid.getRvProductList(), "Roti Bakar Cokelat"));
    }

    /** On a paid tier, e-mail and WhatsApp both switched on, the cashier fills in only the WhatsApp number: done finishes the sale (the empty e-mail was refused). */
    @Test
    public void aReceiptByWhatsAppAloneFinishesTheSale() {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.openCashier(app);
        MainActivity2 till = olderTill(app);
        // The paid tier is set after the till opens, before the sale starts.
        TestSession.paidBilling(app);
        TestSession.tapProduct(till, "Roti Bakar Cokelat");
        till.findViewById(R.id.llLanjutkanPembayaran).performClick();
        OrderSummaryActivityV2 summary = Robolectric.buildActivity(OrderSummaryActivityV2.class,
                TestSession.awaitStarted(OrderSummaryActivityV2.class)).setup().get();
        TestSession.tapWord(summary.getWindow().getDecorView(), "Bayar");
        PayOrderActivityV2 pay = Robolectric.buildActivity(PayOrderActivityV2.class,
                TestSession.awaitStarted(PayOrderActivityV2.class)).setup().get();
        ShadowLooper.idleMainLooper();
        TestSession.tapWord(pay.getWindow().getDecorView(), pay.getString(R.string.label_exact_payment));
        FinishOrderActivity finish = Robolectric.buildActivity(FinishOrderActivity.class,
                TestSession.awaitStarted(FinishOrderActivity.class)).setup().get();
        TestSession.layout(finish);
        // Both switches are turned on (e-mail first, then WhatsApp), but only the WhatsApp field
        // is filled in.
        TestSession.touch(finish.findViewById(R.id.scSendStruck));
        TestSession.touch(finish.findViewById(R.id.scSendStruckWhatsApp));
        ((EditText) finish.findViewById(R.id.edtWhatsApp)).setText("081355500002");
        TestSession.touch(finish.findViewById(R.id.tvDone));
        TestSession.awaitStarted(TransactionActivity.class);

        // The sale counts as finished once an order with status "s" carries the typed phone
        // number.
        TestSession.await("the sale saved", () -> "081355500002".equals(TestSession.row(app, "SELECT customer_phone FROM orders WHERE status = 's'")));
    }
}
