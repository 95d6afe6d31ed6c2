package com.quarerio.pos.newpos.grab.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.epson.epos2.printer.Printer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.newpos.data.repositories.OrderRepository;
import com.quarerio.pos.newpos.data.utils.Resource;
import com.quarerio.pos.newpos.data.utils.Status;
import com.quarerio.pos.newpos.data.utils.gsons.TransactionGson;
import com.quarerio.pos.newpos.grab.detail.DetailOrderGrabActivity;
import com.quarerio.pos.newpos.grab.list.adapter.AdapterListOrderGrab;
import com.quarerio.pos.newpos.grab.list.adapter.ItemOrderGrab;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.grab.ModelUpdateOrder;
import com.quarerio.pos.newpos.model.grab.RequestActionOrderGrab;
import com.quarerio.pos.newpos.model.grab.RequestDelivery;
import com.quarerio.pos.newpos.data.source.local.database.dao.orders.integration.OrderIntegrationReceivedDAO;
import com.quarerio.pos.newpos.utils.TransactionMultipleIntegrationUtils;
import com.quarerio.pos.newpos.worker.CheckOrderIntegrations;

import db.AuthSession;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.QuarerioServer;

/**
 * Online orders. A pushed order notice runs CheckOrderIntegrations, which records the notice once and
 * fetches the order from the server, while ListOrderGrabActivity is open. An order placed on the platform (the
 * replacement's online_orders) reaches the till's list through its notice, and the till accepts it and sends it out as
 * DetailOrderGrabViewModel and its delivery dialogs do.
 */
@RunWith(RobolectricTestRunner.class)
public class ListOrderGrabActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** What FCMService/SocketOrderIntegrationService do with an order notice. */
    private void notice(String body) {
        WorkManager.getInstance(app).enqueue(new OneTimeWorkRequest.Builder(CheckOrderIntegrations.class)
                .setInputData(CheckOrderIntegrations.inputData(body)).build());
        TestSession.settle();
    }

    @Test
    public void aPushedOrderNoticeIsRecordedOnceWhileTheListIsOpen() throws Exception {
        TestSession.ownerOnDevice();
        // WorkManager starts as on a device, from the manifest's androidx.startup provider (Robolectric creates none).
        Robolectric.setupContentProvider(InitializationProvider.class, "com.quarerio.pos.androidx-startup");
        Robolectric.buildActivity(ListOrderGrabActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        String body = "{\"source\":\"grab\",\"command\":\"new-order\",\"transaction_id\":\"GF-1001\",\"state\":1}";
        notice(body);
        OrderIntegrationReceivedDAO received = new OrderIntegrationReceivedDAO(app);
        TestSession.await(() -> received.getByOrderServerId("GF-1001") != null);
        int first = received.getByOrderServerId("GF-1001").getId();

        notice(body);
        assertNull(received.getByID(first + 1));
    }

    /** An accepted order for one already on the till adds its lines under the revision after the stored lines'. */
    @Test
    public void anOrderAddedToAStoredOneTakesTheNextRevision() {
        TestSession.ownerOnDevice();
        ModelItemV2 old = new ModelItemV2();
        old.setOrderId(41);
        old.setType("product");
        old.setTitle("Es Kopi Susu");
        old.setProductId("p0d0c700-0000-4000-8000-000000000003");
        old.setQty(1);
        old.setRevision(2);
        ControllerItemV2 items = new ControllerItemV2(app);
        items.write();
        items.createData(old);
        ModelOrderV2 stored = new ModelOrderV2();
        stored.setId(41);
        stored.setServerId("order-41");
        ModelItemV2 added = new ModelItemV2();
        added.setType("product");
        added.setTitle("Es Teh");
        added.setQty(1);
        ModelOrderV2 incoming = new ModelOrderV2();
        incoming.setItems(new ArrayList<>(List.of(added)));
        TransactionMultipleIntegrationUtils.getInstance(app).setOrder(stored, incoming);
        assertEquals(3, added.getRevision());
    }

    @Test
    public void aPlacedOrderIsListedAcceptedAndSentWithTheShopsCourier() throws Exception {
        TestSession.ownerOnDevice();
        Robolectric.setupContentProvider(InitializationProvider.class, "com.quarerio.pos.androidx-startup");
        JsonObject order = place("{\"source\":\"grab\",\"customer_name\":\"Rudi\",\"customer_phone\":\"081377700001\","
                + "\"items\":[{\"product_id\":\"p0d0c700-0000-4000-8000-000000000003\",\"qty\":2}]}");
        String id = order.get("id").getAsString();
        assertEquals(36000, order.get("final_amount").getAsLong());

        notice("{\"source\":\"grab\",\"command\":\"new-order\",\"transaction_id\":\"" + id + "\",\"state\":1}");
        TestSession.await("the order on the till", () -> onTill(id));
        ListOrderGrabActivity list = Robolectric.buildActivity(ListOrderGrabActivity.class).setup().get();
        assertEquals(1, ((AdapterListOrderGrab) ((RecyclerView) list.findViewById(R.id.orderList)).getAdapter()).getListItem().size());

        RequestActionOrderGrab accept = new RequestActionOrderGrab();
        accept.setServerOrderId(id);
        accept.setType("online-order");  // as DetailOrderGrabViewModel.buildRequest names a non-Grab integration
        accept.setAccepted(true);
        assertEquals("ACCEPTED", status(TestSession.call(list, m -> m.actionOrderGrab(accept))));
        assertEquals("BOOKING", status(TestSession.call(list, m -> m.actionRequestDelivery(id, new RequestDelivery()))));
        assertEquals("DELIVERY_CANCELLED", status(TestSession.call(list, m -> m.actionRequestCancelDelivery(id, new RequestDelivery()))));
        RequestDelivery courier = new RequestDelivery();
        courier.setCourierName("Joko");
        courier.setCourierPhone("081299900001");
        assertEquals("DRIVER_ALLOCATED", status(TestSession.call(list, m -> m.actionSubmitDelivery(id, courier))));
        // An order already accepted is not accepted again.
        assertTrue(TestSession.call(list, m -> m.actionOrderGrab(accept)) instanceof String);
    }

    /** The refresh of the till's data (SyncDataRefreshStartCommands) lists this outlet's online orders. */
    @Test
    public void theRefreshListsThisOutletsOnlineOrders() throws Exception {
        TestSession.ownerOnDevice();
        String id = place("{\"source\":\"grab\",\"customer_name\":\"Rina\",\"customer_phone\":\"081377700002\","
                + "\"items\":[{\"product_id\":\"p0d0c700-0000-4000-8000-000000000003\",\"qty\":1}]}").get("id").getAsString();

        AtomicReference<Status> end = new AtomicReference<>();
        OrderRepository.getInstance(app).getAllOrderIntegrationAsLiveData(true).observeForever(it -> {
            if (it != null && it.status != Status.LOADING) end.set(it.status);
        });
        TestSession.await("the online order list", () -> end.get() != null);
        assertEquals(Status.SUCCESS, end.get());
        TestSession.await("the order on the till", () -> onTill(id));
    }

    /**
     * On a phone, with real touches from the till's menu: the pushed order's row opens its detail, which shows the
     * order's number, its line and its words (it crashed); it is accepted, its kitchen ticket printed, and sent with a
     * driver; the server holds each state.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // text as wide as a device draws it: the toolbar's room is real
    public void anOrderOpenedFromTheListShowsItsLinesAndWords() throws Exception {
        onePrintingTill();
        JsonObject order = place(order("gosend"));
        String id = str(order, "id");
        notice("{\"source\":\"grab\",\"command\":\"new-order\",\"transaction_id\":\"" + id + "\",\"state\":1}");
        TestSession.await("the order on the till", () -> onTill(id));
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        idle(1500);
        // The toolbar's item counts the new order beside its icon (a phone's toolbar shows no word).
        TextView badge = ((androidx.appcompat.widget.Toolbar) till.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.nav_graph_transaction_integration).getActionView().findViewById(R.id.tv_badge);
        assertEquals("1", badge.getText().toString());
        TestSession.layout(till);
        TestSession.touch((View) badge.getParent());
        ListOrderGrabActivity list = Robolectric.buildActivity(ListOrderGrabActivity.class,
                TestSession.awaitStarted(ListOrderGrabActivity.class)).setup().get();
        idle(1500);
        TestSession.touchWord(list.getWindow().getDecorView(), str(order, "receipt_code"));

        DetailOrderGrabActivity detail = Robolectric.buildActivity(DetailOrderGrabActivity.class,
                TestSession.awaitStarted(DetailOrderGrabActivity.class)).setup().get();
        idle(2000);
        View root = detail.getWindow().getDecorView();
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rvItemList)).getAdapter().getItemCount());
        assertTrue(((TextView) detail.findViewById(R.id.order_online_number)).getText().toString().startsWith("No. Pesanan GF-"));
        // A new order offers reject and accept only: shipping and ready come once it is accepted.
        assertEquals(View.GONE, detail.findViewById(R.id.btnShipping).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btnCollected).getVisibility());
        TestSession.touchWord(root, app.getString(R.string.terima_pesanan));
        TestSession.await("the order accepted", () -> "ACCEPTED".equals(serverStatus(order)));
        TestSession.await("the kitchen ticket", () -> String.join("\n", Printer.SENT).contains("DAPUR"));
        idle(1500);
        touchWhenShown(root, app.getString(R.string.request_shipping));
        idle(1000);
        TestSession.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.request_courier));
        TestSession.await("the driver booked", () -> "BOOKING".equals(serverStatus(order)));
    }

    /**
     * A delivery dialog open while the screen turns (the shop's courier for one accepted order, "order ready" for one
     * picked up) closes with the turn instead of crashing the till (it had no constructor to come back through).
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aDeliveryDialogOpenWhileTheScreenTurnsClosesWithoutACrash() throws Exception {
        onePrintingTill();
        JsonObject own = place(order("personal")), pickedUp = place(order(null));
        for (JsonObject o : new JsonObject[]{own, pickedUp}) {
            notice("{\"source\":\"grab\",\"command\":\"new-order\",\"transaction_id\":\"" + str(o, "id") + "\",\"state\":1}");
            TestSession.await("the order on the till", () -> onTill(str(o, "id")));
        }
        ListOrderGrabActivity list = Robolectric.buildActivity(ListOrderGrabActivity.class).setup().get();
        idle(1500);
        for (JsonObject o : new JsonObject[]{own, pickedUp}) {
            TestSession.touchWord(list.getWindow().getDecorView(), str(o, "receipt_code"));
            ActivityController<DetailOrderGrabActivity> detail = Robolectric.buildActivity(DetailOrderGrabActivity.class,
                    TestSession.awaitStarted(DetailOrderGrabActivity.class)).setup();
            idle(2000);
            TestSession.touchWord(detail.get().getWindow().getDecorView(), app.getString(R.string.terima_pesanan));
            TestSession.await("the order accepted", () -> "ACCEPTED".equals(serverStatus(o)));
            touchWhenShown(detail.get().getWindow().getDecorView(), app.getString(o == own ? R.string.request_shipping : R.string.order_is_ready));
            idle(1000);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            detail.recreate();
            idle(1000);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** The cashier's till with the company's channels, a receipt printer and online-order printing on (Settings). */
    private void onePrintingTill() {
        TestSession.openCashier(app);
        TestSession.downloadCompany(app);
        Robolectric.setupContentProvider(InitializationProvider.class, "com.quarerio.pos.androidx-startup");
        TestSession.receiptPrinter(app);
        HelperSetting.setOnlineOrderPrintEnabled(app, true);
        Printer.SENT.clear();
    }

    /**
     * On a tablet, with real touches from the till's toolbar (shown with the business's online-order channel on):
     * "Muat ulang" fetches three placed orders and the list shows them on its next reading; one is accepted, its
     * kitchen ticket printed, and sent with the shop's own courier, one accepted and sent with a driver, one rejected;
     * the server holds each state.
     */
    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void onATabletTheToolbarsOrdersAreAcceptedSentAndRejected() throws Exception {
        onePrintingTill();
        JsonObject own = place(order("personal")), driver = place(order("grabexpress")), rejected = place(order(null));

        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        idle(1500);
        TestSession.touchWord(till.getWindow().getDecorView(), app.getString(R.string.till_menu_online_orders));
        ListOrderGrabActivity list = Robolectric.buildActivity(ListOrderGrabActivity.class,
                TestSession.awaitStarted(ListOrderGrabActivity.class)).setup().get();
        View root = list.getWindow().getDecorView();
        idle(1500);
        TestSession.touchWord(root, app.getString(R.string.menus_refresh));
        TestSession.await("the orders on the till", () -> onTill(str(own, "id")) && onTill(str(driver, "id")) && onTill(str(rejected, "id")));
        idle(1500);
        TestSession.touchWord(root, app.getString(R.string.menus_refresh));
        AdapterListOrderGrab rows = (AdapterListOrderGrab) ((RecyclerView) list.findViewById(R.id.orderList)).getAdapter();
        TestSession.await("the orders listed", () -> rows.getListItem().stream().map(ItemOrderGrab::getReceiptCode)
                .collect(Collectors.toSet()).containsAll(Arrays.asList(str(own, "receipt_code"), str(driver, "receipt_code"), str(rejected, "receipt_code"))));
        idle(1500);

        // The shop's own courier: accepted, printed to the kitchen, then named.
        take(root, own, app.getString(R.string.terima_pesanan), "ACCEPTED");
        TestSession.await("the kitchen ticket", () -> String.join("\n", Printer.SENT).contains("DAPUR"));
        touchWhenShown(root, app.getString(R.string.request_shipping));
        idle(1000);
        View courier = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) courier.findViewById(R.id.et_name)).setText("Joko");
        ((TextView) courier.findViewById(R.id.et_phone)).setText("081299900001");
        TestSession.touchWord(courier, app.getString(R.string.save));
        TestSession.await("the courier on the server", () -> "DRIVER_ALLOCATED".equals(serverStatus(own)));

        // A driver, booked through the platform's courier.
        take(root, driver, app.getString(R.string.terima_pesanan), "ACCEPTED");
        touchWhenShown(root, app.getString(R.string.request_shipping));
        idle(1000);
        TestSession.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.request_courier));
        TestSession.await("the driver booked", () -> "BOOKING".equals(serverStatus(driver)));

        take(root, rejected, app.getString(R.string.tolak_pesananan), "CANCELLED");
    }

    /** Opens the listed order by its receipt code and touches the word, until the server holds the state. */
    private void take(View root, JsonObject order, String word, String state) {
        TestSession.touchWord(root, str(order, "receipt_code"));
        idle(1500);
        TestSession.touchWord(root, word);
        TestSession.await(word, () -> state.equals(serverStatus(order)));
        idle(1500);
    }

    /** The detail shows its next step once the till has taken in the server's answer. */
    private static void touchWhenShown(View root, String word) {
        TestSession.await(word, () -> TestSession.shownWord(root, word) != null);
        TestSession.touchWord(root, word);
    }

    /** The fetched order as the list reads it: the fetch stores the order's row first, then its state. */
    private boolean onTill(String id) {
        ModelOrderV2 order = OrderRepository.getInstance(app).getOrderIntegrations(id);
        return order != null && order.getOrderIntegration() != null && !order.getOrderIntegration().getOrderIntegrationDetails().isEmpty();
    }

    private static String serverStatus(JsonObject order) {
        for (JsonObject o : QuarerioServer.data().table("online_orders")) {
            if (str(order, "id").equals(str(o, "id"))) return str(o, "online_order_status");
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** Two iced coffees for a customer who chose the courier (none: picked up). */
    private static String order(String deliveryMethod) {
        return "{\"source\":\"grab\",\"customer_name\":\"Rudi\",\"customer_phone\":\"081377700001\","
                + (deliveryMethod == null ? "" : "\"delivery_method\":\"" + deliveryMethod + "\",")
                + "\"items\":[{\"product_id\":\"p0d0c700-0000-4000-8000-000000000003\",\"qty\":2}]}";
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String status(Object answer) {
        return ((ModelUpdateOrder) answer).getData().getOnlineOrderStatus();
    }

    @Test
    public void aStoredListOfOrdersReadsBackAsOrders() {
        ModelOrderV2 order = new TransactionGson().getListFromJson("[{\"receiptCode\":\"R-1\"}]").get(0);

        assertEquals("R-1", order.getReceiptCode());
    }

    /** The platform places an order on the replacement (POST .../online_orders), with the till's own token. */
    private JsonObject place(String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(QuarerioServer.baseUrl() + "/v2/outlets/"
                + TestSession.OUTLET + "/online_orders").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.setRequestProperty("Authorization", new AuthSession(app).getToken());
        http.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        assertEquals(201, http.getResponseCode());
        return JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data");
    }
}
