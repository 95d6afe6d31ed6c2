package db;

import android.content.Context;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Database;
import com.couchbase.lite.DatabaseConfiguration;

/**
 * Opens the Couchbase Lite databases of the waiter sync (SyncManager, SyncManager2) in the app's files folder.
 */
public final class DatabaseOpener {

    private DatabaseOpener() {
    }

    public static Database open(Context context, String name) throws CouchbaseLiteException {
        DatabaseConfiguration config = new DatabaseConfiguration()
                .setDirectory(context.getFilesDir().getAbsolutePath());
        return new Database(name, config);
    }
}
