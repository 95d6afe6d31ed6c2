/*
 * Drops a fixed set of product tables from a given SQLite database, one table after another, and
 * reports the outcome through a Play services Task. Each drop is posted to the main thread's
 * Handler. The next drop is chained with onSuccessTask, so it starts only after the previous
 * drop's Task has completed. A SQLException from a DROP is printed, and that Task still resolves
 * to true, so the chain carries on to the last table.
 */
package com.quarerio.pos.main.data.source.local.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;

public class ProductDatabaseDeleteManager {

    private static final String TAG = ProductDatabaseDeleteManager.class.getSimpleName();

    /**
     * The returned Task is the one for custom_product_position, the thirteenth and last drop. It
     * resolves to true only after every earlier drop in the chain has succeeded.
     */
    public static Task<Boolean> delete(final SQLiteDatabase db) {
        return dropTableTask(db, "products")
                .onSuccessTask(value -> dropTableTask(db, "variants"))
                .onSuccessTask(value -> dropTableTask(db, "modifier_groups"))
                .onSuccessTask(value -> dropTableTask(db, "product_modifiers"))
                .onSuccessTask(value -> dropTableTask(db, "variant_details"))
                .onSuccessTask(value -> dropTableTask(db, "product_variant_details"))
                .onSuccessTask(value -> dropTableTask(db, "product_variants"))
                .onSuccessTask(value -> dropTableTask(db, "category"))
                .onSuccessTask(value -> dropTableTask(db, "product_favorite"))
                .onSuccessTask(value -> dropTableTask(db, "product_modifier_groups"))
                .onSuccessTask(value -> dropTableTask(db, "product_position"))
                .onSuccessTask(value -> dropTableTask(db, "promo"))
                .onSuccessTask(value -> dropTableTask(db, "custom_product_position"));
    }

    @NonNull
    private static Task<Boolean> dropTableTask(@NonNull final SQLiteDatabase db,
                                                          @NonNull final String tableName) {
        // Wraps the posted drop in a Task that can be chained. The source is completed from inside
        // the posted Runnable, not in this method.
        final TaskCompletionSource<Boolean> result = new TaskCompletionSource<>();
        doDropTable(db, tableName, result);
        return result.getTask();
    }

    private static void doDropTable(@NonNull final SQLiteDatabase db, @NonNull final String tableName,
                                    @Nullable final TaskCompletionSource<Boolean> result) {
        // Because the work is posted to the main looper, the SQL runs on the main thread whatever
        // thread calls this. The returned Task is still pending when this method returns.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            try {
                // IF EXISTS makes a missing table succeed silently. This lets delete() run on a
                // database where some tables were never created.
                db.execSQL("DROP TABLE IF EXISTS '" + tableName + "'");
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // A null result still drops the table, but nothing is signalled.
            if (result != null) {
                result.setResult(true);
            }
        });
    }
}
