/*
 * Keeps the status history of each order integration in order_integration_details, one row per
 * status entry, linked to its integration by integration_id. created_at is stored as a long
 * through HelperDate and turned back into a Date on read, and is_confirm is stored as a number and
 * read back as a boolean. Most queries rely on created_at order to find the newest entry, either
 * for one integration or across all integrations. getByServerID in OrderIntegrationDAO calls
 * getAllByIntegrationID to fill in an integration's details.
 */
package com.quarerio.pos.newpos.data.source.local.database.dao.orders.integration;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.newpos.data.model.OrderIntegrationDetail;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.notificationmanager.NotificationPayloadGrab;

import java.util.Date;
import java.util.List;

public class OrderIntegrationDetailDAO extends BaseDao<OrderIntegrationDetail> {
    public OrderIntegrationDetailDAO(Context context) {
        super(context);
        this.tableName = "order_integration_details";
        this.allColumn = new String[]{
                "id",
                "integration_id",
                "status",
                "status_in_words",
                "request_payload",
                "response_payload",
                "created_at",
                "is_confirm",
                "confirm_at"
        };
    }

    @NonNull
    public List<OrderIntegrationDetail> getAllByIntegrationID(int integrationID) {
        read();
        String selection = "integration_id = " + integrationID;
        // Sorting by created_at DESC puts the most recent status entry at index 0.
        return getAllData(allColumn, selection, "created_at DESC", null);
    }

    @Nullable
    public OrderIntegrationDetail getByID(int id) {
        read();
        return getData("id = " + id);
    }

    @Nullable
    public OrderIntegrationDetail getByStatus(int integrationID, int status) {
        read();
        return getData("integration_id = " + integrationID + " AND status = " + status);
    }

    /**
     * Counts integrations whose newest entry has the given status. Subquery R finds each
     * integration's latest created_at, and the join keeps the T rows at that time. For example, if
     * integration 5 has status 1 at time 100 and status 2 at time 200, it counts for status 2 but
     * not for status 1.
     */
    public int getCountByLastStatus(int status) {
        int total = 0;

        read();
        Cursor cursor = null;
        String query = "SELECT COUNT(T.integration_id) FROM (SELECT integration_id, MAX(created_at) AS maxtime FROM " + tableName + " GROUP BY integration_id) AS R " +
                "INNER JOIN " + tableName + " AS T ON T.integration_id = R.integration_id AND T.created_at = R.maxtime " +
                "WHERE T.status = " + status;
        // Any query error is printed and swallowed, so the method returns 0 rather than throwing.
        try {
            cursor = database.rawQuery(query, null);
            // With no matching rows the cursor is empty and total stays 0.
            if (cursor != null && cursor.moveToFirst())
                total = cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on both the success path and the error path.
            if (cursor != null)
                cursor.close();
        }
        return total;
    }

    /**
     * Get Last Status By Integration ID
     *
     * @param integrationId integration Id
     * @return status
     */
    public int getLastStatusByIntegrationID(int integrationId) {
        read();
        // Sorting newest first makes the selected row the latest entry. An integration with no
        // entries yields 0, so callers cannot tell that case apart from a stored status of 0.
        OrderIntegrationDetail orderIntegrationDetail = selectData("integration_id = ?", new String[]{String.valueOf(integrationId)}, "created_at DESC");
        return orderIntegrationDetail != null ? orderIntegrationDetail.getStatus() : 0;
    }

    /**
     * Get Max By Date
     *
     * @return Date
     */
    @Nullable
    public Date getMaxDatePending() {
        // The excluded codes come from NotificationPayloadGrab for the names COLLECTED, CANCELLED
        // and FAILED, so every other status counts as pending here.
        String selection = "status NOT IN (" + NotificationPayloadGrab.getStatusGrabInt("COLLECTED") + ", " + NotificationPayloadGrab.getStatusGrabInt("CANCELLED") + ", " + NotificationPayloadGrab.getStatusGrabInt("FAILED") + ")";
        read();
        // No placeholders are used, so the arguments are null. The newest pending row supplies the
        // date, and null is returned when no row is pending.
        OrderIntegrationDetail orderIntegrationDetail = selectData(selection, null, "created_at DESC");
        return orderIntegrationDetail != null ? orderIntegrationDetail.getCreatedAt() : null;
    }

    public long insert(OrderIntegrationDetail orderIntegrationDetail) {
        write();
        return createData(orderIntegrationDetail);
    }

    public long update(OrderIntegrationDetail orderIntegration) {
        write();
        return update(orderIntegration, "id = " + orderIntegration.getId());
    }

    @Override
    public OrderIntegrationDetail cursorData() {
        // is_confirm is true for any nonzero value. confirm_at is kept as the raw long, while
        // created_at goes through HelperDate.toDate.
        return new OrderIntegrationDetail(
                sourceCursor.getCursorInt("id"),
                sourceCursor.getCursorInt("integration_id"),
                sourceCursor.getCursorInt("status"),
                sourceCursor.getCursorString("status_in_words"),
                sourceCursor.getCursorString("request_payload"),
                sourceCursor.getCursorString("response_payload"),
                HelperDate.toDate(sourceCursor.getCursorLong("created_at")),
                sourceCursor.getCursorInt("is_confirm") != 0,
                sourceCursor.getCursorLong("confirm_at")
        );
    }

    @Override
    public ContentValues values(OrderIntegrationDetail orderIntegrationDetail) {
        // The id is left out, so inserts do not supply it and updates keep the row's existing id.
        ContentValues values = new ContentValues();
        values.put("integration_id", orderIntegrationDetail.getIntegrationId());
        values.put("status", orderIntegrationDetail.getStatus());
        values.put("status_in_words", orderIntegrationDetail.getStatusInWords());
        values.put("request_payload", orderIntegrationDetail.getRequest());
        values.put("response_payload", orderIntegrationDetail.getResponse());
        // created_at is converted with HelperDate.toLong so that cursorData can read it back with
        // HelperDate.toDate.
        values.put("created_at", HelperDate.toLong(orderIntegrationDetail.getCreatedAt()));
        // The boolean is stored in is_confirm and decoded on read by comparing against 0.
        values.put("is_confirm", orderIntegrationDetail.isConfirm());
        values.put("confirm_at", orderIntegrationDetail.getConfirmAt());
        return values;
    }
}
