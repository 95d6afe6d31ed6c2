package com.quarerio.pos.main.ui.cash_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.TestSession;
import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.cash_management.detail.CashManagementDetailFragment;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerCashFlow;
import com.quarerio.pos.newpos.model.ModelCashFlow;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 15: cash in/out of the open shift. The list's first row is the open period; its detail adds a cash entry
 * that is kept in cash_in_out for the recap.
 */
@RunWith(RobolectricTestRunner.class)
public class CashManagementActivityTest {

    private CashManagementActivity activity;

    @Before
    public void logIn() throws InterruptedException {
        TestSession.openTill(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(CashManagementActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private Fragment current() {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The cash entries kept for the open period (reconciliation 0), oldest first. */
    private List<ModelCashFlow> kept() {
        return new ControllerCashFlow(activity).getCashInOutByReconcileId(0);
    }

    /** Taps the open period in the list and returns its detail screen. */
    private CashManagementDetailFragment openShift() throws InterruptedException {
        RecyclerView list = current().getView().findViewById(R.id.rvCashManagement);
        TestSession.await(() -> list.getAdapter().getItemCount() > 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        return (CashManagementDetailFragment) current();
    }

    /** Fills the add cash in/out form (cash out when {@code out}) and saves it. */
    private void addCash(CashManagementDetailFragment detail, boolean out, String amount, String note) {
        detail.getView().findViewById(R.id.llRightTopAction).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        if (out) form.findViewById(R.id.rlKasKeluar).performClick();
        ((EditText) form.findViewById(R.id.cetCashInOut)).setText(amount);
        ((EditText) form.findViewById(R.id.cetCatatan)).setText(note);
        form.findViewById(R.id.ctvSave).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cashPutInTheDrawerIsKeptForTheOpenShift() throws InterruptedException {
        CashManagementDetailFragment detail = openShift();
        LinearLayout shown = detail.getView().findViewById(R.id.llCashInOutList);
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
        assertEquals(listed + 1, shown.getChildCount());
    }

    @Test
    public void anEntryWithoutAPositiveAmountOrANoteIsRefused() throws InterruptedException {
        CashManagementDetailFragment detail = openShift();
        int before = kept().size();

        addCash(detail, false, "0", "Modal awal");
        assertEquals("Jumlah harus berupa angka positif",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        addCash(detail, false, "", "Modal awal");
        assertEquals("Jumlah tidak boleh kosong",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        addCash(detail, true, "20000", "  ");
        assertEquals("Catatan tidak boleh kosong",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        assertEquals(before, kept().size());
    }

    @Test
    public void aGroupedAmountTakenOutIsKeptWholeAsCashOut() throws InterruptedException {
        CashManagementDetailFragment detail = openShift();

        addCash(detail, true, "1250000", "Beli es batu");

        List<ModelCashFlow> all = kept();
        ModelCashFlow kept = all.get(all.size() - 1);
        assertEquals("out", kept.getType());
        assertEquals(1250000L, kept.getAmount());
        assertEquals("Beli es batu", kept.getTitle());
    }
}
