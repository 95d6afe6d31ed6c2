package com.quarerio.pos.newpos.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.quarerio.pos.TestSession;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.activity.GetOutletsActivity;
import com.quarerio.pos.newpos.activity.GetUsersActivity;
import com.quarerio.pos.newpos.activity.OnBoardActivity;

import db.AuthSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher routes to the first screen that the stored login state calls for. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Starts the launcher and returns the class name of the screen it opens. */
    private static String route() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        TestSession.await("the splash to route", () -> next[0] != null
                || (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void noLoginGoesToOnboardingAV2LoginToTheOutletsUntilADeviceIsBoundThenToTheOperators() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(OnBoardActivity.class.getName(), route());

        // As LoginActivity stores a V2 login: the flag and the Authorization header.
        HelperSetting.setV2User(app, true);
        new AuthSession(app).setAuthorization("Bearer token-of-the-owner");

        assertEquals(GetOutletsActivity.class.getName(), route());

        // As DeviceActivityV2 stores a bound device.
        HelperSetting.setDeviceIdV2(app, "9d8c7b6a-5e4f-4a3b-8c2d-1e0f9a8b7c01");

        assertEquals(GetUsersActivity.class.getName(), route());
    }
}
