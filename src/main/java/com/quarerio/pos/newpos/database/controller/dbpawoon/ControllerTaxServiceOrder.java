/*
 * Reads and writes the tax and service lines kept for each order in transaction_tax_services,
 * using BaseDao's generic query and insert. Rows are written from ModelTaxServiceOrder through
 * values() and rebuilt through cursorData(). Each method that touches the database first opens it
 * with write() or read(), and the lookups filter on order_id.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon;

import android.content.ContentValues;
import android.content.Context;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;

import java.util.ArrayList;

public class ControllerTaxServiceOrder extends BaseDao<ModelTaxServiceOrder> {
    public ControllerTaxServiceOrder(Context context) {
        super(context);
        // tableName and allColumn are set here for BaseDao to use; allColumn lists id, but
        // values() never writes it and cursorData() never reads it.
        tableName = "transaction_tax_services";
        allColumn = new String[]{
                "amount",
                "id",
                "percentage",
                "order_id",
                "name",
                "tax_service_uuid",
                "type",
                "mode",
                "sales_type_id"
        };
    }

    /**
     * Removes every tax and service line of one order in a single delete; a failure is only
     * logged, so the caller gets no sign that rows may remain.
     */
    public void deleteTaxServiceOrderByOrderId(int orderId){
        write();

        HelperLog.d("[ControllerTaxServiceOrder][deleteTaxServiceOrderByOrderId] id: " + orderId);
        try {
            database.delete("transaction_tax_services",
                    "order_id = ?",
                    new String[]{String.valueOf(orderId)}
            );
            HelperLog.d("ControllerTaxServiceOrder", "deleteTaxServiceOrderByOrderId", "", String.valueOf(orderId));
        } catch (Exception e){
            HelperLog.d("[ControllerTaxServiceOrder] [deleteTaxServiceOrderByOrderId] error: " + e.getMessage());
        }
    }

    public ArrayList<ModelTaxServiceOrder> getAllDataTaxOrderByOrderId(int orderId){
        read();

        // Sorting by type ascending keeps lines that share a type next to each other; the last
        // argument passed to getAllData is null here.
        String selection        = "order_id = " + orderId;
        String orderBy          = "type ASC";

        return getAllData(allColumn, selection, orderBy, null);
    }

    /**
     * Uses the same filter as getAllDataTaxOrderByOrderId, but the sort clause and the id argument
     * come from the caller and go to getAllData as given.
     */
    public ArrayList<ModelTaxServiceOrder> getAllDataTaxUsingOrderId(int orderId, String orderBy, String id){
        read();

        String selection = "order_id = " + orderId;

        return getAllData(allColumn, selection, orderBy, id);
    }   //  getAllDataTaxUsingOrderId( )

    @Override
    public long createData(ModelTaxServiceOrder modelTaxServiceOrder) {
        // write() runs first so the database is open for writing before the base insert.
        write();
        return super.createData(modelTaxServiceOrder);
    }

    @Override
    public boolean notRedundantData(ArrayList<ModelTaxServiceOrder> arrayList, ModelTaxServiceOrder data) {
        // Two lines count as the same only when both the order id and the tax service id match, so
        // the same tax on two orders is not a duplicate. Returns false at the first match, and
        // true when nothing matches or the list is empty.
        for (ModelTaxServiceOrder model : arrayList) {
            if (model.getOrderId() == data.getOrderId() &&
                    model.getId().equals(data.getId())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ModelTaxServiceOrder cursorData() {
        ModelTaxServiceOrder modelTaxServiceOrder = new ModelTaxServiceOrder();
        // The model's id is filled from tax_service_uuid, not from the id column; any failed read
        // makes the method return null rather than a partly filled model.
        try {
            modelTaxServiceOrder.setName(sourceCursor.getCursorString("name"));
            modelTaxServiceOrder.setType(sourceCursor.getCursorString("type"));
            modelTaxServiceOrder.setId(sourceCursor.getCursorString("tax_service_uuid"));
            modelTaxServiceOrder.setPercentage(sourceCursor.getCursorFloat("percentage"));
            modelTaxServiceOrder.setAmount(sourceCursor.getCursorInt("amount"));
            modelTaxServiceOrder.setOrderId(sourceCursor.getCursorInt("order_id"));
            modelTaxServiceOrder.setMode(sourceCursor.getCursorString("mode"));
            modelTaxServiceOrder.setSalesTypeId(sourceCursor.getCursorString("sales_type_id"));
        } catch (Exception e) {
            modelTaxServiceOrder = null;
            e.printStackTrace();
        }
        return modelTaxServiceOrder;

    }
    @Override
    public ContentValues values(ModelTaxServiceOrder data) {
        ContentValues values = new ContentValues();

        // amount and order_id are boxed as Long so the long overload of put is chosen; id is not
        // put, so inserts carry no value for it.
        values.put("amount", Long.valueOf(data.getAmount()));
        values.put("percentage", data.getPercentage());
        values.put("order_id", Long.valueOf(data.getOrderId()));
        values.put("name", data.getName());
        values.put("tax_service_uuid", data.getId());
        values.put("type", data.getType());
        values.put("mode", data.getMode());
        values.put("sales_type_id", data.getSalesTypeId());

        return values;
    }
}
