package com.quarerio.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.lifecycle.Observer;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.google.gson.Gson;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.Outlet;
import com.quarerio.pos.newpos.model.request.RequestLogin;
import com.quarerio.pos.newpos.model.response.ResponseListOutlet;
import com.quarerio.pos.newpos.model.response.ResponseLogin;
import com.quarerio.pos.newpos.utils.UtilsUser;
import com.quarerio.pos.newpos.viewmodel.DeviceViewModel;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A logged-in, device-bound till reached through the app's own code: the owner logs in as LoginActivity does
 * (HttpConnectionManager.login, then UtilsUser keeps the tokens), picks "Kopi Senja Kemang" from the outlet list, and
 * DeviceViewModel binds this device to "Kasir Depan" (assign, outlet/device/company saved) as DeviceActivityV2 does.
 */
public final class DeviceSession {

    public static final String OUTLET = "7c1d2e3f-4a5b-4c6d-8e7f-9a0b1c2d3e01";
    public static final String DEVICE = "9d8c7b6a-5e4f-4a3b-8c2d-1e0f9a8b7c01";
    public static final String OWNER = "5f0e6a40-1b2c-4d3e-8f90-0a1b2c3d4e01";
    public static final String CASHIER = "5f0e6a40-1b2c-4d3e-8f90-0a1b2c3d4e02";

    private DeviceSession() {
    }

    public static void open() {
        Context context = RuntimeEnvironment.getApplication();
        Object login = call(context, m -> m.login(new RequestLogin().setUsername("pemilik@kopisenja.test").setPassword("rahasia123")));
        HelperSetting.setV2User(context, true);
        new UtilsUser().setData(context, (ResponseLogin) login, "pemilik@kopisenja.test");

        ResponseListOutlet outlets = (ResponseListOutlet) call(context, HttpConnectionManager::getListOutlet);
        Outlet kemang = null;
        for (Outlet o : outlets.getData()) {
            if (OUTLET.equals(o.getId())) kemang = o;
        }
        DeviceViewModel devices = new DeviceViewModel(RuntimeEnvironment.getApplication());
        devices.selectedOutletJson = new Gson().toJson(kemang);
        AtomicBoolean bound = new AtomicBoolean();
        Observer<Void> onSynced = unused -> bound.set(true);
        devices.syncDataEvent.observeForever(onSynced);
        devices.assignDevice(DEVICE, "Kasir Depan", false);
        await(bound::get);
        devices.syncDataEvent.removeObserver(onSynced);
        assertEquals(DEVICE, HelperSetting.getDeviceIdV2(context));
    }

    /**
     * The operator of the shift, kept as PinLoginV2 keeps it once the PIN matched (the operator list and PIN pad are
     * job 4's path; the screens after it only read the employee id).
     */
    public static void operator(String userId) {
        HelperSetting.setEmployeeId(RuntimeEnvironment.getApplication(), userId);
    }

    /** One request through HttpConnectionManager; returns what the listener was given. */
    public static Object call(Context context, java.util.function.Consumer<HttpConnectionManager> request) {
        AtomicReference<Object> result = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        HttpConnectionManager manager = (HttpConnectionManager) new HttpConnectionManager().setConnectionListener(new ConnectionListener() {
            @Override public void onSuccessWithData(Object data) { result.set(data); done.set(true); }
            @Override public void onSuccessNull() { done.set(true); }
            @Override public void onMessageSuccess(String message) { result.set(message); done.set(true); }
            @Override public void onError(Object message, HttpRequest r) { result.set(message); done.set(true); }
            @Override public void unAuthorized(ExceptionHttpRequest e, HttpRequest r, String m) { result.set(m); done.set(true); }
        }).setContext(context).showDialog(false);
        request.accept(manager);
        await(done::get);
        return result.get();
    }

    /** Runs the main looper (where the app's answers arrive) until the condition holds, at most 20 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
