package com.quarerio.pos.facade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.controller.ControllerBilling;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.model.ModelBilling;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.newpos.activity.CashManagementActivity;
import com.quarerio.pos.newpos.activity.CashManagementDetailActivity;
import com.quarerio.pos.newpos.activity.CreateRekapKasActivity;
import com.quarerio.pos.newpos.adapter.OrderItemRvAdapter;
import com.quarerio.pos.newpos.view.CreateRekapFormView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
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
 * The first start for an older (V1) account kept by an upgraded install: from the launcher, the V1 screens pick the location,
 * the device and the operator by PIN against the server replacement's V1 routes, and the V1 till sells (a product with
 * a modifier chosen by touch among them), sends the sale from its drawer's "Sinkronkan" and then makes the cash recap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class OlderAccountTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** What the V1 login kept (token, V1 user number, email) and the version the install had before the upgrade. */
    @Before
    public void olderAccount() {
        TestSession.olderAccount(app).apply();
    }

    @Test
    public void theLauncherTakesAnOlderAccountThroughLocationDeviceAndPinToTheV1TillWhichSells() {
        Intent operator = TestSession.olderLocationAndDevice();
        // The binding downloaded the account's billing: the unpaid free tier.
        assertEquals(ModelBilling.SubscriptionType.FREE, new ControllerBilling(app).getBilling().getSubscriptionType());
        MainActivity till = TestSession.olderTill(operator);
        ShadowLooper.idleMainLooper();

        TestSession.tapProduct(till, "Roti Bakar Cokelat");
        TestSession.tapProduct(till, "Teh Tarik");
        // A product with modifiers opens its chooser, which scrolls to its top as it opens; a person reads it, then touches.
        TestSession.tapProduct(till, "Es Kopi Susu");
        View chooser = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSession.touchWord(chooser, "Oat Milk");
        TestSession.touchWord(chooser, "Simpan");
        assertEquals("Oat Milk", ControllerCart.getCartItemList().get(2).getModifier().get(0).getName());
        TestSession.payExactOnOlderTill(till);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, TestSession.awaitStarted(MainActivity.class)).setup().get();

        List<ModelOrder> paid = new ControllerOrder(app).getOrdersByStatus("s");
        assertEquals(1, paid.size());
        // 18.000 + 15.000 + 22.000 with 7.000 of oat milk, and the location's PB1 of 10 %.
        assertEquals(68200, paid.get(0).getPayment());
        assertEquals(0, paid.get(0).getChange());
        // The drawer's "Sinkronkan" sends the sale to the server.
        View root = home.getWindow().getDecorView();
        ArrayList<View> menu = new ArrayList<>();
        TestSession.layout(home);
        root.findViewsWithText(menu, home.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        TestSession.touch(menu.get(0));
        // The drawer slides as frames are drawn, and Robolectric draws none: the slide's last frame is drawn here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(R.id.drawer_layout).computeScroll();
        ShadowLooper.idleMainLooper();
        TestSession.layout(home);
        TestSession.touchWord(root, home.getString(R.string.firstrun_sync_button));
        TestSession.await("the sale sent", () -> ("0 " + home.getString(R.string.unsynced_transactions))
                .contentEquals(((TextView) root.findViewById(R.id.textViewRemainingOrders)).getText()));
        assertEquals(68200, QuarerioServer.data().table("v1_orders").get(0).get("payment").getAsLong());
        // With none unsent, the drawer's "Rekap Kas" makes the shift's recap, counted in cash, and sends it to the server.
        TestSession.touchWord(root, "Rekap Kas");
        CashManagementActivity recaps = Robolectric.buildActivity(CashManagementActivity.class, TestSession.awaitStarted(CashManagementActivity.class)).setup().get();
        TestSession.layout(recaps);
        TestSession.touchWord(recaps.getWindow().getDecorView(), "Sari Pemilik");
        CashManagementDetailActivity shift = Robolectric.buildActivity(CashManagementDetailActivity.class, TestSession.awaitStarted(CashManagementDetailActivity.class)).setup().get();
        TestSession.layout(shift);
        TestSession.touch(shift.findViewById(R.id.llRekapButton));
        CreateRekapKasActivity form = Robolectric.buildActivity(CreateRekapKasActivity.class, TestSession.awaitStarted(CreateRekapKasActivity.class)).setup().get();
        android.widget.LinearLayout rows = form.findViewById(R.id.llFormContainer);
        TestSession.await("the recap form's rows", () -> rows.getChildCount() > 0);  // the shift's totals are worked out first
        ((CreateRekapFormView) rows.getChildAt(0)).getEdittextTipePembayaran().setText("68200");
        TestSession.layout(form);
        TestSession.touch(form.findViewById(R.id.ctvSave));
        TestSession.await("the recap on the server", () -> !QuarerioServer.data().table("v1_reconciliations").isEmpty());
        assertEquals(68200, QuarerioServer.data().table("v1_reconciliations").get(0).get("sales_amount").getAsLong());
        // The sale is a row of the transaction history, and the row binds.
        android.widget.ListView history = Robolectric.buildActivity(TransactionHistoryActivity.class).setup().get().findViewById(R.id.listViewTransactions);
        history.getAdapter().getView(0, null, history);
        // The screen's layout sits once in its frame, not a second, unbound copy stacked over this list.
        assertEquals(1, ((android.view.ViewGroup) history.getRootView().findViewById(R.id.content_frame)).getChildCount());
    }

    /** Keeps a paid order of today with one item of 10.000 at the given tax and discount, and the given modifiers. */
    private int paidOrder(long tax, double discount, ModelCart.DiscountUnit unit, ModelModifier... modifiers) {
        ModelOrder order = new ModelOrder();
        order.setStatus('s');
        order.setTimestamp(System.currentTimeMillis());
        order.setPaymentType("cash");
        order.setUploaded(true);
        order.setReconciled(false);
        order.setCardNumber("");
        order.setCustomerEmail("");
        order.setCustomerName("");
        order.setCustomerPhone("");
        ModelItem item = new ModelItem();
        item.setType("product");
        item.setStatus("add");
        item.setTitle("Teh Tarik");
        item.setPrice(10000);
        item.setTax(tax);
        item.setQty(1);
        item.setDiscount(discount);
        item.setDiscountUnit(unit);
        item.setModifiers(java.util.Arrays.asList(modifiers));
        order.setItems(java.util.Collections.singletonList(item));
        return new ControllerOrder(app).createWholeOrder(order).getId();
    }

    /** A flat discount of 2.000 on an item of 10.000 shows the history row's total as 8.000. */
    @Test
    public void aRupiahItemDiscountIsTakenOffTheHistoryRowsTotalAsAnAmount() {
        paidOrder(0, 2000, ModelCart.DiscountUnit.RUPIAH);
        android.widget.ListView history = Robolectric.buildActivity(TransactionHistoryActivity.class).setup().get().findViewById(R.id.listViewTransactions);
        View row = history.getAdapter().getView(0, null, history);
        assertEquals(HelperCurrency.format(app, 8000), ((TextView) row.findViewById(R.id.textViewTransactionTotalPrice)).getText().toString());
    }

    /** On a tablet's void pane, 10 % off an item of 10.000 (tax 10) with an untaxed modifier of 5.000 shows 1.100 + 500 off. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
    public void aPercentDiscountOnAModifierWithItsOwnTaxIsShownOnThePriceShown() {
        ModelModifier modifier = new ModelModifier();
        modifier.setTitle("Oat Milk");
        modifier.setPrice(5000);
        int id = paidOrder(10, 10, ModelCart.DiscountUnit.PERCENT, modifier);
        TransactionHistoryActivity screen = Robolectric.buildActivity(TransactionHistoryActivity.class).setup().get();
        screen.onVoid(id);
        android.widget.ListView cart = screen.findViewById(R.id.listViewCart);
        View row = cart.getAdapter().getView(0, null, cart);
        assertEquals("- " + HelperCurrency.format(app, 1600), ((TextView) row.findViewById(R.id.textViewCartItemDiskonAmount)).getText().toString());
    }

    /** A split bill's row (OrderItemRvAdapter): 10 % off an item of 10.000 (tax 10) with an untaxed modifier of 5.000 shows 1.100 + 500 off. */
    @Test
    public void theSplitBillTakesAModifiersPercentDiscountOnItsPriceAtItsOwnTax() {
        BeanModifier modifier = new BeanModifier();
        modifier.setName("Oat Milk");
        modifier.setPrice(5000);
        BeanCartItem item = new BeanCartItem();
        item.setType(BeanCartItem.Type.PRODUCT);
        item.setTitle("Teh Tarik");
        item.setPrice(10000);
        item.setTax(10);
        item.setSpecialPrice(item.getTaxedPrice());
        item.setQty(1);
        item.setDiscount(10);
        item.setDiscountUnit(ModelCart.DiscountUnit.PERCENT);
        item.setModifier(Collections.singletonList(modifier));
        OrderItemRvAdapter adapter = new OrderItemRvAdapter(Collections.singletonList(item), -1);
        OrderItemRvAdapter.OrderItemViewHolder holder = adapter.onCreateViewHolder(
                new FrameLayout(Robolectric.buildActivity(TransactionHistoryActivity.class).setup().get()), 0);
        adapter.onBindViewHolder(holder, 0);
        View row = holder.itemView;
        assertEquals("- " + HelperCurrency.format(app, 1600), ((TextView) row.findViewById(R.id.tvDiscountAmount)).getText().toString());
    }
}
