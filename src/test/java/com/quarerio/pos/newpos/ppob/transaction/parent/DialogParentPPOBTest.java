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
import com.google.gson.JsonObject;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.model.response.ResponseTransactionsPpob;
import com.quarerio.pos.newpos.ppob.transaction.inputphone.DialogInputPhoneNumber;
import com.quarerio.pos.newpos.ppob.transaction.pin.DialogPinPPOB;
import com.quarerio.pos.newpos.ppob.transaction.product.DialogProductPPOB;
import com.quarerio.pos.newpos.ppob.transaction.product.adapter.AdapterProductPPOB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import server.QuarerioServer;

/**
 * Job 21: selling a digital product starts on the phone-number page of DialogParentPPOB_ (opened by the till as
 * MainActivity2 does), which loads the company's wallet balance from the server. The buy button opens only for a
 * phone number of at least ten digits once the balance is known; the product page then offers the operator's phone
 * credit (digital products only), and the operator's PIN buys it from the company's PPOB balance.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogParentPPOBTest {

    private static final int[] KEYS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
            R.id.seven, R.id.eight, R.id.nine};

    private final ResponseTransactionsPpob[] bought = new ResponseTransactionsPpob[1];

    @Test
    public void theWalletBalanceLoadsTenDigitsOpenTheBuyButtonAndThePinBuysPhoneCredit() throws Exception {
        TestSession.ownerOnDevice();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity till = controller.setup().get();
        AtomicBoolean staff = new AtomicBoolean();  // the operators, whose PIN the PIN page checks
        new ControllerUserV2(till).downloadUserV2(() -> staff.set(true), () -> staff.set(true));
        TestSession.await(staff);
        TestSession.operator(TestSession.OWNER);
        DialogParentPPOB dialog = (DialogParentPPOB) DialogParentPPOB_.builder().stringTitle("Pulsa").build()
                .setCallback((product, response) -> bought[0] = response);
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

        dialog.buy.performClick();
        TestSession.await("the phone credit", () -> page(dialog, DialogProductPPOB.class).listProduct.getAdapter() != null);
        DialogProductPPOB products = page(dialog, DialogProductPPOB.class);
        List<ModelProduct> offered = ((AdapterProductPPOB) products.listProduct.getAdapter()).listItem;
        assertEquals(2, offered.size());
        assertTrue(offered.get(0).getName().startsWith("Pulsa Telkomsel"));
        products.onItemClick(offered.get(0));
        dialog.buy.performClick();
        TestSession.await("the PIN page", () -> page(dialog, DialogPinPPOB.class) != null && page(dialog, DialogPinPPOB.class).getView() != null);
        DialogPinPPOB pin = page(dialog, DialogPinPPOB.class);
        for (char digit : TestSession.OWNER_PIN.toCharArray()) {
            pin.getView().findViewById(KEYS[digit - '0']).performClick();
        }
        TestSession.await("the purchase", () -> bought[0] != null);
        assertEquals("success", bought[0].getData().getItems().getDivaTransactionStatus());
        assertEquals("0812345678", bought[0].getData().getItems().getPhone());
        JsonObject company = QuarerioServer.data().table("companies").get(0);
        assertEquals(250000 - (long) offered.get(0).getPrice(), company.get("ppob_balance").getAsLong());
        assertEquals(1, QuarerioServer.data().table("ppob_transactions").size());
    }

    private static <T extends Fragment> T page(DialogParentPPOB dialog, Class<T> kind) {
        if (!dialog.isAdded()) return null;
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return kind.cast(f);
        }
        return null;
    }

    private static DialogInputPhoneNumber phonePage(DialogParentPPOB dialog) {
        if (!dialog.isAdded()) return null;
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (f instanceof DialogInputPhoneNumber) return (DialogInputPhoneNumber) f;
        }
        return null;
    }
}
