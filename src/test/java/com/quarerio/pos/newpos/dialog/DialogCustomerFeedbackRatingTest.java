package com.quarerio.pos.newpos.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.R;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.model.ModelNewConfigUser;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.QuarerioServer;

/** Job 25: the rating prompt (shown by the main screen as TransactionActivity.showDialogRating does). */
@RunWith(RobolectricTestRunner.class)
public class DialogCustomerFeedbackRatingTest {

    private AppCompatActivity host;
    private DialogCustomerFeedbackRating prompt;

    @Before
    public void setUp() throws Exception {
        TestSession.ownerOnDevice();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        host = controller.setup().get();
        prompt = (DialogCustomerFeedbackRating) DialogCustomerFeedbackRating_.builder().build();
        ((DialogFragment) prompt).setCancelable(false);
        prompt.show(host.getSupportFragmentManager(), "");
        TestSession.await(() -> prompt.rbStar != null);
    }

    private List<JsonObject> ratings() {
        return QuarerioServer.data().table("ratings");
    }

    private DialogCustomerFeedback followUp() {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogCustomerFeedback) return (DialogCustomerFeedback) f;
        }
        return null;
    }

    /** The business's billing configuration lets the till ask for a rating, at its third sale of the month. */
    @Test
    public void theBillingConfigurationAsksForARatingAtTheThirdSale() {
        ModelNewConfigUser config = new DaoBillingV2(host).getBilling().getIsNewConfig();
        assertTrue(config.isShowAppRatesDialog());
        assertEquals(3, config.getQtyTransactionLimit());
    }

    @Test
    public void fourStarsAreSentAndTheFollowUpOpensTheStoreListing() {
        int before = ratings().size();
        prompt.rbStar.setRating(4);
        prompt.etComent.setText("Kasirnya cepat");
        prompt.ctvSent.performClick();
        TestSession.await(() -> followUp() != null && followUp().ctvSent != null);

        JsonObject sent = ratings().get(ratings().size() - 1);
        assertEquals(before + 1, ratings().size());
        assertEquals(4, sent.get("rate").getAsInt());
        assertEquals("Kasirnya cepat", sent.get("comment").getAsString());
        assertFalse(prompt.isAdded());

        DialogCustomerFeedback thanks = followUp();
        assertEquals(View.VISIBLE, thanks.ctvSkip.getVisibility());
        thanks.ctvSent.performClick();
        Intent store = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().startsWith("https://play.google.com/store/apps/details"));
    }

    @Test
    public void zeroStarsCannotBeSentAndSkippingSendsASkipWithoutFollowUp() {
        prompt.rbStar.setRating(0);
        assertFalse(prompt.ctvSent.isClickable());
        prompt.rbStar.setRating(2);
        assertTrue(prompt.ctvSent.isClickable());

        int before = ratings().size();
        prompt.getView().findViewById(R.id.ctvSkip).performClick();
        TestSession.await(() -> ratings().size() == before + 1 && !prompt.isAdded());

        JsonObject sent = ratings().get(ratings().size() - 1);
        assertTrue(sent.get("skip").getAsBoolean());
        assertEquals(1, sent.get("rate").getAsInt());
        assertNull(followUp());
    }
}
