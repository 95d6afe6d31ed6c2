package com.quarerio.pos.newpos.manageproduct;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.DeviceSession;
import com.quarerio.pos.R;
import com.quarerio.pos.newpos.manageproduct.list.ManageProductListActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.QuarerioServer;

/**
 * Job 17: the owner of a one-outlet business opens product management and gets the product list with the catalogue
 * the till synced; the rules in front of it (owner only, one outlet only).
 */
@RunWith(RobolectricTestRunner.class)
public class NewManageProductActivityTest {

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
}
