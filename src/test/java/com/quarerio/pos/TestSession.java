package com.quarerio.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.newpos.activity.DeviceActivityV2;
import com.quarerio.pos.newpos.activity.GetOutletsActivity;
import com.quarerio.pos.newpos.activity.GetUsersActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Shared test steps for the jobs that start from a logged-in, device-bound till. {@link #bindOwnerDevice} takes the
 * app there through its own screens, as a person does: the owner logs in on LoginActivity, picks the outlet on
 * GetOutletsActivity and the device on DeviceActivityV2; the app then downloads the outlet (SyncDialogFragment) and
 * opens GetUsersActivity. The server replacement keeps its data between tests in one JVM: a device bound before is
 * bound again after the app's "same device" question is confirmed.
 */
public final class TestSession {

    public static final String OWNER_EMAIL = "pemilik@kopisenja.test";
    public static final String OWNER_PASSWORD = "rahasia123";
    public static final String OWNER_PIN = "1234";
    public static final String CASHIER_PIN = "5678";
    public static final String KEMANG = "Kopi Senja Kemang";
    public static final String KASIR_DEPAN = "Kasir Depan";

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

    private static void layout(android.app.Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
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
        logIn(OWNER_EMAIL, OWNER_PASSWORD);
        GetOutletsActivity outlets = Robolectric.buildActivity(GetOutletsActivity.class,
                awaitStarted(GetOutletsActivity.class)).setup().get();
        tapRow(outlets, KEMANG);
        DeviceActivityV2 devices = Robolectric.buildActivity(DeviceActivityV2.class,
                awaitStarted(DeviceActivityV2.class)).setup().get();
        tapRow(devices, KASIR_DEPAN);
        // A device this installation held before makes the app ask whether to take it again: "Ya, lanjut".
        await("the device to be bound", () -> {
            android.app.Dialog question = ShadowDialog.getLatestDialog();
            if (question != null && question.isShowing() && question.findViewById(R.id.ll_yes) != null) {
                question.findViewById(R.id.ll_yes).performClick();
            }
            return !com.quarerio.pos.helper.HelperSetting.getDeviceIdV2(devices).isEmpty();
        });
        Intent users = awaitStarted(GetUsersActivity.class);
        assertNotNull(users);
        assertEquals(true, com.quarerio.pos.helper.HelperSetting.isV2User(devices));
        return users;
    }
}
