package com.quarerio.pos.main.ui.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.controller.ControllerStock;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;

import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.QuarerioServer;

/**
 * The till's drawer "Sinkronkan" brings the server's new price and new product to the grid and the cart; an
 * order the server refuses stays queued for the next upload. (The sync dialog's full run,
 * upload then catalogue download, is in commit 100ec85; it completes only as the first sync of a test JVM, see the
 * report.)
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SyncDialogFragmentTest {

    /** What a test stored on the server replacement goes with it: the next test starts from the seed. */
    @After
    public void freshServer() {
        QuarerioServer.stop();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void whenTheServerRefusesAnOrderItStaysQueuedForTheNextUpload() {
        TestSession.open();
        String uuid = UUID.randomUUID().toString();
        new DaoOrderV2(context).createWholeOrder(paidOrder(uuid));
        AtomicBoolean done = new AtomicBoolean();

        new ControllerOrderUploadV2(context).uploadOrder(1, () -> done.set(true), () -> done.set(true), null);
        TestSession.await(done::get);

        for (JsonObject t : QuarerioServer.data().table("transactions")) assertFalse(t.toString().contains(uuid));
        boolean queued = false;
        for (ModelOrderV2 o : new DaoOrderV2(context).getOrdersToUpload(0)) queued |= uuid.equals(o.getUuid());
        assertTrue(queued);
    }

    /** On a phone: a price changed and a product added on the server reach the till's grid and cart by the drawer's "Sinkronkan". */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void theDrawersSyncBringsTheServersNewPriceAndNewProductToTheTill() {
        TestSession.openCashier(context);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        View decor = till.getWindow().getDecorView();
        JsonObject roti = QuarerioServer.data().table("products").stream()
                .filter(p -> "Roti Bakar Cokelat".equals(p.get("name").getAsString())).findFirst().get();
        JsonObject kue = roti.deepCopy();
        kue.addProperty("id", UUID.randomUUID().toString());
        kue.addProperty("name", "Kue Lumpur");
        roti.addProperty("price", 21000);
        for (JsonObject p : new JsonObject[]{roti, kue}) p.addProperty("updated_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        QuarerioServer.data().table("products").add(kue);

        TestSession.drawerItem(till, "Sinkronkan");
        TestSession.await("Kue Lumpur in the grid", () -> {
            TestSession.layout(till);
            return TestSession.shownWord(decor, "Kue Lumpur") != null;
        });
        till.onBackPressed();  // the drawer closed, as it slides while frames are drawn
        DrawerLayout drawer = till.findViewById(R.id.drawer_layout);
        TestSession.await("Rp21.000 in the grid", () -> {
            drawer.computeScroll();
            TestSession.layout(till);
            return !drawer.isDrawerVisible(GravityCompat.START) && TestSession.shownWord(decor, "Rp21.000") != null;
        });
        decor.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));  // a frame of the grid shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSession.touchWord(decor, "Roti Bakar Cokelat");
        HomeCartViewModel cart = new ViewModelProvider(till).get(HomeCartViewModel.class);
        TestSession.await("Rp21.000 in the cart", () -> cart.subtotal.getValue() == 21000);
    }

    /**
     * After a sync the till takes the stock the server sends (40 Es Kopi Susu) less what its saved orders hold: a saved
     * order of two leaves 38.
     */
    @Test
    public void whileAnOrderIsSavedTheStockAfterASyncLeavesOutItsQty() {
        TestSession.openCashier(context);
        ModelOrderV2 saved = paidOrder(UUID.randomUUID().toString());
        saved.setStatus('p');
        saved.getItems().get(0).setQty(2);
        new DaoOrderV2(context).createWholeOrder(saved);
        AtomicBoolean done = new AtomicBoolean();

        new ControllerStock(context).getStocks(() -> done.set(true));
        TestSession.await(done::get);

        assertEquals(38f, new ControllerProductV2(context).getProductById("p0d0c700-0000-4000-8000-000000000001").getStock(), 0.001f);
    }

    private ModelOrderV2 paidOrder(String uuid) {
        ModelItemV2 item = new ModelItemV2();
        item.setType("product");
        item.setTitle("Es Kopi Susu");
        item.setProduct_Uuid("p0d0c700-0000-4000-8000-000000000001");
        item.setProductId("p0d0c700-0000-4000-8000-000000000001");
        item.setQty(1);
        item.setPrice(22000);
        item.setItemBasePrice(22000);
        item.setPriceAmount(22000);
        List<ModelItemV2> items = new ArrayList<>();
        items.add(item);
        ModelOrderV2 order = new ModelOrderV2();
        order.setUuid(uuid);
        order.setStatus('s');
        order.setPaymentType("cash");
        order.setCardNumber("");
        order.setPayment(22000);
        order.setCash(22000);
        order.setSubtotalAmount(22000);
        order.setFinalAmount(22000);
        order.setTimestamp(System.currentTimeMillis());
        order.setOperatorId(TestSession.OWNER);
        order.setItems(items);
        return order;
    }
}
