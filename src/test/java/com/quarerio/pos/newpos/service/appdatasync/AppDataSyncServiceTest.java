/*
 * Two background-upload tests share the Robolectric application context. The first saves a sale,
 * enters the PIN on the screen that TestSession.pickOwner returns, and polls the in-process
 * QuarerioServer until the sale's receipt code shows up there. The second queues one product
 * status change, starts sending the queue, and queues a second change while that send is under
 * way. It then expects only the later change to remain.
 */
package com.quarerio.pos.newpos.service.appdatasync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.newpos.data.model.ModelUpdatedStatusProduct;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoUpdatedStatusProduct;
import com.quarerio.pos.newpos.activity.PinLoginV2_;
import com.quarerio.pos.newpos.model.ModelOrderV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import server.QuarerioServer;

/**
 * A finished sale still to be uploaded reaches the server through the app's background sync, the
 * AppDataSyncService that the PIN screen starts with the shift.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDataSyncServiceTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aFinishedSaleIsUploadedInTheBackgroundOnceTheShiftStarts() {
        PinLoginV2_ pin = TestSession.pickOwner();
        ModelOrderV2 sale = TestSession.saveSale(app, 50000, 40000, System.currentTimeMillis());
        // The sale must not be on the server yet, so the later wait shows that entering the PIN
        // led to the upload, not the save.
        assertFalse(uploaded(sale));

        // The four digit keys are clicked in this order on the PIN screen, and the upload is
        // expected only after them.
        for (int key : new int[]{R.id.one, R.id.two, R.id.three, R.id.four}) pin.findViewById(key).performClick();

        TestSession.await("the sale on the server", () -> uploaded(sale));
    }

    @Test
    public void aStockStatusQueuedWhileTheQueueIsBeingSentStaysForTheNextSend() {
        TestSession.open();
        DaoUpdatedStatusProduct queue = new DaoUpdatedStatusProduct(app);
        queue.insert(new ModelUpdatedStatusProduct("p0d0c700-0000-4000-8000-000000000001", false));
        AtomicBoolean answered = new AtomicBoolean();
        // The send finishes asynchronously and flips answered from its callback, which
        // TestSession.await then waits for.
        queue.sendUpdateProdctStatus(() -> answered.set(true));
        // Teh Tarik is switched off offline while the upload's send is under way.
        queue.insert(new ModelUpdatedStatusProduct("p0d0c700-0000-4000-8000-000000000002", false));
        TestSession.await(answered);

        // Only the second entry is expected back, so the send must remove just the entries it sent
        // rather than empty the queue; equality relies on ModelUpdatedStatusProduct's equals.
        assertEquals(Collections.singletonList(new ModelUpdatedStatusProduct("p0d0c700-0000-4000-8000-000000000002", false)),
                queue.getAllUpdatedStatusProduct());
    }

    private static boolean uploaded(ModelOrderV2 sale) {
        // The server's data is read under its own lock so the test does not read it while a server
        // thread is writing it.
        synchronized (QuarerioServer.data()) {
            // Any text in the transactions table's string form that contains the receipt code
            // counts as uploaded.
            return QuarerioServer.data().table("transactions").toString().contains(sale.getReceiptCode());
        }
    }
}
