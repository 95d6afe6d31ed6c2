package com.quarerio.pos.main.ui.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.quarerio.pos.DeviceSession;
import com.quarerio.pos.R;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.QuarerioServer;

/**
 * Job 19: the sync dialog's button uploads the till's paid orders to the server and downloads the catalogue into
 * dbProducts.db (AppDataSync: upload POST_ORDER ..., then the V2 download commands).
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
    public void syncUploadsThePaidOrderAndDownloadsTheCatalogue() {
        DeviceSession.open();
        String uuid = UUID.randomUUID().toString();
        ModelOrderV2 order = paidOrder(uuid);
        order.setReceiptCode(new DaoOrderV2(context).encodeReceiptCode(1, order.getTimestamp()));
        new DaoOrderV2(context).createWholeOrder(order);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicBoolean done = new AtomicBoolean();
        SyncDialogFragment.newInstance(false, false, () -> done.set(true)).show(host.getSupportFragmentManager(), "sync");
        ShadowLooper.idleMainLooper();
        host.getSupportFragmentManager().findFragmentByTag("sync").requireView().findViewById(R.id.btnSync).performClick();
        DeviceSession.await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return done.get();
        });

        TreeSet<String> seed = new TreeSet<>();
        for (JsonObject p : QuarerioServer.data().table("products")) seed.add(p.get("name").getAsString());
        TreeSet<String> local = new TreeSet<>();
        for (ModelProduct p : new ControllerProductV2(context).getAllProducts()) local.add(p.getName());
        assertEquals(seed, local);
        boolean uploaded = false;
        for (JsonObject t : QuarerioServer.data().table("transactions")) uploaded |= t.toString().contains(uuid);
        assertTrue(uploaded);
    }

    @Test
    public void whenTheServerRefusesAnOrderItStaysQueuedForTheNextUpload() {
        DeviceSession.open();
        String uuid = UUID.randomUUID().toString();
        new DaoOrderV2(context).createWholeOrder(paidOrder(uuid));
        AtomicBoolean done = new AtomicBoolean();

        new ControllerOrderUploadV2(context).uploadOrder(1, () -> done.set(true), () -> done.set(true), null);
        DeviceSession.await(done::get);

        for (JsonObject t : QuarerioServer.data().table("transactions")) assertFalse(t.toString().contains(uuid));
        boolean queued = false;
        for (ModelOrderV2 o : new DaoOrderV2(context).getOrdersToUpload(0)) queued |= uuid.equals(o.getUuid());
        assertTrue(queued);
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
        order.setOperatorId(DeviceSession.OWNER);
        order.setItems(items);
        return order;
    }
}
