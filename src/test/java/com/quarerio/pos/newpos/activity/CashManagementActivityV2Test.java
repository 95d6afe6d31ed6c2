package com.quarerio.pos.newpos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.epson.epos2.printer.Printer;
import com.quarerio.pos.R;
import com.quarerio.pos.TestQuarerioApplication;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.activity.tablet.CashManagementActivityV2Tablet;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerCashFlow;
import com.quarerio.pos.newpos.database.core.HelperDb;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationDetail;
import com.quarerio.pos.newpos.report.ReportActivity;
import com.quarerio.pos.newpos.view.CreateRekapFormView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.QuarerioServer;

/**
 * From the till's drawer: "Rekap Kas" opens CashManagementActivityV2Tablet (nav_graph_cash_management_old_tablet)
 * on a phone and on a tablet. The server starts from the seed, as the recap takes in every unreconciled sale and cash
 * flow of the device.
 */
@RunWith(RobolectricTestRunner.class)
public class CashManagementActivityV2Test {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void freshServer() {
        QuarerioServer.stop();
    }

    /** A cash entry on the drawer's cash screen, typed and saved with a finger. */
    private static void addCashV2(android.app.Activity cash, boolean out, String amount, String note) {
        TestSession.touch(cash.findViewById(R.id.llRightTopAction));
        Dialog form = ShadowDialog.getLatestDialog();
        if (!out) {  // the form's worded close shuts it; the form opens again
            TestSession.touchWord(form.getWindow().getDecorView(), cash.getString(R.string.close));
            assertFalse(form.isShowing());
            TestSession.touch(cash.findViewById(R.id.llRightTopAction));
            form = ShadowDialog.getLatestDialog();
        }
        if (out) TestSession.touch(form.findViewById(R.id.rlKasKeluar));
        ((EditText) form.findViewById(R.id.cetCashInOut)).setText(amount);
        ((EditText) form.findViewById(R.id.cetCatatan)).setText(note);
        TestSession.touch(form.findViewById(R.id.ctvSave));
    }

    /**
     * Two sales on the till, then the drawer's "Rekap Kas": cash in and out (both reach the server), "Rekap" on the
     * toolbar (with "saldo rekap" on, the form shows the system takings), the counted cash on the form's "Tunai" row
     * and "Simpan"; the recap is kept with that cash, "Cetak rekap" prints it, and the drawer's report lists it with
     * the system takings (sales + in - out) and the difference.
     */
    private void recapFromTheTillsDrawer(boolean phone) throws ParseException {
        QuarerioServer.stop();
        TestQuarerioApplication.startServer();
        TestSession.openCashier(context);
        TestSession.downloadCompany(context);
        TestSession.receiptPrinter(context);
        HelperSetting.setReconcileBalanceRecordedEnabled(context, true);  // Kelola Kas: "saldo rekap" on
        Printer.SENT.clear();
        long now = System.currentTimeMillis();
        TestSession.saveSale(context, 40_000, 36_000, now - 60_000);
        TestSession.saveSale(context, 30_000, 24_292, now);
        AtomicBoolean uploaded = new AtomicBoolean();
        new ControllerOrderUploadV2(context).uploadOrder(0, () -> { }, () -> { }, () -> uploaded.set(true));
        TestSession.await(uploaded);
        TestSession.drawerItem(Robolectric.buildActivity(TransactionActivity.class).setup().get(), "Rekap Kas");
        CashManagementActivityV2Tablet cash = Robolectric.buildActivity(CashManagementActivityV2Tablet.class,
                TestSession.awaitStarted(CashManagementActivityV2Tablet.class)).setup().get();
        View root = cash.getWindow().getDecorView();
        TestSession.settle();
        if (phone) TestSession.touchWord(root, context.getString(R.string.terbuka));  // the open shift
        TestSession.settle();

        addCashV2(cash, false, "250000", "Modal laci pagi");
        addCashV2(cash, true, "47500", "Beli gula aren");
        // The recap checks that no local cash flow is still without its server id (else it asks to sync first).
        TestSession.await("both cash flows on the server", () -> QuarerioServer.data().table("cash_flows").stream()
                .filter(c -> c.get("title").getAsString().matches("Modal laci pagi|Beli gula aren")).count() == 2
                && new ControllerCashFlow(context).checkServerNull(0).isEmpty());

        TextView rekap = cash.findViewById(R.id.action_rekap);
        assertNotEquals(Color.WHITE, rekap.getCurrentTextColor());  // the toolbar is white
        TestSession.touch(rekap);
        AtomicReference<Dialog> shown = new AtomicReference<>();
        TestSession.await("the recap form", () -> {
            ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.llFormContainer) != null)
                    .forEach(shown::set);
            return shown.get() != null;
        });
        Dialog form = shown.get();
        LinearLayout rows = form.findViewById(R.id.llFormContainer);
        TextView system = form.findViewById(R.id.ctvTotalTips);  // "Penerimaan sistem": the sales' cash, in - out
        assertTrue(system.isShown());
        assertEquals(HelperCurrency.format(context, 262_792), system.getText().toString());
        assertEquals("Tunai", ((CreateRekapFormView) rows.getChildAt(0)).getEdittextLabelTipePembayaran().getText().toString());
        ((CreateRekapFormView) rows.getChildAt(0)).getEdittextTipePembayaran().setText("262500");
        TestSession.touch(form.findViewById(R.id.ctvSave));
        TestSession.await("the recap on the server", () -> !QuarerioServer.data().table("reconciliations").isEmpty());
        assertEquals(262_500, QuarerioServer.data().table("reconciliations").get(0).get("total_cash").getAsLong());

        // Saved: the success dialog offers the print, and the recap's detail shows its figures.
        String print = context.getString(R.string.reconcile_success_button);
        TestSession.await("the print offered", () -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.button1) instanceof TextView
                && print.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.button1)).getText()));
        TestSession.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), print);
        TestSession.touch(ShadowDialog.getLatestDialog().findViewById(R.id.btnPrint));
        TestSession.await("the recap at the printer", () -> String.join("\n", Printer.SENT).contains("Aktual - Sistem"));
        String printed = String.join("\n", Printer.SENT);
        assertTrue(printed, printed.matches("(?s).*LAPORAN PENJUALAN.*Penerimaan Sistem.*Penjualan +60\\.292.*Kas Masuk +250\\.000"
                + ".*Kas Keluar +\\(47\\.500\\).*Total +262\\.792.*Aktual - Sistem +\\(292\\).*"));

        TestSession.await("the recap's figures on its detail", () -> cash.findViewById(R.id.rekapCompleteView).isShown());

        if (!phone) {
            // "Daftar rekap" brings back the server's recaps that the till no longer holds, with their time and cashier.
            HelperDb.openDB(context).delete("reconcile", null, null);
            TestSession.touch(cash.findViewById(R.id.action_get_reconciliation_list));
            TestSession.await("the recap back", () -> "1".equals(TestSession.row(context, "select count(*) from reconcile")));
            assertTrue(Long.parseLong(TestSession.row(context, "select timestamp from reconcile")) > now - 120_000);
            TestSession.await("its cashier on the list", () -> TestSession.shownWord(cash.findViewById(R.id.rvCashManagement), "Sari Pemilik") != null);
        }
        // The drawer's report, Rekonsiliasi tab: the recap's first sale and its figures.
        TestSession.downloadBilling(context);
        TestSession.drawerItem(Robolectric.buildActivity(TransactionActivity.class).setup().get(), "Laporan");
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, TestSession.awaitStarted(ReportActivity.class)).setup().get();
        TestSession.settle();
        TestSession.touchWord(report.getWindow().getDecorView(), "Rekonsiliasi");
        if (!phone) {
            // The tablet lists the recaps beside the picked one's detail: its start and end, system takings, difference.
            RecyclerView list = report.findViewById(R.id.rvReconciliation);
            TestSession.await("the recap in the report", () -> list.getChildCount() == 1);
            TestSession.touch(list.getChildAt(0));
            TextView start = report.findViewById(R.id.ctvTotalTransaction), end = report.findViewById(R.id.ctvDiscount);
            TestSession.await("the recap's figures", () -> start.isShown() && start.length() > 0);
            for (TextView time : new TextView[]{start, end}) {  // the recap's first and last sale, not 1970
                long at = new SimpleDateFormat("dd MMMM yyyy, HH:mm:ss", new Locale("id")).parse(time.getText().toString()).getTime();
                assertTrue(time.getText().toString(), at > now - 120_000 && at < now + 120_000);
            }
            assertEquals(HelperCurrency.format(context, 262_792), ((TextView) report.findViewById(R.id.ctvSistemReception)).getText().toString());
            assertEquals(HelperCurrency.format(context, -292), ((TextView) report.findViewById(R.id.ctvVariance)).getText().toString());
            return;
        }
        ExpandableListView recaps = report.findViewById(R.id.elReconcilitionReport);
        TestSession.await("the recap in the report", () -> recaps.getExpandableListAdapter() != null
                && recaps.getExpandableListAdapter().getGroupCount() == 1 && recaps.getChildCount() > 0);
        TestSession.await("the Rekonsiliasi page in view", () -> {
            report.findViewById(R.id.view_pager).computeScroll();  // the frames of its slide
            int[] at = new int[2];
            recaps.getLocationInWindow(at);
            return at[0] == 0;
        });
        TestSession.touch(recaps.getChildAt(0));
        ModelReconciliationDetail figures = (ModelReconciliationDetail) recaps.getExpandableListAdapter().getChild(0, 0);
        TestSession.await("the recap's figures", () -> figures.getSystemIncome() > 0);
        assertTrue(figures.getStartDatetime().getTime() > now - 120_000);
        assertEquals(262_792, figures.getSystemIncome(), 0);
        assertEquals(-292, figures.getIncomeDifferences(), 0);
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void onAPhoneTheDrawersRecapKeepsTheCashFlowsAndTheCountedCashPrintsAndReports() throws ParseException {
        recapFromTheTillsDrawer(true);
    }

    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void onATabletTheDrawersRecapKeepsTheCashFlowsAndTheCountedCashPrintsAndReports() throws ParseException {
        recapFromTheTillsDrawer(false);
    }
}
