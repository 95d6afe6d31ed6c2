/*
 * Maps ModelPoint objects to rows of the point table and back, on top of BaseDao: values supplies
 * the columns for inserts and updates, and cursorData rebuilds a ModelPoint from the row in
 * sourceCursor during selects.
 */
package com.quarerio.pos.newpos.database.core;

import android.content.ContentValues;
import android.content.Context;

import com.quarerio.pos.newpos.model.point.ModelPoint;

public class DaoQuarerioPoin extends BaseDao<ModelPoint> {
    public DaoQuarerioPoin(Context context) {
        super(context);
        tableName = "point";
        // id is fetched by selects, but values never writes it and cursorData never copies it to
        // the model.
        allColumn = new String[]{
                "id",
                "order_id",
                "trasanction_id",
                "customer_id",
                "issued_point",
                "redeemed_point",
                "total_point",
        };
    }

    @Override
    public ContentValues values(ModelPoint modelPoint) {
        ContentValues cv = new ContentValues();
        cv.put("order_id", modelPoint.getOrderId());
        cv.put("trasanction_id", modelPoint.getPointTransactionId());
        cv.put("customer_id", modelPoint.getCustomerId());
        cv.put("issued_point", modelPoint.getIssuedPoint());
        cv.put("redeemed_point", modelPoint.getRedeemedPoint());
        cv.put("total_point", modelPoint.getTotalPoint());


        return cv;
    }

    @Override
    public ModelPoint cursorData() {
        ModelPoint point = new ModelPoint();
        // Each column is looked up by name through sourceCursor, which BaseDao points at the
        // current row before this call; order_id is read back as an int and the three point counts
        // as long.
        point.setCustomerId(sourceCursor.getCursorString("customer_id"));
        point.setOrderId(sourceCursor.getCursorInt("order_id"));
        point.setPointTransactionId(sourceCursor.getCursorString("trasanction_id"));
        point.setIssuedPoint(sourceCursor.getCursorLong("issued_point"));
        point.setRedeemedPoint(sourceCursor.getCursorLong("redeemed_point"));
        point.setTotalPoint(sourceCursor.getCursorLong("total_point"));

        return point;
    }
}
