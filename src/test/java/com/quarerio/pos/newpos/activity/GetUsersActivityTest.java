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

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quarerio.pos.DeviceSession;
import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.absences.AbsencesDialogFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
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
public class GetUsersActivityTest {

    @Test
    public void aCashierClocksInWithAPhoto() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        DeviceSession.open();
        Intent absences = new Intent(RuntimeEnvironment.getApplication(), GetUsersActivity.class).putExtra("absences", true);
        GetUsersActivity users = Robolectric.buildActivity(GetUsersActivity.class, absences).setup().get();
        RecyclerView list = users.findViewById(R.id.rvBasicList);
        DeviceSession.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        ShadowLooper.idleMainLooper();

        Intent pin = shadowOf(users).getNextStartedActivity();
        assertEquals(PinLoginV2_.class.getName(), pin.getComponent().getClassName());
        PinLoginV2_ pad = Robolectric.buildActivity(PinLoginV2_.class, pin).setup().get();
        for (int key : new int[]{R.id.five, R.id.six, R.id.seven, R.id.eight}) pad.findViewById(key).performClick();
        DeviceSession.await(() -> pad.getSupportFragmentManager().findFragmentByTag("dialog") instanceof AbsencesDialogFragment);
        AbsencesDialogFragment dialog = (AbsencesDialogFragment) pad.getSupportFragmentManager().findFragmentByTag("dialog");
        View view = dialog.requireView();
        DeviceSession.await(() -> "Absen Masuk".contentEquals(((android.widget.TextView) view.findViewById(R.id.btnDone)).getText()));

        IntentFilter camera = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName cameraApp = new ComponentName("test.camera", "test.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cameraApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cameraApp, camera);
        view.findViewById(R.id.btnDone).performClick();
        ShadowActivity.IntentForResult shot;
        do {
            shot = shadowOf(pad).getNextStartedActivityForResult();
            assertNotNull(shot);
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(shot.intent.getAction()));
        shadowOf(pad).receiveResult(shot.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        System.out.println("DBG shot " + shot.intent + " rc " + shot.requestCode + " show " + dialog.getViewModel().eventShowImage.getValue());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        org.robolectric.shadows.ShadowLog.stream = System.out; System.out.println("DBG before save " + dialog.getViewModel().getImagePath().getValue());
        view.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); System.out.println("DBG images " + QuarerioServer.data().table("images"));
        List<JsonObject> records = QuarerioServer.data().table("absences");
        DeviceSession.await(() -> !records.isEmpty());

        assertEquals(DeviceSession.CASHIER, records.get(0).get("user_id").getAsString());
        assertEquals("in", records.get(0).get("type").getAsString());
    }
}
