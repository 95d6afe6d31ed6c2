package com.quarerio.pos.facade;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.newpos.connection.ConLogin;
import com.quarerio.pos.newpos.model.request.RequestLogin;
import com.quarerio.pos.newpos.model.response.ResponseLogin;
import com.quarerio.pos.newpos.splash.SplashActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Jobs 1-4 for an older (V1) account kept by an upgraded install: from the launcher, the V1 screens pick the location,
 * the device and the operator by PIN against the server replacement's V1 routes, and the V1 till sells.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderAccountTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** What the V1 login kept (token, V1 user number, email) and the version the install had before the upgrade. */
    @Before
    public void olderAccount() {
        ResponseLogin login = (ResponseLogin) TestSession.send(new ConLogin(new RequestLogin()
                .setUsername(TestSession.OWNER_EMAIL).setPassword(TestSession.OWNER_PASSWORD), app));
        app.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).edit().putString("token", login.getAccessToken())
                .putInt("userid", 1).putString("email", TestSession.OWNER_EMAIL).apply();
        HelperSetting.setVersionCode(app, 205);
    }

    private static View text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theLauncherTakesAnOlderAccountThroughLocationDeviceAndPinToTheV1TillWhichSells() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class,
                TestSession.awaitStarted(LocationActivity.class)).setup().get();
        TestSession.tapRow(location, TestSession.KEMANG);
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class,
                TestSession.awaitStarted(DeviceActivity.class)).setup().get();
        TestSession.tapRow(device, TestSession.KASIR_DEPAN);
        OperatorActivity operator = Robolectric.buildActivity(OperatorActivity.class,
                TestSession.awaitStarted(OperatorActivity.class)).setup().get();
        TestSession.tapRow(operator, "Sari Pemilik");
        PinloginActivity pin = Robolectric.buildActivity(PinloginActivity.class,
                TestSession.awaitStarted(PinloginActivity.class)).setup().get();
        for (String digit : TestSession.OWNER_PIN.split("")) {
            pin.getWindow().getDecorView().findViewWithTag(digit).performClick();
        }
        MainActivity till = Robolectric.buildActivity(MainActivity.class,
                TestSession.awaitStarted(MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();

        TestSession.tapProduct(till, "Roti Bakar Cokelat");
        TestSession.tapProduct(till, "Teh Tarik");
        till.findViewById(R.id.llLanjutkanPembayaran).performClick();
        OrderSummaryActivity summary = Robolectric.buildActivity(OrderSummaryActivity.class,
                TestSession.awaitStarted(OrderSummaryActivity.class)).setup().get();
        text(summary.getWindow().getDecorView(), "Bayar").performClick();
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class,
                TestSession.awaitStarted(PayOrderActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        View exact = text(pay.getWindow().getDecorView(), pay.getString(R.string.label_exact_payment));
        while (!exact.hasOnClickListeners()) {
            exact = (View) exact.getParent();
        }
        exact.performClick();
        FinishOrderActivity finish = Robolectric.buildActivity(FinishOrderActivity.class,
                TestSession.awaitStarted(FinishOrderActivity.class)).setup().get();
        finish.findViewById(R.id.tvDone).performClick();
        TestSession.awaitStarted(MainActivity.class);

        List<ModelOrder> paid = new ControllerOrder(app).getOrdersByStatus("s");
        assertEquals(1, paid.size());
        // 18.000 + 15.000 and the location's PB1 of 10 %.
        assertEquals(36300, paid.get(0).getPayment());
        assertEquals(0, paid.get(0).getChange());
    }
}
