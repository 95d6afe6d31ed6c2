package com.quarerio.pos.newpos.ppob.transaction.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quarerio.pos.TestSession;
import com.quarerio.pos.R;
import com.quarerio.pos.newpos.ppob.transaction.inputphone.DialogInputPhoneNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.QuarerioServer;

/**
 * Job 21: selling a digital product starts on the phone-number page of DialogParentPPOB_ (opened by the till as
 * MainActivity2 does), which loads the company's wallet balance from the server. The buy button opens only for a
 * phone number of at least ten digits once the balance is known. (The server replacement serves no digital
 * products and no purchase, so the product and PIN pages are not reached here.)
 */
@RunWith(RobolectricTestRunner.class)
public class DialogParentPPOBTest {

    private static final int[] KEYS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
            R.id.seven, R.id.eight, R.id.nine};

    @Test
    public void theWalletBalanceLoadsAndTenDigitsOpenTheBuyButton() throws Exception {
        TestSession.ownerOnDevice();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity till = controller.setup().get();
        DialogParentPPOB dialog = (DialogParentPPOB) DialogParentPPOB_.builder().stringTitle("pulsa").build()
                .setCallback((product, response) -> { });
        // The balance answer writes into the pager's pages, which exist once the dialog has been laid out: the
        // server (each handler runs under its data lock) answers only after the first frames.
        synchronized (QuarerioServer.data()) {
            dialog.show(till.getSupportFragmentManager(), null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        TestSession.await(() -> phonePage(dialog) != null && phonePage(dialog).balanceWallet != null
                && phonePage(dialog).balanceWallet.getText().length() > 0);
        DialogInputPhoneNumber phone = phonePage(dialog);
        assertTrue(phone.balanceWallet.getText().toString().contains("250"));

        for (char digit : "081234567".toCharArray()) {
            phone.getView().findViewById(KEYS[digit - '0']).performClick();
        }
        assertFalse(dialog.buy.isEnabled());
        phone.getView().findViewById(R.id.eight).performClick();
        assertEquals("0812345678", phone.tvPhone.getText().toString());
        assertTrue(dialog.buy.isEnabled());
    }

    private static DialogInputPhoneNumber phonePage(DialogParentPPOB dialog) {
        if (!dialog.isAdded()) return null;
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (f instanceof DialogInputPhoneNumber) return (DialogInputPhoneNumber) f;
        }
        return null;
    }
}
