package com.quarerio.pos.newpos.manageproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.data.repositories.ProductRepository;
import com.quarerio.pos.newpos.data.utils.Resource;
import com.quarerio.pos.newpos.data.utils.Status;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductVariantV2;
import com.quarerio.pos.newpos.manageproduct.add.ManageProductAddViewModel;
import com.quarerio.pos.newpos.manageproduct.detail.ManageProductDetailActivity;
import com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditActivity;
import com.quarerio.pos.newpos.manageproduct.list.ManageProductListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.QuarerioServer;

/**
 * On the till of a one-outlet business the cashier is kept out of product management; the owner enters, gets
 * the list of the products it manages (those without variants or modifiers), opens one and edits it: the server
 * keeps the new name and price and the till's product list is refreshed with them. Then the stock dialog of the till's
 * product list, which takes a product off sale.
 */
@RunWith(RobolectricTestRunner.class)
public class NewManageProductActivityTest {

    private static final String ROTI = "p0d0c700-0000-4000-8000-000000000003";

    @Test
    public void theOwnerEditsAProductTheCashierMayNotManage() {
        QuarerioServer.data().table("outlets").removeIf(o -> o.get("name").getAsString().endsWith("Dago"));
        TestSession.open();
        AtomicBoolean synced = new AtomicBoolean();
        new ControllerProductV2(RuntimeEnvironment.getApplication()).downloadProducts(() -> synced.set(true), () -> synced.set(true), (total, item) -> { });
        TestSession.await(synced::get);

        TestSession.operator(TestSession.CASHIER);
        NewManageProductActivity refused = Robolectric.buildActivity(NewManageProductActivity.class).setup().get();
        String ownerOnly = refused.getString(R.string.manage_product_owner_only);
        TestSession.await(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            TextView message = shown == null || !shown.isShowing() ? null : shown.findViewById(android.R.id.message);
            return message != null && ownerOnly.contentEquals(message.getText());
        });
        assertNull(shadowOf(refused).getNextStartedActivity());

        TestSession.operator(TestSession.OWNER);
        NewManageProductActivity entry = Robolectric.buildActivity(NewManageProductActivity.class).setup().get();
        TestSession.layout(entry);
        assertNotNull("the screen's title", TestSession.shownWord(entry.getWindow().getDecorView(), entry.getString(R.string.title_manage_product)));
        ManageProductListActivity list = Robolectric.buildActivity(ManageProductListActivity.class,
                started(entry, ManageProductListActivity.class)).setup().get();
        RecyclerView products = list.findViewById(R.id.rvProducts);
        TestSession.await(() -> {
            TestSession.layout(list);
            return products.getChildCount() == 1;
        });
        assertEquals("Roti Bakar Cokelat", ((TextView) products.getChildAt(0).findViewById(R.id.tvProductName)).getText().toString());
        products.getChildAt(0).performClick();

        ManageProductDetailActivity detail = Robolectric.buildActivity(ManageProductDetailActivity.class,
                started(list, ManageProductDetailActivity.class)).setup().get();
        TestSession.await("the detail's rows", () -> {
            TestSession.layout(detail);
            return TestSession.shownWord(detail.getWindow().getDecorView(), detail.getString(R.string.label_product_barcode)) != null;
        });
        assertNotNull(TestSession.shownWord(detail.getWindow().getDecorView(), detail.getString(R.string.label_product_sku_or_item_code)));
        shadowOf(detail).clickMenuItem(R.id.action_edit_product);
        ManageProductEditActivity edit = Robolectric.buildActivity(ManageProductEditActivity.class,
                started(detail, ManageProductEditActivity.class)).setup().get();
        TextView name = edit.findViewById(R.id.etProductName);
        TestSession.await(() -> "Roti Bakar Cokelat".contentEquals(name.getText()));
        name.setText("Roti Bakar Keju");
        ((TextView) edit.findViewById(R.id.etProductPrice)).setText("20000");
        View submit = edit.findViewById(R.id.btnSubmit);
        TestSession.await(submit::isEnabled);
        submit.performClick();

        TestSession.await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        JsonObject onServer = QuarerioServer.data().table("products").stream()
                .filter(p -> ROTI.equals(p.get("id").getAsString())).findFirst().get();
        assertEquals("Roti Bakar Keju", onServer.get("name").getAsString());
        assertEquals(20000, onServer.get("price").getAsLong());
        ModelProduct onTill = null;
        for (ModelProduct p : ProductRepository.getInstance(RuntimeEnvironment.getApplication()).getAllFromLocal()) {
            if (ROTI.equals(p.getUuid())) onTill = p;
        }
        assertEquals("Roti Bakar Keju", onTill.getName());
        assertEquals(20000, onTill.getPrice());
    }

    /**
     * The stock dialog (long press on a product of the till's list) shows the product with its on-sale switch; the
     * owner switches it off: the server keeps the product unavailable and the till's products DB keeps it off sale.
     * For a product whose variants track their stock (as the back office sets them), the dialog lists the variants,
     * and its filter narrows them to the value picked.
     */
    @Test
    public void aProductSwitchedOffInTheStockDialogIsUnavailableOnServerAndTill() {
        for (JsonElement variant : QuarerioServer.data().table("products").stream()
                .filter(p -> "Teh Tarik".equals(p.get("name").getAsString())).findFirst().get().getAsJsonArray("variants")) {
            variant.getAsJsonObject().addProperty("is_stock_tracked", true);
        }
        TestSession.openCashier(RuntimeEnvironment.getApplication());
        AtomicBoolean variants = new AtomicBoolean();
        new ControllerProductVariantV2(RuntimeEnvironment.getApplication()).downloadProducts(() -> variants.set(true), () -> variants.set(true), (t, i) -> { });
        TestSession.await(variants);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        Dialog stock = longPress(till, "Roti Bakar");
        assertTrue(((TextView) stock.findViewById(R.id.product_name)).getText().toString().startsWith("Roti Bakar"));

        stock.findViewById(R.id.switchProduct).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        JsonObject onServer = QuarerioServer.data().table("products").stream()
                .filter(p -> ROTI.equals(p.get("id").getAsString())).findFirst().get();
        TestSession.await(() -> onServer.has("available") && !onServer.get("available").getAsBoolean()
                && new ControllerProductV2(till).getProductById(ROTI).isOnSale());
        TestSession.touchWord(stock.getWindow().getDecorView(), till.getString(R.string.close));

        View teh = longPress(till, "Teh Tarik").getWindow().getDecorView();
        TestSession.await("the variant rows", () -> TestSession.shownWord(teh, "Teh Tarik - Regular") != null);
        TestSession.touch(teh.findViewById(R.id.filter));
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestSession.await("the filter's values", () -> TestSession.shownWord(filter, "Large") != null);
        TestSession.touchWord(filter, "Large");
        TestSession.touch(filter.findViewById(R.id.apply_filter));
        TestSession.await("the filtered rows", () -> TestSession.shownWord(teh, "Teh Tarik - Regular") == null);
        assertNotNull(TestSession.shownWord(teh, "Teh Tarik - Large"));
    }

    /**
     * The owner switches a product off in the stock dialog while the server cannot be reached: nothing was kept, so the
     * switch goes back on, as the till keeps the product on sale.
     */
    @Test
    public void aSwitchTheServerDidNotTakeGoesBack() {
        TestSession.openCashier(RuntimeEnvironment.getApplication());
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        SwitchCompat onSale = longPress(till, "Roti Bakar").findViewById(R.id.switchProduct);
        assertTrue(onSale.isChecked());

        String server = HelperSetting.baseUrlV2;
        HelperSetting.baseUrlV2 = "http://127.0.0.1:1";  // no server answers there
        try {
            onSale.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            TestSession.await("the switch back on", onSale::isChecked);
        } finally {
            HelperSetting.baseUrlV2 = server;
        }
        assertFalse(new ControllerProductV2(till).getProductById(ROTI).isOnSale());
    }

    /** A long press on the till's product whose name starts with the words; gives back the dialog it opens. */
    private static Dialog longPress(TransactionActivity till, String name) {
        AtomicReference<View> row = new AtomicReference<>();
        TestSession.await(() -> {
            TestSession.layout(till);
            RecyclerView products = till.findViewById(R.id.rvProducts);
            for (int i = 0; products != null && i < products.getChildCount(); i++) {
                TextView shown = products.getChildAt(i).findViewById(R.id.tvProductName);
                if (shown != null && shown.getText().toString().startsWith(name)) row.set(products.getChildAt(i));
            }
            return row.get() != null;
        });
        Dialog before = ShadowDialog.getLatestDialog();
        row.get().performLongClick();
        TestSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The owner adds a product as the add screen does (its view model: the screen's layout does not inflate here): the
     * server keeps it as a product, and the till's next download takes it in, without the seed's phone credit.
     */
    @Test
    public void aProductAddedOnTheAddScreenReachesTheTill() {
        TestSession.openCashier(RuntimeEnvironment.getApplication());
        ManageProductAddViewModel add = new ManageProductAddViewModel(RuntimeEnvironment.getApplication());
        List<Resource<String>> results = new ArrayList<>();
        add.getResult().observeForever(results::add);
        add.name.setValue("Pisang Goreng");
        add.category.setValue("Makanan");
        add.price.setValue("12000");
        add.onClickSubmit();
        TestSession.await("the product to be added", () -> !results.isEmpty() && results.get(results.size() - 1).status == Status.SUCCESS);

        AtomicBoolean synced = new AtomicBoolean();
        new ControllerProductV2(RuntimeEnvironment.getApplication()).downloadProducts(() -> synced.set(true), () -> synced.set(true), (t, i) -> { });
        TestSession.await(synced::get);
        TestSession.await("the till to take in the new product", () -> named("Pisang Goreng") != null);
        assertEquals(12000, named("Pisang Goreng").getPrice());
        assertEquals("Makanan", named("Pisang Goreng").getCategory());
        assertNull(named("Pulsa Telkomsel 10.000"));
    }

    private static ModelProduct named(String name) {
        for (ModelProduct p : new ControllerProductV2(RuntimeEnvironment.getApplication()).getAllProducts()) {
            if (name.equals(p.getName())) return p;
        }
        return null;
    }

    /** Waits for the screen to start the next one and returns its intent. */
    private static Intent started(Activity screen, Class<?> next) {
        AtomicReference<Intent> intent = new AtomicReference<>();
        TestSession.await(() -> {
            intent.compareAndSet(null, shadowOf(screen).getNextStartedActivity());
            return intent.get() != null;
        });
        assertEquals(next.getName(), intent.get().getComponent().getClassName());
        return intent.get();
    }
}
