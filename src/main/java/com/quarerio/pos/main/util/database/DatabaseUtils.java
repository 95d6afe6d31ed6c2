/*
 * Resolves database names and files for a Context: the given name is returned unchanged, and the
 * file is the context's database path for that name.
 */
package com.quarerio.pos.main.util.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.main.util.annotation.DatabaseName;

import java.io.File;

public class DatabaseUtils {

    private static final String TAG = "DatabaseUtils";


    @Nullable
    public static String generateDBName(@NonNull Context context, @NonNull @DatabaseName String databaseName) {
        return databaseName;
    }

    @Nullable
    public static File getDBFile(@NonNull Context context, @NonNull @DatabaseName String databaseName) {
        return context.getDatabasePath(databaseName);
    }
}
