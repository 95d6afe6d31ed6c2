package com.quarerio.pos.newpos.activity;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quarerio.pos.TestSession;
import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.absences.AbsencesDialogFragment;
import com.quarerio.pos.newpos.model.absences.RequestAbsences;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.QuarerioServer;

/**
 * Job 20, attendance: the next record follows the last one the server holds (a cashier who clocked in is offered the
 * clock-out). (The path from the cashier list through the PIN pad and the camera is in commit 100ec85; it runs only as
 * the first GetUsersActivity of a test JVM, see the report.)
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GetUsersActivityAttendanceTest {

    /** What a test stored on the server replacement goes with it: the next test starts from the seed. */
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
}
