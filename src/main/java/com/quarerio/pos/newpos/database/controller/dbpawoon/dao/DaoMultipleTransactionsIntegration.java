/*
 * Stores and reads rows of the order_integration_multiple_transactions table, each row holding one
 * order's server ids, receipt codes, order and item JSON, a timestamp, an order type and a
 * multiple-order flag. values() turns a model into a row for insert and update, and cursorData()
 * turns each row back into a model. Lookups filter by server_id, and updates match on
 * multiple_server_id. read() or write() is called before each database step.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon.dao;

import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.Nullable;

import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.integrations.multiple_transaction.MultipleTransactionsIntegration;

import java.util.ArrayList;

public class DaoMultipleTransactionsIntegration extends BaseDao<MultipleTransactionsIntegration> {
    /**
     * Column list handed to the base class as allColumn and reused as the projection in
     * getAllMultipleOrdersByServerId.
     */
    private String[] allTableColumns;

    public DaoMultipleTransactionsIntegration(Context context) {
        super(context);

        tableName = "order_integration_multiple_transactions";

        allTableColumns = new String[]{
                "id",
                "server_id",
                "multiple_server_id",
                "receipt_code",
                "receipt_code_server",
                "order_json",
                "items_json",
                "timestamp",
                "order_type",
                "is_multiple_order"
        };

        allColumn = allTableColumns;
    }

    @Nullable
    public ArrayList<MultipleTransactionsIntegration> getAllMultipleOrdersByServerId(String serverId) {
        // Returns every row whose server_id equals the given value, or null if the query throws.
        // Callers must handle null apart from an empty result. String.valueOf turns a null
        // serverId into the text "null", so null matches only rows holding that literal.
        read();
        // Single quotes are doubled so the value stays inside the SQL literal
        String whereClause = "server_id = '" + String.valueOf(serverId).replace("'", "''") + "'";
        try {
            return getAllData(allTableColumns, whereClause, null, null);
        } catch (Exception e) {
            // The database is closed only on this failure path.
            closeDatabase();
            return null;
        }
    }

    public void insert(MultipleTransactionsIntegration multipleTransactionsIntegration) {
        write();
        createData(multipleTransactionsIntegration);
    }

    public long update(MultipleTransactionsIntegration multipleTransactionsIntegration) {
        write();
        // Rewrites every row whose multiple_server_id equals the model's, with its quotes doubled
        // as in the lookup above, and returns the base update's result.
        return update(multipleTransactionsIntegration, "multiple_server_id = '" + String.valueOf(multipleTransactionsIntegration.getMultipleServerId()).replace("'", "''") + "'");
    }

    @Override
    public MultipleTransactionsIntegration cursorData() {
        MultipleTransactionsIntegration multipleTransactionsIntegration = new MultipleTransactionsIntegration();

        multipleTransactionsIntegration.setServerId(sourceCursor.getCursorString("server_id"));
        multipleTransactionsIntegration.setMultipleServerId(sourceCursor.getCursorString("multiple_server_id"));
        multipleTransactionsIntegration.setReceiptCode(sourceCursor.getCursorString("receipt_code"));
        multipleTransactionsIntegration.setReceiptCodeServer(sourceCursor.getCursorString("receipt_code_server"));
        multipleTransactionsIntegration.setOrderJson(sourceCursor.getCursorString("order_json"));
        multipleTransactionsIntegration.setItemsJson(sourceCursor.getCursorString("items_json"));
        multipleTransactionsIntegration.setTimestamp(sourceCursor.getCursorLong("timestamp"));
        multipleTransactionsIntegration.setOrderType(sourceCursor.getCursorInt("order_type"));
        // The flag is true only when the stored integer is exactly 1; any other value reads as
        // false.
        multipleTransactionsIntegration.setMultipleOrder(sourceCursor.getCursorInt("is_multiple_order") == 1);

        return multipleTransactionsIntegration;
    }

    @Override
    public ContentValues values(MultipleTransactionsIntegration multipleTransactionsIntegration) {
        ContentValues values = new ContentValues();

        values.put("server_id", multipleTransactionsIntegration.getServerId());
        values.put("multiple_server_id", multipleTransactionsIntegration.getMultipleServerId());
        values.put("receipt_code", multipleTransactionsIntegration.getReceiptCode());
        values.put("receipt_code_server", multipleTransactionsIntegration.getReceiptCodeServer());
        values.put("order_json", multipleTransactionsIntegration.getOrderJson());
        values.put("items_json", multipleTransactionsIntegration.getItemsJson());
        values.put("timestamp", multipleTransactionsIntegration.getTimestamp());
        values.put("order_type", multipleTransactionsIntegration.getOrderType());
        // A Boolean is put here; cursorData reads the column back as an int and compares it with
        // 1.
        values.put("is_multiple_order", multipleTransactionsIntegration.isMultipleOrder());

        return values;
    }
}
