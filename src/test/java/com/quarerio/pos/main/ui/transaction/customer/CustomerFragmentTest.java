package com.quarerio.pos.main.ui.transaction.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.database.core.HelperDb;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.main.ui.transaction.home.addon.HomeAddonFragment;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;
import com.quarerio.pos.newpos.activity.CustomerListActivity;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.point.ModelPoint;
import com.quarerio.pos.newpos.model.response.ResponseGetCustomerLoyalty;
import com.quarerio.pos.newpos.session.SessionCity;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.QuarerioServer;

/**
 * On the till the cashier opens the customer list (the transaction graph's customer destination), searches
 * "dewi", opens Dewi Lestari's card and chooses her: the till's order now carries her, and her paid sale reaches the
 * server with her phone and e-mail. A business on the free tier
 * is offered the upgrade instead of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerFragmentTest {

    private static final String ANDI = "cu000000-0000-4000-8000-000000000002";
    private static final String MEMBER = "e1e2e3e4-0000-4000-8000-000000000001";

    private final Context context = RuntimeEnvironment.getApplication();

    /** Each test starts on the seed data (her points, her e-mail). */
    @After
    public void freshServer() {
        QuarerioServer.stop();
    }

    @Test
    public void aSearchedCustomerIsChosenForTheOrder() throws Exception {
        TestSession.openCashier(context);
        TestSession.downloadCustomers(context);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        NavController nav = Navigation.findNavController(till, R.id.nav_host_fragment);
        Dialog card = dewisCard(till);
        assertEquals("M0001", ((TextView) card.findViewById(R.id.tv_member_id)).getText().toString());
        assertEquals(context.getString(R.string.wanita), ((TextView) card.findViewById(R.id.tv_gender)).getText().toString());
        TextView points = card.findViewById(R.id.customer_point);
        await(() -> "120".contentEquals(points.getText()));  // her balance, from the server
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        card.findViewById(R.id.tv_choose_customer).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));  // the screen steps back 200 ms later

        assertEquals(R.id.fragment_transaction_home, nav.getCurrentDestination().getId());
        TransactionViewModel transaction = new ViewModelProvider(till).get(TransactionViewModel.class);
        assertEquals("cu000000-0000-4000-8000-000000000001", transaction.getModelCustomer().getValue().getUuid());
        View home = till.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        await(() -> shows(home, "Dewi Lestari"));  // the till's customer button now names her

        // She pays cash for a Roti (Rp18.000) at Kemang, where loyalty is on: the payment asks what the sale earns,
        // the finish screen shows her point and the sale reaches the server with her phone and e-mail (they went empty).
        HelperSetting.setLoyaltyEnabled(context, true);  // as the device binding keeps Kemang's loyalty
        new ViewModelProvider(till).get(HomeProductViewModel.class).checkModelProduct(2, TestSession.product(context, "Roti Bakar Cokelat"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        till.findViewById(R.id.btnPay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MutableLiveData<ModelPoint> preview = DataRepository.getInstance(till.getApplication()).getTransactionRepository().getTransaction(false).modelPoint;
        await(() -> preview.getValue() != null);
        ((TextView) till.findViewById(R.id.edittext)).setText("50000");
        till.findViewById(R.id.tvPayment).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSession.layout(till);
        assertNotNull(TestSession.shownWord(till.getWindow().getDecorView(), "Poin didapat: 1"));
        till.findViewById(R.id.tvDone).performClick();
        TestSession.await("the sale to be saved", () -> R.id.fragment_transaction_home == nav.getCurrentDestination().getId()
                && "1".equals(TestSession.row(context, "SELECT COUNT(*) FROM orders WHERE status = 's'")));
        AtomicBoolean uploaded = new AtomicBoolean();
        new ControllerOrderUploadV2(context).uploadOrder(0, () -> { }, () -> { }, () -> uploaded.set(true));
        TestSession.await(uploaded::get);
        String sent = null;
        for (JsonObject t : QuarerioServer.data().table("transactions")) {
            if (t.toString().contains("cu000000-0000-4000-8000-000000000001")) sent = t.get("customer_phone") + " " + t.get("customer_email");
        }
        assertEquals("\"081355500001\" \"dewi@contoh.test\"", sent);
        for (JsonObject c : QuarerioServer.data().table("customers")) {
            if ("M0001".equals(c.get("member_id").getAsString())) assertEquals(121, c.get("point").getAsLong());  // the point the screen showed
        }
    }

    /** A sale for Andi at Kemang (loyalty on) earns him a point for each Rp 10.000 once the till uploads it. */
    @Test
    public void anUploadedSaleForACustomerEarnsHimPoints() {
        TestSession.openTill(context);
        ModelOrderV2 sale = TestSession.saveSale(context, 50000, 45000, System.currentTimeMillis());
        sale.setCustomerIdV2(ANDI);
        sale.setCustomerName("Andi Wijaya");
        new DaoOrderV2(context).updateOrder(sale);
        AtomicBoolean uploaded = new AtomicBoolean();
        new ControllerOrderUploadV2(context).uploadOrder(0, () -> { }, () -> { }, () -> uploaded.set(true));
        TestSession.await(uploaded::get);

        ResponseGetCustomerLoyalty loyalty = (ResponseGetCustomerLoyalty) TestSession.call(context, m -> m.getCustomerPoint(ANDI, false));
        assertEquals(4, loyalty.getData().getLoyalty().getData().getPoint());
    }

    @Test
    public void onTheFreeTierTheCustomerButtonOffersTheUpgradeInsteadOfTheList() throws Exception {
        TestSession.openCashier(context);
        TestSession.downloadBilling(context);  // the server's business is on "free"
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment home = till.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        HomeAddonFragment addon = (HomeAddonFragment) home.getChildFragmentManager().findFragmentById(R.id.fc_addon);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        addon.getViewDataBinding().clCustomer.performClick();
        ShadowLooper.idleMainLooper();

        assertNotNull(till.getSupportFragmentManager().findFragmentByTag("dialog_tier"));
        assertEquals(R.id.fragment_transaction_home,
                Navigation.findNavController(till, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    /**
     * Her e-mail changed on the edit form behind her card's change button, her birth date left as it was, and her type
     * ("Member") taken off by touch in its dropdown: Simpan closes the form, her card shows the new e-mail, the server
     * and the till keep her points and birth date and drop her type.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void anEditedCustomerKeepsHerPointsAndBirthDate() throws Exception {
        TestSession.openCashier(context);
        TestSession.downloadCustomers(context);
        TestSession.downloadCompany(context);  // the owner's id, as the device binding keeps it: her edit is the owner's
        TestSession.downloadCustomerTypes(context);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog card = dewisCard(till);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSession.touch(card.findViewById(R.id.rv_change_customer));
        Dialog form = shown(R.id.editCustomerView);
        ((TextView) form.findViewById(R.id.edtEmail)).setText("dewi.lestari@contoh.test");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Member", ((TextView) form.findViewById(R.id.actv_customer_type)).getText().toString());
        TestSession.pickType(form.getWindow().getDecorView(), "Tanpa Tipe Pelanggan");
        assertEquals("", ((TextView) form.findViewById(R.id.actv_customer_type)).getText().toString());
        TestSession.touch(form.findViewById(R.id.tvSave));

        await(() -> !form.isShowing());
        assertEquals("dewi.lestari@contoh.test", ((TextView) shown(R.id.tv_choose_customer).findViewById(R.id.tv_email)).getText().toString());
        for (JsonObject c : QuarerioServer.data().table("customers")) {
            if ("M0001".equals(c.get("member_id").getAsString())) {
                assertEquals("dewi.lestari@contoh.test 120 1990-05-17 ", c.get("email").getAsString() + " " + c.get("point") + " " + c.get("birth_date").getAsString() + " " + c.get("customer_type_id").getAsString());
            }
        }
        assertEquals("dewi.lestari@contoh.test|1990-05-17|", TestSession.row(context, "SELECT email, birthdate, customer_type_id FROM customers WHERE member_id = 'M0001'"));
    }

    /**
     * On a tablet the cashier adds Rina with the list's Tambah and gives her the type "Member" by touch in the type
     * field's dropdown (it lists the business's one type and the "no type" row): the server and the till keep her type.
     * Her city is picked from "Kota", which lists the cities the older till's customer list fetched (the form crashed).
     * The list also holds a customer kept with an empty name (his row crashed the list).
     */
    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void aCustomerAddedOnTheTillIsGivenHerTypeByTouch() throws Exception {
        TestSession.openCashier(context);
        TestSession.downloadCompany(context);  // the owner's id: the owner may add customers
        TestSession.downloadCustomerTypes(context);
        Robolectric.buildActivity(CustomerListActivity.class).setup();  // the older till's list keeps the cities for the forms
        TestSession.await("the cities", () -> !new SessionCity(context).getListCity().isEmpty());
        HelperDb.openDB(context).execSQL("INSERT INTO customers (name, gender, phone, uuid, is_active)"
                + " VALUES ('', 0, '081200000000', 'cu000000-0000-4000-8000-000000000009', 1)");
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Navigation.findNavController(till, R.id.nav_host_fragment).navigate(R.id.action_home_to_customer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSession.touchWord(TestSession.tabletLayout(till.getWindow().getDecorView()), "Tambah");
        Dialog form = shown(R.id.editCustomerView);
        ((TextView) form.findViewById(R.id.edtName)).setText("Rina Wati");
        ((TextView) form.findViewById(R.id.edtPhone)).setText("081277778888");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSession.pickType(form.getWindow().getDecorView(), "Member");
        assertEquals("Member", ((TextView) form.findViewById(R.id.actv_customer_type)).getText().toString());
        TestSession.pickCity(form.getWindow().getDecorView(), "Band", "Bandung");
        TestSession.touch(form.findViewById(R.id.tvSave));

        await(() -> !form.isShowing());
        JsonObject rina = null;
        for (JsonObject c : QuarerioServer.data().table("customers")) {
            if ("Rina Wati".equals(c.get("name").getAsString())) rina = c;
        }
        assertEquals(MEMBER, rina.get("customer_type_id").getAsString());
        assertEquals(3273, rina.get("city_id").getAsInt());
        assertEquals(MEMBER, TestSession.row(context, "SELECT customer_type_id FROM customers WHERE name = 'Rina Wati'"));
    }

    /** The business's customer types, as the sync's customer-type step downloads them. */
    /** The cashier opens the customer list, searches "dewi" and taps her row: her card, shown. */
    private static Dialog dewisCard(TransactionActivity till) throws InterruptedException {
        Navigation.findNavController(till, R.id.nav_host_fragment).navigate(R.id.action_home_to_customer);
        ShadowLooper.idleMainLooper();
        Fragment screen = till.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        View root = screen.requireView();

        ((TextView) root.findViewById(R.id.edtSearch)).setText("dewi");
        RecyclerView list = root.findViewById(R.id.rv_customer_list);
        View[] row = new View[1];
        await(() -> {
            layout(list);
            row[0] = list.getChildCount() == 1 ? list.getChildAt(0) : null;
            return row[0] != null;
        });
        assertEquals("Dewi Lestari", ((TextView) row[0].findViewById(R.id.tv_customer_name)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));  // taps within the first second are dropped
        row[0].performClick();
        ShadowLooper.idleMainLooper();
        return shown(R.id.tv_choose_customer);
    }

    /** The shown dialog that holds the view. */
    private static Dialog shown(int id) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) found = dialog;
        }
        return found;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }
}
