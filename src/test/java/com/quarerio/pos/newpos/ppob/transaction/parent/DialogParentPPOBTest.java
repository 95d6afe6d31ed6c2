package com.quarerio.pos.newpos.ppob.transaction.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.epson.epos2.printer.Printer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.model.ProductCategory;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.ui.transaction.home.category.HomeCategoryAdapter;
import com.quarerio.pos.main.ui.transaction.home.category.HomeCategoryViewModel;
import com.quarerio.pos.newpos.activity.NewTransactionHistoryActivityV2;
import com.quarerio.pos.newpos.activity.PinLoginV2_;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.ppob.transaction.inputphone.DialogInputPhoneNumber;
import com.quarerio.pos.newpos.ppob.transaction.pin.DialogPinPPOB;
import com.showcase.faizfiaz.MaterialShowcaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import server.QuarerioServer;

/**
 * After the sync the till shows the "Produk digital" category; its "Pulsa Isi Ulang" tile opens the PPOB dialog,
 * which loads the company's wallet balance into its pages. The buy button stays
 * closed for no number or one under ten digits; the product page offers the operator's phone credit and the operator's
 * PIN buys it from the company's PPOB balance; the credit lands in the cart, which is paid and its receipt printed. Once the
 * sale is uploaded, the history's "Cek status" shows each of its credits with the state the server holds, and a second
 * till of the outlet gets the sale with its full download.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogParentPPOBTest {

    private static final int[] KEYS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
            R.id.seven, R.id.eight, R.id.nine};

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void theTillsPulsaTileBuysPhoneCreditWithThePinAndTheSaleIsPaidAndPrinted() {
        Context context = RuntimeEnvironment.getApplication();
        TestSession.openCashier(context);
        TestSession.downloadCompany(context);
        TestSession.receiptPrinter(context);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        idle(1500);
        View root = till.getWindow().getDecorView();
        // The strip lists "Produk digital"; its rows are 0 px high on this branch (x_item_home_category.xml is another
        // helper's item), so the row's choice is made as its click makes it.
        ProductCategory digital = null;
        for (ProductCategory c : ((HomeCategoryAdapter) ((RecyclerView) till.findViewById(R.id.rv_categories)).getAdapter()).getCurrentList()) {
            if (c != null && "Produk digital".equals(c.getName())) digital = c;
        }
        assertNotNull("no Produk digital category", digital);
        new ViewModelProvider(till).get(HomeCategoryViewModel.class).selectedCategory.setValue(digital);
        idle(1000);
        DialogParentPPOB dialog = pulsa(till);
        DialogInputPhoneNumber phone = page(dialog, DialogInputPhoneNumber.class);
        assertTrue(phone.balanceWallet.getText().toString().contains("250"));
        TestSession.touch(dialog.buy);  // no number yet: refused
        assertEquals(0, dialog.frame.getCurrentItem());

        for (char digit : "081234567".toCharArray()) TestSession.touch(phone.getView().findViewById(KEYS[digit - '0']));
        TestSession.touch(dialog.buy);  // nine digits: refused
        assertEquals(0, dialog.frame.getCurrentItem());
        TestSession.touch(phone.getView().findViewById(R.id.eight));
        assertEquals("0812345678", phone.tvPhone.getText().toString());
        buy(dialog, "10.000");
        DialogParentPPOB second = pulsa(till);  // a second credit, for another number, in the same sale
        for (char digit : "081398765432".toCharArray()) {
            TestSession.touch(page(second, DialogInputPhoneNumber.class).getView().findViewById(KEYS[digit - '0']));
        }
        buy(second, "25.000");

        // The credits are in the cart: they are paid in cash and the receipt printed.
        TestSession.touch((View) till.findViewById(R.id.textNomorOrder).getParent());
        idle(1500);
        TestSession.touch(till.findViewById(R.id.btnPay));
        idle(2000);
        ((TextView) till.findViewById(R.id.edittext)).setText("40000");
        idle(500);
        for (int tap = 0; tap < 3 && tutorial(root) != null; tap++) {
            TestSession.touchWord(root, "Total");  // outside the first-run tutorial's box: it goes
        }
        TestSession.touch(till.findViewById(R.id.tvPayment));
        idle(2000);
        assertTrue("Cetak struk is on", ((CompoundButton) till.findViewById(R.id.scPrintStruck)).isChecked());
        TestSession.touch(till.findViewById(R.id.tvDone));
        TestSession.await("the receipt", () -> String.join("\n", Printer.SENT).contains("Kembali"));
        String printed = String.join("\n", Printer.SENT);
        assertTrue(printed, printed.contains("Pulsa Telkomsel 10.000") && printed.contains("Nomor  : 0812345678")
                && printed.contains("Pulsa Telkomsel 25.000") && printed.contains("Status : Success"));
        assertEquals("s|cash|38000|40000|2000", TestSession.row(context, "SELECT status, payment_type, final_amount, cash, change FROM orders"));
        assertEquals(250000 - 38000, QuarerioServer.data().table("companies").get(0).get("ppob_balance").getAsLong());

        // Uploaded, then the provider fails the first credit: the sale's "Cek status" in the history lists both credits
        // with the state the server holds for each.
        AtomicBoolean uploaded = new AtomicBoolean();
        new ControllerOrderUploadV2(context).uploadOrder(0, () -> { }, () -> { }, () -> uploaded.set(true));
        TestSession.await("the upload", uploaded::get);
        Map<String, String> trxids = new HashMap<>();
        for (JsonObject sale : QuarerioServer.data().table("ppob_transactions")) {
            for (JsonElement item : sale.getAsJsonArray("items")) {
                trxids.put(item.getAsJsonObject().get("phone").getAsString(),
                        item.getAsJsonObject().get("diva_transaction_id").getAsString());
                if (item.getAsJsonObject().get("phone").getAsString().equals("0812345678")) {
                    item.getAsJsonObject().addProperty("diva_transaction_status", "fail");
                }
            }
        }
        TestSession.drawerItem(till, "Riwayat Transaksi");
        NewTransactionHistoryActivityV2 history = Robolectric.buildActivity(NewTransactionHistoryActivityV2.class,
                TestSession.awaitStarted(NewTransactionHistoryActivityV2.class)).setup().get();
        TestSession.await("the sale in the history", () -> {
            TestSession.layout(history);
            return TestSession.shownWord(history.getWindow().getDecorView(), "38.000") != null;
        });
        TestSession.touchWord(history.getWindow().getDecorView(), "38.000");
        idle(1000);
        TestSession.layout(history);
        TestSession.touch(history.findViewById(R.id.btnCekStatus));
        TestSession.await("the status", () -> ShadowDialog.getLatestDialog().findViewById(R.id.status_item) != null);
        idle(500);
        RecyclerView credits = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        assertEquals("the dialog spans 95 % of the phone", history.getResources().getDisplayMetrics().widthPixels * 95 / 100,
                ShadowDialog.getLatestDialog().getWindow().getDecorView().getWidth());
        assertEquals(2, credits.getAdapter().getItemCount());
        String[] states = {"0812345678 Gagal", "081398765432 Success"};  // the status line ends in the provider's id
        for (int page = 0; page < 2; page++) {
            credits.scrollToPosition(page);
            idle(500);
            View credit = credits.findViewHolderForAdapterPosition(page).itemView;
            String shown = ((TextView) credit.findViewById(R.id.phone_number)).getText() + " "
                    + ((TextView) credit.findViewById(R.id.status_item)).getText();
            assertTrue(shown, credit.isShown() && shown.startsWith(states[page]));
        }

        // Kasir Belakang, a fresh install on the same server: the owner binds it, its full download brings the sale into
        // its history with its total, its credits and the time it was made, and its "Cek status" names each credit's id.
        String made = HelperDate.formatString(new Date(Long.parseLong(TestSession.row(context, "SELECT timestamp FROM orders"))),
                "HH:mm");
        freshInstall(context);
        PinLoginV2_ pin = TestSession.pickOwner("Kasir Belakang");
        for (char digit : TestSession.OWNER_PIN.toCharArray()) TestSession.touch(pin.findViewById(KEYS[digit - '0']));
        TransactionActivity backTill = Robolectric.buildActivity(TransactionActivity.class,
                TestSession.awaitStarted(TransactionActivity.class)).setup().get();
        idle(1500);
        TestSession.drawerItem(backTill, "Riwayat Transaksi");
        NewTransactionHistoryActivityV2 back = Robolectric.buildActivity(NewTransactionHistoryActivityV2.class,
                TestSession.awaitStarted(NewTransactionHistoryActivityV2.class)).setup().get();
        View list = back.getWindow().getDecorView();
        TestSession.await("the sale in the second till's history", () -> {
            TestSession.layout(back);
            return TestSession.shownWord(list, "38.000") != null;
        });
        assertNotNull(made, TestSession.shownWord(list, made));
        TestSession.touchWord(list, "38.000");
        idle(1000);
        TestSession.layout(back);
        assertNotNull(TestSession.shownWord(list, "Pulsa Telkomsel 10.000"));
        assertNotNull(TestSession.shownWord(list, "Pulsa Telkomsel 25.000"));
        TestSession.touch(back.findViewById(R.id.btnCekStatus));
        TestSession.await("the status", () -> ShadowDialog.getLatestDialog().findViewById(R.id.status_item) != null);
        idle(500);
        credits = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        assertEquals(2, credits.getAdapter().getItemCount());
        for (int page = 0; page < 2; page++) {
            credits.scrollToPosition(page);
            idle(500);
            View credit = credits.findViewHolderForAdapterPosition(page).itemView;
            String shown = ((TextView) credit.findViewById(R.id.status_item)).getText().toString();
            String number = ((TextView) credit.findViewById(R.id.phone_number)).getText().toString();
            assertTrue(number + " " + shown, shown.endsWith(" Diva TRXID: " + trxids.remove(number)));
        }
    }

    /**
     * An operator whose PIN begins with a zero buys phone credit with it: the PIN page compares the digits as typed with
     * the stored PIN (read as a number, "0427" lost its zero and the right PIN was always refused).
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aPinThatBeginsWithZeroBuysPhoneCredit() {
        Context context = RuntimeEnvironment.getApplication();
        QuarerioServer.data().table("users").get(0).addProperty("pin", "0427");
        try {
            TestSession.openCashier(context);
            TestSession.downloadCompany(context);
            TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
            idle(1500);
            for (ProductCategory c : ((HomeCategoryAdapter) ((RecyclerView) till.findViewById(R.id.rv_categories)).getAdapter()).getCurrentList()) {
                if (c != null && "Produk digital".equals(c.getName())) {
                    new ViewModelProvider(till).get(HomeCategoryViewModel.class).selectedCategory.setValue(c);
                }
            }
            idle(1000);
            DialogParentPPOB dialog = pulsa(till);
            for (char digit : "0812345678".toCharArray()) {
                TestSession.touch(page(dialog, DialogInputPhoneNumber.class).getView().findViewById(KEYS[digit - '0']));
            }
            buy(dialog, "10.000", "0427");
        } finally {
            QuarerioServer.stop();  // the next test starts from the seed, with the owner's PIN
        }
    }

    /** The app's data cleared as a fresh install has it (its preferences and tables), with the same server setting. */
    private static void freshInstall(Context context) {
        for (String prefs : new File(context.getApplicationInfo().dataDir, "shared_prefs").list()) {
            context.getSharedPreferences(prefs.replace(".xml", ""), Context.MODE_PRIVATE).edit().clear().commit();
        }
        context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).edit().putString("base_url", QuarerioServer.baseUrl()).commit();
        AtomicBoolean cleared = new AtomicBoolean();
        HelperSetting.clearTable(context).addOnCompleteListener(task -> cleared.set(true));
        TestSession.await("the cleared tables", cleared::get);
    }

    /** Opens the "Pulsa Isi Ulang" tile's dialog once it shows the wallet's balance. */
    private static DialogParentPPOB pulsa(TransactionActivity till) {
        View root = till.getWindow().getDecorView();
        TestSession.await("the tile", () -> TestSession.shownWord(root, "Pulsa Isi Ulang") != null);
        TestSession.touchWord(root, "Pulsa Isi Ulang");
        idle(500);
        DialogParentPPOB dialog = dialog(till.getSupportFragmentManager());
        TestSession.await("the balance", () -> dialog.isAdded() && page(dialog, DialogInputPhoneNumber.class).balanceWallet.getText().length() > 0);
        return dialog;
    }

    /** With the number typed: picks the credit and buys it with the owner's PIN. */
    private static void buy(DialogParentPPOB dialog, String credit) {
        buy(dialog, credit, TestSession.OWNER_PIN);
    }

    /** With the number typed: picks the credit and buys it with that PIN. */
    private static void buy(DialogParentPPOB dialog, String credit, String pinDigits) {
        idle(1000);
        TestSession.touch(dialog.buy);
        paged(dialog);
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestSession.await("the phone credit", () -> { idle(300); return TestSession.shownWord(window, credit) != null; });
        TestSession.touchWord(window, credit);
        idle(1000);
        TestSession.touch(dialog.buy);
        paged(dialog);
        DialogPinPPOB pin = page(dialog, DialogPinPPOB.class);
        for (char digit : pinDigits.toCharArray()) TestSession.touch(pin.getView().findViewById(KEYS[digit - '0']));
        TestSession.await("the purchase", () -> !dialog.isAdded());
    }

    /** The pager slides to its page as each frame's draw moves it. */
    private static void paged(DialogParentPPOB dialog) {
        TestSession.await("the page", () -> {
            dialog.frame.computeScroll();
            return dialog.frame.getScrollX() == dialog.frame.getCurrentItem() * dialog.frame.getWidth();
        });
    }

    private static DialogParentPPOB dialog(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            if (f instanceof DialogParentPPOB) return (DialogParentPPOB) f;
            DialogParentPPOB inner = f.isAdded() ? dialog(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private static View tutorial(View view) {
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = tutorial(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return view instanceof MaterialShowcaseView ? view : null;
    }

    private static <T extends Fragment> T page(DialogParentPPOB dialog, Class<T> kind) {
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return kind.cast(f);
        }
        return null;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
