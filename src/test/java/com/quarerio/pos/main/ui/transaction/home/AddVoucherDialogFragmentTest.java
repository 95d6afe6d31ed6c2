package com.quarerio.pos.main.ui.transaction.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.newpos.controller.ControllerCustomerV2;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.QuarerioServer;

/**
 * Job 13, vouchers: in the till's voucher dialog a code is taken only for an order with a customer, an unknown code is
 * refused with the server's message, and the outlet's voucher SENJA15 is put on the order and counted by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AddVoucherDialogFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aVoucherNeedsACustomerAndACodeTheServerKnows() throws Exception {
        TestSession.openCashier(context);
        AtomicBoolean synced = new AtomicBoolean();
        new ControllerCustomerV2(context).fetchCustomersByLastUpdate(() -> synced.set(true), () -> synced.set(true), (t, i) -> { });
        TestSession.await(synced);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewModelProvider provider = new ViewModelProvider(till);
        TransactionViewModel transaction = provider.get(TransactionViewModel.class);
        // The voucher menu opens the dialog this way on a paid tier.
        provider.get(HomeViewModel.class).addVoucherPopupState.setValue(true);
        ShadowLooper.idleMainLooper();
        Fragment home = till.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        AddVoucherDialogFragment dialog = (AddVoucherDialogFragment) home.getChildFragmentManager().findFragmentByTag("dialog");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));  // taps within the first second are dropped

        use(dialog, "SENJA15");
        assertEquals(context.getString(R.string.text_warning_no_customer), titleOfLatestAlert());
        assertEquals(0L, senja15().get("used").getAsLong());

        transaction.setCustomer(new ControllerCustomer(context).getCustomerByUUID("cu000000-0000-4000-8000-000000000001"));
        ShadowLooper.idleMainLooper();
        use(dialog, "SALAH99");
        await(() -> "Kode voucher tidak ditemukan.".equals(titleOfLatestAlert()));
        assertNull(transaction.getReedemVoucherTransaction().getValue());

        use(dialog, "SENJA15");
        await(() -> transaction.getReedemVoucherTransaction().getValue() != null);
        assertEquals(1L, senja15().get("used").getAsLong());
    }

    private static void use(AddVoucherDialogFragment dialog, String code) {
        dialog.getViewDataBinding().editTextVoucher.setText(code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialog.getViewDataBinding().useVoucher.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String titleOfLatestAlert() {
        Dialog latest = ShadowDialog.getLatestDialog();
        if (!(latest instanceof AlertDialog) || !latest.isShowing()) return null;
        android.widget.TextView title = latest.findViewById(androidx.appcompat.R.id.alertTitle);
        return title == null ? null : title.getText().toString();
    }

    private static JsonObject senja15() {
        synchronized (QuarerioServer.data()) {
            for (JsonObject v : QuarerioServer.data().table("vouchers")) {
                if ("SENJA15".equals(v.get("code").getAsString())) return v;
            }
        }
        throw new AssertionError("SENJA15 not seeded");
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }
}
