package com.quarerio.pos;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.Observer;

import app.network.ConnectionListener;
import app.network.HttpRequest;
import app.network.ResponseSubscriber;

import com.google.gson.Gson;
import com.quarerio.pos.newpos.connection.ConListOutlet;
import com.quarerio.pos.newpos.connection.ConLogin;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.model.request.RequestLogin;
import com.quarerio.pos.newpos.model.response.ResponseListOutlet;
import com.quarerio.pos.newpos.model.response.ResponseLogin;
import com.quarerio.pos.newpos.utils.UtilsUser;
import com.quarerio.pos.newpos.viewmodel.DeviceViewModel;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The logged-in, device-bound state the later jobs start from, reached as the app reaches it: the owner logs in
 * (ConLogin, stored by UtilsUser as LoginActivity does), picks the first outlet and binds the device "Kasir Depan"
 * through DeviceViewModel.assignDevice, which saves outlet, device and company; then the billing row is downloaded.
 */
public final class Job6Session {

    public static final String DEVICE_ID = "9d8c7b6a-5e4f-4a3b-8c2d-1e0f9a8b7c01";

    private Job6Session() {
    }

    /** Sends one request as HttpConnectionManager does and returns what the listener was given. */
    public static Object send(HttpRequest<?, ?> request) throws InterruptedException {
        BlockingQueue<Object[]> result = new LinkedBlockingQueue<>();
        ConnectionListener listener = new ConnectionListener() {
            @Override public void onSuccessWithData(Object data) { result.add(new Object[]{data}); }
            @Override public void onSuccessNull() { result.add(new Object[]{null}); }
            @Override public void onMessageSuccess(String message) { result.add(new Object[]{message}); }
            @Override public void onError(Object message, HttpRequest r) { result.add(new Object[]{message}); }
            @Override public void unAuthorized(ExceptionHttpRequest e, HttpRequest r, String m) { result.add(new Object[]{m}); }
        };
        rx.Observable.create((HttpRequest) request)
                .subscribe(new ResponseSubscriber<>(listener).setServiceFinishListener(() -> { }));
        Object[] got = result.poll(20, TimeUnit.SECONDS);
        assertTrue("no answer from the server replacement", got != null);
        return got[0];
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** For a refused request, whose listener the app leaves silent: lets a local answer arrive and be delivered. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    public static void ownerOnDevice() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        String email = "pemilik@kopisenja.test";
        ResponseLogin login = (ResponseLogin) send(new ConLogin(new RequestLogin().setUsername(email)
                .setPassword("rahasia123"), app));
        new UtilsUser().setData(app, login, email);
        ResponseListOutlet outlets = (ResponseListOutlet) send(new ConListOutlet(app));

        DeviceViewModel device = new DeviceViewModel(app);
        device.selectedOutletJson = new Gson().toJson(outlets.getData().get(0));
        boolean[] saved = new boolean[1];
        Observer<Void> done = unused -> saved[0] = true;
        device.syncDataEvent.observeForever(done);
        device.onErrorEvent.observeForever(message -> {
            throw new AssertionError("device not bound: " + message);
        });
        device.assignDevice(DEVICE_ID, "Kasir Depan", false);
        await(() -> saved[0]);

        // The billing row (unpaid free tier) as the main screen downloads it.
        boolean[] billed = new boolean[1];
        new DaoBillingV2(app).downloadBilling(() -> billed[0] = true);
        await(() -> billed[0]);
    }
}
