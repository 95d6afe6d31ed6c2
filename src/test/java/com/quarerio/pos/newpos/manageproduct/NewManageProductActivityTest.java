package com.quarerio.pos.newpos.manageproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.DeviceSession;
import com.quarerio.pos.R;
import com.quarerio.pos.newpos.manageproduct.list.ManageProductListActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.QuarerioServer;

/**
 * Job 17: the owner of a one-outlet business opens product management and gets the product list with the catalogue
 * the till synced; the rules in front of it (owner only, one outlet only).
 */
@RunWith(RobolectricTestRunner.class)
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
        DeviceSession.operator(DeviceSession.OWNER, "1234");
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
        DeviceSession.await(() -> products.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aCashierIsToldOnlyTheOwnerManagesProducts() {
        DeviceSession.open();
        DeviceSession.operator(DeviceSession.CASHIER, "5678");

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.manage_product_owner_only), warningOnEntry());
    }

    @Test
    public void theOwnerOfTwoOutletsIsToldProductsAreManagedOnTheWeb() {
        DeviceSession.open();
        DeviceSession.operator(DeviceSession.OWNER, "1234");

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.manage_product_only_one_outlet), warningOnEntry());
    }

    /** Opens the entry screen and returns the text of the warning it shows, once it is shown. */
    private String warningOnEntry() {
        NewManageProductActivity entry = Robolectric.buildActivity(NewManageProductActivity.class).setup().get();
        DeviceSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertNull(shadowOf(entry).getNextStartedActivity());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
