package com.quarerio.pos.newpos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.epson.epos2.printer.Printer;
import com.google.gson.JsonObject;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;
import com.quarerio.pos.main.util.CommonUtils;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.database.core.HelperDb;
import com.quarerio.pos.newpos.socket.server.SocketServerService;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.fragment.FragmentTransactionDetailV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;

import ecr.EcrBriLib;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.QuarerioServer;

/** A past sale is found in the history, opened, its receipt reprinted, and voided with a reason. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)  // the terminal's void first: a detail screen left open hears its answers
public class NewTransactionHistoryActivityV2Test {

    private final Context context = RuntimeEnvironment.getApplication();
    private ModelOrderV2 sale;
    private final ByteArrayOutputStream bluetoothPrinted = new ByteArrayOutputStream();  // what reached the Bluetooth printer

    @Before
    public void logInWithASale() throws InterruptedException {
        TestSession.openTill(context);
        sale = TestSession.saveSale(context, 50000, 45000, System.currentTimeMillis());
    }

    /** Opens the history and taps the newest sale; returns the detail screen showing it. */
    private FragmentTransactionDetailV2 openNewestSale() {
        NewTransactionHistoryActivityV2 history = Robolectric.buildActivity(NewTransactionHistoryActivityV2.class)
                .setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView list = history.findViewById(R.id.rvHistoryList);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // Row 0 is the "today" section header; row 1 the sale.
        assertNotNull(list.findViewHolderForAdapterPosition(1));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        return (FragmentTransactionDetailV2) history.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
    }

    /** Taps void on the detail screen and confirms with a reason. */
    private void voidShown(FragmentTransactionDetailV2 detail) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        detail.getView().findViewById(R.id.tvButtonVoid).performClick();
        ShadowLooper.idleMainLooper();
        List<Fragment> shown = detail.getChildFragmentManager().getFragments();
        DialogFragment reason = (DialogFragment) shown.get(shown.size() - 1);
        reason.getDialog().findViewById(R.id.wrong_input).performClick();
        reason.getDialog().findViewById(R.id.cancel_order).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPastSaleIsOpenedReprintedAndVoidedWithAReason() {
        TestSession.receiptPrinter(context);
        upload();
        HelperDb.openDB(context).execSQL("UPDATE orders SET total_service_amount = 2250 WHERE id = ?", new Object[]{sale.getId()});
        FragmentTransactionDetailV2 detail = openNewestSale();
        assertEquals(sale.getReceiptCode(), ((TextView) detail.getView().findViewById(R.id.tvReceiptCode)).getText().toString());
        TestSession.layout(detail.getActivity());  // the service amount stands at the right, as the subtotal's does
        assertEquals(detail.getView().findViewById(R.id.rlSubtotal).getWidth(), detail.getView().findViewById(R.id.rl_service).getWidth());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);  // the print choices take no tap in the first second
        detail.getView().findViewById(R.id.tvButtonPrint).performClick();
        Dialog choices = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestSession.touchWord(choices.getWindow().getDecorView(), context.getString(R.string.close));  // shut on its word
        assertFalse(choices.isShowing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        detail.getView().findViewById(R.id.tvButtonPrint).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llCetakStruk).performClick();
        TestSession.await("the receipt to be reprinted", () -> Printer.SENT.size() > 0);
        String printed = String.join("\n", Printer.SENT);
        assertTrue(printed, printed.contains("Es Kopi Susu") && printed.contains(sale.getReceiptCode()));

        voidShown(detail);

        DaoOrderV2 dao = new DaoOrderV2(context);
        assertEquals('v', dao.getOrderById(sale.getId()).getStatus());
        assertEquals("Salah input", dao.getOrderById(sale.getId()).getVoidReason());  // the reason row tapped
        ModelOrderV2 reversal = dao.getOrderByVoidOrderId(sale.getId());
        assertNotNull(reversal);
        assertEquals(-45000L, reversal.getFinalAmount());
        assertEquals(-50000L, reversal.getCash());
        upload();  // the server's totals leave the voided sale out
        assertEquals("void", QuarerioServer.data().table("transactions").stream()
                .filter(t -> sale.getReceiptCode().equals(t.get("receipt_code").getAsString())).findFirst().get().get("status").getAsString());
    }

    /** Reprints the receipt of the sale shown. */
    private void reprint(FragmentTransactionDetailV2 detail) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);  // the print choices take no tap in the first second
        detail.getView().findViewById(R.id.tvButtonPrint).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llCetakStruk).performClick();
    }

    /**
     * A Bluetooth receipt printer of that paper size (0 the default), as the printer settings store it, and the till's
     * Bluetooth printer service started as the till starts it (it runs once the main looper idles, and links the
     * Bluetooth printers half a second on).
     */
    private void bluetoothPrinter(int paperSize) {
        ModelPrinter printer = new ModelPrinter();
        printer.setManufacturer("Rongta");
        printer.setModel("RPP02N");
        printer.setPort("BT:00:11:22:33:44:55");
        printer.setPrinter_type(ModelPrinter.TYPE_BLUETOOTH);
        printer.setPaperSize(paperSize);
        new ControllerPrinter(context).createPrinter(printer);
        CommonUtils.connectPrinterBluetooth(context, false);
    }

    /** Turns Bluetooth on; returns the link to the Bluetooth printer, whose bytes are read into bluetoothPrinted. */
    private BluetoothSocket bluetoothOn() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothSocket link = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        InputStream sent = shadowOf(link).getOutputStreamSink();
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[4096];
            try {
                while (true) {
                    bluetoothPrinted.write(buffer, 0, sent.available() > 0 ? sent.read(buffer) : 0);
                    Thread.sleep(20);
                }
            } catch (IOException | InterruptedException e) {
                // the link is gone
            }
        });
        reader.setDaemon(true);
        reader.start();
        return link;
    }

    private String bluetoothPrinted() {
        return new String(bluetoothPrinted.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** The shop's receipt image on top of a receipt at a Bluetooth printer that gives no name: the receipt's text was lost. */
    @Test
    public void aReceiptBelowTheShopsImageReachesABluetoothPrinterThatGivesNoName() throws IOException {
        ModelCompany company = new ControllerCompany(context).getCompany();
        company.setReceiptImage("https://cdn.kopisenja.test/struk.jpg");
        new ControllerCompany(context).setCompany(company);
        File image = new File(context.getFilesDir(), "company_receipt_images/struk.jpg");
        image.getParentFile().mkdirs();
        try (InputStream logo = context.getAssets().open("logo_struk.jpg")) {
            Files.copy(logo, image.toPath());
        }
        bluetoothOn();
        bluetoothPrinter(0);
        reprint(openNewestSale());
        TestSession.await("the receipt at the Bluetooth printer", () -> bluetoothPrinted().contains("Es Kopi Susu"));
    }

    /** A receipt reprinted while the service is still linking the Bluetooth printer is printed once it is linked (it was dropped). */
    @Test
    public void aReceiptReprintedWhileTheBluetoothPrinterIsBeingLinkedIsPrinted() throws Exception {
        BluetoothSocket link = bluetoothOn();
        shadowOf(link).blockConnect();
        bluetoothPrinter(0);
        FragmentTransactionDetailV2 detail = openNewestSale();
        TestSession.await("the service linking the printer", link::isConnected);
        reprint(detail);
        TestSession.await("the job taken", () -> "1".equals(TestSession.row(context, "SELECT COUNT(*) FROM transaction_printer WHERE status = 1")));
        Thread.sleep(500);  // the job's own thread looks for the printer's link
        shadowOf(link).unblockConnect();
        TestSession.await("the receipt at the Bluetooth printer", () -> bluetoothPrinted().contains("Es Kopi Susu"));
    }

    /**
     * Bluetooth was off when the service linked the printers: once it is on, a reprinted receipt reaches the Bluetooth
     * printer (the link that could not start kept the service waiting for it for good, and each job after it was lost).
     */
    @Test
    public void aReceiptReachesTheBluetoothPrinterOnceBluetoothIsOn() throws Exception {
        bluetoothPrinter(0);  // Bluetooth is off, as the tests' device starts
        FragmentTransactionDetailV2 detail = openNewestSale();
        Thread.sleep(1000);  // the service's pass over its printers runs on its own thread
        bluetoothOn();
        reprint(detail);
        TestSession.await("the receipt at the Bluetooth printer", () -> bluetoothPrinted().contains("Es Kopi Susu"));
    }

    /** A Bluetooth printer of 48 columns, linked for the first time by the job itself: the receipt was laid out 32 wide. */
    @Test
    public void aReceiptOnABluetoothPrinterLinkedForTheJobTakesThePrintersPaperWidth() throws Exception {
        bluetoothPrinter(48);
        FragmentTransactionDetailV2 detail = openNewestSale();
        Thread.sleep(1000);  // the service's pass over its printers, on its own thread, finds Bluetooth off
        bluetoothOn();
        reprint(detail);
        TestSession.await("the receipt at the Bluetooth printer", () -> bluetoothPrinted().contains("Es Kopi Susu"));
        assertTrue(bluetoothPrinted(), bluetoothPrinted().contains("-".repeat(48)));
    }

    private void upload() {
        AtomicBoolean uploaded = new AtomicBoolean();
        new ControllerOrderUploadV2(context).uploadOrder(0, () -> { }, () -> { }, () -> uploaded.set(true));
        TestSession.await(uploaded::get);
    }

    /**
     * A BRI sale's void waits for the terminal's connection; the teller closes the detail screen first, and the
     * terminal's late answer then crashed the till (the closed screen still heard it and went on with the void).
     */
    @Test
    public void aBriAnswerAfterItsScreenIsClosedIsNotHeardThere() {
        HelperSetting.setECRBRIActive(context, true);
        HelperSetting.setECRBRIIpAddress(context, "127.0.0.1");
        HelperDb.openDB(context).execSQL("UPDATE orders SET payment_type = 'ECR BRI Debit' WHERE id = ?", new Object[]{sale.getId()});
        ActivityController<TransactionHistoryDetailActivityV2> screen = Robolectric.buildActivity(TransactionHistoryDetailActivityV2.class,
                new Intent(context, TransactionHistoryDetailActivityV2.class).putExtra("order_id", sale.getId())).setup();
        voidShown((FragmentTransactionDetailV2) screen.get().getSupportFragmentManager().findFragmentById(R.id.fragment_frame));
        assertEquals('s', new DaoOrderV2(context).getOrderById(sale.getId()).getStatus());  // waiting for the terminal
        screen.pause().stop().destroy();

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ECR_BRI_CONNECTED_BEFORE_VOID_RESPONSE").putExtra("STATUS", true));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals('s', new DaoOrderV2(context).getOrderById(sale.getId()).getStatus());
    }

    /** A sale paid on the BRI terminal is voided there from the history, once, and keeps the reason tapped. */
    @Test
    public void aBriTerminalSaleIsVoidedOnTheTerminalWithItsReason() {
        HelperSetting.setECRBRIActive(context, true);
        HelperSetting.setECRBRIIpAddress(context, "127.0.0.1");
        ContextCompat.startForegroundService(context, new Intent(context, SocketServerService.class));  // as the PIN login does
        // The sale as the till stores a debit card approved on the terminal: its name and the terminal's answer.
        SQLiteDatabase db = HelperDb.openDB(context);
        db.execSQL("UPDATE orders SET payment_type = 'ECR BRI Debit' WHERE id = ?", new Object[]{sale.getId()});
        db.execSQL("INSERT INTO transaction_integrated_payments (order_id, method, title, amount, data_json, data_status)"
                + " VALUES (?, 'ecr-bri', 'ECR BRI Debit', '45000', ?, 1)", new Object[]{sale.getId(),
                "{\"TransType\":\"01\",\"TraceNo\":\"000001\",\"InvoiceNo\":\"000001\",\"IssuerName\":\"BRI Debit\","
                        + "\"TransAmount\":\"45000\",\"ResponseCode\":\"00\",\"RefNumber\":\"000000000001\"}"});

        voidShown(openNewestSale());

        TestSession.await("the terminal's void", () -> new DaoOrderV2(context).getOrderById(sale.getId()).getStatus() == 'v');
        assertTrue("the void reached the terminal", !EcrBriLib.SENT.isEmpty());
        assertEquals("Salah input", new DaoOrderV2(context).getOrderById(sale.getId()).getVoidReason());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("the terminal's answer makes one reversal", "1",
                TestSession.row(context, "SELECT COUNT(*) FROM orders WHERE voided_order_id IS NOT NULL"));
    }

    /**
     * With the business's promo: two toasts for Dewi (Rp36.000, 10 % off over Rp30.000) go on installments from
     * the till; the sale then opens from the history (which takes it back from the server) with its items and amounts.
     */
    @Test
    public void aPromoSaleOnInstallmentsOpensFromTheHistoryWithItsItemsAndAmounts() {
        TestSession.clearOfTheDaysLastMinutes();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4_000_000_000L;  // a till with 4 GB keeps the promo
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        TestSession.openCashier(context);
        AtomicBoolean promos = new AtomicBoolean();
        new ControllerPromoV2(context).downloadPromoV2(() -> promos.set(true), () -> promos.set(true), (t, i) -> { }, false);
        TestSession.await(promos);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        HomeProductViewModel products = new ViewModelProvider(till).get(HomeProductViewModel.class);
        products.checkModelProduct(2, TestSession.product(context, "Roti Bakar Cokelat"));
        ShadowLooper.idleMainLooper();
        products.checkModelProduct(2, TestSession.product(context, "Roti Bakar Cokelat"));
        ModelCustomer dewi = new ModelCustomer();
        dewi.setId(1);
        dewi.setName("Dewi Lestari");
        DataRepository.getInstance(till.getApplication()).getTransactionRepository().getTransaction(false).modelCustomer.setValue(dewi);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);  // the buttons take no tap in the first second
        till.findViewById(R.id.btnPay).performClick();
        ShadowLooper.idleMainLooper();
        Navigation.findNavController(till, R.id.nav_host_fragment).navigate(R.id.action_transaction_payment_to_installment);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((TextView) till.findViewById(R.id.down_payment)).setText("Rp6.000");
        ((Spinner) till.findViewById(R.id.total_installment)).setSelection(2);  // 3 months
        TestSession.layout(till);  // a spinner tells its listener of a new selection when it is laid out
        ShadowLooper.idleMainLooper();
        ((NavHostFragment) till.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getChildFragmentManager()
                .getPrimaryNavigationFragment().onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((TextView) till.findViewById(R.id.edittext)).setText("10000");  // the down payment in cash
        ShadowLooper.idleMainLooper();
        till.findViewById(R.id.tvPayment).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        till.findViewById(R.id.tvDone).performClick();
        TestSession.await("the sale on the server", () -> QuarerioServer.data().table("transactions").toString().contains("Roti Bakar Cokelat")
                && !"0".equals(TestSession.row(context, "SELECT COUNT(*) FROM orders WHERE status = 'i' AND server_id IS NOT NULL")));  // and its answer stored

        FragmentTransactionDetailV2 detail = openNewestSale();
        TestSession.await("the sale's items", () -> {
            TestSession.layout(detail.getActivity());
            return TestSession.shownWord(detail.getView(), "Roti Bakar Cokelat") != null;
        });
        assertNotNull(TestSession.shownWord(detail.getView(), "-3.600"));
        assertNotNull(TestSession.shownWord(detail.getView(), "32.400"));
    }

    /**
     * The sale as a fully paid installment sale (its down payment in cash, its one installment by transfer, an "others"
     * method, with 5.000 change), voided from the history; returns the reversal's installment that reached the server.
     */
    private JsonObject voidPaidInstallmentSale() {
        SQLiteDatabase db = HelperDb.openDB(context);
        db.execSQL("UPDATE orders SET is_installment = 1, number_of_installments = 1, remaining_installment = 0 WHERE id = ?", new Object[]{sale.getId()});
        db.execSQL("INSERT INTO transaction_installments (order_id, installment_period, down_payment_amount, is_paid, paid_date,"
                + " payment_method_name, payment_method) VALUES (?, 0, 20000, 1, ?, 'Tunai', 'cash')", new Object[]{sale.getId(), sale.getTimestamp()});
        db.execSQL("INSERT INTO transaction_installments (order_id, installment_period, amount, is_paid, paid_date, due_date, payment_method_name,"
                + " payment_method, payment_method_uuid, change) VALUES (?, 1, 25000, 1, ?, ?, 'Transfer', 'others', 'pm-transfer', 5000)",
                new Object[]{sale.getId(), sale.getTimestamp(), sale.getTimestamp()});
        voidShown(openNewestSale());
        String reversal = new DaoOrderV2(context).getOrderByVoidOrderId(sale.getId()).getReceiptCode();
        JsonObject[] paid = new JsonObject[1];
        TestSession.await("the reversal's installment paid", () -> QuarerioServer.data().table("transactions").stream()
                .filter(t -> reversal.equals(t.get("receipt_code").getAsString())).anyMatch(t -> {
                    paid[0] = t.getAsJsonArray("installments").get(1).getAsJsonObject();
                    return "paid".equals(paid[0].get("status").getAsString());
                }));
        return paid[0];
    }

    @Test
    public void aPaidInstallmentSalesReversalTakesBackItsAdminFee() {
        HelperDb.openDB(context).execSQL("UPDATE orders SET total_admin_fee_amount = 1000 WHERE id = ?", new Object[]{sale.getId()});
        voidPaidInstallmentSale();
        assertEquals(-1000L, new DaoOrderV2(context).getOrderByVoidOrderId(sale.getId()).getTotalAdminFeeAmount());
    }

    @Test
    public void aPaidInstallmentSalesReversalTakesBackItsInstallmentsChangeUnderItsMethod() {
        JsonObject paid = voidPaidInstallmentSale();
        assertEquals(-5000L, paid.get("change").getAsLong());
        assertEquals("pm-transfer", paid.get("company_payment_method_id").getAsString());
    }

    @Test
    public void aVoidedSaleIsNotVoidedTwice() {
        FragmentTransactionDetailV2 detail = openNewestSale();
        voidShown(detail);
        int last = new DaoOrderV2(context).getLastInsertedId();

        voidShown(detail);

        assertEquals("Transaksi sudah dibatalkan", ShadowToast.getTextOfLatestToast());
        assertEquals(last, new DaoOrderV2(context).getLastInsertedId());
    }
}
