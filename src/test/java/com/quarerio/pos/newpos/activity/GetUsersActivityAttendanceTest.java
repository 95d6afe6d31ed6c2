package com.quarerio.pos.newpos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.absences.AbsencesDialogFragment;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.newpos.model.absences.RequestAbsences;

import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.List;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import server.QuarerioServer;

/**
 * Attendance: from the till's drawer ("Absensi", Pro tier) a cashier picked on the list types the PIN, takes the
 * photo with "Absen Masuk", saves it, and the clock-in reaches the server; the next round offers "Absen Keluar". The next
 * record follows the last one the server holds (a cashier who clocked in is offered the clock-out).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GetUsersActivityAttendanceTest {

    /**
     * What a test stored on the server replacement goes with it: the next test starts from the seed. (The cashier list
     * gets no answer from a server started again in the same JVM: the till's test runs first.)
     */
    @After
    public void freshServer() {
        QuarerioServer.stop();
    }

    @Test
    public void aCashierWhoClockedInIsOfferedTheClockOut() {
        TestSession.open();
        RequestAbsences clockIn = new RequestAbsences();
        clockIn.setUserId(TestSession.CASHIER);
        clockIn.setTimestamp("2026-12-17T08:00:00+07:00");
        clockIn.setImage("/v2/images/masuk.png");
        clockIn.setType("in");
        TestSession.call(RuntimeEnvironment.getApplication(), m -> m.absences(clockIn));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AbsencesDialogFragment.newInstance(TestSession.CASHIER, "Budi Kasir").show(host.getSupportFragmentManager(), "dialog");
        ShadowLooper.idleMainLooper();
        TextView action = host.getSupportFragmentManager().findFragmentByTag("dialog").requireView().findViewById(R.id.btnDone);

        TestSession.await(() -> "Absen Keluar".contentEquals(action.getText()));
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aCashierClocksInWithAPhotoThenOutFromTheTillsDrawer() {
        Context context = RuntimeEnvironment.getApplication();
        TestSession.openCashier(context);
        TestSession.paidBilling(context);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();  // a phone of 4 GB (under 1.8 GB: no attendance)
        memory.totalMem = 4_000_000_000L;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        IntentFilter camera = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName cameraApp = new ComponentName("test.camera", "test.camera.Capture");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(cameraApp);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(cameraApp, camera);

        List<JsonObject> records = QuarerioServer.data().table("absences");
        clock("Absen Masuk");
        assertEquals(1, records.size());
        assertEquals(TestSession.CASHIER, records.get(0).get("user_id").getAsString());
        assertEquals("in", records.get(0).get("type").getAsString());
        Instant stamped = OffsetDateTime.parse(records.get(0).get("timestamp").getAsString()).toInstant();
        assertTrue("clocked in at " + stamped, Duration.between(stamped, Instant.now()).abs().toMinutes() < 5);
        clock("Absen Keluar");
        assertEquals(2, records.size());
        assertEquals("out", records.get(1).get("type").getAsString());
    }

    /**
     * From the till: the drawer's Absensi opens the cashier list, which picks the outlet's one cashier (Budi Kasir) itself;
     * PIN 5678; Tutup empties the PIN boxes and the same PIN opens the dialog again; the action takes a photo, Simpan
     * sends it; waits for the result.
     */
    private static void clock(String action) {
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        idle(1500);
        TestSession.drawerItem(till, "Absensi");
        Robolectric.buildActivity(GetUsersActivity.class, TestSession.awaitStarted(GetUsersActivity.class)).setup();
        PinLoginV2_ pad = Robolectric.buildActivity(PinLoginV2_.class, TestSession.awaitStarted(PinLoginV2_.class)).setup().get();
        idle(1000);
        int[] pin = {R.id.five, R.id.six, R.id.seven, R.id.eight};
        for (int key : pin) TestSession.touch(pad.findViewById(key));
        TestSession.await("the attendance dialog", () -> pad.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        Fragment closed = pad.getSupportFragmentManager().findFragmentByTag("dialog");
        TestSession.await("Tutup", () -> shows(closed.requireView(), "Tutup"));
        TestSession.touchWord(closed.requireView(), "Tutup");
        for (int box : new int[]{R.id.cb1, R.id.cb2, R.id.cb3, R.id.cb4}) assertFalse(((CheckBox) pad.findViewById(box)).isChecked());
        for (int key : pin) TestSession.touch(pad.findViewById(key));
        TestSession.await("the attendance dialog again", () -> pad.getSupportFragmentManager().findFragmentByTag("dialog") != null
                && pad.getSupportFragmentManager().findFragmentByTag("dialog") != closed);
        AbsencesDialogFragment dialog = (AbsencesDialogFragment) pad.getSupportFragmentManager().findFragmentByTag("dialog");
        View root = dialog.getDialog().getWindow().getDecorView();
        TestSession.await(action, () -> shows(root, action));
        idle(1000);
        TestSession.touch(root.findViewById(R.id.btnDone));  // the action's button (the subtitle reads the same words)
        ShadowActivity.IntentForResult shot;
        do {
            shot = shadowOf(pad).getNextStartedActivityForResult();
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(shot.intent.getAction()));
        shadowOf(pad).receiveResult(shot.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        TestSession.await("Simpan", () -> shows(root, "Simpan"));
        idle(1000);
        TestSession.touchWord(root, "Simpan");
        TestSession.await("the result", () -> dialog.requireView().findViewById(R.id.ctvAbsencesSuccess).isShown());
        assertEquals(action, ((TextView) root.findViewById(R.id.tvSubTitle)).getText().toString());  // in words
        assertTrue(((TextView) root.findViewById(R.id.ctvAbsencesTime)).getText().toString()
                .matches("\\d{2}-\\d{2}-\\d{4} \\d{2}:\\d{2}:\\d{2}"));  // the app's date format (HelperDate)
    }

    private static boolean shows(View root, String word) {
        root.getRootView().requestLayout();
        idle(50);
        return TestSession.shownWord(root, word) != null;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
