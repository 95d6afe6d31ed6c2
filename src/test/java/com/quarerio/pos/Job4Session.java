package com.quarerio.pos;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.network.ConnectionListener;
import app.network.HttpRequest;
import app.network.ResponseSubscriber;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.connection.ConLogin;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.request.RequestLogin;
import com.quarerio.pos.newpos.model.response.ResponseLogin;
import com.quarerio.pos.newpos.utils.UtilsUser;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * The logged-in, device-bound state the tables, history, cash and report screens need, reached through the app's own
 * code: the owner logs in (ConLogin, UtilsUser keeps the tokens), "Kasir Depan" of "Kopi Senja Kemang" is the bound
 * device and the owner is the operator.
 */
public final class Job4Session {

    public static final String OUTLET = "7c1d2e3f-4a5b-4c6d-8e7f-9a0b1c2d3e01";
    public static final String DEVICE = "9d8c7b6a-5e4f-4a3b-8c2d-1e0f9a8b7c01";
    public static final String OWNER = "5f0e6a40-1b2c-4d3e-8f90-0a1b2c3d4e01";

    private Job4Session() {
    }

    public static void open(Context context) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Object[] result = new Object[1];
        ConnectionListener listener = new ConnectionListener() {
            @Override public void onSuccessWithData(Object data) { result[0] = data; done.countDown(); }
            @Override public void onSuccessNull() { done.countDown(); }
            @Override public void onMessageSuccess(String message) { done.countDown(); }
            @Override public void onError(Object message, HttpRequest r) { done.countDown(); }
            @Override public void unAuthorized(ExceptionHttpRequest e, HttpRequest r, String m) { done.countDown(); }
        };
        rx.Observable.create((HttpRequest) new ConLogin(new RequestLogin().setUsername("pemilik@kopisenja.test")
                .setPassword("rahasia123"), context))
                .subscribe(new ResponseSubscriber<>(listener).setServiceFinishListener(() -> { }));
        assertTrue(done.await(20, TimeUnit.SECONDS));
        new UtilsUser().setData(context, (ResponseLogin) result[0], OUTLET);
        HelperSetting.setV2User(context, true);
        HelperSetting.setOutletId(context, OUTLET);
        HelperSetting.setDeviceIdV2(context, DEVICE);
        HelperSetting.setEmployeeId(context, OWNER);
        HelperSetting.setEmployeeName(context, "Sari Pemilik");
        AtomicBoolean company = new AtomicBoolean();
        new DaoCompanyV2(context).downloadCompany(() -> company.set(true), () -> company.set(true));
        await(company::get);
    }

    /** A paid cash sale of two iced coffees, saved as the till saves a finished order. */
    public static ModelOrderV2 saveSale(Context context, long cash, long total) {
        ModelItemV2 item = new ModelItemV2();
        item.setType("product");
        item.setTitle("Es Kopi Susu");
        item.setQty(2);
        item.setPrice(total / 2);
        item.setProduct_Uuid("p-es-kopi-susu");
        item.setProductId("p-es-kopi-susu");
        List<ModelItemV2> items = new ArrayList<>();
        items.add(item);
        ModelOrderV2 order = new ModelOrderV2();
        order.setStatus('s');
        order.setTimestamp(System.currentTimeMillis());
        order.setOperatorId(OWNER);
        order.setPaymentType("Cash");
        order.setPayment(cash);
        order.setCash(cash);
        order.setChange(cash - total);
        order.setSubtotalAmount(total);
        order.setFinalAmount(total);
        order.setItems(items);
        DaoOrderV2 dao = new DaoOrderV2(context);
        order.setReceiptCode(dao.encodeReceiptCode(order));
        return dao.createWholeOrder(order);
    }

    /** Runs the main looper until the condition holds (the app's network answers arrive on it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // frames (data binding) run on the clock
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }
}
