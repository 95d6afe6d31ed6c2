package com.quarerio.pos.newpos.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.quarerio.pos.TestSession;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.activity.GetOutletsActivity;
import com.quarerio.pos.newpos.activity.GetUsersActivity;
import com.quarerio.pos.newpos.activity.OnBoardActivity;

import db.AuthSession;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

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

    /** Leaving the launcher during its delay and coming back opens the first screen once, not once per start. */
    @Test
    public void aReturnDuringTheDelayOpensTheFirstScreenOnce() {
        ActivityController<SplashActivity> launch = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper();
        launch.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        ShadowActivity splash = shadowOf(launch.get());
        assertEquals(OnBoardActivity.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
        assertNull(splash.getNextStartedActivity());
    }
}
