/*
 * Sets up an owner session on the device and opens the account page. It then taps logout and
 * checks the next screen is LoginActivity with CLEAN_DATA set, that the page finishes and that the
 * V2 access token is empty.
 */
package com.quarerio.pos.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quarerio.pos.TestSession;
import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Logging out from the account page (AkunFragment_) ends the session and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingDetailActivityTest {

    @Test
    public void loggingOutEndsTheSessionAndOpensTheLoginScreen() throws Exception {
        TestSession.ownerOnDevice();
        Intent akun = new Intent().putExtra("TYPE", SettingDetailActivity.TYPE_AKUN);
        SettingDetailActivity settings = Robolectric.buildActivity(SettingDetailActivity.class, akun).setup().get();
        TestSession.settle();
        // A token must exist before logout, so that the empty token at the end shows that logout
        // cleared it.
        assertFalse(HelperSetting.getAccessTokenV2(settings).isEmpty());

        settings.findViewById(R.id.llLogout).performClick();

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The extra's default is false, so this passes only when the page itself sets CLEAN_DATA
        // to true.
        assertTrue(next.getBooleanExtra("CLEAN_DATA", false));
        assertTrue(settings.isFinishing());
        assertEquals("", HelperSetting.getAccessTokenV2(settings));
    }
}
