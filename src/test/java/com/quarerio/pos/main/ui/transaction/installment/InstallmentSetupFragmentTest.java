package com.quarerio.pos.main.ui.transaction.installment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.lifecycle.ViewModelStore;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.newpos.activity.NewTransactionHistoryActivityV2;
import androidx.recyclerview.widget.RecyclerView;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.installments.ModelParentInstallments;
import com.quarerio.pos.newpos.model.point.ModelPoint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import server.QuarerioServer;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The rules of the installment plan that InstallmentSetupFragment's view model makes for the sale on the till
 * (down payment, the split of the rest, the warnings that block saving, the plan the payment then collects).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)  // the till first: view models keep the JVM's first Application
public class InstallmentSetupFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Transaction transaction;

    @Before
    public void aSaleWithACustomer() {
        transaction = DataRepository.getInstance(app).getTransactionRepository().getTransaction(false);
        ModelCustomer customer = new ModelCustomer();
        customer.setName("Dewi Lestari");
        transaction.modelCustomer.setValue(customer);
        transaction.modelOrder.setValue(new ModelOrderV2());
        transaction.billedAmount.setValue(1_000_000L);
        transaction.modelParentInstallments.setValue(null);
        transaction.modelPoint.setValue(null);
    }

    private InstallmentSetupViewModel screen() {
        InstallmentSetupViewModel vm = new ViewModelProvider(new ViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(app)).get(InstallmentSetupViewModel.class);
        vm.setDataInstallment();
        return vm;
    }

    private long count(String sql) {
        return Long.parseLong(TestSession.row(app, sql));
    }

    private static long sum(ArrayList<ModelInstallments> list) {
        long total = 0;
        for (ModelInstallments m : list) total += (long) m.getAmount();
        return total;
    }

    @Test
    public void theRestAfterTheDownPaymentIsSplitRoundedAndTheLastInstallmentTakesWhatIsLeft() {
        InstallmentSetupViewModel vm = screen();
        vm.resetInstallment("3", "Rp100.000");
        ArrayList<ModelInstallments> plan = vm.modelInstallments.getValue();

        assertEquals(4, plan.size());
        assertEquals(100_000, plan.get(0).getDpAmount(), 0.001);
        assertTrue(plan.get(0).isPaidStatus());
        assertEquals(300_000, plan.get(1).getAmount(), 0.001);
        assertEquals(900_000, sum(plan));

        vm.resetInstallment("3", "Rp0");
        plan = vm.modelInstallments.getValue();
        assertEquals(333_400, plan.get(1).getAmount(), 0.001);
        assertEquals(333_400, plan.get(2).getAmount(), 0.001);
        assertEquals(333_200, plan.get(3).getAmount(), 0.001);
        assertEquals(View.GONE, vm.dpWarningVisible);
    }

    @Test
    public void aDownPaymentOfTheWholeBillOrMoreWarnsAndAPlanWithAWarningIsNotSaved() {
        InstallmentSetupViewModel vm = screen();
        vm.resetInstallment("2", "Rp1.000.000");
        assertEquals(View.VISIBLE, vm.dpWarningVisible);
        vm.resetInstallment("2", "Rp1.200.000");
        assertEquals(View.VISIBLE, vm.dpWarningVisible);

        assertFalse(vm.saveInstallments(vm.dpWarningVisible, View.GONE, "2", InstallmentSetupViewModel.KEY_MONTHLY));
        assertNull(transaction.modelParentInstallments.getValue());

        vm.resetInstallment("2", "Rp200.000");
        vm.onChangeAmount(0, 100_000);
        vm.resetGrandTotalInstallment();
        assertEquals(View.VISIBLE, vm.installmentWarningVisible);
        assertFalse(vm.saveInstallments(View.GONE, vm.installmentWarningVisible, "2", InstallmentSetupViewModel.KEY_MONTHLY));
        assertNull(transaction.modelParentInstallments.getValue());
    }

    /**
     * The job on the till: a sale of two toasts for Dewi goes to payment, the cashier opens the installment setup,
     * types the down payment, picks three monthly installments and saves: the payment now collects the down payment
     * and the plan holds the rest in three parts. The down payment is paid with exact money: the app keeps the plan's rows
     * (down payment paid, three due) and the server the sale with its installments.
     */
    @Test
    public void aCashierSetsUpAnInstallmentSaleOnTheTill() throws Exception {
        TestSession.openCashier(app);
        TestSession.downloadCustomers(app);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ModelProduct roti = TestSession.product(app, "Roti Bakar Cokelat");
        HomeProductViewModel products = new ViewModelProvider(till).get(HomeProductViewModel.class);
        products.checkModelProduct(2, roti);
        ShadowLooper.idleMainLooper();
        products.checkModelProduct(2, roti);
        ShadowLooper.idleMainLooper();
        transaction.modelCustomer.setValue(new ControllerCustomer(app).getCustomerByUUID("cu000000-0000-4000-8000-000000000001"));  // as the customer screen leaves Dewi
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);  // the buttons take no tap in the first second
        till.findViewById(R.id.btnPay).performClick();
        ShadowLooper.idleMainLooper();
        NavController nav = Navigation.findNavController(till, R.id.nav_host_fragment);
        nav.navigate(R.id.action_transaction_payment_to_installment);  // the payment menu's installment item
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(R.id.fragment_installment_setup, nav.getCurrentDestination().getId());

        Spinner installments = till.findViewById(R.id.total_installment);
        ((TextView) till.findViewById(R.id.down_payment)).setText("Rp6.000");
        installments.setSelection(2);  // 3
        TestSession.layout(till);  // a spinner tells its listener of a new selection when it is laid out
        ShadowLooper.idleMainLooper();
        Fragment setup = ((NavHostFragment) till.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                .getChildFragmentManager().getPrimaryNavigationFragment();
        setup.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);  // the screen goes back after 200 ms

        assertEquals(R.id.fragment_transaction_payment, nav.getCurrentDestination().getId());
        assertEquals(6_000, transaction.installmentsBilledAmount);
        ModelParentInstallments plan = transaction.modelParentInstallments.getValue();
        assertEquals(InstallmentSetupViewModel.KEY_MONTHLY, plan.getInstallmentType());
        assertEquals(3, plan.getInstallmentPeriod());
        assertEquals(30_000, sum(plan.getListInstallments()));

        // The down payment is paid with 10.000 in cash and the cashier finishes: the app sends the sale with its plan and
        // its change, and keeps the plan's rows under the ids the server gave them.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        payCash(till, "10000");
        assertEquals(R.id.fragment_transaction_payment_finish, nav.getCurrentDestination().getId());
        assertEquals("Rp4.000", ((TextView) till.findViewById(R.id.tvChangeMoney)).getText().toString());
        till.findViewById(R.id.tvDone).performClick();
        TestSession.await("the plan's rows", () -> count("SELECT COUNT(*) FROM transaction_installments") == 4);
        assertEquals(4, count("SELECT COUNT(*) FROM transaction_installments WHERE server_id IS NOT NULL"));
        assertEquals(6_000, count("SELECT SUM(down_payment_amount) FROM transaction_installments WHERE is_paid = 1"));
        assertEquals(30_000, count("SELECT SUM(amount) FROM transaction_installments WHERE is_paid = 0"));
        JsonObject sale = QuarerioServer.data().table("transactions").get(0);
        assertEquals(36_000, sale.get("final_amount").getAsLong());
        assertEquals(4_000, sale.get("total_change").getAsLong());
        JsonArray stored = sale.getAsJsonArray("installments");
        assertEquals(4, stored.size());
        assertEquals("paid", stored.get(0).getAsJsonObject().get("status").getAsString());
        assertEquals(6_000, stored.get(0).getAsJsonObject().get("amount").getAsLong());
        assertEquals("unpaid", stored.get(3).getAsJsonObject().get("status").getAsString());
        assertEquals(1, count("SELECT gender FROM customers WHERE member_id = 'M0001'"));  // she stays Wanita
        String madeAt = clock(sale.get("device_timestamp").getAsString());

        // Later Dewi pays her first two installments: the cashier opens the sale in the history (which takes it again from
        // the server) and its installments, ticks the second (the first comes with it) and takes 30.000 in cash; the server
        // marks both paid. The history's row and the sale's detail read the time the sale was made, before and after the
        // detail takes the sale from the server.
        TransactionActivity installmentTill = installmentsFromTheHistory(madeAt);
        assertEquals(30_000, count("SELECT SUM(amount) FROM transaction_installments WHERE is_paid = 0"));
        NavController installmentNav = Navigation.findNavController(installmentTill, R.id.nav_host_fragment);
        assertEquals(R.id.fragment_installment_detail, installmentNav.getCurrentDestination().getId());
        RecyclerView due = installmentTill.findViewById(R.id.list_installment);
        due.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.installment_check).performClick();
        ShadowLooper.idleMainLooper();
        TestSession.layout(installmentTill);
        String word = installmentTill.getString(R.string.label_pay_uc);  // one BAYAR on the phone's installment detail
        ArrayList<View> pay = new ArrayList<>();
        installmentTill.getWindow().getDecorView().findViewsWithText(pay, word, View.FIND_VIEWS_WITH_TEXT);
        pay.removeIf(button -> !button.isShown() || !word.contentEquals(((TextView) button).getText()));
        assertEquals(1, pay.size());
        TestSession.touch(pay.get(0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(R.id.fragment_transaction_payment, installmentNav.getCurrentDestination().getId());
        payCash(installmentTill, "30000");
        assertEquals(R.id.fragment_transaction_payment_finish, installmentNav.getCurrentDestination().getId());
        assertEquals("Rp10.000", ((TextView) installmentTill.findViewById(R.id.tvChangeMoney)).getText().toString());
        installmentTill.findViewById(R.id.tvDone).performClick();
        TestSession.await("the installment paid on the server",
                () -> "paid".equals(stored.get(2).getAsJsonObject().get("status").getAsString()));
        TestSession.await("the installment paid on the till", () -> count("SELECT COUNT(*) FROM transaction_installments WHERE is_paid = 1") == 3);
        assertEquals(10_000, stored.get(1).getAsJsonObject().get("change").getAsLong());
        assertEquals(10_000, count("SELECT remaining_installment FROM orders WHERE server_id IS NOT NULL"));

        // Both receipts were queued as the screens went home: 35 s later no "printing too long" stands over the till.
        for (int second = 0; second < 35; second++) {  // the wait for the printers counts real seconds on its own thread
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        String tooLong = app.getString(R.string.printing_too_long);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView message = shown.findViewById(android.R.id.message);
            assertFalse(tooLong, shown.isShowing() && message != null && tooLong.contentEquals(message.getText()));
        }

        // The sale opened again from the history: its paid installments name the cashier who took each payment, and cash.
        RecyclerView paid = installmentsFromTheHistory(madeAt).findViewById(R.id.list_history);
        for (int row = 0; row < 3; row++) {
            assertEquals("Sari Pemilik", ((TextView) paid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cashier)).getText().toString());
            assertEquals("Tunai", ((TextView) paid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.payment_method)).getText().toString());
        }
    }

    /** Two toasts for Dewi on three monthly installments, the down payment of 6.000 paid with 10.000 in cash: the till at its finish. */
    private TransactionActivity downPaymentPaidOnTheTill() {
        TestSession.openCashier(app);
        TestSession.downloadCustomers(app);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        new ViewModelProvider(till).get(HomeProductViewModel.class).checkModelProduct(2, TestSession.product(app, "Roti Bakar Cokelat"));
        transaction.modelCustomer.setValue(new ControllerCustomer(app).getCustomerByUUID("cu000000-0000-4000-8000-000000000001"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);  // the buttons take no tap in the first second
        till.findViewById(R.id.btnPay).performClick();
        ShadowLooper.idleMainLooper();
        Navigation.findNavController(till, R.id.nav_host_fragment).navigate(R.id.action_transaction_payment_to_installment);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((TextView) till.findViewById(R.id.down_payment)).setText("Rp6.000");
        ((Spinner) till.findViewById(R.id.total_installment)).setSelection(2);  // 3
        TestSession.layout(till);
        ShadowLooper.idleMainLooper();
        ((NavHostFragment) till.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getChildFragmentManager()
                .getPrimaryNavigationFragment().onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        payCash(till, "10000");
        return till;
    }

    /** Done on the till's finish does not reach the server: the save failure shows and Done can be pressed again. */
    private static void doneFails(TransactionActivity till) {
        till.findViewById(R.id.tvDone).performClick();
        TestSession.await("Done again", () -> till.findViewById(R.id.tvDone).isEnabled());
        assertEquals(till.getString(R.string.save_order_failed),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** The server cannot be reached as the cashier finishes an installment sale (the screen waited for good). */
    @Test
    public void aCashierMayFinishAgainAnInstallmentSaleTheServerDidNotTake() {
        TransactionActivity till = downPaymentPaidOnTheTill();
        String server = HelperSetting.baseUrlV2;
        HelperSetting.baseUrlV2 = "http://127.0.0.1:1";  // no server answers there
        try {
            doneFails(till);
        } finally {
            HelperSetting.baseUrlV2 = server;
        }
    }

    /** The server refuses a later installment's payment (it no longer has the sale): the screen waited for good. */
    @Test
    public void aCashierMayPayAgainAnInstallmentTheServerDidNotTake() throws Exception {
        downPaymentPaidOnTheTill().findViewById(R.id.tvDone).performClick();
        TestSession.await("the plan's rows", () -> count("SELECT COUNT(*) FROM transaction_installments WHERE server_id IS NOT NULL") == 4);
        TransactionActivity installmentTill = installmentsFromTheHistory(clock(QuarerioServer.data().table("transactions").get(0).get("device_timestamp").getAsString()));
        ((RecyclerView) installmentTill.findViewById(R.id.list_installment)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.installment_check).performClick();
        ShadowLooper.idleMainLooper();
        TestSession.layout(installmentTill);
        TestSession.touchWord(installmentTill.getWindow().getDecorView(), installmentTill.getString(R.string.label_pay_uc));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        payCash(installmentTill, "30000");
        QuarerioServer.data().table("transactions").clear();
        doneFails(installmentTill);
    }

    /** HH:mm of a time the till sent, in the device's zone (the JVM's default, which the app's screens format in). */
    private static String clock(String sent) throws ParseException {
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.US);
        hhmm.setTimeZone(TimeZone.getDefault());
        return hhmm.format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(sent));
    }

    /**
     * Opens the history, taps the newest sale (the history takes it again from the server) and its installments; the
     * sale's row and its detail read the time it was made.
     */
    private static TransactionActivity installmentsFromTheHistory(String madeAt) {
        NewTransactionHistoryActivityV2 history = Robolectric.buildActivity(NewTransactionHistoryActivityV2.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView sales = history.findViewById(R.id.rvHistoryList);
        sales.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        sales.layout(0, 0, 480, 800);
        assertEquals("the sale's row", madeAt, ((TextView) sales.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvTime)).getText().toString());
        sales.findViewHolderForAdapterPosition(1).itemView.performClick();  // row 0 is the "today" header
        TestSession.settle();
        View detail = history.getSupportFragmentManager().findFragmentById(R.id.fragment_frame).getView();
        detail.findViewById(R.id.detail).performClick();
        TransactionActivity installmentTill = Robolectric.buildActivity(TransactionActivity.class,
                TestSession.awaitStarted(TransactionActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("the sale's detail", madeAt, ((TextView) detail.findViewById(R.id.tvTime)).getText().toString());
        TestSession.layout(installmentTill);
        return installmentTill;
    }

    /** Types the cash on the payment screen and takes it, as the cashier does. */
    private static void payCash(TransactionActivity till, String cash) {
        ((TextView) till.findViewById(R.id.edittext)).setText(cash);
        ShadowLooper.idleMainLooper();
        till.findViewById(R.id.tvPayment).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void redeemedPointsAreGivenBackWhenTheSaleGoesOnInstallments() {
        transaction.modelPoint.setValue(new Gson().fromJson("{\"redeemed_point\":20000}", ModelPoint.class));
        InstallmentSetupViewModel vm = screen();

        assertNull(transaction.modelPoint.getValue());
        assertEquals(1_020_000, vm.modelInstallments.getValue().get(1).getAmount(), 0.001);
    }
}
