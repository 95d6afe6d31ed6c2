package com.quarerio.pos.newpos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.quarerio.pos.DeviceSession;
import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.absences.AbsencesDialogFragment;
import com.quarerio.pos.newpos.model.absences.RequestAbsences;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import server.QuarerioServer;

/**
 * Job 20: attendance. The cashier list (absences mode) leads to the PIN pad, the right PIN opens the attendance
 * dialog, the camera's photo is uploaded and the clock-in reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GetUsersActivityTest {

    /** What a test stored on the server replacement goes with it: the next test starts from the seed. */
    @After
    public void freshServer() {
        QuarerioServer.stop();
    }

    @Test
    public void aCashierClocksInWithAPhoto() {
        DeviceSession.open();
        Intent absences = new Intent(RuntimeEnvironment.getApplication(), GetUsersActivity.class).putExtra("absences", true);
        GetUsersActivity users = Robolectric.buildActivity(GetUsersActivity.class, absences).setup().get();
        // The outlet's one cashier is chosen by the screen itself.
        DeviceSession.await(() -> shadowOf(users).peekNextStartedActivity() != null);

        Intent pin = shadowOf(users).getNextStartedActivity();
        assertEquals(PinLoginV2_.class.getName(), pin.getComponent().getClassName());
        PinLoginV2_ pad = Robolectric.buildActivity(PinLoginV2_.class, pin).setup().get();
        for (int key : new int[]{R.id.five, R.id.six, R.id.seven, R.id.eight}) pad.findViewById(key).performClick();
        DeviceSession.await(() -> pad.getSupportFragmentManager().findFragmentByTag("dialog") instanceof AbsencesDialogFragment);
        AbsencesDialogFragment dialog = (AbsencesDialogFragment) pad.getSupportFragmentManager().findFragmentByTag("dialog");
        View view = dialog.requireView();
        DeviceSession.await(() -> "Absen Masuk".contentEquals(((TextView) view.findViewById(R.id.btnDone)).getText()));

        IntentFilter camera = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName cameraApp = new ComponentName("test.camera", "test.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cameraApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cameraApp, camera);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.findViewById(R.id.btnDone).performClick();
        ShadowActivity.IntentForResult shot;
        do {
            shot = shadowOf(pad).getNextStartedActivityForResult();
            assertNotNull(shot);
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(shot.intent.getAction()));
        shadowOf(pad).receiveResult(shot.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        view.findViewById(R.id.btnSave).performClick();
        List<JsonObject> records = QuarerioServer.data().table("absences");
        DeviceSession.await(() -> !records.isEmpty());

        assertEquals(DeviceSession.CASHIER, records.get(0).get("user_id").getAsString());
        assertEquals("in", records.get(0).get("type").getAsString());
    }

    @Test
    public void aCashierWhoClockedInIsOfferedTheClockOut() {
        DeviceSession.open();
        RequestAbsences clockIn = new RequestAbsences();
        clockIn.setUserId(DeviceSession.CASHIER);
        clockIn.setTimestamp("2026-12-17T08:00:00+07:00");
        clockIn.setImage("/v2/images/masuk.png");
        clockIn.setType("in");
        DeviceSession.call(RuntimeEnvironment.getApplication(), m -> m.absences(clockIn));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AbsencesDialogFragment.newInstance(DeviceSession.CASHIER, "Budi Kasir").show(host.getSupportFragmentManager(), "dialog");
        ShadowLooper.idleMainLooper();
        TextView action = host.getSupportFragmentManager().findFragmentByTag("dialog").requireView().findViewById(R.id.btnDone);

        DeviceSession.await(() -> "Absen Keluar".contentEquals(action.getText()));
    }
}
