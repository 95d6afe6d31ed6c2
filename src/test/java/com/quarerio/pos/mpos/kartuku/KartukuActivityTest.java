package com.quarerio.pos.mpos.kartuku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quarerio.pos.R;
import com.quarerio.pos.mpos.kartuku.utils.KartukuRequest;

import ecrlink.EcrLink;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A card payment on the Kartuku terminal (EcrLink stand-in), then the void and the settlement, each as the
 * payment screen asks for it: KartukuActivity with the request that KartukuRequest builds, its button pressed.
 */
@RunWith(RobolectricTestRunner.class)
public class KartukuActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the terminal screen with a request, presses its button and returns the parsed reply it hands back. */
    @SuppressWarnings("unchecked")
    private HashMap<String, String> run(String request, long total) throws InterruptedException {
        Intent intent = new Intent(context, KartukuActivity.class)
                .putExtra("KARTUKU", request).putExtra("EXTRA_TOTAL", total);
        KartukuActivity activity = Robolectric.buildActivity(KartukuActivity.class, intent).setup().get();
        activity.findViewById(R.id.llRequest).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (HashMap<String, String>) shadowOf(activity).getResultIntent().getSerializableExtra("KARTUKU");
    }

    @Test
    public void aCardSaleIsApprovedThenVoidedAndSettled() throws Exception {
        context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).edit().putLong("device", 7).commit();
        String sale = KartukuRequest.createSalePaymentRequest(context, "75000", "12", "20261217101500");

        HashMap<String, String> paid = run(sale, 75000);

        assertEquals("00", paid.get("RETURN_CODE"));
        assertEquals(75000, Long.parseLong(paid.get("SALE_AMOUNT")));
        assertEquals("00007", paid.get("POS_NUMBER"));
        assertEquals(sale, EcrLink.SENT.get(EcrLink.SENT.size() - 2));

        HashMap<String, String> voided = run(KartukuRequest.createVoidRequest(context, paid.get("TRACE_NUMBER"), "12"), 75000);
        assertEquals("00", voided.get("RETURN_CODE"));
        assertEquals(75000, Long.parseLong(voided.get("SALE_AMOUNT")));

        // The same trace once more: the terminal no longer knows it and the screen hands back the refusal.
        HashMap<String, String> again = run(KartukuRequest.createVoidRequest(context, paid.get("TRACE_NUMBER"), "12"), 75000);
        assertEquals("99", again.get("RETURN_CODE"));

        HashMap<String, String> settled = run(KartukuRequest.createSettlementRequest(context), 0);
        assertEquals("00", settled.get("RETURN_CODE"));
        assertEquals("00007", settled.get("POS_NUMBER"));
    }
}
