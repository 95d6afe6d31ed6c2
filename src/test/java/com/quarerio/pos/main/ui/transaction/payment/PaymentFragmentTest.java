package com.quarerio.pos.main.ui.transaction.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.epson.epos2.printer.Printer;
import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServices;
import com.starmicronics.stario.StarIOPort;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The cashier takes cash for the cart on the payment screen, sees the change on the finish screen, taps done
 * with "print receipt" on; the app saves the sale (JobSaveOrder) and the receipt printer is sent the receipt. Then the
 * rule it rests on: cash below the bill is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cashPaymentIsSavedAndItsReceiptPrinted() throws Exception {
        TestSession.openCashier(context);
        downloadCompany();
        TestSession.receiptPrinter(context);

        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        sellWithReceipt(till);
        TestSession.await("the receipt to be printed", () -> Printer.SENT.size() > 0);

        // 18 000 + Layanan 5% (900) + PB1 10% of that (1 890), the outlet's tax and service in the seed.
        assertEquals("s|cash|20790|50000|29210|1890",
                TestSession.row(context, "SELECT status, payment_type, final_amount, cash, change, total_tax_amount FROM orders"));
        assertEquals("Roti Bakar Cokelat|1|18000", TestSession.row(context, "SELECT title, qty, price FROM items"));
        assertEquals("cash|50000|29210", TestSession.row(context, "SELECT title, amount, change FROM transaction_payments"));
        String printed = String.join("\n", Printer.SENT);
        assertTrue(printed, printed.contains("Roti Bakar Cokelat"));
        assertTrue(printed, printed.matches("(?s).*PB1 \\(10%\\) +1\\.890.*Kembali +29\\.210.*"));
    }

    /**
     * A Star printer added by its address (as the printer settings keep it: receipt and kitchen printer) gets the kitchen
     * ticket and the receipt of every sale, the first one of the till's session too.
     */
    @Test
    public void aStarPrinterGetsTheReceiptOfEverySale() throws Exception {
        TestSession.openCashier(context);
        downloadCompany();
        TestSession.receiptPrinter(context, "Star", "TSP143", "TCP:192.168.1.60");  // as the manual-IP add stores it
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        for (int sale = 1; sale <= 3; sale++) {
            sellWithReceipt(till);
            int sales = sale;
            TestSession.await("the kitchen ticket and receipt of sale " + sale, () -> count("DAPUR") == sales && count("Kode struk") == sales);
        }
    }

    /** How many jobs sent to the Star printer read the word. */
    private static long count(String word) {
        return new ArrayList<>(StarIOPort.SENT).stream().filter(job -> job.contains(word)).count();
    }

    /**
     * A Roti Bakar Cokelat in the cart, paid with 50 000 in cash (change 29 210), "print receipt" on, done: back on the
     * till's home.
     */
    private void sellWithReceipt(TransactionActivity till) {
        ModelProduct roti = TestSession.product(context, "Roti Bakar Cokelat");
        new ViewModelProvider(till).get(HomeProductViewModel.class).checkModelProduct(2, roti);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);  // the buttons take no tap in the first second
        till.findViewById(R.id.btnPay).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        NavController nav = Navigation.findNavController(till, R.id.nav_host_fragment);
        assertEquals(R.id.fragment_transaction_payment, nav.getCurrentDestination().getId());

        // Cash is the first option: the cashier types the amount handed over and pays.
        ((TextView) till.findViewById(R.id.edittext)).setText("50000");
        ShadowLooper.idleMainLooper();
        till.findViewById(R.id.tvPayment).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(R.id.fragment_transaction_payment_finish, nav.getCurrentDestination().getId());
        assertEquals("Rp29.210", ((TextView) till.findViewById(R.id.tvChangeMoney)).getText().toString());

        ((CompoundButton) till.findViewById(R.id.scPrintStruck)).setChecked(true);
        till.findViewById(R.id.tvDone).performClick();
        TestSession.await("the till's home", () -> R.id.fragment_transaction_home == nav.getCurrentDestination().getId());
    }

    @Test
    public void cashBelowTheBillIsRefused() throws Exception {
        TestSession.openCashier(context);
        downloadCompany();
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        new ViewModelProvider(till).get(HomeProductViewModel.class).checkModelProduct(2, TestSession.product(context, "Roti Bakar Cokelat"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        till.findViewById(R.id.btnPay).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        ((TextView) till.findViewById(R.id.edittext)).setText("17000");
        ShadowLooper.idleMainLooper();
        till.findViewById(R.id.tvPayment).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        NavController nav = Navigation.findNavController(till, R.id.nav_host_fragment);
        assertEquals(R.id.fragment_transaction_payment, nav.getCurrentDestination().getId());
        assertEquals(till.getString(R.string.not_enough_payment), ShadowToast.getTextOfLatestToast());
        assertEquals("0", TestSession.row(context, "SELECT COUNT(*) FROM orders"));
    }

    /**
     * The company (payment methods, receipt settings) and the outlet's taxes and services, as the device binding's
     * sync downloads them (GET_COMPANY, GET_TAX_SERVICE).
     */
    private void downloadCompany() throws InterruptedException {
        TestSession.downloadCompany(context);
        AtomicBoolean taxes = new AtomicBoolean();
        new ControllerTaxServices(context).downloadTaxesServices(() -> taxes.set(true), () -> taxes.set(true));
        TestSession.await(taxes);
    }

    /** The order's note, typed on the payment screen's "Catatan", is printed on the kitchen ticket (it was dropped). */
    @Test
    public void theOrdersNoteIsOnTheKitchenTicket() throws Exception {
        TestSession.openCashier(context);
        downloadCompany();
        TestSession.receiptPrinter(context);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        new ViewModelProvider(till).get(HomeProductViewModel.class).checkModelProduct(2, TestSession.product(context, "Roti Bakar Cokelat"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        till.findViewById(R.id.btnPay).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        org.robolectric.Shadows.shadowOf(till).clickMenuItem(R.id.action_note);  // under the toolbar's overflow
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog note = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) note.findViewById(R.id.edtNotes)).setText("Tanpa gula");
        TestSession.touch(note.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        ((TextView) till.findViewById(R.id.edittext)).setText("50000");
        ShadowLooper.idleMainLooper();
        till.findViewById(R.id.tvPayment).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        till.findViewById(R.id.tvDone).performClick();
        TestSession.await("the kitchen ticket", () -> String.join("\n", Printer.SENT).contains("DAPUR"));
        String printed = String.join("\n", Printer.SENT), ticket = printed.substring(printed.indexOf("DAPUR"));
        ticket = ticket.substring(0, ticket.indexOf("[cut]"));  // the receipt follows it on the same printer
        assertTrue(ticket, ticket.contains("Tanpa gula"));
    }
}
