/*
 * The two LAN tests create the service and start SyncManager2's listener with test credentials.
 * Each then pushes one document, from a separate Couchbase Lite database standing for the waiter,
 * through a push-only replicator to the listener on localhost. One waits for the stored order; the
 * other waits for the push to stop and checks the service is still up. The modifier test uses only
 * the static waiter cart, and the last test expects creating the service to fail when waiter sync
 * is switched on. tearDown stops the replicator and shuts the shared SyncManager2 singleton down
 * so no listener outlives a test.
 */
package com.quarerio.pos.newpos.socket.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.sync.SyncManager2;

import com.couchbase.lite.BasicAuthenticator;
import com.couchbase.lite.Database;
import com.couchbase.lite.DatabaseConfiguration;
import com.couchbase.lite.MutableDocument;
import com.couchbase.lite.Replicator;
import com.couchbase.lite.ReplicatorActivityLevel;
import com.couchbase.lite.ReplicatorConfiguration;
import com.couchbase.lite.ReplicatorType;
import com.couchbase.lite.URLEndpoint;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.controller.ControllerCartWaiterV2;
import com.quarerio.pos.newpos.model.ModelCartWaiterV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Serving waiter devices on the LAN. A waiter's replicator pushes a SAVE_ORDER document to the POS's sync
 * listener (SyncManager2), and SocketServerService stores it as a pending order for the table.
 * The service starts the listener with credentials hidden by EncryptionUtil; with no key handed out, that start is
 * refused, so the job test starts the same listener with its own credentials.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketServerServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept in a field so tearDown can stop it even when an assertion fails first.
     */
    private Replicator waiter;

    @After
    public void tearDown() {
        // Tests that build no replicator leave this null.
        if (waiter != null) waiter.stop();
        // SyncManager2.INSTANCE lives for the whole JVM, so without shutdown the next test's
        // listener start would meet the previous one.
        SyncManager2.INSTANCE.shutdown();
    }

    @Test
    public void aWaiterOrderPushedOverTheLanIsStoredForItsTable() throws Exception {
        TestSession.ownerOnDevice();
        ModelTableV2 table = new ModelTableV2();
        table.setName("Meja 7");
        table.setUuid("meja-7");
        table.setOrderId(-1);
        // The returned table is kept because its row id, read below, is what the order's
        // tableNumber and the assertion use.
        table = new ControllerTableV2(app).createTable(table);
        // The service is only created, not started, before the listener opens.
        Robolectric.buildService(SocketServerService.class).create().get();
        SyncManager2.INSTANCE.init(app);
        // These credentials must match the BasicAuthenticator given to the waiter's replicator
        // below.
        SyncManager2.INSTANCE.startEndpointListener(app, "pelayan", "sandi-uji");

        // The waiter's database sits in its own cache subdirectory so it is kept apart from the
        // till's data.
        Database waiterDb = new Database("waiter", new DatabaseConfiguration()
                .setDirectory(new File(app.getCacheDir(), "waiter").getAbsolutePath()));
        Map<String, Object> order = new HashMap<>();
        // The order names its table by the stored row id, not by the table's name or uuid.
        order.put("tableNumber", table.getRowId());
        order.put("networkOrderKey", "waiter-1-0001");
        order.put("customerName", "Bu Sari");
        Map<String, Object> item = new HashMap<>();
        item.put("productId", "p0d0c700-0000-4000-8000-000000000001");
        item.put("product_uuid", "p0d0c700-0000-4000-8000-000000000001");
        item.put("title", "Es Kopi Susu");
        item.put("price", 22000);
        item.put("qty", 2);
        item.put("type", "product");
        order.put("items", List.of(item));
        order.put("DEVICE_ID", "waiter-1");
        // The document id SAVE_ORDER names the request the till handles; its body carries the
        // order and the sending device.
        waiterDb.save(new MutableDocument("SAVE_ORDER", order));
        // Port 55990 and the /update path must match where the listener accepts connections.
        waiter = new Replicator(new ReplicatorConfiguration(waiterDb,
                new URLEndpoint(new URI("ws://127.0.0.1:55990/update")))
                .setType(ReplicatorType.PUSH)
                .setAuthenticator(new BasicAuthenticator("pelayan", "sandi-uji".toCharArray())));
        waiter.start();

        DaoOrderV2 orders = new DaoOrderV2(app);
        // Storage happens on other threads, so the test polls by network order key until the order
        // appears, then reads it again.
        TestSession.await(() -> orders.getOrderByServerNetworkOrderKey("waiter-1-0001") != null);
        ModelOrderV2 stored = orders.getOrderByServerNetworkOrderKey("waiter-1-0001");
        assertEquals(table.getRowId(), stored.getTable_number());
        assertEquals("Bu Sari", stored.getCustomerName());
    }

    /** A waiter's line loaded with its modifier and given the same modifier again is not marked changed. */
    @Test
    public void aWaiterLineGivenItsSameModifierAgainKeepsItsStatus() {
        ModelModifierV2 sugar = new ModelModifierV2();
        sugar.setId(7);
        sugar.setName("Gula Aren");
        sugar.setQty(1);
        ModelItemV2 line = new ModelItemV2();
        line.setId(1);
        line.setType("product");
        line.setTitle("Es Kopi Susu");
        line.setQty(1);
        line.setStatus("old");
        // The cart list is static and shared across tests, so it is cleared to put the new line at
        // index 0.
        ControllerCartWaiterV2.getCartItemList().clear();
        ModelCartWaiterV2.addModelItem(line, List.of(sugar));
        // The same modifier, in a fresh list, is applied to index 0; the line's status must stay
        // old.
        ModelCartWaiterV2.updateMod(0, new ArrayList<>(List.of(sugar)), null, "p0d0c700-0000-4000-8000-000000000001");
        assertEquals("old", ControllerCartWaiterV2.getCartItemList().get(0).getStatus());
    }

    /** A waiter asks for the bill of an order this till does not hold (paid and gone meanwhile): the till keeps serving. */
    @Test
    public void aBillAskedForAnOrderThisTillDoesNotHoldLeavesTheTillServing() throws Exception {
        TestSession.ownerOnDevice();
        Robolectric.buildService(SocketServerService.class).create().get();
        SyncManager2.INSTANCE.init(app);
        SyncManager2.INSTANCE.startEndpointListener(app, "pelayan", "sandi-uji");

        Database waiterDb = new Database("waiter", new DatabaseConfiguration()
                .setDirectory(new File(app.getCacheDir(), "waiter").getAbsolutePath()));
        Map<String, Object> bill = new HashMap<>();
        // 4242 is an order id that this till never stored.
        bill.put("ORDER_ID", 4242);
        waiterDb.save(new MutableDocument("PRINT_BILL", bill));
        waiter = new Replicator(new ReplicatorConfiguration(waiterDb,
                new URLEndpoint(new URI("ws://127.0.0.1:55990/update")))
                .setType(ReplicatorType.PUSH)
                .setAuthenticator(new BasicAuthenticator("pelayan", "sandi-uji".toCharArray())));
        waiter.start();

        // A push replicator left non-continuous stops once it has pushed, so STOPPED means the
        // bill request reached the listener.
        TestSession.await("the push", () -> waiter.getStatus().getActivityLevel() == ReplicatorActivityLevel.STOPPED);
        // Lets the service's handling of the request finish before the check.
        TestSession.settle();
        assertTrue(SocketServerService.isServiceCreated());
    }

    @Test
    public void withWaiterSyncOnTheServiceCannotStartItsListenerWithoutTheHiddenCredentials() {
        // With waiter sync on, create tries to start the listener with the service's own
        // credentials, which fails here.
        HelperSetting.setSyncWaitress(app, true);
        assertThrows(RuntimeException.class, () -> Robolectric.buildService(SocketServerService.class).create());
    }
}
