package com.quarerio.pos.main.ui.sync;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.QuarerioServer;

/**
 * Job 19, order upload: an order the server refuses stays queued for the next upload. (The sync dialog's full run,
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
