/*
 * Robolectric tests of the cash management screen that drive the open shift's detail, its cash
 * in/out form and the "Rekap Kas" recap, then check what is kept in the local cash flow table and
 * what reaches the in-process QuarerioServer's tables. Before every test, logIn opens a till
 * through TestSession and builds a fresh CashManagementActivity. The helpers find the navigation
 * host's shown fragment, open the list's open period and fill the cash form. Recap tests wait for
 * the upload to end on CreateRekapKasFragment before touching its rows. Several tests clear the
 * server's transactions and reconciliations tables because that data outlives a single test, so a
 * later recap would otherwise count earlier sales.
 */
package com.quarerio.pos.main.ui.cash_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.main.ui.cash_management.detail.CashManagementDetailFragment;
import com.quarerio.pos.main.ui.cash_management.rekap_kas.CreateRekapKasFragment;
import com.quarerio.pos.newpos.view.CreateRekapFormView;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerCashFlow;
import com.quarerio.pos.newpos.model.ModelCashFlow;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationDetail;
import com.quarerio.pos.newpos.report.ReportActivity;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.reconcCustomIntegrations.ReconCustomPayments;
import com.quarerio.pos.newpos.utils.UtilsListPaymentsByReconId;
import com.epson.epos2.printer.Printer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.QuarerioServer;

/**
 * Cash in/out of the open shift. The list's first row is the open period; its detail adds a cash entry
 * that is kept in cash_in_out for the recap.
 */
@RunWith(RobolectricTestRunner.class)
public class CashManagementActivityTest {

    /**
     * Every helper reads this field, so a test that rebuilds the activity and reassigns it also
     * moves current() and kept() onto the new screen.
     */
    private CashManagementActivity activity;

    @Before
    public void logIn() throws InterruptedException {
        // The till is opened before the activity is built so that the screen finds an open shift
        // to list.
        TestSession.openTill(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(CashManagementActivity.class).setup().get();
        // Runs the work the activity posted while starting up, so the list's loading has begun
        // before any helper looks at it.
        ShadowLooper.idleMainLooper();
    }

    private Fragment current() {
        // The screens are fragments under the navigation host; the shown one is the host's primary
        // navigation fragment, so the result changes after each navigation and tests await an
        // instanceof check rather than assuming it.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The cash entries kept for the open period (reconciliation 0), oldest first. */
    private List<ModelCashFlow> kept() {
        // Entries added through addCash come last in this list, which is why the tests read its
        // final element.
        return new ControllerCashFlow(activity).getCashInOutByReconcileId(0);
    }

    /** Taps the open period in the list and returns its detail screen. */
    private CashManagementDetailFragment openShift() throws InterruptedException {
        RecyclerView list = current().getView().findViewById(R.id.rvCashManagement);
        // Position 0 is the day's header and position 1 the open shift, so the open shift's row
        // exists only once the adapter holds more than one item.
        TestSession.await(() -> list.getAdapter().getItemCount() > 1);
        // The RecyclerView binds no view holders until it is measured and laid out; without this
        // exact 480 by 800 pass, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // The cast fails with a ClassCastException if the tap did not navigate to the detail
        // screen.
        return (CashManagementDetailFragment) current();
    }

    /** Fills the add cash in/out form (cash out when {@code out}) and saves it. */
    private void addCash(CashManagementDetailFragment detail, boolean out, String amount, String note) {
        // The top-right action opens the form as a dialog, which is then the latest dialog shown.
        detail.getView().findViewById(R.id.llRightTopAction).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // The form starts as cash in; only cash out needs the extra tap on its tab.
        if (out) form.findViewById(R.id.rlKasKeluar).performClick();
        ((EditText) form.findViewById(R.id.cetCashInOut)).setText(amount);
        ((EditText) form.findViewById(R.id.cetCatatan)).setText(note);
        form.findViewById(R.id.ctvSave).performClick();
        // Lets the save's posted work finish, so the callers' checks see the stored entry and the
        // updated list.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cashPutInTheDrawerIsKeptForTheOpenShift() throws InterruptedException {
        CashManagementDetailFragment detail = openShift();
        LinearLayout shown = detail.getView().findViewById(R.id.llCashInOutList);
        // Counts are taken before the save so the test holds whatever entries the shift already
        // had.
        int before = kept().size();
        int listed = shown.getChildCount();

        addCash(detail, false, "150000", "Modal awal");

        List<ModelCashFlow> kept = kept();
        assertEquals(before + 1, kept.size());
        ModelCashFlow added = kept.get(kept.size() - 1);
        assertEquals("in", added.getType());
        assertEquals(150000L, added.getAmount());
        assertEquals(TestSession.OUTLET, added.getOutletId());
        assertEquals(View.VISIBLE, shown.getVisibility());
        // The entry must also appear on screen: the list is made visible and gains exactly one
        // row.
        assertEquals(listed + 1, shown.getChildCount());
    }

    @Test
    public void anEntryWithoutAPositiveAmountOrANoteIsRefused() throws InterruptedException {
        CashManagementDetailFragment detail = openShift();
        int before = kept().size();

        // Three refused saves, each checked by its alert's message: zero is not positive, an empty
        // amount is missing, and a note of blanks counts as empty.
        addCash(detail, false, "0", "Modal awal");
        assertEquals("Jumlah harus berupa angka positif",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        addCash(detail, false, "", "Modal awal");
        assertEquals("Jumlah tidak boleh kosong",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The blank note is tried on cash out, so the note check is seen to apply to that type as
        // well.
        addCash(detail, true, "20000", "  ");
        assertEquals("Catatan tidak boleh kosong",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // No refused entry may reach the table, so the count is unchanged.
        assertEquals(before, kept().size());
    }

    @Test
    public void aGroupedAmountTakenOutIsKeptWholeAsCashOut() throws InterruptedException {
        CashManagementDetailFragment detail = openShift();

        addCash(detail, true, "1250000", "Beli es batu");

        List<ModelCashFlow> all = kept();
        ModelCashFlow kept = all.get(all.size() - 1);
        assertEquals("out", kept.getType());
        // The kept amount must be the full 1,250,000 typed, stored as cash out with the note as
        // its title.
        assertEquals(1250000L, kept.getAmount());
        assertEquals("Beli es batu", kept.getTitle());
    }

    /** Whether the till's drawer offers cash management to the operator of the shift, with the staff as the server has them. */
    private boolean tillOffersCashManagement() throws InterruptedException {
        AtomicBoolean staff = new AtomicBoolean();
        // Both the success and the failure callback set the flag, so the wait ends either way and
        // the check then reads whatever staff the local database holds.
        new ControllerUserV2(activity).downloadUserV2(() -> staff.set(true), () -> staff.set(true));
        TestSession.await(staff);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The cash management entry's visibility in the drawer menu is the answer.
        return ((NavigationView) till.findViewById(R.id.nvLeft)).getMenu().findItem(R.id.action_cash_management_old).isVisible();
    }

    @Test
    public void aCashierReachesCashManagementOnlyWithTheReconciliationPermission() throws InterruptedException {
        TestSession.operator(TestSession.CASHIER);
        assertTrue(tillOffersCashManagement());

        // Finds the cashier's row among the server's users to remove its reconciliation
        // permission.
        JsonObject cashier = QuarerioServer.data().table("users").stream()
                .filter(u -> TestSession.CASHIER.equals(u.get("id").getAsString())).findFirst().get();
        JsonArray granted = cashier.getAsJsonArray("permissions_str");
        // A deep copy is edited so that the original array stays intact and can be put back.
        JsonArray withoutRecon = granted.deepCopy();
        withoutRecon.remove(new JsonPrimitive("reconciliation"));
        // The server's data is shared with the server thread that answers the download, so the row
        // is changed under its lock.
        synchronized (QuarerioServer.data()) {
            cashier.add("permissions_str", withoutRecon);
        }
        // The finally block restores the permission so that later tests see the cashier's full
        // grants even if this check fails.
        try {
            assertFalse(tillOffersCashManagement());
        } finally {
            synchronized (QuarerioServer.data()) {
                cashier.add("permissions_str", granted);
            }
        }
    }

    /** A second "Rekap Kas" in the same run (the first one left): its new sale is uploaded and it ends on the form again. */
    @Test
    public void aSecondRecapAfterALeftOneStillEndsOnTheForm() throws InterruptedException {
        long now = System.currentTimeMillis();
        // The first sale is saved with the current time; the second one below uses a time a second
        // later.
        TestSession.saveSale(activity, 50_000, 36_000, now);
        openShift().getView().findViewById(R.id.llRekapButton).performClick();
        TestSession.await("the first upload to end on the recap form", () -> current() instanceof CreateRekapKasFragment);
        LinearLayout rows = current().getView().findViewById(R.id.llFormContainer);
        TestSession.await("the recap rows", () -> rows.getChildCount() > 0);
        // Leaves the recap form without saving it, which is the left recap that the second run
        // follows.
        activity.onBackPressed();
        TestSession.await("the shift screen again", () -> current() instanceof CashManagementDetailFragment);

        TestSession.saveSale(activity, 20_000, 18_000, now + 1000);  // the receipt code encodes the second: the next sale comes a second later
        current().getView().findViewById(R.id.llRekapButton).performClick();
        // Two transactions on the server means the first sale plus the new one, so the second
        // recap uploaded its own sale.
        TestSession.await("the second sale to be uploaded", () -> QuarerioServer.data().table("transactions").size() == 2);
        TestSession.await("the second upload to end on the recap form", () -> current() instanceof CreateRekapKasFragment);
        // Without this clear, the next recap test would count these two sales as well.
        QuarerioServer.data().table("transactions").clear();  // the server outlives the test; another recap counts its sales
    }

    /** "Simpan", "Tidak" at the warning of an open order, "Simpan" again and "Ya": the finished recap counts the cash typed once. */
    @Test
    public void aRecapSavedAgainAfterTheOpenOrderWarningCountsItsCashOnce() throws InterruptedException {
        TestSession.saveSale(activity, 50_000, 36_000, System.currentTimeMillis());
        // The second sale is turned into an open order by status 'p', which makes the save show
        // the open order warning.
        ModelOrderV2 open = TestSession.saveSale(activity, 20_000, 18_000, System.currentTimeMillis() + 1000);
        open.setStatus('p');
        new DaoOrderV2(activity).updateOrder(open);
        openShift().getView().findViewById(R.id.llRekapButton).performClick();
        TestSession.await("the upload to end on the recap form", () -> current() instanceof CreateRekapKasFragment);
        LinearLayout rows = current().getView().findViewById(R.id.llFormContainer);
        TestSession.await("the recap rows", () -> rows.getChildCount() > 0);
        ((CreateRekapFormView) rows.getChildAt(0)).getEdittextTipePembayaran().setText("36000");
        View save = current().getView().findViewById(R.id.ctvSave);
        save.performClick();
        // "Tidak" keeps the form open, so the second tap on save repeats the save of the same
        // recap.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        save.performClick();
        // "Ya" lets the save go through despite the open order.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ControllerReconcile recaps = new ControllerReconcile(activity);
        TestSession.await("the finished recap", () -> !recaps.getAllReconcileNew().isEmpty());
        long counted = 0;
        // Adds up the payments stored for the first finished recap; a saved total of 36,000 means
        // the typed cash was kept only once.
        for (ReconCustomPayments payment : new UtilsListPaymentsByReconId(activity, recaps.getAllReconcileNew().get(0).getId()).getListPaymentsOrder()) {
            counted += payment.getMAmount();
        }
        // The tables are cleared before the assertion so that a failing assertion still leaves the
        // server empty for later tests.
        QuarerioServer.data().table("transactions").clear();  // the server outlives the test
        QuarerioServer.data().table("reconciliations").clear();
        assertEquals(36_000, counted);
    }

    /** A sale of 36.000 paid with 6.000 Ponta points, 20.000 in cash and 10.000 by card: the recap's system takings are the 30.000 paid. */
    @Test
    public void aSalePaidInPartsAfterPontaPointsCountsThePointsOnce() throws InterruptedException {
        ModelItemV2 item = new ModelItemV2();
        item.setType("product");
        item.setTitle("Es Kopi Susu");
        item.setQty(2);
        // Two items at 18,000 make the 36,000 subtotal; of that, 6,000 is redeemed in points and
        // 20,000 plus 10,000 is paid, so 30,000 is paid in all.
        item.setPrice(18_000);
        item.setProduct_Uuid("p-es-kopi-susu");
        item.setProductId("p-es-kopi-susu");
        ModelOrderV2 sale = new ModelOrderV2();
        sale.setStatus('s');
        sale.setTimestamp(System.currentTimeMillis());
        sale.setOperatorId(TestSession.OWNER);
        sale.setPaymentType("multi");
        sale.setPaymentCustomOrders(new ArrayList<>());
        // Each payment line is a custom payment named by the app's own cash or card label, so the
        // recap lists it under that row.
        for (String[] line : new String[][]{{activity.getString(R.string.cash_label), "20000"}, {activity.getString(R.string.card_label), "10000"}}) {
            PaymentCustomOrder payment = new PaymentCustomOrder();
            payment.setId(0L);
            payment.setType("custom");
            payment.setMName(line[0]);
            payment.setMethod(line[0]);
            payment.setMAmount(Long.parseLong(line[1]));
            payment.setDataStatus(1);
            sale.getPaymentCustomOrders().add(payment);
        }
        ModelTransactionPonta ponta = new ModelTransactionPonta();
        ponta.setMemberId("9000000001");
        ponta.setRedeemPoint(6_000);
        sale.setPonta(ponta);
        sale.setSubtotalAmount(36_000);
        sale.setFinalAmount(36_000);
        sale.setCardNumber("");
        sale.setItems(new ArrayList<>(List.of(item)));
        DaoOrderV2 dao = new DaoOrderV2(activity);
        // The receipt code is derived from the sale itself, so it is set before the whole order is
        // written.
        sale.setReceiptCode(dao.encodeReceiptCode(sale));
        dao.createWholeOrder(sale);
        openShift().getView().findViewById(R.id.llRekapButton).performClick();
        TestSession.await("the upload to end on the recap form", () -> current() instanceof CreateRekapKasFragment);
        LinearLayout rows = current().getView().findViewById(R.id.llFormContainer);
        TestSession.await("the recap rows", () -> rows.getChildCount() > 0);
        // The system's takings expected are 36,000 minus the 6,000 in points, that is 30,000; the
        // points must not be subtracted a second time.
        TextView system = current().getView().findViewById(R.id.ctvTotalTips);  // "Penerimaan sistem"
        QuarerioServer.data().table("transactions").clear();  // the server outlives the test
        assertEquals(HelperCurrency.format(activity, 30_000), system.getText().toString());
        // Rows follow the order of the sale's payments: cash first with 20,000, then card with
        // 10,000.
        assertEquals(HelperCurrency.format(activity, 20_000), ((TextView) rows.getChildAt(0).findViewById(R.id.ctvTipePembayaranTips)).getText().toString());
        assertEquals(HelperCurrency.format(activity, 10_000), ((TextView) rows.getChildAt(1).findViewById(R.id.ctvTipePembayaranTips)).getText().toString());
    }

    @Test
    public void aRecapOfAnEarlierDayIsListedUnderThatDay() throws InterruptedException {
        com.quarerio.pos.model.ModelReconcile earlier = new com.quarerio.pos.model.ModelReconcile();
        earlier.setOperator(TestSession.OWNER);
        // Two days back is 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms before now.
        earlier.setTimestamp(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L);
        new ControllerReconcile(activity).createReconcile(earlier);
        // The activity is rebuilt so that its list loads the recap that was just created.
        activity = Robolectric.buildActivity(CashManagementActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        RecyclerView list = current().getView().findViewById(R.id.rvCashManagement);
        TestSession.await(() -> list.getAdapter().getItemCount() > 2);
        // Today's header and open shift, then the earlier day's header and its recap.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    /**
     * The recap of the shift: the cashier puts cash in the drawer, taps "Rekap Kas", the shift's sale and cash entry are
     * uploaded and the upload ends on the recap form, the counted cash is typed on its "Tunai" row and saved; the
     * reconciliation reaches the server with the sale and the cash entry, and the finished recap prints from the list.
     */
    @Test
    public void theRecapOfTheShiftReachesTheServer() throws InterruptedException {
        // Stores a receipt printer so that the finished recap has somewhere to print.
        TestSession.receiptPrinter(activity);  // a network Epson printer, as the printer settings store it
        // Clearing the printer's record ensures that only this test's output is matched below.
        Printer.SENT.clear();
        ModelOrderV2 sale = TestSession.saveSale(activity, 50_000, 36_000, System.currentTimeMillis());
        CashManagementDetailFragment detail = openShift();
        addCash(detail, false, "150000", "Modal awal");
        detail.getView().findViewById(R.id.llRekapButton).performClick();
        // The waits follow the recap's order: the sale is uploaded, then the cash entry is marked
        // uploaded, then the form opens.
        TestSession.await("the sale to be uploaded", () -> QuarerioServer.data().table("transactions").size() > 0);
        TestSession.await("the cash entry to be uploaded", () -> kept().get(kept().size() - 1).isUploaded());
        TestSession.await("the upload to end on the recap form", () -> current() instanceof CreateRekapKasFragment);

        LinearLayout rows = current().getView().findViewById(R.id.llFormContainer);
        TestSession.await("the recap rows", () -> rows.getChildCount() > 0);
        CreateRekapFormView cash = (CreateRekapFormView) rows.getChildAt(0);
        // The first row is cash, labelled "Tunai", and it is where the counted money goes.
        assertEquals("Tunai", cash.getEdittextLabelTipePembayaran().getText().toString());
        cash.getEdittextTipePembayaran().setText("36000");
        current().getView().findViewById(R.id.ctvSave).performClick();
        TestSession.await("the reconciliation on the server", () -> !QuarerioServer.data().table("reconciliations").isEmpty());
        JsonObject recap = QuarerioServer.data().table("reconciliations").get(0);
        assertEquals(36_000, recap.get("total_cash").getAsLong());
        // The recap refers to the sale by the server id stored on the local order after its
        // upload.
        assertEquals(new DaoOrderV2(activity).getOrderById(sale.getId()).getServerId(),
                recap.getAsJsonArray("transactions").get(0).getAsString());
        // One cash flow, the 150,000 put in, is linked to the recap and also stored on the server.
        assertEquals(1, recap.getAsJsonArray("cash_flows").size());
        assertEquals(150_000, QuarerioServer.data().table("cash_flows").get(0).get("amount").getAsLong());

        // The form closes and the shift screen comes back (it crashed on coming back before: EventBus registered twice).
        TestSession.await("the shift screen again", () -> current() instanceof CashManagementDetailFragment);
        // Back on the list the finished recap follows the open shift; its screen prints it.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        RecyclerView list = current().getView().findViewById(R.id.rvCashManagement);
        TestSession.await("the finished recap in the list", () -> list.getAdapter().getItemCount() > 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Position 2 is the finished recap, after today's header and the open shift.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // On the finished recap's screen the top-right action prints it.
        current().getView().findViewById(R.id.llRightTopAction).performClick();
        TestSession.await("the recap at the printer", () -> Printer.SENT.size() > 0);
        String printed = String.join("\n", Printer.SENT);
        // The printout must contain the report title, the sale's line of 2 × 18,000 = 36,000 and
        // the cash put in, in that order.
        assertTrue(printed, printed.matches("(?s).*LAPORAN PENJUALAN.*Es Kopi Susu x 2 +36\\.000.*Kas Masuk +150\\.000.*"));

        // The recap shows in the report's Rekonsiliasi tab as the server lists it (the billing row decides the date ranges).
        TestSession.downloadBilling(activity);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        ((ViewPager) report.findViewById(R.id.view_pager)).setCurrentItem(2);
        ExpandableListView recaps = report.findViewById(R.id.elReconcilitionReport);
        TestSession.await("the recap in the report", () -> recaps.getExpandableListAdapter() != null
                && recaps.getExpandableListAdapter().getGroupCount() == 1);
        // Opened, its figures: the system's takings are the sale and the cash put in; 36.000 counted, 150.000 short.
        recaps.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recaps.layout(0, 0, 480, 800);
        // Measuring and laying out first lets the group's row exist; the click then opens the
        // group so that its detail child is loaded.
        recaps.performItemClick(recaps.getChildAt(0), 0, 0);
        ModelReconciliationDetail figures = (ModelReconciliationDetail) recaps.getExpandableListAdapter().getChild(0, 0);
        TestSession.await("the recap's figures", () -> figures.getSystemIncome() > 0);
        // The system income is the 36,000 sale plus the 150,000 put in, 186,000; the difference is
        // 36,000 counted minus 186,000, that is −150,000.
        assertEquals(186_000, figures.getSystemIncome(), 0);
        assertEquals(-150_000, figures.getIncomeDifferences(), 0);
    }
}
