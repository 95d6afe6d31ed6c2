package com.quarerio.pos.main.ui.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;
import com.quarerio.pos.main.ui.transaction.paymentmethod.PaymentMethodFragment;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServices;
import com.quarerio.pos.newpos.database.controller.dbproduct.commission.ControllerStaffProductCommission;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.QuarerioServer;

/**
 * The till's controls as a cashier taps them: on a phone the cart and its Bayar are reached from the home
 * screen; the discount and custom-amount dialogs take their input (the custom amount reaches
 * the cart, a cart line's edit panel covers the cart on a tablet, the categories show side by side); on a tablet cash is keyed on the payment keypad,
 * the payment methods show once, and their "Online Payment" shows the e-wallet picker on the payment screen; a mandatory staff commission is picked and uploaded with the sale.
 */
@RunWith(RobolectricTestRunner.class)
public class TillControlsTest {

    private static final String PHONE = "w411dp-h731dp-xxhdpi";
    private static final String TABLET = "sw600dp-w1280dp-h800dp-mdpi";

    private final Context context = RuntimeEnvironment.getApplication();

    /** The till with one Roti Bakar Cokelat in the cart (Rp20.790 with the outlet's service and tax). */
    private TransactionActivity tillWithRoti() {
        TestSession.openCashier(context);
        TestSession.downloadCompany(context);
        AtomicBoolean taxes = new AtomicBoolean();
        new ControllerTaxServices(context).downloadTaxesServices(() -> taxes.set(true), () -> taxes.set(true));
        TestSession.await(taxes);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        idle(100);
        new ViewModelProvider(till).get(HomeProductViewModel.class).checkModelProduct(2, TestSession.product(context, "Roti Bakar Cokelat"));
        idle(1500);  // the buttons take no tap in the first second
        return till;
    }

    @Test
    @Config(qualifiers = PHONE)
    public void onAPhoneTheCartIsReachedFromHomeAndItsDialogsTakeInput() {
        TransactionActivity till = tillWithRoti();
        assertCategoriesSideBySide(till);

        // Custom amount (the addon's row): its calculator stays open from the first tap, and Simpan adds the amount typed.
        TestSession.touch((View) till.findViewById(R.id.iv_custom_amount).getParent().getParent());
        idle(1500);
        HomeCartViewModel cart = new ViewModelProvider(till).get(HomeCartViewModel.class);
        addCustomAmount(cart);

        View next = till.findViewById(R.id.textNomorOrder);
        assertTrue("the phone shows the way to the cart", next.isShown());
        ((View) next.getParent()).performClick();
        idle(1500);
        View pay = till.findViewById(R.id.btnPay);
        assertTrue("Bayar shows in the cart", pay.isShown());
        assertEquals(till.getString(R.string.label_pay_uc), ((TextView) pay).getText().toString());

        // Discount (menu): 10% off the cart (Rp29.453 with the outlet's service and tax).
        shadowOf(till).clickMenuItem(R.id.action_add_discount);
        idle(1500);
        Dialog discount = ShadowDialog.getLatestDialog();
        ((TextView) discount.findViewById(R.id.cetDiscountValue)).setText("10");
        discount.findViewById(R.id.ctvPercent).performClick();
        discount.findViewById(R.id.ctvSave).performClick();
        idle(1500);
        assertTrue("total " + cart.grandTotal.getValue(), cart.grandTotal.getValue() < 29453);
    }

    /**
     * On a tablet a cart line's edit panel lies over the cart with its own buttons on the screen, and "Lainnya" opens
     * the add-ons drawer whose "Jumlah lain" takes an amount at the first tap.
     */
    @Test
    @Config(qualifiers = TABLET)
    public void onATabletACartLineIsEditedOverTheCartAndLainnyaAddsACustomAmount() {
        TransactionActivity till = tillWithRoti();
        assertCategoriesSideBySide(till);
        TestSession.touch(till.findViewById(R.id.tv_no_transaksi));  // closes the "Tekan Bayar" tip (a tap outside it)

        View cartView = till.findViewById(R.id.fc_cart), edit = till.findViewById(R.id.cv_edit_product_cart);
        TestSession.touchWord(cartView, "Roti Bakar Cokelat");
        idle(1000);
        assertTrue(edit.isShown());
        assertEquals(cartView.getTop(), edit.getTop());
        assertEquals(cartView.getHeight(), edit.getHeight());
        TestSession.touch(edit.findViewById(R.id.llKembali));
        idle(1000);
        assertEquals(View.GONE, edit.getVisibility());

        TestSession.touchWord(till.getWindow().getDecorView(), till.getString(R.string.x_others));
        DrawerLayout drawer = (DrawerLayout) till.findViewById(R.id.nv_right).getParent();
        // The drawer slides on as frames are drawn (DrawerLayout.computeScroll); nothing draws here, so the test does.
        TestSession.await("the add-ons drawer", () -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.END);
        });
        TestSession.touch((View) till.findViewById(R.id.iv_custom_amount).getParent().getParent());
        idle(1500);
        addCustomAmount(new ViewModelProvider(till).get(HomeCartViewModel.class));
    }

    /** The category strip shows its first categories side by side, with a height. */
    private static void assertCategoriesSideBySide(TransactionActivity till) {
        RecyclerView categories = till.findViewById(R.id.rv_categories);
        assertTrue(categories.getHeight() > 0 && categories.getChildCount() >= 3);
        assertTrue(categories.getChildAt(2).getRight() <= categories.getWidth());
    }

    /** In the open calculator: 7.500 on its keys and Simpan, which puts a line "Jumlah lain" of Rp7.500 in the cart. */
    private static void addCustomAmount(HomeCartViewModel cart) {
        Dialog amount = ShadowDialog.getLatestDialog();
        assertTrue("the calculator stays open", amount.isShowing());
        for (int key : new int[]{R.id.btn_7, R.id.btn_5, R.id.btn_0, R.id.btn_0}) {
            TestSession.touch(amount.findViewById(key));
        }
        assertEquals("7500", ((TextView) amount.findViewById(R.id.etAmount)).getText().toString());
        TestSession.touch(amount.findViewById(R.id.btnSave));
        idle(1500);
        BeanCartItem line = cart.getCartItems().getValue().get(1);
        assertEquals("Jumlah lain", line.getTitle());
        assertEquals(7500.0, line.getPrice(), 0.001);
    }

    @Test
    @Config(qualifiers = TABLET)
    public void onATabletCashIsKeyedOnThePaymentKeypad() {
        TransactionActivity till = tillWithRoti();
        till.findViewById(R.id.btnPay).performClick();
        idle(2000);
        till.findViewById(R.id.btnSuggestOthers).performClick();
        idle(500);
        Dialog keypad = ShadowDialog.getLatestDialog();
        for (int key : new int[]{R.id.tvNumber5, R.id.tvNumber00, R.id.tvNumber0, R.id.tvNumber0}) {
            keypad.findViewById(key).performClick();
        }
        assertEquals("Rp50.000", ((TextView) keypad.findViewById(R.id.tvTotalPay)).getText().toString());
        keypad.findViewById(R.id.tvPay).performClick();
        idle(2000);
        NavController nav = Navigation.findNavController(till, R.id.nav_host_fragment);
        assertEquals(R.id.fragment_transaction_payment_finish, nav.getCurrentDestination().getId());
        assertEquals("Rp29.210", ((TextView) till.findViewById(R.id.tvChangeMoney)).getText().toString());
    }

    @Test
    @Config(qualifiers = TABLET)
    public void onlinePaymentShowsTheWalletPickerOnThePaymentScreen() {
        HelperSetting.setShopeePayActive(context, true);
        HelperSetting.setShopeePayShowButton(context, true);
        TransactionActivity till = tillWithRoti();
        till.findViewById(R.id.btnPay).performClick();
        idle(2000);
        // The methods show once, as the option list (the fixed buttons stay hidden); "Online Payment" is third.
        assertEquals(View.GONE, till.findViewById(R.id.cl_payment_methods).getVisibility());
        RecyclerView options = till.findViewById(R.id.payment_option);
        TextView online = options.getChildAt(2).findViewById(R.id.btn_payment);
        assertEquals("Online Payment", online.getText().toString());
        online.performClick();
        idle(2000);

        assertTrue("the picker shows on the payment screen", till.findViewById(R.id.list_payment).isShown());
        Fragment methods = till.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager()
                .findFragmentById(R.id.list_payment);
        assertTrue(methods instanceof PaymentMethodFragment);
        // The picker shows its e-wallet list, not the custom payments.
        RecyclerView wallets = methods.getView().findViewById(R.id.list_payment_integration);
        assertTrue(wallets.isShown());
        assertNotNull(wallets.getAdapter());
        assertEquals(View.GONE, methods.getView().findViewById(R.id.list_payment).getVisibility());
    }

    /**
     * Staff commission, mandatory for the company: the download brings the outlet's rules (two staff
     * for the whole sale, Budi for the Roti); the Roti asks for its staff, BAYAR with no staff for the sale asks for
     * one, the commission button lists both, and once one is picked the sale pays and is uploaded with both picks.
     */
    @Test
    @Config(qualifiers = PHONE)
    public void aMandatoryStaffCommissionIsPickedAndUploadedWithTheSale() {
        JsonObject company = QuarerioServer.data().table("companies").get(0);
        company.addProperty("is_commission_active", true);
        company.addProperty("is_commission_mandatory", true);
        company.addProperty("commission_text", "Pilih staf");
        for (String rule : new String[]{"{kind: 'transaction', employee_id: '" + TestSession.OWNER + "', staff_name: 'Sari Pemilik'}",
                "{kind: 'transaction', employee_id: '" + TestSession.CASHIER + "', staff_name: 'Budi Kasir'}",
                "{kind: 'product', product_id: 'p0d0c700-0000-4000-8000-000000000003', text: 'Pembuat', is_mandatory: false,"
                        + " staffs: [{employee_id: '" + TestSession.CASHIER + "', staff_name: 'Budi Kasir'}]}"}) {
            JsonObject row = JsonParser.parseString(rule).getAsJsonObject();
            row.addProperty("outlet_id", TestSession.OUTLET);
            QuarerioServer.data().table("commissions").add(row);
        }
        try {
            TestSession.openCashier(context);
            TestSession.downloadCompany(context);
            AtomicBoolean downloaded = new AtomicBoolean();  // the full download's GET_COMMISSION
            new ControllerStaffProductCommission(context).downloadCommission(() -> downloaded.set(true), () -> downloaded.set(true), null);
            TestSession.await(downloaded);
            TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
            idle(1500);
            View root = till.getWindow().getDecorView();
            TestSession.touchWord(root, "Roti Bakar Cokelat");
            idle(1000);
            View product = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            TestSession.touchWord(product, "Budi Kasir");
            TestSession.touch(product.findViewById(R.id.save));
            idle(1000);

            TestSession.touch((View) till.findViewById(R.id.textNomorOrder).getParent());  // the cart
            idle(1500);
            TestSession.touch(till.findViewById(R.id.btnPay));
            idle(1000);
            Dialog ask = ShadowDialog.getLatestDialog();
            assertNotNull(TestSession.shownWord(ask.getWindow().getDecorView(), "Pilih staf"));
            TestSession.touch(ask.findViewById(R.id.ivClose));
            idle(500);
            TestSession.touchWord(root, "Pilih staf");
            idle(1000);
            View staff = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertNotNull(TestSession.shownWord(staff, "Budi Kasir"));
            TestSession.touchWord(staff, "Sari Pemilik");
            TestSession.touch(staff.findViewById(R.id.btnSubmit));
            idle(1000);
            assertNotNull(TestSession.shownWord(root, "Sari Pemilik"));
            TestSession.touch(till.findViewById(R.id.btnPay));
            idle(2000);
            TestSession.touchWord(root, "Total");  // closes the "Uang Pas" tip (a tap outside it)
            TestSession.touch(till.findViewById(R.id.btnSuggestExactMoney));
            idle(2000);
            TestSession.touch(till.findViewById(R.id.tvDone));
            TestSession.await("the sale to be saved", () -> "1".equals(TestSession.row(context, "SELECT COUNT(*) FROM orders WHERE status = 's'")));
            AtomicBoolean uploaded = new AtomicBoolean();
            new ControllerOrderUploadV2(context).uploadOrder(0, () -> { }, () -> { }, () -> uploaded.set(true));
            TestSession.await(uploaded);
            JsonObject sale = QuarerioServer.data().table("transactions").get(0);
            assertEquals(TestSession.OWNER, sale.get("employee_id").getAsString());
            assertEquals(TestSession.CASHIER, sale.getAsJsonArray("items").get(0).getAsJsonObject().get("employee_id").getAsString());
        } finally {
            QuarerioServer.stop();  // the class's other tests start on a fresh seed, with no commission
        }
    }

    /** The quantity dialog's keypad is laid out once: its view holds the one keypad whose keys are wired. */
    @Test
    public void theQuantityDialogHoldsOneKeypad() {
        View dialog = android.view.LayoutInflater.from(new android.view.ContextThemeWrapper(context, R.style.AppTheme)).inflate(R.layout.dialog_input_number_quantity, null);
        assertEquals(1, ((android.view.ViewGroup) dialog.findViewById(R.id.inputNumberPaymentView)).getChildCount());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A comma typed in a cart line's quantity and deleted again takes only the comma away: its 1, then 2, comma, delete and Simpan make 12. */
    @Test
    @Config(qualifiers = TABLET)
    public void aDeletedCommaInTheQuantityKeepsTheDigitBeforeIt() {
        TransactionActivity till = tillWithRoti();
        TestSession.touch(till.findViewById(R.id.tv_no_transaksi));  // closes the "Tekan Bayar" tip
        TestSession.touchWord(till.findViewById(R.id.fc_cart), "Roti Bakar Cokelat");
        idle(1000);
        View edit = till.findViewById(R.id.cv_edit_product_cart);
        TestSession.touch(edit.findViewById(R.id.ctvQty));
        Dialog qty = ShadowDialog.getLatestDialog();
        for (int key : new int[]{R.id.tvNumber2, R.id.tvNumber00, R.id.tvDelete, R.id.tvPay}) {
            TestSession.touch(qty.findViewById(key));
        }
        idle(1000);  // the panel takes no second tap within a second
        TestSession.touch(edit.findViewById(R.id.llSimpan));
        idle(1500);
        assertEquals(12.0, new ViewModelProvider(till).get(HomeCartViewModel.class).getCartItems().getValue().get(0).getQty(), 0.001);
    }
}
