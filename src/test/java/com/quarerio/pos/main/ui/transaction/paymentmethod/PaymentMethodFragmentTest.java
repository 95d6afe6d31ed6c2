package com.quarerio.pos.main.ui.transaction.paymentmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;
import com.quarerio.pos.main.ui.transaction.paymentmethod.integrations.ovo.OvoActivity_;
import com.quarerio.pos.main.ui.transaction.paymentmethod.integrations.qr.PaymentQRActivity_;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.socket.server.SocketServerService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.QuarerioServer;

/**
 * A sale paid by an e-wallet QR (ShopeePay), which the server reports paid, finishes with the wallet's logo; the
 * other wallets answer in their providers' words, paid or cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private TransactionActivity till;
    private PaymentMethodFragment methods;

    /** The business has this integration switched on, as the server keeps it. */
    private static void integrationIsActive(String method) {
        JsonObject integration = new JsonObject();
        integration.addProperty("id", UUID.randomUUID().toString());
        integration.addProperty("company_id", "0b8c5b1e-7f3e-4c1a-9d2a-1a2b3c4d5e01");
        integration.addProperty("method", method);
        integration.addProperty("is_active", 1);
        integration.addProperty("is_hide", 0);
        synchronized (QuarerioServer.data()) {
            QuarerioServer.data().table("integrations").add(integration);
        }
    }

    /** Two Roti Bakar Cokelat in the cart, "Bayar", then the payment method page. */
    private void openMethodsForACart() {
        TestSession.openCashier(context);
        till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        idle(100);
        ModelProduct roti = TestSession.product(context, "Roti Bakar Cokelat");
        new ViewModelProvider(till).get(HomeProductViewModel.class).checkModelProduct(2, roti);
        idle(2000);
        till.findViewById(R.id.btnPay).performClick();
        idle(100);
        Navigation.findNavController(till, R.id.nav_host_fragment)
                .navigate(R.id.action_transaction_payment_to_transaction_payment_method);
        idle(2000);
        Fragment host = till.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        methods = (PaymentMethodFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The online (or, for a terminal, the EDC/ECR) method of the page with that name. */
    private PaymentCustom method(String name, boolean terminal) {
        androidx.lifecycle.LiveData<List<PaymentCustom>> listed = terminal
                ? methods.getViewModel().getListPaymentQuarerioPack() : methods.getViewModel().getListPaymentMethod();
        idle(100);
        for (PaymentCustom p : listed.getValue()) {
            if (name.equals(p.getMName())) return p;
        }
        return null;
    }

    @Test
    public void aShopeePayQrPaidByTheCustomerFinishesTheSale() throws Exception {
        // ShopeePay is on (server), and this device holds that as the company sync stores it.
        integrationIsActive("shopeepay");
        HelperSetting.setShopeePayActive(context, true);
        HelperSetting.setShopeePayShowButton(context, true);
        openMethodsForACart();
        PaymentCustom shopeePay = method("SHOPEEPAY", false);
        assertNotNull(shopeePay);
        methods.onPaymentMethodClick(shopeePay);

        Intent qrIntent = TestSession.awaitStarted(PaymentQRActivity_.class);
        JsonObject sale = lastPaymentAsked();
        assertEquals("shopeepay", sale.get("method").getAsString());
        assertEquals("pending", sale.get("status").getAsString());
        PaymentQRActivity_ qr = Robolectric.buildActivity(PaymentQRActivity_.class, qrIntent).setup().get();
        idle(2000);
        assertTrue(!qr.isFinishing());

        // The customer pays: the wallet tells the server.
        synchronized (QuarerioServer.data()) {
            sale.addProperty("status", "paid");
        }
        qr.findViewById(R.id.check_status).performClick();
        TestSession.await("the paid sale to close the QR screen", qr::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());

        shadowOf(till).receiveResult(qrIntent, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        idle(2000);
        assertEquals(R.id.fragment_transaction_payment_finish,
                Navigation.findNavController(till, R.id.nav_host_fragment).getCurrentDestination().getId());
        CharSequence title = ((TextView) till.findViewById(R.id.tvTitlePaySuccess)).getText();
        assertEquals(1, ((Spanned) title).getSpans(0, title.length(), ImageSpan.class).length);
    }

    /** The bank QRIS and the BRI card terminal, as the company sync switches them on, open their payments. */
    @Test
    public void theBankQrisAndTheBriTerminalOpenTheirPayments() {
        integrationIsActive("bca-qris");
        integrationIsActive("ecr-bri");
        HelperSetting.setBCAQRISActive(context, true);
        HelperSetting.setBCAQRISShowButton(context, true);
        HelperSetting.setECRBRIActive(context, true);
        HelperSetting.setECRBRIShowButton(context, true);
        HelperSetting.setECRBRITextButton(context, "ECR BRI");
        HelperSetting.setECRBRIConnectionStatus(context, true);
        openMethodsForACart();

        methods.onPaymentMethodClick(method("BCA QRIS", false));
        Intent qris = TestSession.awaitStarted(PaymentQRActivity_.class);
        assertEquals("BCA_QRIS", qris.getStringExtra(PaymentQRActivity_.TYPE_PAYMENT_EXTRA));
        assertEquals("bca-qris", lastPaymentAsked().get("method").getAsString());
        idle(1000);  // a second tap within 800 ms is dropped
        methods.onPaymentMethodClick(method("ECR BRI", true));
        Intent terminal = TestSession.awaitStarted(PaymentQRActivity_.class);
        assertEquals("ECR_BRI", terminal.getStringExtra(PaymentQRActivity_.TYPE_PAYMENT_EXTRA));
    }

    /** A closed terminal payment and an earlier pick of the method leave no listener for the terminal's replies. */
    @Test
    public void aClosedTerminalPaymentAndAnEarlierPickHearNoMoreReplies() throws Exception {
        integrationIsActive("ecr-bri");
        HelperSetting.setECRBRIActive(context, true);
        HelperSetting.setECRBRIShowButton(context, true);
        HelperSetting.setECRBRITextButton(context, "ECR BRI");
        HelperSetting.setECRBRIConnectionStatus(context, true);
        openMethodsForACart();
        int connected = listeners("ECR_BRI_CONNECTED_TRANSACTION_RESPONSE"), replies = listeners("ECR_BRI_TRANSACTION_RESPONSE");

        methods.onPaymentMethodClick(method("ECR BRI", true));
        Robolectric.buildActivity(PaymentQRActivity_.class, TestSession.awaitStarted(PaymentQRActivity_.class)).setup().destroy();
        idle(1000);  // a second tap within 800 ms is dropped
        methods.onPaymentMethodClick(method("ECR BRI", true));
        TestSession.awaitStarted(PaymentQRActivity_.class);
        assertEquals(replies, listeners("ECR_BRI_TRANSACTION_RESPONSE"));
        assertEquals(connected + 1, listeners("ECR_BRI_CONNECTED_TRANSACTION_RESPONSE"));
    }

    /** The receivers LocalBroadcastManager holds for the action. */
    @SuppressWarnings("unchecked")
    private int listeners(String action) throws Exception {
        Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        List<?> held = ((Map<String, List<?>>) actions.get(LocalBroadcastManager.getInstance(context))).get(action);
        return held == null ? 0 : held.size();
    }

    /**
     * DANA's QR paid by the customer closes as paid, a LinkAja QR is cancelled by the cashier, and an OVO bill pushed to
     * the phone is paid there (its Bayar refuses an empty number, its wait says what it waits for, the finish shows its
     * logo). Each wallet's answers are in its provider's words (DANA's response.body envelope, LinkAja's qrString, OVO's
     * responseCode and type). The next sale's BNI QRIS, picked after the OVO wait's 125 s expiry, opens a payment of its
     * own and the paid OVO order stays.
     */
    @Test
    public void danaPaidLinkAjaCancelledAndOvoPaidOnThePhone() throws Exception {
        integrationIsActive("dana");
        integrationIsActive("linkaja");
        integrationIsActive("ovo");
        HelperSetting.setDanaActive(context, true);
        HelperSetting.setDanaShowButton(context, true);
        HelperSetting.setLinkAjaActive(context, true);
        HelperSetting.setLinkAjaShowButton(context, true);
        HelperSetting.setOvoActive(context, true);
        HelperSetting.setOvoShowButton(context, true);
        integrationIsActive("bni-qris");
        HelperSetting.setBNIQRISActive(context, true);
        HelperSetting.setBNIQRISShowButton(context, true);

        openMethodsForACart();
        methods.onPaymentMethodClick(method("DANA", false));
        PaymentQRActivity_ qr = qrScreen("dana");
        synchronized (QuarerioServer.data()) {
            lastPaymentAsked().addProperty("status", "paid");
        }
        qr.findViewById(R.id.check_status).performClick();
        TestSession.await("the paid sale to close the QR screen", qr::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());

        openMethodsForACart();
        methods.onPaymentMethodClick(method("LINKAJA", false));
        qr = qrScreen("linkaja");
        JsonObject linkAja = lastPaymentAsked();
        qr.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSession.await("the cancelled wait to close the QR screen", qr::isFinishing);
        assertEquals("cancelled", linkAja.get("status").getAsString());

        openMethodsForACart();
        methods.onPaymentMethodClick(method("OVO", false));
        Intent pushIntent = TestSession.awaitStarted(OvoActivity_.class);
        OvoActivity_ push = Robolectric.buildActivity(OvoActivity_.class, pushIntent).setup().get();
        TestSession.layout(push);
        TestSession.touch(push.findViewById(R.id.btnPay));  // no number yet: no push
        idle(1000);
        assertEquals("linkaja", lastPaymentAsked().get("method").getAsString());
        int[] keys = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};
        for (char digit : "081377700002".toCharArray()) push.findViewById(keys[digit - '0']).performClick();
        TestSession.layout(push);
        TestSession.touch(push.findViewById(R.id.btnPay));
        TestSession.await("the push to the phone", () -> "ovo".equals(lastPaymentAsked().get("method").getAsString()));
        idle(1000);
        long items = TestSession.product(context, "Roti Bakar Cokelat").getPrice();
        assertEquals(items, lastPaymentAsked().get("total_item_amount").getAsLong());  // the items' amount, not their discount
        TestSession.layout(push);  // the wait says what it waits for
        assertNotNull(TestSession.shownWord(push.getWindow().getDecorView(), "Menunggu pembayaran OVO"));
        readable(push.findViewById(R.id.loading_message), push.getString(R.string.wallets_ovo_waiting_message));
        assertTrue(!push.isFinishing() && !ShadowDialog.getLatestDialog().isShowing());  // waits, no failure shown
        synchronized (QuarerioServer.data()) {
            lastPaymentAsked().addProperty("status", "paid");  // the customer approved on the phone
        }
        TestSession.await("the paid bill to close the OVO screen", push::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(push).getResultCode());
        shadowOf(till).receiveResult(pushIntent, shadowOf(push).getResultCode(), shadowOf(push).getResultIntent());
        idle(2000);
        TextView paidWith = till.findViewById(R.id.tvTitlePaySuccess);  // "Pembayaran dengan [OVO] berhasil"
        ImageSpan logo = ((Spanned) paidWith.getText()).getSpans(0, paidWith.length(), ImageSpan.class)[0];
        assertTrue("the OVO logo as tall as the words", logo.getDrawable().getBounds().height() >= paidWith.getTextSize());

        openMethodsForACart();
        idle(130_000);
        methods.onPaymentMethodClick(method("BNI QRIS", false));
        qrScreen("bni-qris");
        assertEquals("1", TestSession.row(context,
                "SELECT p.data_status FROM transaction_integrated_payments p JOIN orders o ON o.id = p.order_id WHERE p.method = 'ovo'"));
    }

    /** An OVO bill that the customer refuses on the phone ends with one message: the customer cancelled it. */
    @Test
    public void anOvoBillRefusedOnThePhoneSaysTheCustomerCancelledIt() {
        integrationIsActive("ovo");
        HelperSetting.setOvoActive(context, true);
        HelperSetting.setOvoShowButton(context, true);
        openMethodsForACart();
        methods.onPaymentMethodClick(method("OVO", false));
        Intent pushIntent = TestSession.awaitStarted(OvoActivity_.class);
        OvoActivity_ push = Robolectric.buildActivity(OvoActivity_.class, pushIntent).setup().get();
        int[] keys = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};
        for (char digit : "081377700002".toCharArray()) push.findViewById(keys[digit - '0']).performClick();
        TestSession.layout(push);
        int asked = QuarerioServer.data().table("transaction_integrations").size();
        TestSession.touch(push.findViewById(R.id.btnPay));
        TestSession.await("the push to the phone", () -> QuarerioServer.data().table("transaction_integrations").size() > asked);
        synchronized (QuarerioServer.data()) {
            lastPaymentAsked().addProperty("status", "failed");  // the customer refused on the phone
        }
        TestSession.await("the refusal to be shown", () -> ShadowDialog.getLatestDialog() != null);
        idle(1000);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(push.getString(R.string.ovo_title_canceled_by_user), message.getText().toString());
    }

    /**
     * On a phone, with touches from the till: "EDC/ECR", then "ECR BRI"; the wait screen says what it waits for and
     * the amount; the BRI terminal approves a debit card, which is stored as "ECR BRI Debit".
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aDebitCardOnTheBriTerminalIsStoredAsDebit() {
        integrationIsActive("ecr-bri");
        HelperSetting.setECRBRIActive(context, true);
        HelperSetting.setECRBRIShowButton(context, true);
        HelperSetting.setECRBRITextButton(context, "ECR BRI");
        HelperSetting.setECRBRIIpAddress(context, "127.0.0.1");
        ContextCompat.startForegroundService(context, new Intent(context, SocketServerService.class));  // as the PIN login does
        View root = payScreen(true);
        TestSession.touchWord(root, "EDC/ECR");
        idle(2000);
        TestSession.layout(till);
        TestSession.touchWord(root, "ECR BRI");
        Intent waitIntent = TestSession.awaitStarted(PaymentQRActivity_.class);
        PaymentQRActivity_ wait = Robolectric.buildActivity(PaymentQRActivity_.class, waitIntent).setup().get();
        TestSession.layout(wait);
        readable(wait.findViewById(R.id.tvWaitingPaymentMessage), "Menunggu pembayaran dengan ECR BRI");
        readable(wait.findViewById(R.id.totalAmountEdcBni), "Rp 18.000");
        TestSession.await("the terminal to approve", wait::isFinishing);
        shadowOf(till).receiveResult(waitIntent, shadowOf(wait).getResultCode(), shadowOf(wait).getResultIntent());
        idle(2000);
        TestSession.layout(till);
        TestSession.touchWord(root, "Selesai");
        TestSession.await("the till to start a new sale", () -> Navigation.findNavController(till, R.id.nav_host_fragment)
                .getCurrentDestination().getId() == R.id.fragment_transaction_home);
        assertEquals("ECR BRI Debit|ECR BRI Debit", TestSession.row(context,
                "SELECT o.payment_type, p.title FROM orders o JOIN transaction_integrated_payments p ON p.order_id = o.id"));
    }

    /**
     * On a tablet, with touches from the till: "Online Payment", then DANA's cell in the picker; the QR screen shows
     * the wallet's name, the amount, "Muat ulang barcode", the QR and "Cek status", which closes the paid sale.
     */
    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void onATabletTheWalletQrScreenReadsAndClosesThePaidSale() {
        integrationIsActive("dana");
        HelperSetting.setDanaActive(context, true);
        HelperSetting.setDanaShowButton(context, true);
        View root = payScreen(false);
        TestSession.touchWord(root, "Online Payment");
        idle(2000);
        TestSession.touch(walletCell("DANA"));  // its logo reads "DANA"
        PaymentQRActivity_ qr = qrScreen("dana");
        View screen = qr.getWindow().getDecorView();
        readable(qr.findViewById(R.id.totalAmount), "Rp18.000");
        TestSession.touchWord(screen, "DANA");  // the toolbar's title
        TestSession.touchWord(screen, "Muat ulang barcode");
        idle(2000);
        assertTrue("the QR is shown", qr.findViewById(R.id.qr_code).isShown());
        synchronized (QuarerioServer.data()) {
            lastPaymentAsked().addProperty("status", "paid");
        }
        TestSession.touchWord(screen, "Cek status");
        TestSession.await("the paid sale to close the QR screen", qr::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());
    }

    /**
     * On a phone, with touches from the till: "Online Payment" lists BNI QRIS with a logo as tall as DANA's; tapped,
     * its QR screen shows the logo at that size and "Cek status" on the screen.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void onAPhoneTheBniQrisLogoIsAsTallAsTheOtherWallets() {
        integrationIsActive("dana");
        integrationIsActive("bni-qris");
        HelperSetting.setDanaActive(context, true);
        HelperSetting.setDanaShowButton(context, true);
        HelperSetting.setBNIQRISActive(context, true);
        HelperSetting.setBNIQRISShowButton(context, true);
        View root = payScreen(true);
        TestSession.touchWord(root, "Online Payment");
        idle(2000);
        TestSession.layout(till);
        int tall = walletCell("DANA").findViewById(R.id.iv_payment_logo).getHeight();
        View bni = walletCell("BNI QRIS");
        assertEquals(tall, bni.findViewById(R.id.iv_payment_logo).getHeight());
        TestSession.touch(bni);
        PaymentQRActivity_ qr = qrScreen("bni-qris");
        TestSession.layout(qr);
        assertEquals(tall, qr.findViewById(R.id.logo_payment).getHeight());
        readable(qr.findViewById(R.id.check_status), "Cek status");
    }

    /** The picker's cell of the wallet with that name. */
    private View walletCell(String name) {
        List<PaymentCustom> listed = walletsListed();
        RecyclerView cells = till.findViewById(R.id.list_payment_integration);
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (name.equals(listed.get(cells.getChildAdapterPosition(cells.getChildAt(i))).getMName())) return cells.getChildAt(i);
        }
        return null;
    }

    private static List<PaymentCustom> walletsListed() {
        androidx.lifecycle.LiveData<List<PaymentCustom>> listed = com.quarerio.pos.main.data.repository.DataRepository
                .getInstance(RuntimeEnvironment.getApplication()).getPaymentRepository().getListPaymentMethod();
        idle(100);
        return listed.getValue();
    }

    /** The till with one Roti Bakar Cokelat on its payment screen (the tip shown on first use closed by a tap beside it). */
    private View payScreen(boolean phone) {
        TestSession.openCashier(context);
        TestSession.downloadCompany(context);
        TestSession.receiptPrinter(context);
        till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        idle(2000);
        View root = till.getWindow().getDecorView();
        for (String word : phone ? new String[]{"Roti Bakar Cokelat", "Lanjutkan pembayaran", "BAYAR", "Pembayaran"}
                : new String[]{"Roti Bakar Cokelat", "BAYAR", "Pembayaran"}) {
            if (phone) TestSession.layout(till);
            TestSession.touchWord(root, word);
            idle(2000);
        }
        if (phone) TestSession.layout(till);
        return root;
    }

    /** The view reads the text, with a size, on its window. */
    private static void readable(TextView view, String text) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertEquals(text, view.getText().toString());
        assertTrue(text + " off the screen", view.isShown() && view.getHeight() > 0 && at[1] + view.getHeight() <= view.getRootView().getHeight());
    }

    /** The wallet's QR screen for the sale, once the server holds the pending payment. */
    private PaymentQRActivity_ qrScreen(String method) {
        Intent qrIntent = TestSession.awaitStarted(PaymentQRActivity_.class);
        assertEquals(method, lastPaymentAsked().get("method").getAsString());
        assertEquals("pending", lastPaymentAsked().get("status").getAsString());
        PaymentQRActivity_ qr = Robolectric.buildActivity(PaymentQRActivity_.class, qrIntent).setup().get();
        idle(2000);
        assertTrue(!qr.isFinishing());
        return qr;
    }

    /** The last payment the server was asked to open. */
    private static JsonObject lastPaymentAsked() {
        List<JsonObject> asked = QuarerioServer.data().table("transaction_integrations");
        return asked.get(asked.size() - 1);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
