package com.quarerio.pos.main.ui.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.PromoQuotaRedeem;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.model.SalesTypeMarkup;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServices;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductVariantV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.utils.UtilsPromoQuota;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.QuarerioServer;

/**
 * On the till of a free-tier business that has not sold yet (its billing as the device binding downloads it),
 * tapping catalogue products builds the cart the cashier sees.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** What a test stored on the server replacement goes with it: the next test starts from the seed. */
    @After
    public void freshServer() {
        QuarerioServer.stop();
    }

    @Test
    public void tappedProductsMakeTheCartAndItsTotal() throws Exception {
        TestSession.openCashier(context);
        TestSession.downloadBilling(context);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewModelProvider provider = new ViewModelProvider(till);
        HomeProductViewModel products = provider.get(HomeProductViewModel.class);
        HomeCartViewModel cart = provider.get(HomeCartViewModel.class);

        products.checkModelProduct(2, TestSession.product(context, "Roti Bakar Cokelat"));
        ShadowLooper.idleMainLooper();
        products.checkModelProduct(2, TestSession.product(context, "Roti Bakar Cokelat"));
        ShadowLooper.idleMainLooper();

        assertEquals(1, cart.getCartItems().getValue().size());
        assertEquals(2.0, cart.getCartItems().getValue().get(0).getQty(), 0.001);
        assertEquals(36000.0, cart.subtotal.getValue(), 0.001);
    }

    /** Turning the till keeps the cart: the screen made anew shows the roti tapped before the turn. */
    @Test
    public void turningTheTillKeepsTheCart() {
        assertEquals(1, cartAfterTurning(new Intent(context, TransactionActivity.class)));
    }

    /** The till opened anew after a split bill's last part: turning it keeps the next sale's cart. */
    @Test
    public void turningTheTillOpenedAfterASplitBillKeepsTheCart() {
        assertEquals(1, cartAfterTurning(new Intent(context, TransactionActivity.class).putExtra("split_bill", true)));
    }

    /** The till opened by that intent, a roti tapped into its cart and the till turned: the lines of its cart. */
    private int cartAfterTurning(Intent intent) {
        TestSession.openCashier(context);
        TestSession.downloadBilling(context);
        ActivityController<TransactionActivity> till = Robolectric.buildActivity(TransactionActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        new ViewModelProvider(till.get()).get(HomeProductViewModel.class).checkModelProduct(2, TestSession.product(context, "Roti Bakar Cokelat"));
        ShadowLooper.idleMainLooper();

        till.recreate();
        ShadowLooper.idleMainLooper();

        return new ViewModelProvider(till.get()).get(HomeCartViewModel.class).getCartItems().getValue().size();
    }

    /**
     * A product promo without a quota (Rp2.000 off each Roti Bakar Cokelat, multiple, from one): the first tap puts
     * the roti and its discount row in the cart, and the second tap makes both two, as the cart's quota check passes
     * over a promo that has no quota.
     */
    @Test
    public void aSecondTapOnAProductWithAPromoWithoutQuotaCountsTheDiscountTwice() {
        TestSession.clearOfTheDaysLastMinutes();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4_000_000_000L;  // a till with 4 GB keeps the product promos
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        TestSession.openCashier(context);
        TestSession.downloadBilling(context);
        String roti = QuarerioServer.data().table("products").stream()
                .filter(p -> "Roti Bakar Cokelat".equals(p.get("name").getAsString())).findFirst().get().get("id").getAsString();
        JsonObject promo = QuarerioServer.data().table("promos").get(0).deepCopy();
        promo.addProperty("id", UUID.randomUUID().toString());
        promo.addProperty("title", "Hemat 2 ribu tiap roti");
        promo.addProperty("promo_type", "discount min n qty");
        promo.addProperty("discount", 2000);
        promo.addProperty("discount_type", "amount");
        promo.addProperty("min_purchase", 0);
        promo.addProperty("min_qty", 1);
        promo.addProperty("multiple", true);
        promo.remove("quota_total");
        promo.remove("quota_per_day");
        JsonObject item = new JsonObject();
        item.addProperty("id", roti);
        item.addProperty("qty", 1);
        JsonObject detail = new JsonObject();
        for (String side : new String[]{"product_buy", "product_get"}) {
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject list = new JsonObject();
            list.add("data", items);
            detail.add(side, list);
        }
        JsonArray details = new JsonArray();
        details.add(detail);
        JsonObject promoDetails = new JsonObject();
        promoDetails.add("data", details);
        promo.add("promo_details", promoDetails);
        QuarerioServer.data().table("promos").add(promo);
        AtomicBoolean promos = new AtomicBoolean();
        new ControllerPromoV2(context).downloadPromoV2(() -> promos.set(true), () -> promos.set(true), (t, i) -> { }, false);
        TestSession.await(promos);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        HomeProductViewModel products = new ViewModelProvider(till).get(HomeProductViewModel.class);
        HomeCartViewModel cart = new ViewModelProvider(till).get(HomeCartViewModel.class);

        products.checkModelProduct(2, TestSession.product(context, "Roti Bakar Cokelat"));
        TestSession.await("the discount row", () -> discountQty(cart, promo) == 1);
        products.checkModelProduct(2, TestSession.product(context, "Roti Bakar Cokelat"));
        TestSession.await("the discount counted twice", () -> discountQty(cart, promo) == 2);
        assertEquals(-2000.0, cart.getCartItems().getValue().stream()
                .filter(i -> i.getType() == BeanCartItem.Type.DISCOUNT).findFirst().get().getPrice(), 0.001);
    }

    /**
     * A sale of a Roti with its Es Kopi Susu free ("buy a get b"), made Dine In (a sales type whose markup is 0): the
     * uploaded promo sends the free Es Kopi Susu at its price of 22.000.
     */
    @Test
    public void aFreeProductOfASaleWithoutMarkupIsUploadedAtItsPrice() {
        TestSession.openCashier(context);
        String promoId = UUID.randomUUID().toString();
        ModelPromoV2 promo = new Gson().fromJson("{id: '" + promoId + "', title: 'Roti gratis Es Kopi Susu', promo_type: 'buy a get b',"
                + " discount: 0, discount_type: 'amount', min_qty: 1, get_qty: 1, multiple: false, promo_details: {data: [{"
                + "product_buy: {data: [{id: 'p0d0c700-0000-4000-8000-000000000003', qty: 1}]},"
                + " product_get: {data: [{id: 'p0d0c700-0000-4000-8000-000000000001', qty: 1}]}}]}}", ModelPromoV2.class);
        ModelItemV2 roti = new ModelItemV2(), free = new ModelItemV2();
        for (ModelItemV2 item : new ModelItemV2[]{roti, free}) item.setQty(1);
        roti.setType("product");
        roti.setTitle("Roti Bakar Cokelat");
        roti.setPrice(18_000);
        roti.setProduct_Uuid("p0d0c700-0000-4000-8000-000000000003");
        roti.setProductId("p0d0c700-0000-4000-8000-000000000003");
        roti.setModelPromoV2s(new ArrayList<>(Collections.singletonList(promo)));
        free.setType("free_product");
        free.setTitle("Es Kopi Susu");
        free.setPrice(22_000);
        free.setProduct_Uuid("p0d0c700-0000-4000-8000-000000000001");
        free.setProductId("p0d0c700-0000-4000-8000-000000000001");
        free.setPromoId(promoId);
        ModelOrderV2 sale = TestSession.saveSale(context, 20_000, 18_000, System.currentTimeMillis(), new ArrayList<>(List.of(roti, free)));
        sale.setSalesTypeJson(new Gson().toJson(new SalesType("s1a2b3c4-0000-4000-8000-000000000001", "Dine In", "manual",
                new SalesTypeMarkup(0, "percentage"), false)));
        new DaoOrderV2(context).updateOrder(sale);

        AtomicBoolean uploaded = new AtomicBoolean();
        new ControllerOrderUploadV2(context).uploadOrder(0, () -> { }, () -> { }, () -> uploaded.set(true));
        TestSession.await(uploaded);

        JsonObject get = QuarerioServer.data().table("transactions").get(0).getAsJsonArray("items").get(0).getAsJsonObject()
                .getAsJsonArray("promos").get(0).getAsJsonObject().getAsJsonObject("details").getAsJsonArray("product_get").get(0).getAsJsonObject();
        assertEquals(22_000, get.get("price").getAsDouble(), 0.001);
        assertEquals(22_000, get.get("amount").getAsDouble(), 0.001);
    }

    private static double discountQty(HomeCartViewModel cart, JsonObject promo) {
        return cart.getCartItems().getValue() == null ? 0 : cart.getCartItems().getValue().stream()
                .filter(i -> i.getType() == BeanCartItem.Type.DISCOUNT && promo.get("id").getAsString().equals(i.getPromoId()))
                .mapToDouble(BeanCartItem::getQty).sum();
    }

    /**
     * A product sold in variants: its variants come with the sync (as SyncDataDownloadV2 downloads them); tapping it
     * opens the variant dialog, and the value chosen there puts that variant in the cart at its own price, with the
     * outlet's service charge and PB1 as its product uses the outlet's tax.
     */
    @Test
    public void aVariantChosenInItsDialogReachesTheCartAtItsPrice() {
        TestSession.openCashier(context);
        AtomicBoolean variants = new AtomicBoolean(), taxes = new AtomicBoolean();
        new ControllerProductVariantV2(context).downloadProducts(() -> variants.set(true), () -> variants.set(true), (t, i) -> { });
        TestSession.await(variants);
        new ControllerTaxServices(context).downloadTaxesServices(() -> taxes.set(true), () -> taxes.set(true));
        TestSession.await(taxes);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewModelProvider provider = new ViewModelProvider(till);

        provider.get(HomeProductViewModel.class).checkModelProduct(1, TestSession.product(context, "Teh Tarik"));
        ShadowLooper.idleMainLooper();
        TestSession.tapWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Large");
        TestSession.tapWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), till.getString(R.string.save));
        ShadowLooper.idleMainLooper();

        HomeCartViewModel cart = provider.get(HomeCartViewModel.class);
        assertEquals("Teh Tarik - Large", cart.getCartItems().getValue().get(0).getTitle());
        assertEquals(19000.0, cart.subtotal.getValue(), 0.001);
        assertEquals(21945.0, cart.grandTotal.getValue(), 0.001);  // 19.000 + 5% service + 10% PB1
    }

    /** A product sold in variants, taxed 10 % as a product: its row in the phone's list shows its variants' taxed prices. */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aTaxedVariantProductsRowShowsItsTaxedPriceRange() {
        for (JsonObject p : QuarerioServer.data().table("products")) {
            if (!"Teh Tarik".equals(p.get("name").getAsString())) continue;
            for (JsonElement v : p.getAsJsonArray("variants")) v.getAsJsonObject().addProperty("tax", 10);
        }
        TestSession.openCashier(context);
        AtomicBoolean variants = new AtomicBoolean();
        new ControllerProductVariantV2(context).downloadProducts(() -> variants.set(true), () -> variants.set(true), (t, i) -> { });
        TestSession.await(variants);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        View decor = till.getWindow().getDecorView();

        TestSession.await("Teh Tarik in the list", () -> {
            TestSession.layout(till);
            return TestSession.shownWord(decor, "Teh Tarik") != null;
        });
        assertNotNull(TestSession.shownWord(decor, "Rp16.500 - Rp20.900"));  // 15.000 and 19.000, each with 10 % tax
    }

    /** The owner's drawer on an ordinary till (a few GB of memory) offers switching operator and the reports. */
    @Test
    public void theOwnersDrawerOffersSwitchingOperatorAndTheReports() {
        TestSession.openCashier(context);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        Menu drawer = ((NavigationView) till.findViewById(R.id.nvLeft)).getMenu();
        assertTrue(drawer.findItem(R.id.action_operator).isVisible());
        assertTrue(drawer.findItem(R.id.action_report).isVisible());
    }

    /**
     * An order of type 3 in the cart keeps the taxes and admin fee it came with: when the cart's figures are worked out
     * again (its discount set), the admin fee stays at its own 1.500, not at the order's tax.
     */
    @Test
    public void anOrderOfType3KeepsItsOwnAdminFeeInTheCart() {
        TestSession.openCashier(context);
        TestSession.downloadBilling(context);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewModelProvider provider = new ViewModelProvider(till);
        HomeCartViewModel cart = provider.get(HomeCartViewModel.class);
        ModelOrderV2 order = new ModelOrderV2();
        order.setOrderType(3);
        order.setTotalTaxAmount(1_800);
        order.setTotalAdminFeeAmount(1_500);
        ModelTaxServiceOrder fee = new ModelTaxServiceOrder();
        fee.setType("admin_fee");
        fee.setAmount(1_500);
        order.setListTaxService(new ArrayList<>());
        order.getListTaxService().add(fee);
        provider.get(HomeProductViewModel.class).checkModelProduct(2, TestSession.product(context, "Roti Bakar Cokelat"));
        ShadowLooper.idleMainLooper();
        cart.modelOrder.setValue(order);

        cart.discountAmount.setValue(0.0);
        ShadowLooper.idleMainLooper();

        assertEquals(1_800L, (long) cart.pajak.getValue());
        assertEquals(1_500L, (long) cart.adminFee.getValue());
    }

    /** Two discount rows redeemed at once, each of its own quota promo: each row keeps only its promo's redeem. */
    @Test
    public void eachDiscountRowKeepsOnlyTheRedeemsOfItsOwnPromo() {
        ArrayList<BeanCartItem> rows = new ArrayList<>();
        ArrayList<PromoQuotaRedeem> redeems = new ArrayList<>();
        for (String promo : new String[]{"A", "B"}) {
            BeanCartItem row = new BeanCartItem();
            row.setPromoId(promo);
            rows.add(row);
            PromoQuotaRedeem redeem = new PromoQuotaRedeem();
            redeem.setPromoId(promo);
            redeem.setRedeemId("r" + promo);
            redeems.add(redeem);
        }
        UtilsPromoQuota.mapRedeemQuotaToItems(rows, redeems);
        assertEquals(1, UtilsPromoQuota.getRedeemedPromos(rows.get(0).getPromoQuotaJson()).size());
        assertEquals("rB", UtilsPromoQuota.getRedeemedPromos(rows.get(1).getPromoQuotaJson()).get(0).getRedeemId());
    }
}
