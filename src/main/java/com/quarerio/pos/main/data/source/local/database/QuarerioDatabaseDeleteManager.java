/*
 * Drops the main application tables from a SQLite database one at a time, in a fixed order,
 * through a chain of Play Services tasks. Each table's DROP TABLE IF EXISTS statement is posted to
 * the main thread. The task for the next table starts only after the previous one resolves, and
 * every step resolves with true, including when its statement threw. The returned task therefore
 * completes once the last table, order_integrations_received, has been handled.
 */
package com.quarerio.pos.main.data.source.local.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class QuarerioDatabaseDeleteManager {

    private static final String TAG = "QuarerioDatabaseDeleteManager";

    /**
     * The listed order is the drop order, since each lambda runs only after the previous task
     * succeeds. Adding a table means adding one onSuccessTask link anywhere in this chain.
     */
    public static Task<Boolean> delete(SQLiteDatabase db) {
        return dropTableTask(db, "companies")
            .onSuccessTask(value -> dropTableTask(db, "orders"))
            .onSuccessTask(value -> dropTableTask(db, "items"))
            .onSuccessTask(value -> dropTableTask(db, "modifiers"))
            .onSuccessTask(value -> dropTableTask(db, "cash_in_out"))
            .onSuccessTask(value -> dropTableTask(db, "reconcile"))
            .onSuccessTask(value -> dropTableTask(db, "customers"))
            .onSuccessTask(value -> dropTableTask(db, "tables"))
            .onSuccessTask(value -> dropTableTask(db, "billings"))
            .onSuccessTask(value -> dropTableTask(db, "printers"))
            .onSuccessTask(value -> dropTableTask(db, "transaction_ponta"))
            .onSuccessTask(value -> dropTableTask(db, "reconciliation_ponta"))
            .onSuccessTask(value -> dropTableTask(db, "log"))
            .onSuccessTask(value -> dropTableTask(db, "payment_bni_yap"))
            .onSuccessTask(value -> dropTableTask(db, "tax_services"))
            .onSuccessTask(value -> dropTableTask(db, "transaction_tax_services"))
            .onSuccessTask(value -> dropTableTask(db, "custom_payment_methods"))
            .onSuccessTask(value -> dropTableTask(db, "transaction_payments"))
            .onSuccessTask(value -> dropTableTask(db, "integrations"))
            .onSuccessTask(value -> dropTableTask(db, "transaction_integrated_payments"))
            .onSuccessTask(value -> dropTableTask(db, "reconciliation_integrated_payments"))
            .onSuccessTask(value -> dropTableTask(db, "reconciliation_payments"))
            .onSuccessTask(value -> dropTableTask(db, "transaction_installments"))
            .onSuccessTask(value -> dropTableTask(db, "reconciliation_installments"))
            .onSuccessTask(value -> dropTableTask(db, "point"))
            .onSuccessTask(value -> dropTableTask(db, "sales_type"))
            .onSuccessTask(value -> dropTableTask(db, "customer_type"))
            .onSuccessTask(value -> dropTableTask(db, "order_integrations"))
            .onSuccessTask(value -> dropTableTask(db, "order_integration_details"))
            .onSuccessTask(value -> dropTableTask(db, "order_integrations_received"));
    }

    @NonNull
    private static Task<Boolean> dropTableTask(@NonNull SQLiteDatabase db, @NonNull String table) {
        // Each call gets its own source, so setResult runs exactly once on it.
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        doDropTable(db, table, source);
        return source.getTask();
    }

    private static void doDropTable(@NonNull final SQLiteDatabase db,
                                    @NonNull final String table,
                                    @Nullable final TaskCompletionSource<Boolean> source) {
        // The statement runs on the main thread. When called from the main thread it runs after
        // the current message returns, not inline.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            try {
                // IF EXISTS makes a missing table a no-op instead of an error. SQLite accepts the
                // single-quoted name as an identifier here, so a name such as "tables" drops the
                // table called tables.
                db.execSQL("DROP TABLE IF EXISTS '" + table + "'");
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Set outside the try, so a caught SQLException still resolves with true and the chain
            // continues.
            if (source != null) {
                source.setResult(true);
            }
        });
    }
}
