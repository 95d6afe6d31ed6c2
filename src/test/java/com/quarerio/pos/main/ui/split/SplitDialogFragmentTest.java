package com.quarerio.pos.main.ui.split;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.epson.epos2.printer.Printer;
import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.main.ui.split.bill.SplitBillFragment;
import com.quarerio.pos.main.ui.split.bill.activity.SplitBillActivityTabletV2;
import com.quarerio.pos.main.ui.split.bill.activity.SplitBillActivityV2;
import com.quarerio.pos.main.ui.split.bill.activity.finish.FinishOrderActivity;
import com.quarerio.pos.main.ui.split.bill.activity.finish.FinishOrderActivityTablet;
import com.quarerio.pos.main.ui.split.bill.activity.finish.SplitFinishOrderActivity;
import com.quarerio.pos.main.ui.split.bill.activity.finish.SplitFinishOrderActivityTablet;
import com.quarerio.pos.main.ui.split.bill.activity.payorder.SplitPayOrderActivityTabletV2;
import com.quarerio.pos.main.ui.split.bill.activity.payorder.SplitPayOrderActivityV2;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.dialog.DialogPaymentMethod;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import server.QuarerioServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * On the payment screen the cashier splits the payment (SplitDialogFragment → SplitPaymentFragment), pays
 * each part in cash through the payment and finish screens, and the app saves one order with both payments; or splits
 * the bill, and each bill is paid, on a phone or a tablet, with its own method.
 */
@RunWith(RobolectricTestRunner.class)
public class SplitDialogFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aBillPaidInTwoPartsIsSavedWithBothPayments() throws Exception {
        TransactionActivity till = paidTill();
        ModelProduct roti = TestSession.product(context, "Roti Bakar Cokelat");
        new ViewModelProvider(till).get(HomeProductViewModel.class).checkModelProduct(2, roti);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);  // the buttons take no tap in the first second
        till.findViewById(R.id.btnPay).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        NavController nav = Navigation.findNavController(till, R.id.nav_host_fragment);

        shadowOf(till).clickMenuItem(R.id.action_split);
        ShadowLooper.idleMainLooper();
        View dialog = current(till).getChildFragmentManager().findFragmentByTag("dialog").getView();
        dialog.findViewById(R.id.btn_split_payment).performClick();
        dialog.findViewById(R.id.btn_select).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(R.id.fragment_split_payment, nav.getCurrentDestination().getId());

        for (int part = 0; part < 2; part++) {
            TestSession.layout(till);
            RecyclerView parts = till.findViewById(R.id.list_split_payment);
            parts.scrollToPosition(part);
            TestSession.layout(till);
            parts.findViewHolderForAdapterPosition(part).itemView.findViewById(R.id.tv_pay).performClick();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertEquals(R.id.fragment_transaction_payment, nav.getCurrentDestination().getId());
            ((TextView) till.findViewById(R.id.edittext)).setText("9000");
            ShadowLooper.idleMainLooper();
            till.findViewById(R.id.tvPayment).performClick();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertEquals(R.id.fragment_transaction_payment_finish, nav.getCurrentDestination().getId());
            till.findViewById(R.id.tvDone).performClick();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        TestSession.await("the till to start a new sale", () -> R.id.fragment_transaction_home == nav.getCurrentDestination().getId());

        assertEquals("1|s|multi|18000", TestSession.row(context, "SELECT COUNT(*) || '|' || status || '|' || payment_type || '|' || final_amount FROM orders"));
        assertEquals("2|18000|0", TestSession.row(context, "SELECT COUNT(*) || '|' || SUM(amount) || '|' || SUM(change) FROM transaction_payments"
                + " WHERE title = 'cash' AND order_id = (SELECT id FROM orders)"));
    }

    /** Backspacing into the currency of a part's amount keeps the amount (the field crashed the till). */
    @Test
    public void aPartsAmountStaysWhenALetterOfItsCurrencyIsDeleted() throws Exception {
        TransactionActivity till = paidTill();
        new ViewModelProvider(till).get(HomeProductViewModel.class).checkModelProduct(2, TestSession.product(context, "Roti Bakar Cokelat"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);  // the buttons take no tap in the first second
        till.findViewById(R.id.btnPay).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shadowOf(till).clickMenuItem(R.id.action_split);
        ShadowLooper.idleMainLooper();
        View dialog = current(till).getChildFragmentManager().findFragmentByTag("dialog").getView();
        dialog.findViewById(R.id.btn_split_payment).performClick();
        dialog.findViewById(R.id.btn_select).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        TestSession.layout(till);
        EditText amount = ((RecyclerView) till.findViewById(R.id.list_split_payment)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.et_payment_amount);
        String shown = amount.getText().toString();
        assertEquals(TransactionSharedPref.getCurrency(context) + "9.000", shown);
        // The keyboard's backspace with the cursor after the currency deletes its last letter.
        amount.setSelection(TransactionSharedPref.getCurrency(context).length());
        amount.onCreateInputConnection(new EditorInfo()).deleteSurroundingText(1, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(shown, amount.getText().toString());
    }

    @Test
    public void aSplitBillPaysItsFirstBillAndGoesOnToTheSecond() throws Exception {
        TransactionActivity till = tillWithTwoRotiLines();
        SplitBillActivityV2 split = splitBill(till);
        SplitBillFragment bill = (SplitBillFragment) split.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
        // Both roti go into bill #1, whose pay screen opens as the last bill; the cashier backs out of it and takes one back.
        bill.onItemChoosen(null, 0);
        bill.onItemChoosen(null, 0);
        ShadowLooper.idleMainLooper();
        bill.onPayment(null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(TestSession.awaitStarted(SplitPayOrderActivityV2.class).getBooleanExtra("isLast", false));
        bill.onItemBillChoosen(null, 0);  // one roti stays in bill #1
        ShadowLooper.idleMainLooper();
        bill.onPayment(null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent pay = TestSession.awaitStarted(SplitPayOrderActivityV2.class);

        // Bill #1 (one roti) goes to the pay screen as a split part that is not the last; the other roti waits.
        assertEquals(2, pay.getByteExtra("payment_type", (byte) 0));
        assertFalse(pay.getBooleanExtra("isLast", true));
        assertEquals(1, ControllerCartV2.getCartItemList().size());
        assertEquals(1.0, ControllerCartV2.getCartItemList().get(0).getQty(), 0);
        assertEquals(1, bill.getViewModel().beanCartItemList.size());
        assertEquals(1.0, bill.getViewModel().beanCartItemList.get(0).getQty(), 0);
        assertEquals(1, ControllerCartV2.getSplitBillItems().size());

        // Bill #1 is paid with the exact amount (the first suggestion) and goes on to its finish screen.
        SplitPayOrderActivityV2 payScreen = Robolectric.buildActivity(SplitPayOrderActivityV2.class, pay).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ((ViewGroup) payScreen.findViewById(R.id.flSuggestionList)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent done = TestSession.awaitStarted(SplitFinishOrderActivity.class);

        // Its finish screen saves bill #1 as a child order and hands it back; the split screen goes on to bill #2.
        ActivityController<SplitFinishOrderActivity> finishScreen = Robolectric.buildActivity(SplitFinishOrderActivity.class, done).setup();
        SplitFinishOrderActivity finish = finishScreen.get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        finish.findViewById(R.id.tvDone).performClick();
        TestSession.await("bill #1 to be saved", finish::isFinishing);
        int child = shadowOf(finish).getResultIntent().getIntExtra("order_id", 0);
        assertEquals("s|18000", TestSession.row(context, "SELECT status || '|' || final_amount FROM orders WHERE id = " + child));
        // The roti not yet paid is kept as the open order at its own amount, not at nothing.
        assertEquals("18000|18000", TestSession.row(context, "SELECT subtotal_amount || '|' || final_amount FROM orders WHERE id <> " + child));
        shadowOf(payScreen).receiveResult(done, Activity.RESULT_OK, shadowOf(finish).getResultIntent());
        shadowOf(split).receiveResult(pay, Activity.RESULT_OK, shadowOf(payScreen).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals(2, bill.getViewModel().billNumber);
        assertEquals(1, bill.getViewModel().orderIds.size());

        // Robolectric's finish() leaves a screen resumed and listening for print events: a later sale's print would
        // run its goToMainActivity again (the split one marks the transaction split). The device pauses it.
        finishScreen.pause().stop().destroy();

        // Bill #2 (the other roti) is the last: paid exactly, its finish screen saves it and both bills reach the server.
        // A receipt code is made of the device and the second of the sale (DaoOrderV2.encodeReceiptCode), and the
        // server keeps one sale per code: a cashier takes more than a second between two bills.
        Thread.sleep(1000);
        bill.onItemChoosen(null, 0);
        ShadowLooper.idleMainLooper();
        bill.onPayment(null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent last = TestSession.awaitStarted(SplitPayOrderActivityV2.class);
        assertTrue(last.getBooleanExtra("isLast", false));
        payScreen = Robolectric.buildActivity(SplitPayOrderActivityV2.class, last).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestSession.layout(payScreen);
        View tabs = payScreen.getWindow().getDecorView();
        TestSession.touchWord(tabs, "KARTU");  // bill #2 is paid by card
        assertNotEquals(tabColour(tabs, "TUNAI"), tabColour(tabs, "KARTU"));  // the chosen tab is seen
        assertEquals(tabColour(tabs, "TUNAI"), tabColour(tabs, "Lainnya"));  // and only that one
        ((ViewGroup) payScreen.findViewById(R.id.flSuggestionList)).getChildAt(0).performClick();
        ActivityController<FinishOrderActivity> lastScreen = Robolectric.buildActivity(FinishOrderActivity.class,
                TestSession.awaitStarted(FinishOrderActivity.class)).setup();
        FinishOrderActivity lastFinish = lastScreen.get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Printer.SENT.clear();
        lastFinish.findViewById(R.id.tvDone).performClick();
        TestSession.await("the last bill's receipt", () -> String.join("\n", Printer.SENT).contains("Kode struk"));
        TestSession.await("the last bill to end on the till", lastFinish::isFinishing);
        lastScreen.pause().stop().destroy();
        // The till it starts clears the split from the transaction (TransactionActivity.onNewIntent, "split_bill").
        Robolectric.buildActivity(TransactionActivity.class, TestSession.awaitStarted(TransactionActivity.class)).setup();
        ShadowLooper.idleMainLooper();
        assertFalse(DataRepository.getInstance(context).getTransactionRepository().isSplitTransactionCreated());
        // The background sync uploads the finished sales (AppDataSyncService's upload runs ControllerOrderUploadV2).
        AtomicBoolean uploaded = new AtomicBoolean();
        new ControllerOrderUploadV2(context).uploadOrder(0, () -> { }, () -> { }, () -> uploaded.set(true));
        TestSession.await("the upload", uploaded::get);
        assertEquals("2|2|36000", TestSession.row(context, "SELECT COUNT(*) || '|' || SUM(uploaded) || '|' || SUM(final_amount) FROM orders"));
        assertEquals(2, QuarerioServer.data().table("transactions").size());
        // Each bill keeps its own payment method (bill #2's finish screen once took bill #1's cached cash payment).
        assertEquals("card", TestSession.row(context, "SELECT title FROM transaction_payments WHERE order_id <> " + child));
        assertTrue(QuarerioServer.data().table("transactions").toString().contains("\"title\":\"card\""));
    }

    @Test
    public void backOnTheSplitBillBeforeAnyBillIsPaidClosesItWithTheCartWhole() throws Exception {
        TransactionActivity till = tillWithTwoRotiLines();
        SplitBillActivityV2 split = splitBill(till);
        ((SplitBillFragment) split.getSupportFragmentManager().findFragmentById(R.id.fragment_frame)).onItemChoosen(null, 0);
        ShadowLooper.idleMainLooper();

        split.getOnBackPressedDispatcher().onBackPressed();  // the system back key
        ShadowLooper.idleMainLooper();
        assertTrue(split.isFinishing());
        assertEquals(2.0, ControllerCartV2.getCartItemList().stream().mapToDouble(item -> item.getQty()).sum(), 0);
    }

    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void onATabletTheLastBillIsPaidWithAnOtherMethodPickedUnderLainnya() throws Exception {
        TransactionActivity till = tillWithTwoRotiLines();
        TestSession.touch(till.findViewById(R.id.btnPay));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        for (int tap = 0; tap < 3; tap++) TestSession.touchWord(till.getWindow().getDecorView(), "Total");  // past the first-run tutorial
        TestSession.touch(till.findViewById(R.id.action_split));
        View dialog = current(till).getChildFragmentManager().findFragmentByTag("dialog").getView();
        TestSession.touch(dialog.findViewById(R.id.btn_split_bill));
        TestSession.touch(dialog.findViewById(R.id.btn_select));
        Activity split = Robolectric.buildActivity(SplitBillActivityTabletV2.class, TestSession.awaitStarted(SplitBillActivityTabletV2.class)).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        int child = 0;
        for (int bill = 1; bill <= 2; bill++) {  // one roti a bill: bill #1 paid exactly in cash, bill #2 by Transfer Bank
            TestSession.touchWord(split.getWindow().getDecorView(), "Roti Bakar Cokelat");
            TestSession.touch(split.findViewById(R.id.llPayment));
            Intent pay = TestSession.awaitStarted(SplitPayOrderActivityTabletV2.class);
            FragmentActivity payScreen = Robolectric.buildActivity(SplitPayOrderActivityTabletV2.class, pay).setup().get();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            View input = payScreen.findViewById(R.id.inputPaymentView);  // the hidden phone view has the same ids
            if (bill == 2) {
                TestSession.touch(input.findViewById(R.id.btnOther));  // LAINNYA opens the other-methods picker
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
                DialogFragment picker = (DialogFragment) payScreen.getSupportFragmentManager().getFragments().stream()
                        .filter(f -> f instanceof DialogPaymentMethod).findFirst().get();
                TestSession.touchWord(picker.getDialog().getWindow().getDecorView(), "Transfer Bank");
            }
            TestSession.touch(((ViewGroup) input.findViewById(R.id.llSuggestionList)).getChildAt(0));  // Uang Pas
            Class<? extends Activity> finishClass = bill == 1 ? SplitFinishOrderActivityTablet.class : FinishOrderActivityTablet.class;
            Intent done = TestSession.awaitStarted(finishClass);
            ActivityController<? extends Activity> finishScreen = Robolectric.buildActivity(finishClass, done).setup();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            TestSession.touch(finishScreen.get().findViewById(R.id.tvDone));
            TestSession.await("bill #" + bill + " to be saved", finishScreen.get()::isFinishing);
            finishScreen.pause().stop().destroy();
            if (bill == 1) {
                child = shadowOf(finishScreen.get()).getResultIntent().getIntExtra("order_id", 0);
                shadowOf(payScreen).receiveResult(done, Activity.RESULT_OK, shadowOf(finishScreen.get()).getResultIntent());
                shadowOf(split).receiveResult(pay, Activity.RESULT_OK, shadowOf(payScreen).getResultIntent());
                ShadowLooper.idleMainLooper();
                Thread.sleep(1000);  // a receipt code is made of the second of the sale
            }
        }
        AtomicBoolean uploaded = new AtomicBoolean();
        new ControllerOrderUploadV2(context).uploadOrder(0, () -> { }, () -> { }, () -> uploaded.set(true));
        TestSession.await("the upload", uploaded::get);
        assertEquals("cash", TestSession.row(context, "SELECT title FROM transaction_payments WHERE order_id = " + child));
        assertEquals("Transfer Bank", TestSession.row(context, "SELECT title FROM transaction_payments WHERE order_id <> " + child));
        assertEquals("2", TestSession.row(context, "SELECT SUM(uploaded) FROM orders"));
        String code = TestSession.row(context, "SELECT receipt_code FROM orders WHERE id <> " + child);
        assertTrue(QuarerioServer.data().table("transactions").stream().anyMatch(t -> code.equals(t.get("receipt_code").getAsString())
                && t.toString().contains("\"title\":\"Transfer Bank\"")));
    }

    /** Opens the till of a cashier whose billing the test itself marks paid for the split features. */
    private TransactionActivity paidTill() {
        TestSession.openCashier(context);
        TestSession.receiptPrinter(context);
        TestSession.downloadCompany(context);
        TestSession.paidBilling(context, "split bills", "split bill transactions");  // splitting is a paid feature

        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return till;
    }

    /** The paid till with two Roti Bakar Cokelat in the cart, one line each. */
    private TransactionActivity tillWithTwoRotiLines() {
        TransactionActivity till = paidTill();
        HomeProductViewModel products = new ViewModelProvider(till).get(HomeProductViewModel.class);
        ModelProduct roti = TestSession.product(context, "Roti Bakar Cokelat");
        products.checkModelProduct(2, roti);
        ShadowLooper.idleMainLooper();
        products.checkModelProduct(2, roti);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return till;
    }

    /** The colour a shown tab is drawn in (null: none of its own). */
    /** Bayar, then the split menu's "split bill": the split-bill screen that opens. */
    private static SplitBillActivityV2 splitBill(TransactionActivity till) {
        till.findViewById(R.id.btnPay).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shadowOf(till).clickMenuItem(R.id.action_split);
        ShadowLooper.idleMainLooper();
        View dialog = current(till).getChildFragmentManager().findFragmentByTag("dialog").getView();
        dialog.findViewById(R.id.btn_split_bill).performClick();
        dialog.findViewById(R.id.btn_select).performClick();
        SplitBillActivityV2 split = Robolectric.buildActivity(SplitBillActivityV2.class,
                TestSession.awaitStarted(SplitBillActivityV2.class)).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return split;
    }

    private static Integer tabColour(View root, String word) {
        Drawable drawn = TestSession.shownWord(root, word).getBackground();
        return drawn == null ? null : ((ColorDrawable) drawn.getCurrent()).getColor();
    }

    private static Fragment current(TransactionActivity till) {
        return till.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager()
                .getPrimaryNavigationFragment();
    }
}
