/*
 * Drives the till's back-office screens under Robolectric against the local test server. Each test
 * builds a fresh TransactionActivity through till(), which opens a cashier session and downloads
 * the company first. Tests then navigate with the NavController, wait two seconds with later() so
 * the screen accepts taps, and work the dialogs that ShadowDialog reports as latest. Results are
 * checked in view models, local controllers, the server's tables or the current navigation
 * destination.
 */
package com.quarerio.pos.main.ui.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;
import com.quarerio.pos.main.ui.transaction.table.TableSettingViewModel;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.activity.CashManagementActivityV2;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.newpos.manageproduct.add.ManageProductAddActivity;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.model.ModelTableV2;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.QuarerioServer;

/**
 * The back-office screens reached from the till, used as a person does: the table settings' add dialog, a customer
 * added on a tablet, a saved order resumed from its detail on a tablet by a tap on its worded button, the product-add
 * screen, and the cash recap screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BackOfficeScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The company download must finish before the activity is built, so the screens start with the
     * owner known; idling the main looper lets the activity's posted start-up work run before a
     * test touches it.
     */
    private TransactionActivity till() {
        TestSession.openCashier(context);
        TestSession.downloadCompany(context);  // names the business's owner, who may add customers
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return till;
    }

    /**
     * Returns the fragment of the current navigation destination, the primary navigation fragment
     * of the nav host's child manager, so a test can reach that screen's view model or child
     * fragments.
     */
    private static Fragment shown(TransactionActivity till) {
        return till.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));  // taps within the first second are dropped
    }

    /** A finger's tap at the middle of the view: the touch goes to whatever the layout puts there. */
    private static void tap(View root, View target, int width, int height) {
        // The detail view is not laid out by any window here, so the root is measured and laid out
        // at exactly the given size; the target's position and size only exist after this.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        // Starts at the target's centre and climbs to the root, adding each view's offset in its
        // parent less that parent's scroll. For example, a 100 by 40 target at left 20 inside a
        // child placed at left 10 of an unscrolled root gives x = 50 + 20 + 10 = 80. The target
        // must lie inside root, or the climb never reaches it.
        float x = target.getWidth() / 2f, y = target.getHeight() / 2f;
        for (View v = target; v != root; v = (View) v.getParent()) {
            x += v.getLeft() - ((View) v.getParent()).getScrollX();
            y += v.getTop() - ((View) v.getParent()).getScrollY();
        }
        // A down and an up at the same point 50 ms apart make a tap; idling then runs the click
        // that the view posts.
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aTableIsAddedFromTheTableSettings() {
        TransactionActivity till = till();
        // The tables are downloaded first so the table screens have the outlet's tables to list.
        TestSession.downloadTables(context);
        NavController nav = Navigation.findNavController(till, R.id.nav_host_fragment);
        nav.navigate(R.id.action_home_to_table);
        nav.navigate(R.id.action_transaction_table_to_transaction_table_setting);
        later();

        shadowOf(till).clickMenuItem(R.id.action_add);
        Dialog add = ShadowDialog.getLatestDialog();
        assertEquals("Tambah Meja", ((TextView) add.findViewById(R.id.tvTitle)).getText().toString());
        ((TextView) add.findViewById(R.id.edtTable)).setText("Teras 5");
        later();
        add.findViewById(R.id.rvSave).performClick();
        ShadowLooper.idleMainLooper();

        boolean listed = false;
        // The new table is checked in the settings screen's view model, the list the screen shows.
        for (ModelTableV2 t : new ViewModelProvider(shown(till)).get(TableSettingViewModel.class).getTable().getValue()) {
            listed |= "Teras 5".equals(t.getName());
        }
        assertTrue(listed);

        till.getOnBackPressedDispatcher().onBackPressed();  // leaving the settings uploads the tables
        // The wait ends when navigation is back on the table screen.
        TestSession.await("the tables to be uploaded", () -> nav.getCurrentDestination().getId() == R.id.fragment_transaction_table);
        String uuid = new ControllerTableV2(context).getTableByName("Teras 5").getUuid();
        List<JsonObject> onServer = QuarerioServer.data().table("tables");
        // The name is looked up locally to get the uuid the till gave the table; removeIf is true
        // only if a server row has that uuid and name, and an empty uuid never matches. The uuid
        // is the failure message.
        assertTrue(uuid, onServer.removeIf(t -> !uuid.isEmpty() && uuid.equals(t.get("uuid").getAsString()) && "Teras 5".equals(t.get("name").getAsString())));
    }

    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void aCustomerIsAddedOnATablet() {
        TransactionActivity till = till();
        Navigation.findNavController(till, R.id.nav_host_fragment).navigate(R.id.action_home_to_customer);
        later();

        shadowOf(till).clickMenuItem(R.id.action_add);
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.edtName)).setText("Rina Kusuma");
        ((TextView) add.findViewById(R.id.edtPhone)).setText("081234567890");
        later();
        add.findViewById(R.id.tvSave).performClick();
        // Saving is done once the dialog has closed, so the customer is read from the local store
        // only after that.
        TestSession.await("the customer to be stored", () -> !add.isShowing());

        boolean stored = false;
        for (ModelCustomer c : new ControllerCustomer(context).getAllCustomers()) {
            stored |= "Rina Kusuma".equals(c.getName());
        }
        assertTrue(stored);
    }

    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void aSavedOrderIsResumedFromItsDetailOnATablet() {
        TransactionActivity till = till();
        // Puts one Roti Bakar Cokelat in the cart, and the one-second idle lets the cart take it
        // before Save is pressed; saving creates the order the saved-transaction screen shows.
        new ViewModelProvider(till).get(HomeProductViewModel.class).checkModelProduct(2, TestSession.product(context, "Roti Bakar Cokelat"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        till.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();
        NavController nav = Navigation.findNavController(till, R.id.nav_host_fragment);
        nav.navigate(R.id.action_home_to_saved_transaction);
        later();

        // The tablet shows the newest saved order's detail beside the list.
        Fragment detail = shown(till).getChildFragmentManager().findFragmentById(R.id.fragment_frame);
        View root = detail.requireView();
        later();
        // The tap goes through layout and touch dispatch at 760 by 800, not performClick, so it
        // lands on whatever the laid-out detail shows at the button's centre.
        tap(root, root.findViewById(R.id.tvButtonVoid), 760, 800);
        later();

        // Resuming the order leaves the saved list for the home screen.
        assertEquals(R.id.fragment_transaction_home, nav.getCurrentDestination().getId());
    }

    @Test
    public void theProductAddScreenOpens() {
        TestSession.openTill(context);
        ManageProductAddActivity add = Robolectric.buildActivity(ManageProductAddActivity.class).setup().get();
        // The screen counts as open once its submit button shows the app's Simpan text.
        assertEquals(context.getString(R.string.simpan), ((TextView) add.findViewById(R.id.btnSubmit)).getText().toString());
    }

    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void theCashRecapOpensWithItsDetailOnATablet() {
        TestSession.openTill(context);
        CashManagementActivityV2 recap = Robolectric.buildActivity(CashManagementActivityV2.class).setup().get();
        later();
        // On the tablet layout the recap hosts its detail in fragment_frame, so a fragment there
        // shows the detail pane was created.
        assertNotNull(recap.getSupportFragmentManager().findFragmentById(R.id.fragment_frame));
    }
}
