/*
 * Takes the expected log straight from the log table through DaoLog, then opens the Logger_ screen
 * and checks it against that table. The list must show every logged entry, and a search for
 * "last_updated" must leave exactly the entries whose address contains that text. The table is
 * read after TestSession.openCashier, so it holds the requests made while opening the cashier.
 */
package com.quarerio.pos.newpos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoLog;

import java.util.ArrayList;
import java.util.List;

import model.LogEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The log viewer lists the requests the app logged and finds them by address. */
@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    /** The addresses of the requests the app logged, as kept in the log table. */
    private static List<String> loggedUrls(Application app) {
        DaoLog log = new DaoLog(app);
        // The DAO is opened for reading before the query, and closeDatabase releases it once the
        // addresses are copied out.
        log.read();
        List<String> urls = new ArrayList<>();
        for (LogEntry entry : log.getAllData(log.allColumn, null, "exp DESC", null)) {
            urls.add(entry.getUrl());
        }
        log.closeDatabase();
        return urls;
    }

    @Test
    public void theLoggedRequestsAreListedAndFoundByAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.openCashier(app);
        List<String> logged = loggedUrls(app);
        // More than one entry is needed so the later search can show a proper subset.
        assertTrue(logged.size() > 1);

        Logger screen = Robolectric.buildActivity(Logger_.class).setup().get();
        // The adapter appears only after the screen loads, so the test waits for it before
        // counting.
        TestSession.await("the log list", () -> screen.list.getAdapter() != null);
        assertEquals(logged.size(), screen.list.getAdapter().getItemCount());

        screen.search.setText("last_updated");
        screen.findViewById(R.id.btn_search).performClick();
        long matching = logged.stream().filter(url -> url.contains("last_updated")).count();
        // Requiring 0 < matching < size proves the search filters: with 5 logged and 2 matching, a
        // list of all 5 or of none would fail.
        assertTrue(matching > 0 && matching < logged.size());
        assertEquals(matching, screen.list.getAdapter().getItemCount());
    }
}
