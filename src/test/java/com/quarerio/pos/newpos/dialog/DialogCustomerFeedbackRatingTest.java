/*
 * Tests the rating prompt in two ways: through real sales on TransactionActivity, and on its own
 * inside a bare AppCompatActivity. showPrompt builds the dialog, shows it non-cancelable and waits
 * until its views are bound before a test touches rbStar, etComent or ctvSent. Sent ratings are
 * read back from the server's ratings table by comparing its size before and after, and the
 * follow-up DialogCustomerFeedback is found by scanning the host's fragments.
 */
package com.quarerio.pos.newpos.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.gson.JsonObject;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.QuarerioServer;

/** The rating prompt, which the till shows at the sale its billing configuration names. */
@RunWith(RobolectricTestRunner.class)
public class DialogCustomerFeedbackRatingTest {

    /**
     * Set by showPrompt; the two tests that use host and prompt call it first.
     */
    private AppCompatActivity host;
    private DialogCustomerFeedbackRating prompt;

    /** The prompt as TransactionActivity.showDialogRating shows it. */
    private void showPrompt() throws Exception {
        TestSession.ownerOnDevice();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so the AppCompat host and the dialog's views inflate with
        // it.
        controller.get().setTheme(R.style.AppTheme);
        host = controller.setup().get();
        prompt = (DialogCustomerFeedbackRating) DialogCustomerFeedbackRating_.builder().build();
        ((DialogFragment) prompt).setCancelable(false);
        prompt.show(host.getSupportFragmentManager(), "");
        // rbStar is bound only once the dialog's view exists, so it serves as the ready signal.
        TestSession.await(() -> prompt.rbStar != null);
    }

    private List<JsonObject> ratings() {
        return QuarerioServer.data().table("ratings");
    }

    /**
     * Returns null while no follow-up dialog is attached to the host.
     */
    private DialogCustomerFeedback followUp() {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogCustomerFeedback) return (DialogCustomerFeedback) f;
        }
        return null;
    }

    /** One Roti Bakar Cokelat paid in cash and done on the finish screen; true when the rating prompt then shows. */
    private static boolean sellOne(TransactionActivity till, ModelProduct roti) {
        // Puts one item of the product in the cart through the till's product view model.
        new ViewModelProvider(till).get(HomeProductViewModel.class).checkModelProduct(1, roti);
        // Each step idles the main looper so posted work and screen changes finish before the next
        // click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        till.findViewById(R.id.btnPay).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ((TextView) till.findViewById(R.id.edittext)).setText("20000");
        ShadowLooper.idleMainLooper();
        till.findViewById(R.id.tvPayment).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        till.findViewById(R.id.tvDone).performClick();
        NavController nav = Navigation.findNavController(till, R.id.nav_host_fragment);
        // The sale counts as done once navigation is back on the home destination; the prompt is
        // looked for after one more second.
        TestSession.await("the till's home again", () -> R.id.fragment_transaction_home == nav.getCurrentDestination().getId());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // True as soon as any attached fragment is the rating prompt.
        for (Fragment f : till.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogCustomerFeedbackRating) return true;
        }
        return false;
    }

    /**
     * The business's billing configuration asks for a rating at the month's third sale: one sale was made and uploaded
     * earlier, and the till shows the prompt after its second sale, not after its first.
     */
    @Test
    public void theTillAsksForARatingAtTheMonthsThirdSale() {
        Context context = RuntimeEnvironment.getApplication();
        TestSession.openCashier(context);
        TestSession.downloadCompany(context);
        // A sale saved a minute ago and uploaded, so the till's first sale is the month's second
        // and its second sale the third.
        TestSession.saveSale(context, 20000, 20000, System.currentTimeMillis() - 60000);
        AtomicBoolean uploaded = new AtomicBoolean();
        // Only the third callback sets the flag, which the next line waits on.
        new ControllerOrderUploadV2(context).uploadOrder(0, () -> { }, () -> { }, () -> uploaded.set(true));
        TestSession.await("the earlier sale uploaded", uploaded::get);
        // The billing configuration is downloaded after the upload and before the till starts.
        TestSession.downloadBilling(context);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ModelProduct roti = TestSession.product(context, "Roti Bakar Cokelat");

        assertFalse(sellOne(till, roti));
        assertTrue(sellOne(till, roti));
    }

    @Test
    public void fourStarsAreSentAndTheFollowUpOpensTheStoreListing() throws Exception {
        showPrompt();
        int before = ratings().size();
        // Four stars and a comment are entered before sending.
        prompt.rbStar.setRating(4);
        prompt.etComent.setText("Kasirnya cepat");
        prompt.ctvSent.performClick();
        // Waits for the follow-up dialog with its send view bound.
        TestSession.await(() -> followUp() != null && followUp().ctvSent != null);

        JsonObject sent = ratings().get(ratings().size() - 1);
        assertEquals(before + 1, ratings().size());
        assertEquals(4, sent.get("rate").getAsInt());
        assertEquals("Kasirnya cepat", sent.get("comment").getAsString());
        // The prompt is gone once the rating is sent.
        assertFalse(prompt.isAdded());

        DialogCustomerFeedback thanks = followUp();
        assertEquals(View.VISIBLE, thanks.ctvSkip.getVisibility());
        thanks.ctvSent.performClick();
        // The follow-up's send starts an ACTION_VIEW intent on the store's app details address.
        Intent store = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().startsWith("https://play.google.com/store/apps/details"));
    }

    @Test
    public void zeroStarsCannotBeSentAndSkippingSendsASkipWithoutFollowUp() throws Exception {
        showPrompt();
        // Zero stars leaves send unclickable; two stars make it clickable again.
        prompt.rbStar.setRating(0);
        assertFalse(prompt.ctvSent.isClickable());
        prompt.rbStar.setRating(2);
        assertTrue(prompt.ctvSent.isClickable());

        int before = ratings().size();
        // Skip has no field on the prompt, so its view is found by id.
        prompt.getView().findViewById(R.id.ctvSkip).performClick();
        TestSession.await(() -> ratings().size() == before + 1 && !prompt.isAdded());

        JsonObject sent = ratings().get(ratings().size() - 1);
        assertTrue(sent.get("skip").getAsBoolean());
        // A skip still records a rating, with rate 1 and skip true, and opens no follow-up.
        assertEquals(1, sent.get("rate").getAsInt());
        assertNull(followUp());
    }
}
