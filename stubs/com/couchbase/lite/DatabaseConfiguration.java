// Stand-in for com.couchbase.lite.DatabaseConfiguration (Couchbase Lite for Android, not served here).
package com.couchbase.lite;

/** The folder a database lives in (default: the app's files folder). */
public final class DatabaseConfiguration {
    private String directory;

    public DatabaseConfiguration() {
    }

    public DatabaseConfiguration setDirectory(String directory) {
        this.directory = directory;
        return this;
    }

    public String getDirectory() {
        return directory != null ? directory : CouchbaseLite.getContext().getFilesDir().getAbsolutePath();
    }
}
