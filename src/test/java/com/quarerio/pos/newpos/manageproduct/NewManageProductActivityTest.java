package com.quarerio.pos.newpos.manageproduct;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.quarerio.pos.TestSession;
import com.quarerio.pos.R;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.QuarerioServer;

/**
 * Job 17: the rule in front of product management: only the owner may enter. (The owner's own path does not run here
 * yet: DaoCompanyV2.setCompanyData stops before its callbacks, so the entry screen never answers; see the report.)
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NewManageProductActivityTest {

    /** What a test stored on the server replacement goes with it: the next test starts from the seed. */
    @After
    public void freshServer() {
        QuarerioServer.stop();
    }

    @Test
    public void aCashierIsToldOnlyTheOwnerManagesProducts() {
        TestSession.open();
        TestSession.operator(TestSession.CASHIER);

        assertWarnedOnEntry(RuntimeEnvironment.getApplication().getString(R.string.manage_product_owner_only));
    }

    /** Opens the entry screen: it shows this warning and opens no product screen. */
    private void assertWarnedOnEntry(String warning) {
        NewManageProductActivity entry = Robolectric.buildActivity(NewManageProductActivity.class).setup().get();
        TestSession.await(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            TextView message = shown == null || !shown.isShowing() ? null : shown.findViewById(android.R.id.message);
            return message != null && warning.contentEquals(message.getText());
        });
        assertNull(shadowOf(entry).getNextStartedActivity());
    }
}
