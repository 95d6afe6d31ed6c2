package com.quarerio.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.AutoCompleteTextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ConnectionListener;
import app.network.HttpRequest;
import app.network.ResponseSubscriber;

import com.google.gson.Gson;
import com.quarerio.pos.controller.ControllerPrinter;
import com.quarerio.pos.facade.DeviceActivity;
import com.quarerio.pos.facade.FinishOrderActivity;
import com.quarerio.pos.facade.LocationActivity;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.facade.MainActivity;
import com.quarerio.pos.facade.OperatorActivity;
import com.quarerio.pos.facade.OrderSummaryActivity;
import com.quarerio.pos.facade.PayOrderActivity;
import com.quarerio.pos.facade.PinloginActivity;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.main.data.repository.CustomerTypeRepository;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.activity.DeviceActivityV2;
import com.quarerio.pos.newpos.activity.GetOutletsActivity;
import com.quarerio.pos.newpos.activity.GetUsersActivity;
import com.quarerio.pos.newpos.activity.PinLoginV2_;
import com.quarerio.pos.newpos.connection.ConListOutlet;
import com.quarerio.pos.newpos.connection.ConLogin;
import com.quarerio.pos.newpos.controller.ControllerCustomerV2;
import com.quarerio.pos.newpos.data.utils.Status;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.core.HelperDb;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.Outlet;
import com.quarerio.pos.newpos.model.request.RequestLogin;
import com.quarerio.pos.newpos.model.response.ResponseListOutlet;
import com.quarerio.pos.newpos.model.response.ResponseLogin;
import com.quarerio.pos.newpos.splash.SplashActivity;
import com.quarerio.pos.newpos.utils.UtilsUser;
import com.quarerio.pos.newpos.viewmodel.DeviceViewModel;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Shared test steps for the jobs that start from a logged-in, device-bound till. {@link #bindOwnerDevice} takes the
 * app there through its own screens, as a person does: the owner logs in on LoginActivity, picks the outlet on
 * GetOutletsActivity and the device on DeviceActivityV2; the app then downloads the outlet (SyncDialogFragment) and
 * opens GetUsersActivity. The server replacement keeps its data between tests in one JVM: a device bound before is
 * bound again after the app's "same device" question is confirmed. The other set-ups reach the same state through the
 * app's own classes without its screens: {@link #open} and {@link #ownerOnDevice} bind the device with DeviceViewModel as
 * DeviceActivityV2 does; {@link #openTill} and {@link #openCashier} keep outlet, device and operator as the screens
 * keep them and download what the till screens read.
 */
public final class TestSession {

    public static final String OWNER_EMAIL = "pemilik@kopisenja.test";
    public static final String OWNER_PASSWORD = "rahasia123";
    public static final String OWNER_PIN = "1234";
    public static final String CASHIER_PIN = "5678";
    public static final String KEMANG = "Kopi Senja Kemang";
    public static final String KASIR_DEPAN = "Kasir Depan";
    public static final String OUTLET = "7c1d2e3f-4a5b-4c6d-8e7f-9a0b1c2d3e01";
    public static final String DEVICE = "9d8c7b6a-5e4f-4a3b-8c2d-1e0f9a8b7c01";
    public static final String OWNER = "5f0e6a40-1b2c-4d3e-8f90-0a1b2c3d4e01";
    public static final String CASHIER = "5f0e6a40-1b2c-4d3e-8f90-0a1b2c3d4e02";

    private TestSession() {
    }

    /**
     * Runs the main looper (and its delayed posts) until done holds; the app's requests run on background threads
     * against the local server, so this polls for them too. Fails after 30 s.
     */
    public static void await(String what, BooleanSupplier done) {
        // Robolectric's clock is the app's clock (idleFor moves it on), so the deadline counts polls: 3000 x 10 ms.
        for (int poll = 0; !done.getAsBoolean(); poll++) {
            if (poll == 3000) {
                fail("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            if (!done.getAsBoolean()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        ShadowLooper.idleMainLooper();
    }

    public static void await(BooleanSupplier condition) {
        await("the condition", condition);
    }

    public static void await(AtomicBoolean flag) {
        await(flag::get);
    }

    /**
     * A promo's daily hours end on a minute, that minute left out, so the seed's whole-day promos (to 23:59:59) are off
     * from 23:59 on the clock that the app reads: a test that counts on one starts after midnight instead of near it.
     */
    public static void clearOfTheDaysLastMinutes() {
        while (java.time.LocalTime.now().isAfter(java.time.LocalTime.of(23, 57))) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** For a refused request, whose listener the app leaves silent: lets a local answer arrive and be delivered. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Waits for the app to start an activity and returns its intent (any earlier starts are skipped). */
    public static Intent awaitStarted(Class<?> activity) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        await(activity.getSimpleName() + " to start", () -> {
            Intent next;
            if (found[0] != null) {
                return true;
            }
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the row of a BasicRvViewV2 list (outlets, devices, operators) that shows the given name. */
    public static void tapRow(android.app.Activity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.rvBasicList);
        await("a row named " + name, () -> {
            layout(screen);
            return rowNamed(list, name) != null;
        });
        // The list ignores taps within 800 ms of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rowNamed(list, name).performClick();
    }

    /**
     * On an older till (MainActivity2, facade.MainActivity): opens the "Semua" tab and taps the product row named. The
     * tab reloads the grid on a thread of its own and rebinds the row views it has: the row is looked up in the poll that
     * taps it, once the reload has reached the row's list (or half a second has passed with none).
     */
    public static void tapProduct(android.app.Activity till, String name) {
        View root = till.getWindow().getDecorView();
        View tab = shown(root, "Semua");
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        Set<RecyclerView.Adapter<?>> reloaded = Collections.newSetFromMap(new IdentityHashMap<>());
        watchLists(root, reloaded);
        long quiet = System.currentTimeMillis() + 500;
        tab.performClick();
        AtomicBoolean tapped = new AtomicBoolean();
        await("a product row named " + name, () -> {
            if (tapped.get()) {
                return true;
            }
            layout(till);
            View row = shown(root, name);
            while (row != null && !(row.getParent() instanceof RecyclerView)) {
                row = row.getParent() instanceof View ? (View) row.getParent() : null;
            }
            if (row == null || ((RecyclerView) row.getParent()).hasPendingAdapterUpdates() || row.isLayoutRequested()
                    || !reloaded.contains(((RecyclerView) row.getParent()).getAdapter())
                    && System.currentTimeMillis() < quiet) {
                return false;
            }
            row.performClick();
            tapped.set(true);
            return true;
        });
    }

    /** Adds to changed the adapter of each list below the view whose items change. */
    private static void watchLists(View view, Set<RecyclerView.Adapter<?>> changed) {
        RecyclerView.Adapter<?> adapter = view instanceof RecyclerView ? ((RecyclerView) view).getAdapter() : null;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override public void onChanged() { changed.add(adapter); }
                @Override public void onItemRangeChanged(int start, int count) { changed.add(adapter); }
                @Override public void onItemRangeInserted(int start, int count) { changed.add(adapter); }
                @Override public void onItemRangeRemoved(int start, int count) { changed.add(adapter); }
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                watchLists(((ViewGroup) view).getChildAt(i), changed);
            }
        }
    }

    /** The shown view that displays the text (case as written or upper-cased, as tabs show it). */
    private static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the screen out at phone size (1080x1920), as a screen shown on the device is. */
    public static void layout(android.app.Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Lays a view (a screen's decor view, or a list) out at tablet size (1280x800); gives it back. */
    public static <V extends View> V tabletLayout(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1280, 800);
        return view;
    }

    private static View rowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, name)) {
                return row;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Taps a word as a person does: the shown view that reads it, or the row or button around it that takes the
     * tap. Fails when no shown view reads the word or nothing around it listens.
     */
    public static void tapWord(View root, String word) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View target = shownWord(root, word);
        assertNotNull("nothing shows " + word, target);
        while (target != null && !target.hasOnClickListeners()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        assertNotNull(word + " takes no tap", target);
        target.performClick();
    }

    /**
     * A finger's tap at the middle of the view, dispatched through its window's root as the window is laid out now:
     * the touch goes to whatever lies there. Fails when the view is not shown with a size or lies off its window.
     */
    public static void touch(View target) {
        View root = target.getRootView();
        assertTrue("not shown with a size: " + target, target.isShown() && target.getWidth() > 0 && target.getHeight() > 0);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        assertTrue("off its window: " + target, x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A finger down on the view's centre, moved in steps onto the target's centre and lifted there. */
    public static void drag(View handle, View target) {
        View root = handle.getRootView();
        assertTrue("not shown with a size: " + handle, handle.isShown() && handle.getWidth() > 0 && handle.getHeight() > 0);
        int[] from = new int[2], to = new int[2];
        handle.getLocationInWindow(from);
        target.getLocationInWindow(to);
        float x = from[0] + handle.getWidth() / 2f, y = from[1] + handle.getHeight() / 2f;
        float dx = to[0] + target.getWidth() / 2f - x, dy = to[1] + target.getHeight() / 2f - y;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * step / 10, y + dy * step / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** {@link #touch} on the shown view that reads the word (the window laid out as it is now). */
    public static void touchWord(View root, String word) {
        View target = shownWord(root, word);
        assertNotNull("nothing shows " + word, target);
        touch(target);
    }

    /**
     * On the till: a finger opens the drawer with the toolbar's menu button and, once the drawer has slid open (the
     * frames a screen draws), taps the drawer's item that reads the word.
     */
    public static void drawerItem(android.app.Activity till, String word) {
        ShadowLooper.idleMainLooper();  // the till shown
        androidx.appcompat.widget.Toolbar bar = till.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) touch(bar.getChildAt(i));
        }
        androidx.drawerlayout.widget.DrawerLayout drawer = till.findViewById(R.id.drawer_layout);
        await("the drawer open at " + word, () -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(android.view.Gravity.START) && shownWord(till.getWindow().getDecorView(), word) != null;
        });
        touchWord(till.getWindow().getDecorView(), word);
    }

    public static View shownWord(View view, String word) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownWord(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** On the V1 till: "Lanjutkan", the summary's "Bayar", exact money, and the finish screen's done. */
    public static void payExactOnOlderTill(MainActivity till) {
        till.findViewById(R.id.llLanjutkanPembayaran).performClick();
        OrderSummaryActivity summary = Robolectric.buildActivity(OrderSummaryActivity.class,
                awaitStarted(OrderSummaryActivity.class)).setup().get();
        tapWord(summary.getWindow().getDecorView(), "Bayar");
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, awaitStarted(PayOrderActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        tapWord(pay.getWindow().getDecorView(), pay.getString(R.string.label_exact_payment));
        Robolectric.buildActivity(FinishOrderActivity.class, awaitStarted(FinishOrderActivity.class)).setup().get()
                .findViewById(R.id.tvDone).performClick();
    }

    /** Logs in on LoginActivity with the given credentials, as typed into its form. */
    public static LoginActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.etEmail)).setText(email);
        ((TextView) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnSubmit).performClick();
        return login;
    }

    /**
     * The owner logs in, picks Kopi Senja Kemang and binds Kasir Depan; returns the GetUsersActivity intent the app
     * started after its download.
     */
    public static Intent bindOwnerDevice() {
        return bindOwnerDevice(KASIR_DEPAN);
    }

    /** {@link #bindOwnerDevice()} on the named device of Kopi Senja Kemang. */
    public static Intent bindOwnerDevice(String device) {
        logIn(OWNER_EMAIL, OWNER_PASSWORD);
        GetOutletsActivity outlets = Robolectric.buildActivity(GetOutletsActivity.class,
                awaitStarted(GetOutletsActivity.class)).setup().get();
        tapRow(outlets, KEMANG);
        DeviceActivityV2 devices = Robolectric.buildActivity(DeviceActivityV2.class,
                awaitStarted(DeviceActivityV2.class)).setup().get();
        tapRow(devices, device);
        // A device this installation held before makes the app ask whether to take it again: "Ya, lanjut".
        await("the device to be bound", () -> {
            android.app.Dialog question = ShadowDialog.getLatestDialog();
            if (question != null && question.isShowing() && question.findViewById(R.id.ll_yes) != null) {
                question.findViewById(R.id.ll_yes).performClick();
            }
            return !HelperSetting.getDeviceIdV2(devices).isEmpty();
        });
        Intent users = awaitStarted(GetUsersActivity.class);
        assertNotNull(users);
        assertEquals(true, HelperSetting.isV2User(devices));
        return users;
    }

    /** {@link #bindOwnerDevice}, then the owner picked on the operator list: returns the PIN screen. */
    public static PinLoginV2_ pickOwner() {
        return pickOwner(KASIR_DEPAN);
    }

    /** {@link #pickOwner()} on the named device of Kopi Senja Kemang. */
    public static PinLoginV2_ pickOwner(String device) {
        GetUsersActivity list = Robolectric.buildActivity(GetUsersActivity.class, bindOwnerDevice(device)).setup().get();
        tapRow(list, "Sari Pemilik");
        return Robolectric.buildActivity(PinLoginV2_.class, awaitStarted(PinLoginV2_.class)).setup().get();
    }

    /**
     * What an older (V1) login kept on an install upgraded from version 205: the owner's token, V1 user number and
     * email; the caller adds what else the install kept and applies.
     */
    public static android.content.SharedPreferences.Editor olderAccount(Context app) {
        ResponseLogin login = (ResponseLogin) send(new ConLogin(new RequestLogin()
                .setUsername(OWNER_EMAIL).setPassword(OWNER_PASSWORD), app));
        HelperSetting.setVersionCode(app, 205);
        return app.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).edit().putString("token", login.getAccessToken())
                .putInt("userid", 1).putString("email", OWNER_EMAIL);
    }

    /**
     * From the launcher, an older (V1) account picks Kopi Senja Kemang on LocationActivity and binds Kasir Depan on
     * DeviceActivity; returns the OperatorActivity intent the app started once the binding's downloads were done.
     */
    public static Intent olderLocationAndDevice() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class,
                awaitStarted(LocationActivity.class)).setup().get();
        tapRow(location, KEMANG);
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class,
                awaitStarted(DeviceActivity.class)).setup().get();
        tapRow(device, KASIR_DEPAN);
        return awaitStarted(OperatorActivity.class);
    }

    /** On the V1 operator list the owner is picked and types the PIN: returns the V1 till (facade.MainActivity). */
    public static MainActivity olderTill(Intent operatorList) {
        OperatorActivity operator = Robolectric.buildActivity(OperatorActivity.class, operatorList).setup().get();
        tapRow(operator, "Sari Pemilik");
        PinloginActivity pin = Robolectric.buildActivity(PinloginActivity.class,
                awaitStarted(PinloginActivity.class)).setup().get();
        for (String digit : OWNER_PIN.split("")) {
            pin.getWindow().getDecorView().findViewWithTag(digit).performClick();
        }
        return Robolectric.buildActivity(MainActivity.class, awaitStarted(MainActivity.class)).setup().get();
    }

    /** Sends one request as HttpConnectionManager does and returns what the listener was given. */
    public static Object send(HttpRequest<?, ?> request) {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        rx.Observable.create((HttpRequest) request)
                .subscribe(new ResponseSubscriber<>(listener(answer)).setServiceFinishListener(() -> { }));
        await("an answer from the server replacement", () -> answer.get() != null);
        return answer.get()[0];
    }

    /** One request through HttpConnectionManager; returns what the listener was given. */
    public static Object call(Context context, Consumer<HttpConnectionManager> request) {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        request.accept((HttpConnectionManager) new HttpConnectionManager().setConnectionListener(listener(answer))
                .setContext(context).showDialog(false));
        await("an answer from the server replacement", () -> answer.get() != null);
        return answer.get()[0];
    }

    private static ConnectionListener listener(AtomicReference<Object[]> answer) {
        return new ConnectionListener() {
            @Override public void onSuccessWithData(Object data) { answer.set(new Object[]{data}); }
            @Override public void onSuccessNull() { answer.set(new Object[]{null}); }
            @Override public void onMessageSuccess(String message) { answer.set(new Object[]{message}); }
            @Override public void onError(Object message, HttpRequest r) { answer.set(new Object[]{message}); }
            @Override public void unAuthorized(ExceptionHttpRequest e, HttpRequest r, String m) { answer.set(new Object[]{m}); }
        };
    }

    /** The owner logs in as LoginActivity does: ConLogin, then UtilsUser keeps the tokens. */
    private static Context ownerLoggedIn() {
        Context context = RuntimeEnvironment.getApplication();
        ResponseLogin login = (ResponseLogin) send(new ConLogin(new RequestLogin().setUsername(OWNER_EMAIL)
                .setPassword(OWNER_PASSWORD), context));
        HelperSetting.setV2User(context, true);
        new UtilsUser().setData(context, login, OWNER_EMAIL);
        return context;
    }

    /** The owner logs in, picks Kopi Senja Kemang and DeviceViewModel binds Kasir Depan, as DeviceActivityV2 does. */
    public static void open() {
        Context context = ownerLoggedIn();
        Outlet kemang = null;
        for (Outlet o : ((ResponseListOutlet) send(new ConListOutlet(context))).getData()) {
            if (OUTLET.equals(o.getId())) kemang = o;
        }
        DeviceViewModel devices = new DeviceViewModel(RuntimeEnvironment.getApplication());
        devices.selectedOutletJson = new Gson().toJson(kemang);
        AtomicBoolean bound = new AtomicBoolean();
        Observer<Void> onSynced = unused -> bound.set(true);
        devices.syncDataEvent.observeForever(onSynced);
        devices.onErrorEvent.observeForever(message -> {
            throw new AssertionError("device not bound: " + message);
        });
        devices.assignDevice(DEVICE, KASIR_DEPAN, false);
        await("the device to be bound", bound::get);
        devices.syncDataEvent.removeObserver(onSynced);
        assertEquals(DEVICE, HelperSetting.getDeviceIdV2(context));
    }

    /** {@link #open}, then the billing row (unpaid free tier) as the main screen downloads it. */
    public static void ownerOnDevice() {
        open();
        downloadBilling(RuntimeEnvironment.getApplication());
    }

    /** The business's billing row as the main screen downloads it: the server replacement's unpaid free tier. */
    public static void downloadBilling(Context context) {
        AtomicBoolean billed = new AtomicBoolean();
        new DaoBillingV2(context).downloadBilling(() -> billed.set(true));
        await("the billing row", billed::get);
    }

    /**
     * For a job behind a paid tier: the server replacement sells nothing (its billing is the unpaid free tier), so the
     * test itself marks the downloaded billing paid ("pro") with the tier's permissions named.
     */
    public static void paidBilling(Context context, String... permissions) {
        downloadBilling(context);
        ModelBillingV2 paid = new DaoBillingV2(context).getBilling();
        paid.setSubscriptionType("pro");
        paid.setTier("pro");
        new DaoBillingV2(context).setBilling(paid);
        HelperSetting.setPermissionTier(context, new HashSet<>(Arrays.asList(permissions)));
    }

    /** The catalogue's product of that name, as the till lists it. */
    public static ModelProduct product(Context context, String name) {
        for (ModelProduct p : new ControllerProductV2(context).getAllProducts()) {
            if (name.equals(p.getName())) return p;
        }
        throw new AssertionError(name + " not in the catalogue");
    }

    /** The receipt printer, as the printer settings store a network Epson printer. */
    public static void receiptPrinter(Context context) {
        receiptPrinter(context, "Epson", "TM-T82", "TCP:192.168.1.50");
    }

    /** A network receipt printer of that make, model and port, as the printer settings store it. */
    public static void receiptPrinter(Context context, String manufacturer, String model, String port) {
        ModelPrinter printer = new ModelPrinter();
        printer.setManufacturer(manufacturer);
        printer.setModel(model);
        printer.setPort(port);
        printer.setPrinter_type(1);
        new ControllerPrinter(context).createPrinter(printer);
    }

    /** The only row the query finds in the till's database, its columns joined by "|". */
    public static String row(Context context, String sql) {
        try (Cursor c = HelperDb.openDB(context).rawQuery(sql, null)) {
            assertEquals(sql, 1, c.getCount());
            c.moveToFirst();
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++) {
                row.append(i == 0 ? "" : "|").append(c.getString(i));
            }
            return row.toString();
        }
    }

    /**
     * The operator of the shift, kept as PinLoginV2 keeps it once the PIN matched (the operator list and PIN pad are
     * the shift's start; the screens after it only read the employee id).
     */
    public static void operator(String userId) {
        HelperSetting.setEmployeeId(RuntimeEnvironment.getApplication(), userId);
    }

    /** The owner logs in; Kasir Depan of Kopi Senja Kemang is the bound device and the owner the operator. */
    private static void ownerOperating(Context context) {
        ownerLoggedIn();
        HelperSetting.setOutletId(context, OUTLET);
        HelperSetting.setDeviceIdV2(context, DEVICE);
        HelperSetting.setEmployeeId(context, OWNER);
        HelperSetting.setEmployeeName(context, "Sari Pemilik");
    }

    /** The state the tables, history, cash and report screens need: {@link #ownerOperating} and the company row. */
    public static void openTill(Context context) {
        ownerOperating(context);
        downloadCompany(context);
    }

    /** The outlet's tables, as the sync's table command downloads them. */
    public static void downloadTables(Context context) {
        AtomicBoolean tables = new AtomicBoolean();
        new ControllerTableV2(context).downloadTable(() -> tables.set(true));
        await(tables);
    }

    /** The business's customer types, as the sync downloads them. */
    public static void downloadCustomerTypes(Context context) {
        AtomicBoolean done = new AtomicBoolean();
        CustomerTypeRepository.getInstance(context).getAll(true)
                .observeForever(r -> done.compareAndSet(false, r != null && r.status == Status.SUCCESS));
        await("the customer types", done::get);
    }

    /** A finger on a customer form's type field opens its dropdown (the types and the "no type" row); a finger picks one. */
    public static void pickType(View form, String type) {
        touch(form.findViewById(R.id.actv_customer_type));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View dropdown = topWindow();
        assertNotSame("no dropdown opened", form, dropdown);
        assertNotNull(shownWord(dropdown, "Member"));
        assertNotNull(shownWord(dropdown, "Tanpa Tipe Pelanggan"));
        touchWord(dropdown, type);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));  // the row's tap lands after its pressed state
    }

    /** A customer form's "Kota": a finger on it, the start of the city typed, and a finger on the city in its list. */
    public static void pickCity(View form, String typed, String city) {
        AutoCompleteTextView field = form.findViewById(R.id.city);
        touch(field);
        field.setText(typed);
        // The field shows its list as its filter ends only in a visible window; Robolectric's windows report gone.
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touchWord(topWindow(), city);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View topWindow() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
    }

    /** The business's customers, as the sync downloads them. */
    public static void downloadCustomers(Context context) {
        AtomicBoolean synced = new AtomicBoolean();
        new ControllerCustomerV2(context).fetchCustomersByLastUpdate(() -> synced.set(true), () -> synced.set(true), (t, i) -> { });
        await(synced);
    }

    /** The company row (payment methods, receipt settings), as the device binding downloads it. */
    public static void downloadCompany(Context context) {
        AtomicBoolean company = new AtomicBoolean();
        new DaoCompanyV2(context).downloadCompany(() -> company.set(true), () -> company.set(true));
        await(company);
    }

    /** The state the till screens need: {@link #ownerOperating}, the staff and the product catalogue, an empty cart. */
    public static void openCashier(Context context) {
        ownerOperating(context);
        AtomicBoolean staff = new AtomicBoolean();
        new ControllerUserV2(context).downloadUserV2(() -> staff.set(true), () -> staff.set(true));
        await(staff);
        AtomicBoolean synced = new AtomicBoolean();
        new ControllerProductV2(context).downloadProducts(() -> synced.set(true), () -> synced.set(true), (t, i) -> { });
        await(synced);
        // A new till session starts from an empty cart: the cart lives in the process, as on a device.
        DataRepository.getInstance((Application) context.getApplicationContext()).getTransactionRepository()
                .getTransaction(false).resetData();
    }

    /**
     * A paid cash sale of two iced coffees at the given time, saved as the till saves a finished order: with the
     * till's cash payment row (a custom payment named by R.string.cash_label) and the card number the app's order
     * builders set (the column is NOT NULL).
     */
    public static ModelOrderV2 saveSale(Context context, long cash, long total, long at) {
        ModelItemV2 item = new ModelItemV2();
        item.setType("product");
        item.setTitle("Es Kopi Susu");
        item.setQty(2);
        item.setPrice(total / 2);
        item.setProduct_Uuid("p-es-kopi-susu");
        item.setProductId("p-es-kopi-susu");
        List<ModelItemV2> items = new ArrayList<>();
        items.add(item);
        return saveSale(context, cash, total, at, items);
    }

    /** {@link #saveSale} of these items. */
    public static ModelOrderV2 saveSale(Context context, long cash, long total, long at, List<ModelItemV2> items) {
        ModelOrderV2 order = new ModelOrderV2();
        order.setStatus('s');
        order.setTimestamp(at);
        order.setOperatorId(OWNER);
        order.setPaymentType("Cash");
        PaymentCustomOrder payment = new PaymentCustomOrder();
        payment.setId(0L);
        payment.setType("custom");
        payment.setMName(context.getString(R.string.cash_label));
        payment.setMethod(context.getString(R.string.cash_label));
        payment.setMAmount(cash);
        payment.setChange(cash - total);
        payment.setDataStatus(1);
        order.setPaymentCustomOrder(payment);
        order.setPayment(cash);
        order.setCash(cash);
        order.setChange(cash - total);
        order.setSubtotalAmount(total);
        order.setFinalAmount(total);
        order.setCardNumber("");
        order.setItems(items);
        DaoOrderV2 dao = new DaoOrderV2(context);
        order.setReceiptCode(dao.encodeReceiptCode(order));
        return dao.createWholeOrder(order);
    }
}
