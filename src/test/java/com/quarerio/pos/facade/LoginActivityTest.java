package com.quarerio.pos.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.bean.BeanOrder;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.activity.ForgotPassActivity_;
import com.quarerio.pos.newpos.data.DataRepository;
import com.quarerio.pos.newpos.database.core.HelperDb;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.QuarerioServer;

/** Log in, pick the outlet, bind this device. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Each test logs in anew on the seed data. */
    @After
    public void stopServer() {
        QuarerioServer.stop();
    }

    /** A wrong password is refused first; the right one then leads through the outlet and device screens. */
    @Test
    public void theOwnerLogsInPicksKemangAndBindsKasirDepan() {
        aWrongPasswordIsRefusedAndTheScreenStays();
        TestSession.bindOwnerDevice();

        DataRepository session = DataRepository.getInstance(app);
        assertTrue(session.isV2User());
        assertTrue(session.getToken().startsWith("Bearer "));
        assertEquals("9d8c7b6a-5e4f-4a3b-8c2d-1e0f9a8b7c01", session.getDeviceIdV2());
        assertEquals("7c1d2e3f-4a5b-4c6d-8e7f-9a0b1c2d3e01", HelperSetting.getOutletId(app));
        assertEquals("Kopi Senja Kemang", HelperSetting.getLocationName(app));
        assertEquals("Kasir Depan", HelperSetting.getDeviceName(app));

        JsonObject assignment = null;
        for (JsonObject a : QuarerioServer.data().table("assignments")) {
            if (a.get("id").getAsInt() == HelperSetting.getAssignIdV2(app)) assignment = a;
        }
        assertEquals("9d8c7b6a-5e4f-4a3b-8c2d-1e0f9a8b7c01", assignment.get("device_id").getAsString());
        assertTrue(assignment.get("ended_at") == null || assignment.get("ended_at").isJsonNull());
    }

    /** Forgot password: an email with no account is told so in a sentence on the email field. */
    @Test
    public void anUnknownEmailIsToldOnTheForgotPasswordForm() {
        ForgotPassActivity_ forgot = Robolectric.buildActivity(ForgotPassActivity_.class).setup().get();
        forgot.email.setText("tidak.ada@contoh.co.id");
        forgot.findViewById(com.quarerio.pos.R.id.reset).performClick();

        TestSession.await("the refusal", () -> forgot.email.getError() != null);
        assertEquals("Email tidak terdaftar.", forgot.email.getError().toString());
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }

    /** An older install's kept order moves into the database; the table holding it follows it to its new number. */
    @Test
    public void theMovedOrdersTableKeepsItsOrder() {
        HelperDb.openDB(app).close(); // a handle an earlier test left open would hide this test's tables
        ControllerOrderList.addOrder(new BeanOrder(0, new ArrayList<>()));
        ControllerOrderList.saveToStorage(app);
        ModelTable table = new ModelTable();
        table.setName("Meja 1");
        table.setOrderId(0);
        new ControllerTable(app).createTable(table);

        Robolectric.buildActivity(LoginActivity.class).setup();

        assertEquals("1", TestSession.row(app, "SELECT order_id FROM tables WHERE name = 'Meja 1'"));
    }

    /** An older install's order file cut off in the middle of a write: the login screen still opens. */
    @Test
    public void aCutOffOrdersFileStillOpensTheLoginScreen() throws IOException {
        try (FileOutputStream out = app.openFileOutput("main.bin", Context.MODE_PRIVATE)) {
            out.write("[{\"id\":0,\"cartItemList\":[".getBytes());
        }

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertFalse(login.isFinishing());
    }

    private void aWrongPasswordIsRefusedAndTheScreenStays() {
        LoginActivity login = TestSession.logIn(TestSession.OWNER_EMAIL, "salah-sekali");

        TestSession.await("the refusal", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(com.quarerio.pos.R.string.email_atau_password_salah),
                ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(new db.AuthSession(app).getToken());
    }
}
