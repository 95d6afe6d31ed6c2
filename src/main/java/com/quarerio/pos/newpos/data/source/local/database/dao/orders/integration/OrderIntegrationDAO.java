/*
 * Reads and writes order integration rows (id, type, order_server_id) in the order_integrations
 * table and maps them to OrderIntegration objects through cursorData and values. The id is never
 * written back, so inserts do not supply it and updates cannot change it. getByServerID also
 * attaches the integration's detail history from OrderIntegrationDetailDAO, so only that lookup
 * returns an integration with its details filled in.
 */
package com.quarerio.pos.newpos.data.source.local.database.dao.orders.integration;

import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.newpos.data.model.OrderIntegration;
import com.quarerio.pos.newpos.database.core.BaseDao;

public class OrderIntegrationDAO extends BaseDao<OrderIntegration> {
    public OrderIntegrationDAO(Context context) {
        super(context);
        this.tableName = "order_integrations";
        this.allColumn = new String[]{
                "id",
                "type",
                "order_server_id"
        };
    }

    @Nullable
    public OrderIntegration getByID(int id) {
        read();
        return getData("id = '" + id + "'");
    }

    @Nullable
    public OrderIntegration getByServerID(@NonNull String orderServerID) {
        read();

        // The server ID is passed as a bound argument, so its text is matched as-is instead of
        // being pasted into the selection.
        OrderIntegration orderIntegration = selectData("order_server_id = ?", new String[]{orderServerID}, null);
        // Details are loaded only when a row was found, using the same context. They arrive newest
        // first because getAllByIntegrationID orders by created_at DESC.
        if (orderIntegration != null)
            orderIntegration.setOrderIntegrationDetails(new OrderIntegrationDetailDAO(getContext()).getAllByIntegrationID(orderIntegration.getId()));

        return orderIntegration;
    }

    public long insert(OrderIntegration orderIntegration) {
        write();
        return createData(orderIntegration);
    }

    public long update(OrderIntegration orderIntegration) {
        write();
        // The row to change is chosen by the object's own id, so an object whose id was never set
        // from a stored row will not match the intended record.
        return update(orderIntegration, "id = '" + orderIntegration.getId() + "'");
    }

    @Override
    public OrderIntegration cursorData() {
        // Constructor arguments follow the order id, type, order_server_id, so reordering either
        // side would mix up the fields.
        return new OrderIntegration(
                sourceCursor.getCursorInt("id"),
                sourceCursor.getCursorInt("type"),
                sourceCursor.getCursorString("order_server_id")
        );
    }

    @Override
    public ContentValues values(OrderIntegration orderIntegration) {
        // Only type and order_server_id are written, which leaves the id column under the table's
        // control.
        ContentValues values = new ContentValues();
        values.put("type", orderIntegration.getType());
        values.put("order_server_id", orderIntegration.getOrderServerId());
        return values;
    }
}
