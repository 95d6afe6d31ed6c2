package db;

import android.content.Context;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Database;
import com.couchbase.lite.DatabaseConfiguration;

/**
 * Opens (creating it the first time) a Couchbase Lite database of the waiter sync in the app's
 * files folder.
 */
public class DatabaseOpener {

    public static Database open(Context context, String name) throws CouchbaseLiteException {
        DatabaseConfiguration configuration = new DatabaseConfiguration();
        configuration.setDirectory(context.getFilesDir().getAbsolutePath());
        return new Database(name, configuration);
    }
}
