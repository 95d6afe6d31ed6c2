package com.quarerio.pos.newpos.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quarerio.pos.newpos.activity.OnBoardActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 1: the launcher routes a device that nobody has logged in on to the onboarding screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void withoutALoginTheSplashOpensTheOnboarding() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OnBoardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }
}
