package com.quarerio.pos.main.ui.transaction;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.network.ConnectionListener;
import app.network.HttpRequest;
import app.network.ResponseSubscriber;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.newpos.connection.ConLogin;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.model.request.RequestLogin;
import com.quarerio.pos.newpos.model.response.ResponseLogin;
import com.quarerio.pos.newpos.utils.UtilsUser;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.shadows.ShadowLooper;

/**
 * The state the till screens need, reached through the app's own code: the owner logs in (ConLogin, UtilsUser saves
 * the tokens), the device "Kasir Depan" of "Kopi Senja Kemang" is the bound one, the owner is the operator, and the
 * product catalogue comes down from the server replacement through ControllerProductV2's sync download.
 */
public final class CashierSession {

    public static final String OUTLET = "7c1d2e3f-4a5b-4c6d-8e7f-9a0b1c2d3e01";
    public static final String DEVICE = "9d8c7b6a-5e4f-4a3b-8c2d-1e0f9a8b7c01";
    public static final String OWNER = "5f0e6a40-1b2c-4d3e-8f90-0a1b2c3d4e01";

    private CashierSession() {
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

        AtomicBoolean staff = new AtomicBoolean();
        new ControllerUserV2(context).downloadUserV2(() -> staff.set(true), () -> staff.set(true));
        await(staff);
        AtomicBoolean synced = new AtomicBoolean();
        new ControllerProductV2(context).downloadProducts(() -> synced.set(true), () -> synced.set(true), (t, i) -> { });
        await(synced);
        // A new till session starts from an empty cart: the cart lives in the process, as on a device.
        DataRepository.getInstance((android.app.Application) context.getApplicationContext()).getTransactionRepository()
                .getTransaction(false).resetData();
    }

    /** Runs the main looper until the flag is set (the app's network answers arrive on it). */
    public static void await(AtomicBoolean flag) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!flag.get() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertTrue(flag.get());
    }
}
