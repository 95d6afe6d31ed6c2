package com.quarerio.pos.newpos.manageproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.DeviceSession;
import com.quarerio.pos.R;
import com.quarerio.pos.newpos.manageproduct.list.ManageProductListActivity;
import com.quarerio.pos.newpos.manageproduct.list.ManageProductListAdapter;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.QuarerioServer;

/**
 * Job 17: the owner of a one-outlet business opens product management and gets the list of the synced products it
 * manages (those without variants or modifiers); the rules in front of it (owner only, one outlet only).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NewManageProductActivityTest {

    /** What a test stored on the server replacement goes with it: the next test starts from the seed. */
    @After
    public void freshServer() {
        QuarerioServer.stop();
    }

    @Test
    public void theOwnerOfOneOutletGetsTheProductList() {
        QuarerioServer.data().table("outlets").removeIf(o -> o.get("name").getAsString().endsWith("Dago"));
        DeviceSession.open();
        DeviceSession.operator(DeviceSession.OWNER);
        DeviceSession.syncCatalogue();

        NewManageProductActivity entry = Robolectric.buildActivity(NewManageProductActivity.class).setup().get();
        AtomicReference<Intent> next = new AtomicReference<>();
        DeviceSession.await(() -> {
            next.set(shadowOf(entry).getNextStartedActivity());
            return next.get() != null;
        });
        assertEquals(ManageProductListActivity.class.getName(), next.get().getComponent().getClassName());

        ManageProductListActivity list = Robolectric.buildActivity(ManageProductListActivity.class, next.get()).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView products = list.findViewById(R.id.rvProducts);
        // The list holds the products without variants or modifiers: of the seed's three, the toast.
        DeviceSession.await(() -> products.getAdapter().getItemCount() == 1);
        assertEquals("Roti Bakar Cokelat", ((ManageProductListAdapter) products.getAdapter()).getItems().get(0).getName());
    }

    @Test
    public void aCashierIsToldOnlyTheOwnerManagesProducts() {
        DeviceSession.open();
        DeviceSession.operator(DeviceSession.CASHIER);

        assertWarnedOnEntry(RuntimeEnvironment.getApplication().getString(R.string.manage_product_owner_only));
    }

    @Test
    public void theOwnerOfTwoOutletsIsToldProductsAreManagedOnTheWeb() {
        DeviceSession.open();
        DeviceSession.operator(DeviceSession.OWNER);

        assertWarnedOnEntry(RuntimeEnvironment.getApplication().getString(R.string.manage_product_only_one_outlet));
    }

    /** Opens the entry screen: it shows this warning and opens no product screen. */
    private void assertWarnedOnEntry(String warning) {
        NewManageProductActivity entry = Robolectric.buildActivity(NewManageProductActivity.class).setup().get();
        DeviceSession.await(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            TextView message = shown == null || !shown.isShowing() ? null : shown.findViewById(android.R.id.message);
            return message != null && warning.contentEquals(message.getText());
        });
        assertNull(shadowOf(entry).getNextStartedActivity());
    }
}
