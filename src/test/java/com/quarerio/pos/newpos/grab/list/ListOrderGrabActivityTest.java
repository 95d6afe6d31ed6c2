package com.quarerio.pos.newpos.grab.list;

import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.startup.InitializationProvider;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.quarerio.pos.TestSession;
import com.quarerio.pos.newpos.data.source.local.database.dao.orders.integration.OrderIntegrationReceivedDAO;
import com.quarerio.pos.newpos.worker.CheckOrderIntegrations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 22: online orders. A pushed order notice runs CheckOrderIntegrations, which records the notice once and
 * fetches the order from the server, while ListOrderGrabActivity is open. The server replacement serves no online
 * orders (transaction_integrations), so what the list then shows and the accept/delivery actions of
 * DetailOrderGrabActivity are not checked here.
 */
@RunWith(RobolectricTestRunner.class)
public class ListOrderGrabActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** What FCMService/SocketOrderIntegrationService do with an order notice. */
    private void notice(String body) {
        WorkManager.getInstance(app).enqueue(new OneTimeWorkRequest.Builder(CheckOrderIntegrations.class)
                .setInputData(CheckOrderIntegrations.inputData(body)).build());
        TestSession.settle();
    }

    @Test
    public void aPushedOrderNoticeIsRecordedOnceWhileTheListIsOpen() throws Exception {
        TestSession.ownerOnDevice();
        // WorkManager starts as on a device, from the manifest's androidx.startup provider (Robolectric creates none).
        Robolectric.setupContentProvider(InitializationProvider.class, "com.quarerio.pos.androidx-startup");
        Robolectric.buildActivity(ListOrderGrabActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        String body = "{\"source\":\"grab\",\"command\":\"new-order\",\"transaction_id\":\"GF-1001\",\"state\":1}";
        notice(body);
        OrderIntegrationReceivedDAO received = new OrderIntegrationReceivedDAO(app);
        TestSession.await(() -> received.getByOrderServerId("GF-1001") != null);
        int first = received.getByOrderServerId("GF-1001").getId();

        notice(body);
        assertNull(received.getByID(first + 1));
    }
}
