/*
 * Robolectric tests check two things: that the new-business screen opens the newest link in the
 * stub server's "links" table in its web-view dialog, and that the in-app browser screen loads the
 * URL it is handed. Each test reads the shadow WebView's last loaded URL to confirm what was
 * actually loaded.
 */
package com.quarerio.pos.main.ui.new_business;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.newpos.activity.ChromeTabActivity;
import com.quarerio.pos.newpos.dialog.DialogWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.QuarerioServer;

/** The new-business screen asks the server for the business page and opens it in its web view dialog. */
@RunWith(RobolectricTestRunner.class)
public class NewBusinessActivityTest {

    /**
     * Returns the first attached DialogWebView, or null while none exists yet; the await in the
     * first test depends on that null.
     */
    private static DialogWebView page(NewBusinessActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogWebView) return (DialogWebView) f;
        }
        return null;
    }

    @Test
    public void theServersBusinessPageOpensInTheWebView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.openCashier(app);
        // The expected page is the last row (index size() - 1) of the links table, so an empty
        // table would throw here.
        String link = QuarerioServer.data().table("links").get(QuarerioServer.data().table("links").size() - 1)
                .get("url").getAsString();

        NewBusinessActivity screen = Robolectric.buildActivity(NewBusinessActivity.class).setup().get();
        // The page arrives asynchronously, so the test waits until the dialog exists and has built
        // its web view.
        TestSession.await("the business page", () -> page(screen) != null && page(screen).web != null);

        assertEquals(link, page(screen).url);
        // This checks what the WebView was asked to load, beyond the URL the dialog merely stores.
        assertEquals(link, org.robolectric.Shadows.shadowOf(page(screen).web).getLastLoadedUrl());
    }

    /** The in-app browser screen opens the link it is given in its web view. */
    @Test
    public void theInAppBrowserOpensItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        String link = "https://kopisenja.test/menu";
        // The link reaches the screen only through the EXTRA_URL intent extra.
        ChromeTabActivity browser = Robolectric.buildActivity(ChromeTabActivity.class, new Intent(app, ChromeTabActivity.class)
                .putExtra(ChromeTabActivity.EXTRA_URL, link)).setup().get();

        WebView web = browser.findViewById(R.id.webview);
        assertEquals(link, org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
