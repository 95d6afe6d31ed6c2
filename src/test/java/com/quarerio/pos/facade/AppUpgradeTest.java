package com.quarerio.pos.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.quarerio.pos.TestSession;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.splash.SplashActivity;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After an upgrade, the launcher runs the migrations of the new version before the operator list. */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeTest {

    @Test
    public void anUpgradedOlderAccountsBoundDeviceRunsTheMigrationsOfTheNewVersion() {
        Context app = RuntimeEnvironment.getApplication();
        // What an older (V1) install kept: its login, its bound device, the version it had and a tax download mark.
        app.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).edit().putString("token", "token-of-the-owner")
                .putLong("device", 1).apply();
        HelperSetting.setVersionCode(app, 205);
        HelperSetting.setLastUpdated(app, "taxes", new Date());
        HelperSetting.setLastUpdated(app, "promos", new Date());

        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSession.awaitStarted(OperatorActivity.class);

        assertEquals(271, HelperSetting.getVersionCode(app));
        assertNull(HelperSetting.getLastUpdated(app, "taxes"));
        // 205 is below the 210 step too, which drops the promo download mark.
        assertNull(HelperSetting.getLastUpdated(app, "promos"));
    }
}
