package com.quarerio.pos.newpos.service.appdatasync;

import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.newpos.activity.PinLoginV2_;
import com.quarerio.pos.newpos.model.ModelOrderV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        assertFalse(uploaded(sale));

        for (int key : new int[]{R.id.one, R.id.two, R.id.three, R.id.four}) pin.findViewById(key).performClick();

        TestSession.await("the sale on the server", () -> uploaded(sale));
    }

    private static boolean uploaded(ModelOrderV2 sale) {
        synchronized (QuarerioServer.data()) {
            return QuarerioServer.data().table("transactions").toString().contains(sale.getReceiptCode());
        }
    }
}
