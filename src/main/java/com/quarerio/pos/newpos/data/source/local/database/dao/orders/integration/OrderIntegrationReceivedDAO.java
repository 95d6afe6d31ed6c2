/*
 * Records integration commands received for orders, each with the order server id, command text,
 * timestamp and related order ids, in order_integrations_received. Rows are looked up by id or
 * order server id, written through insert and update, and pruned by timestamp with
 * deleteAfterATime. cursorData and values map between the columns and OrderIntegrationReceived,
 * and values never writes the id.
 */
package com.quarerio.pos.newpos.data.source.local.database.dao.orders.integration;

import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.Nullable;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.data.model.OrderIntegrationReceived;
import com.quarerio.pos.newpos.database.core.BaseDao;

public class OrderIntegrationReceivedDAO extends BaseDao<OrderIntegrationReceived> {

    public OrderIntegrationReceivedDAO(Context context) {
        super(context);
        this.tableName = "order_integrations_received";
        this.allColumn = new String[]{
                "id",
                "order_server_id",
                "command",
                "timestamp",
                "orderId",
                "orderMultiplesId"
        };
    }

    /**
     * Deletes every row whose timestamp is strictly below the argument. For example, 1000 removes
     * a row stamped 999 but keeps one stamped 1000.
     */
    public void deleteAfterATime(long timestamp) {
        read();
        HelperLog.d("[OrderIntegrationReceived][deleteAfterATime] time : " + (timestamp));
        try {
            // Failures are logged and swallowed, and the number of deleted rows is not returned to
            // the caller.
            database.delete(tableName, "timestamp < ?", new String[]{String.valueOf(timestamp)});
        } catch (Exception e) {
            HelperLog.d("[OrderIntegrationReceived][deleteAfterATime] error: " + e.getMessage());
        }
    }

    @Nullable
    public OrderIntegrationReceived getByID(int id) {
        read();
        return getData("id = '" + id + "'");
    }

    public OrderIntegrationReceived getByOrderServerId(String orderServerId) {
        read();
        // The order server id is a bound argument, so its text is matched as-is.
        return selectData("order_server_id = ?", new String[]{orderServerId}, null);
    }

    public long insert(OrderIntegrationReceived orderIntegration) {
        write();
        return createData(orderIntegration);
    }

    public long update(OrderIntegrationReceived orderIntegration) {
        write();
        // The update targets the row whose id matches the object's id.
        return update(orderIntegration, "id = '" + orderIntegration.getId() + "'");
    }

    @Override
    public OrderIntegrationReceived cursorData() {
        // The camel-case columns orderId and orderMultiplesId are read under exactly those names,
        // and must match the table and the allColumn list.
        return new OrderIntegrationReceived(
                sourceCursor.getCursorInt("id"),
                sourceCursor.getCursorString("order_server_id"),
                sourceCursor.getCursorString("command"),
                sourceCursor.getCursorLong("timestamp"),
                sourceCursor.getCursorString("orderId"),
                sourceCursor.getCursorString("orderMultiplesId")
        );
    }

    @Override
    public ContentValues values(OrderIntegrationReceived orderIntegration) {
        // The id is not written, so updates leave the row's id unchanged.
        ContentValues values = new ContentValues();
        values.put("order_server_id", orderIntegration.getOrderServerId());
        values.put("command", orderIntegration.getCommand());
        values.put("timestamp", orderIntegration.getTimestamp());
        values.put("orderId", orderIntegration.getOrderId());
        values.put("orderMultiplesId", orderIntegration.getOrderMultiplesId());
        return values;
    }
}
