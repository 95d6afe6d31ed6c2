/*
 * Checks that a Sunmi till with an external display shows the cart on a
 * MainTransactionPresentation dialog, each total beside its label. The test fakes the device
 * (memory, manufacturer, second display), opens a cashier session and downloads the company,
 * promos and taxes before the till is built. Two taps on one product fill the cart. The showing
 * presentation is then found among Robolectric's shown dialogs, and each figure is checked with
 * beside.
 */
package com.quarerio.pos.newpos.presentationscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import com.quarerio.pos.TestSession;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServices;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;

/**
 * The customer display of a Sunmi till (its second screen): the cart a cashier taps up on the till, two toasts with the
 * business's promo (10 % off from Rp 30.000), the outlet's service charge and tax, stands there row by row, each total
 * beside its word.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTransactionPresentationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void theCustomerDisplayShowsEachTotalBesideItsWord() {
        TestSession.clearOfTheDaysLastMinutes();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4_000_000_000L;  // a till with 4 GB keeps the promo
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ShadowBuild.setManufacturer("SUNMI");
        ShadowDisplayManager.addDisplay("w1920dp-h1080dp-mdpi", Display.TYPE_EXTERNAL);
        TestSession.openCashier(context);
        TestSession.downloadCompany(context);
        AtomicBoolean promos = new AtomicBoolean(), taxes = new AtomicBoolean();
        // Both the success and the failure callback set the flag, so the await below waits only
        // for the download to end, not for it to succeed; the tax download works the same way.
        new ControllerPromoV2(context).downloadPromoV2(() -> promos.set(true), () -> promos.set(true), (t, i) -> { }, false);
        TestSession.await(promos);
        new ControllerTaxServices(context).downloadTaxesServices(() -> taxes.set(true), () -> taxes.set(true));
        TestSession.await(taxes);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        // Idling the main looper for two seconds runs the work the till posted during setup before
        // any tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        for (int toast = 0; toast < 2; toast++) {
            TestSession.layout(till);
            TestSession.touchWord(till.getWindow().getDecorView(), "Roti Bakar Cokelat");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        View screen = null;
        // The isShowing check skips a presentation that was shown and later dismissed; if several
        // still show, the last one wins.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof MainTransactionPresentation && shown.isShowing()) screen = shown.getWindow().getDecorView();
        }
        assertNotNull("no customer display", screen);
        // The expected figures agree with each other: 36.000 less the 3.600 discount is 32.400,
        // and adding 1.620 and 3.402 gives 37.422.
        beside(screen, "Subtotal", "36.000");
        beside(screen, "Diskon", "3.600");
        beside(screen, "Service", "1.620");
        beside(screen, "Tax", "3.402");
        beside(screen, "Total", "37.422");
        ArrayList<View> totals = new ArrayList<>();  // the payment row, shown at 0 while the cart fills, is not a second Total
        screen.findViewsWithText(totals, "Total", View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any text containing the word, ignoring case. This keeps only
        // shown views whose whole text is "Total", so the row that merely contains the word is not
        // counted.
        totals.removeIf(word -> !word.isShown() || !"Total".contentEquals(((TextView) word).getText()));
        assertEquals(1, totals.size());
    }

    /** The word and the amount stand in one row, the word first. */
    private static void beside(View screen, String word, String amount) {
        // The amount is searched only under the label's parent, so it must sit in the same row.
        // Requiring getRight <= getLeft means the label lies wholly left of the amount, with no
        // overlap.
        View label = TestSession.shownWord(screen, word);
        assertNotNull(word + " not shown", label);
        View value = TestSession.shownWord((View) label.getParent(), amount);
        assertNotNull(amount + " not in the row of " + word, value);
        assertTrue(word + " before " + amount, label.getRight() <= value.getLeft());
    }
}
