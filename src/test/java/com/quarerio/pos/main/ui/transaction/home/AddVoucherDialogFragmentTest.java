/*
 * Robolectric tests that drive the till's TransactionActivity through its voucher dialog, its
 * promo menu and its discount dialog, then check the result both in the app's view models and in
 * the tables of the test server read through QuarerioServer.data(). Each test opens a cashier
 * session through TestSession, builds the activity and advances the main looper so that queued and
 * delayed UI work runs before anything is tapped or read. The private helpers find the home
 * fragment, the topmost window or the latest dialog, and tap views there. Server replies come back
 * asynchronously, so await polls a condition while idling the looper, for up to 20 seconds.
 */
package com.quarerio.pos.main.ui.transaction.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.main.ui.transaction.home.addon.HomeAddonFragment;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.QuarerioServer;

/**
 * Vouchers: in the till's voucher dialog a code is taken only for an order with a customer, an unknown code is
 * refused with the server's message, and the outlet's voucher SENJA15 is put on the order and counted by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AddVoucherDialogFragmentTest {

    /**
     * The Robolectric application, passed to TestSession, the controllers and every string lookup
     * in these tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aVoucherNeedsACustomerAndACodeTheServerKnows() throws Exception {
        TestSession.openCashier(context);
        // Customers are downloaded first so that getCustomerByUUID below can find the one set on
        // the order.
        TestSession.downloadCustomers(context);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        // Runs the work the activity's setup posted before any view model is read.
        ShadowLooper.idleMainLooper();
        // The provider is scoped to the till activity, so setting HomeViewModel's state reaches
        // whatever observes that activity-scoped instance.
        ViewModelProvider provider = new ViewModelProvider(till);
        TransactionViewModel transaction = provider.get(TransactionViewModel.class);
        // The voucher menu opens the dialog this way on a paid tier.
        provider.get(HomeViewModel.class).addVoucherPopupState.setValue(true);
        ShadowLooper.idleMainLooper();
        // The voucher dialog is a child of the nav host's primary fragment, and it is found there
        // by its "dialog" tag.
        Fragment home = till.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        AddVoucherDialogFragment dialog = (AddVoucherDialogFragment) home.getChildFragmentManager().findFragmentByTag("dialog");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));  // taps within the first second are dropped

        // With no customer on the order, the code is refused by the app itself: the no-customer
        // alert shows, and the server's used count for SENJA15 stays 0.
        use(dialog, "SENJA15");
        assertEquals(context.getString(R.string.text_warning_no_customer), titleOfLatestAlert());
        assertEquals(0L, senja15().get("used").getAsLong());

        transaction.setCustomer(new ControllerCustomer(context).getCustomerByUUID("cu000000-0000-4000-8000-000000000001"));
        ShadowLooper.idleMainLooper();
        use(dialog, "SALAH99");
        // The unknown code is sent to the server, and its reply arrives later, so the test polls
        // until the alert carries the server's message, with no redeemed voucher stored.
        await(() -> "Kode voucher tidak ditemukan.".equals(titleOfLatestAlert()));
        assertNull(transaction.getReedemVoucherTransaction().getValue());

        use(dialog, "SENJA15");
        // Once the view model holds the redeemed voucher, the server has counted exactly one use
        // of SENJA15.
        await(() -> transaction.getReedemVoucherTransaction().getValue() != null);
        assertEquals(1L, senja15().get("used").getAsLong());
        // Rp 15.000 off, not 15 %.
        Transaction order = DataRepository.getInstance((Application) context).getTransactionRepository().getTransaction(false);
        await(() -> order.cartDiscountUnit.getValue() == ModelCartV2.DiscountUnit.RUPIAH);
    }

    /** The voucher dialog open when the till is recreated (as on a rotation) is shown once, and its close button closes it. */
    @Test
    public void aRecreatedVoucherDialogClosesWithItsButton() {
        TestSession.openCashier(context);
        ActivityController<TransactionActivity> controller = Robolectric.buildActivity(TransactionActivity.class).setup();
        ShadowLooper.idleMainLooper();
        new ViewModelProvider(controller.get()).get(HomeViewModel.class).addVoucherPopupState.setValue(true);
        ShadowLooper.idleMainLooper();
        // Recreating the activity, as a rotation does, restores the open dialog; two seconds of
        // idling let its delayed work run.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Counts every AddVoucherDialogFragment among the home fragment's children: exactly one
        // means the restore did not add a second copy. Each copy found has its close button
        // clicked.
        int shown = 0;
        for (Fragment f : home(controller.get()).getChildFragmentManager().getFragments()) {
            if (f instanceof AddVoucherDialogFragment) {
                shown++;
                ((AddVoucherDialogFragment) f).getViewDataBinding().close.performClick();
            }
        }
        assertEquals(1, shown);
        // Lets the dismissal's fragment transaction commit before the test checks that no voucher
        // dialog is left.
        ShadowLooper.idleMainLooper();
        for (Fragment f : home(controller.get()).getChildFragmentManager().getFragments()) {
            assertFalse(f instanceof AddVoucherDialogFragment);
        }
    }

    /**
     * The home screen is the nav host's primary navigation fragment; this helper re-reads it
     * because recreation replaces the fragments.
     */
    private static Fragment home(TransactionActivity till) {
        return till.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * The business's promo (10 % off a purchase of Rp 30.000) is one the till applies to the order's total, and the
     * till's "Promo" menu lists it where a cashier can read it.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void theBusinessPromoIsOneTheTillAppliesToTheOrder() throws Exception {
        TestSession.clearOfTheDaysLastMinutes();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4_000_000_000L;  // a till with 4 GB (below 1.8 GB the till keeps no such promo)
        // The shadowed ActivityManager now reports 4 GB to any memory query the till makes.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        TestSession.openCashier(context);
        AtomicBoolean synced = new AtomicBoolean();
        // Both of the first two callbacks set the flag, so the wait ends whichever of them the
        // download calls; the third callback's arguments are ignored.
        new ControllerPromoV2(context).downloadPromoV2(() -> synced.set(true), () -> synced.set(true), (t, i) -> { }, false);
        TestSession.await(synced);

        // Exactly one active minimum-purchase promo is stored, and its minimum is 30000.
        List<ModelPromoV2> applied = new ControllerPromoV2(context).getActivePromosMinTrx();
        assertEquals(1, applied.size());
        assertEquals(30000, (long) applied.get(0).getMMinPurchase());

        TestSession.paidBilling(context);  // the promo list is a paid-tier menu
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The toolbar's second child is treated as its menu group; the tap below goes to that
        // group's last child.
        ViewGroup menu = (ViewGroup) ((ViewGroup) till.findViewById(R.id.toolbar)).getChildAt(1);
        TestSession.touch(menu.getChildAt(menu.getChildCount() - 1));  // the overflow, then its "Promo"
        TestSession.touchWord(topWindow(), context.getString(R.string.label_promo));
        // Polls until the promo's title is shown somewhere in the topmost window.
        TestSession.await("the promo listed", () -> TestSession.shownWord(topWindow(), "Diskon 10% belanja 30 ribu") != null);
    }

    /**
     * The business's promo for its "Member" customers (5 % off, picked in the till's discount dialog) is refused for
     * Andi, who has no customer type, and goes on the order of Dewi, a Member: her Roti (Rp18.000) costs Rp17.100.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aCustomerTypePromoIsForCustomersOfThatTypeOnly() throws Exception {
        TestSession.clearOfTheDaysLastMinutes();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4_000_000_000L;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        TestSession.openCashier(context);
        TestSession.downloadCustomers(context);
        TestSession.downloadCompany(context);  // the owner's id, as the device binding keeps it: the owner gives discounts
        AtomicBoolean synced = new AtomicBoolean();
        new ControllerPromoV2(context).downloadPromoV2(() -> synced.set(true), () -> synced.set(true), (t, i) -> { }, false);
        TestSession.await(synced);
        TestSession.paidBilling(context);  // customers are a paid-tier menu
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        new ViewModelProvider(till).get(HomeProductViewModel.class).checkModelProduct(2, TestSession.product(context, "Roti Bakar Cokelat"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Transaction order = DataRepository.getInstance((Application) context).getTransactionRepository().getTransaction(false);

        // Andi is refused: the alert names the promo, and the order's promo stays null. The OK
        // button (button1) closes the alert, and ivClose closes the discount dialog so the next
        // attempt opens a fresh one.
        chooseCustomer(till, "andi");
        View discount = useMemberPromo(till);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("Diskon Member 5% tidak berlaku pada pelanggan yang Anda pilih!",
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        assertNull(order.promoTransaction.getValue());
        TestSession.touch(refused.findViewById(android.R.id.button1));
        TestSession.touch(discount.findViewById(R.id.ivClose));

        chooseCustomer(till, "dewi");
        useMemberPromo(till);
        assertEquals("Diskon Member 5%", order.promoTransaction.getValue().getMTitle());
        // 5 % off the Roti: 18000 × (1 − 0.05) = 17100.
        assertEquals(17100.0, order.grandTotal.getValue(), 0.001);
    }

    /** The till's customer button, the search and the customer's card: the customer chosen for the order. */
    private static void chooseCustomer(TransactionActivity till, String search) {
        Fragment home = till.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // Lays the till out so the customer button has a size and position to touch.
        TestSession.layout(till);
        TestSession.touch(((HomeAddonFragment) home.getChildFragmentManager().findFragmentById(R.id.fc_addon)).getViewDataBinding().clCustomer);
        // After the tap, the primary navigation fragment is the customer screen, so the view is
        // read again instead of reusing the home fragment.
        View screen = till.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        ((TextView) screen.findViewById(R.id.edtSearch)).setText(search);
        RecyclerView list = screen.findViewById(R.id.rv_customer_list);
        // Each pass lays the till out so the RecyclerView binds rows for the filtered results. The
        // wait ends when the search leaves exactly one customer.
        TestSession.await("one customer found", () -> {
            TestSession.layout(till);
            return list.getChildCount() == 1;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));  // taps within the first second are dropped
        TestSession.touch(list.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The customer's card is shown as a dialog, so any showing dialog that has the
        // choose-customer view gets that view tapped.
        for (Dialog card : ShadowDialog.getShownDialogs()) {
            if (card.isShowing() && card.findViewById(R.id.tv_choose_customer) != null) TestSession.touch(card.findViewById(R.id.tv_choose_customer));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));  // the screen steps back 200 ms later
    }

    /** The overflow's "Diskon", the Member promo in the dialog's list, then Simpan; the discount dialog's window. */
    private View useMemberPromo(TransactionActivity till) {
        // Lays the till out so the toolbar's menu views can be touched.
        TestSession.layout(till);
        ViewGroup menu = (ViewGroup) ((ViewGroup) till.findViewById(R.id.toolbar)).getChildAt(1);
        TestSession.touch(menu.getChildAt(menu.getChildCount() - 1));
        TestSession.touchWord(topWindow(), context.getString(R.string.x_discount));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The discount dialog is now the topmost window. It is returned so that the caller can
        // close it after a refusal.
        View discount = topWindow();
        TestSession.touchWord(discount, "Diskon Member 5%");
        TestSession.touch(discount.findViewById(R.id.ctvSave));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return discount;
    }

    /**
     * The last entry in WindowManagerGlobal's list is the most recently added window, such as an
     * open dialog or popup menu.
     */
    private static View topWindow() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
    }

    /**
     * Idles two seconds after typing so the click lands after the first second, in which taps are
     * dropped. The final idle runs the click's immediate main-thread work.
     */
    private static void use(AddVoucherDialogFragment dialog, String code) {
        dialog.getViewDataBinding().editTextVoucher.setText(code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialog.getViewDataBinding().useVoucher.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns null unless the latest dialog is a showing AlertDialog with a title view, so callers
     * that poll keep waiting until the expected alert appears.
     */
    private static String titleOfLatestAlert() {
        Dialog latest = ShadowDialog.getLatestDialog();
        if (!(latest instanceof AlertDialog) || !latest.isShowing()) return null;
        android.widget.TextView title = latest.findViewById(androidx.appcompat.R.id.alertTitle);
        return title == null ? null : title.getText().toString();
    }

    /**
     * Scans the server's vouchers table while holding the data object's monitor, so the scan does
     * not overlap other code that synchronizes on it. If SENJA15 is absent, the test fails.
     */
    private static JsonObject senja15() {
        synchronized (QuarerioServer.data()) {
            for (JsonObject v : QuarerioServer.data().table("vouchers")) {
                if ("SENJA15".equals(v.get("code").getAsString())) return v;
            }
        }
        throw new AssertionError("SENJA15 not seeded");
    }

    /**
     * Polls with a 20 second deadline. Each pass idles the main looper so callbacks posted by
     * background replies run, then sleeps 5 ms to give those threads time.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }
}
