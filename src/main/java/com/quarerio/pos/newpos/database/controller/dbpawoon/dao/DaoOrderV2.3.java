package com.quarerio.pos.newpos.database.controller.dbpawoon.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quarerio.pos.controller.ControllerTransactionPonta;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.callback.CallBackDB;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemTaxService;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.database.core.DaoQuarerioPoin;
import com.quarerio.pos.newpos.database.core.HelperDb;
import com.quarerio.pos.newpos.manager.DatabaseManager;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemTaxService;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.point.ModelPoint;
import com.quarerio.pos.newpos.utils.UtilsDeletedModifiers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lombok.SneakyThrows;
import w5.d_2;

/**
 * Data access for the orders table. createWholeOrder writes an order and its child rows inside one
 * database transaction, and the delete methods remove rows by order, item or server id.
 */
public class DaoOrderV2 extends BaseDao<ModelOrderV2> {
    private Context context;

    /**
     * The nested catch blocks rethrow checked exceptions without a throws clause. The outer catch
     * turns every failure into a rolled-back transaction and a null return.
     */
    @SneakyThrows
    public ModelOrderV2 createWholeOrder(ModelOrderV2 order) {
        ModelOrderV2 newOrder = order;
        ControllerProductV2 controllerProductV2;
        Cursor cursor = null;
        long insertId;
        write();
        // The next order number is the last inserted number plus one, read before the transaction
        // starts. For example, a last number of 41 gives this order 42.
        order.setOrder_number(getLastInsertedOrderNumber() + 1);
        ContentValues values = values(order);
        controllerProductV2 = new ControllerProductV2(context);
        // Every insert through this database handle below is undone unless
        // setTransactionSuccessful is reached.
        database.beginTransaction();
        try {

            HelperLog.d("[DaoOrderV2] [createWholeOrder] insertOrder:\n"+order);

            insertId = database.insert("orders", null, values);
            // This setting change is not part of the database transaction, so it stays even if the
            // inserts are rolled back.
            HelperSetting.setStartOrderNumberAppliedFirstTime(getContext(),false);



            try {
                cursor = database.query("orders", allColumn, "id = " + insertId, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    HelperLog.d("[DaoOrderV2] [createWholeOrder] insertOrderId: "+insertId) ;
                    // The order is re-read so newOrder carries the generated id. If the re-read
                    // finds no row, newOrder remains the passed-in order.
                    newOrder = cursorToOrder(cursor);
                    HelperLog.d("[DaoOrderV2] [createWholeOrder] newOrder: "+newOrder) ;
                }
            } catch (Exception e){
                throw new Exception(e);
            }finally {
                if (cursor !=null) {
                    cursor.close();
                }
            }

            HelperLog.d("[DaoOrderV2] [createWholeOrder] insertItems");
            List<ModelItemV2> items_after_create = new ArrayList<>();
            if (order.getItems()!= null){
                for (ModelItemV2 itemTemp: order.getItems()) {
                    ModelItemV2 newItem = null;
                    // Discount lines never touch product stock, but they are still inserted as
                    // items below.
                    if (!itemTemp.getType().equalsIgnoreCase("discount")) {
                        ModelProduct prd = controllerProductV2.getProductByUUId(itemTemp.getProduct_uuid()) ;
                        if (null != prd) {
                            // Orders with status 'v' leave stock unchanged. Otherwise stock drops
                            // by the item quantity; for example, stock 10 and qty 3 leave 7.
                            if(order.getStatus() != 'v'){
                                prd.setStock((float)(prd.getStock() - itemTemp.getQty()));
                                controllerProductV2.updateProductByUUID(prd);
                                // also update the product stored under its id when that differs from its uuid
                                ModelProduct modelProductFromID = controllerProductV2.getProductByUUId(prd.getId());
                                // When id equals uuid, the row updated above is the same row, so
                                // this guard keeps it from being decremented twice.
                                if (modelProductFromID!=null && !prd.getId().equals(prd.getUuid())) {
                                    modelProductFromID.setStock((float) (modelProductFromID.getStock() - itemTemp.getQty()));
                                    controllerProductV2.updateProductByUUID(modelProductFromID);
                                }
                            }
                        }
                    }
                    // This uses newOrder's id, which is the passed-in order's id when the re-read
                    // above returned nothing.
                    itemTemp.setOrderId(newOrder.getId());
                    if (itemTemp.getStatus() == null) {
                        itemTemp.setStatus("add");
                    }

                    // The saved quantity becomes the baseline that later edits of this item are
                    // compared against.
                    itemTemp.setPrevQty(itemTemp.getQty());

                    ControllerItemV2 controllerItemV2 = new ControllerItemV2(context);
                    ContentValues contentValues = controllerItemV2.values(itemTemp);
                    long itemId = database.insert("items", null, contentValues);
                    try {
                        cursor = database.query("items", ControllerItemV2.allColumns, "id = "
                                + itemId, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            // If no row is found, newItem stays null and the later getId and
                            // isUseOutletTax calls throw. The outer catch then rolls back and
                            // returns null.
                            newItem = cursorToItem(cursor);
                        }
                    } catch (Exception e){
                        throw new Exception(e);
                    }finally {
                        if (cursor !=null) {
                            cursor.close();
                        }
                    }

                    List<ModelModifierV2> modifiers_after_create = new ArrayList<>();
                    d_2 gson = new d_2();
                    String item_js = gson.s(newItem);
                    HelperLog.d("[DaoOrderV2] [createWholeOrder] insertModifiers" + item_js);
                    if(itemTemp.getModifiers() != null){
                        write();
                        for (ModelModifierV2 modifierTemp: itemTemp.getModifiers()) {
                            HelperLog.d("[DaoOrderV2] [createWholeOrder] modifier :\n" + gson.s(modifierTemp));
                            modifierTemp.setItemId(newItem.getId());
                            // Modifiers are stored as already saved in an order, with a previous
                            // quantity of 0.
                            modifierTemp.setInSavedOrder(true);
                            modifierTemp.setPrevQty(0);
                            ContentValues contentValues_modifier = ControllerModifierV2.createModifierValues(modifierTemp);
                            long modifierId = database.insert("modifiers", null, contentValues_modifier);
                            ModelModifierV2 newModifier = null;
                            try {
                                cursor = database.query("modifiers", new ControllerModifierV2(context).allColumn, "id = " + modifierId, null, null, null, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    newModifier = cursorToModifier(cursor);
                                }
                            } catch (Exception e){
                                throw new Exception(e);
                            }finally {
                                if (cursor !=null) {
                                    cursor.close();
                                }
                            }
                            // A modifier whose row could not be re-read is added as null.
                            modifiers_after_create.add(newModifier);
                        }

                        // Runs after this item's modifiers are inserted and is handed the same
                        // open database.
                        new UtilsDeletedModifiers(context).insertDeletedModifiers(itemTemp, database, newItem);
                        // Only items whose source had a non-null modifier list get a modifier list
                        // set here.
                        newItem.setModifiers(modifiers_after_create);
                    }
                    ControllerItemTaxService controllerItemTaxService = new ControllerItemTaxService(context);
                    // Per-item tax and service rows are written only for items flagged to use
                    // outlet tax, and each is linked to the new item id.
                    if (newItem.isUseOutletTax()) {
                        if (itemTemp.getModelItemTaxServices() != null) {
                            for (ModelItemTaxService itemTaxService : itemTemp.getModelItemTaxServices()) {
                                itemTaxService.setItemId(newItem.getId());
                                try {
                                    controllerItemTaxService.create(itemTaxService);
                                }catch (Exception e){
                                    throw new Exception(e);
                                }
                            }
                        }
                    }
                    items_after_create.add(newItem);
                }
            }

            // The returned order carries the re-read item rows, not the caller's item objects.
            newOrder.setItems(items_after_create);

            ModelTransactionPonta transaction= order.getPonta();
            ModelTransactionPonta newTransactionPonta = null;
            if (transaction != null) {
                transaction.setOrderId(newOrder.getId());
                // convert to content value
                ContentValues transactionContentValues = ControllerTransactionPonta.transactionPontaToContentValues(transaction);
                long newInsertIdPonta = database.insert("transaction_ponta", null, transactionContentValues);
                // insert returns -1 on failure. In that case the transaction continues and
                // newOrder has no Ponta record set.
                if (newInsertIdPonta > 0){
                    try {

                        cursor = database.query("transaction_ponta", ControllerTransactionPonta.allColumns, "id = " + newInsertIdPonta, null, null, null, null);

                        if (cursor != null && cursor.moveToFirst()) {
                            newTransactionPonta = ControllerTransactionPonta.cursorToTransactionPonta(cursor);
                            newOrder.setPonta(newTransactionPonta);
                        }
                    } catch (Exception e){
                        throw new Exception(e);
                    }finally {
                        if (cursor !=null) {
                            cursor.close();
                        }
                    }

                    HelperLog.d("[DaoOrderV2] [createWholeOrder] newTransactionPonta :"+newTransactionPonta);
                }
            }

            if(order.getPoint() != null){ //quarerio poin
                ModelPoint point = order.getPoint();
                if(point != null){
                    String customerUUID = HelperSetting.customerUUID;
                    // The customer id kept in HelperSetting takes priority over the order's own
                    // customer id.
                    point.setCustomerId(customerUUID != null ? customerUUID : order.getCustomerIdV2());
                    point.setOrderId(newOrder.getId());
                    // All callbacks are empty, so the outcome of saving the point does not affect
                    // this method.
                    new DatabaseManager().savePoint(new DaoQuarerioPoin(context), point, context, new CallBackDB() {
                        @Override
                        public void create(BaseDao object) {

                        }

                        @Override
                        public void update(BaseDao object) {

                        }

                        @Override
                        public void delete(BaseDao object) {

                        }

                        @Override
                        public void singleData(Object object) {

                        }

                        @Override
                        public void list(ArrayList arrayList) {

                        }

                        @Override
                        public void lengthList(int count) {

                        }
                    });
                }
            }

            // insert transaction_payment
            HelperLog.d("[DaoOrderV2] [createWholeOrder] insertTransactionPayment " + newOrder);
            HelperLog.d("[DaoOrderV2] [createWholeOrder] order.getPaymentCustomOrders() : " + order.getPaymentCustomOrders());
            HelperLog.d("[DaoOrderV2] [createWholeOrder] order.getPaymentCustomOrder() : " + order.getPaymentCustomOrder());
            // A non-null payment list always wins: an empty list inserts no payments, and the
            // single payment is then ignored.
            if (order.getPaymentCustomOrders() != null) {
                ArrayList<PaymentCustomOrder> orderPayments = order.getPaymentCustomOrders();
                HelperLog.d("[DaoOrderV2] [createWholeOrder] insertTransactionPayment paymentCustomOrders:" + orderPayments);
                if (orderPayments.size() != 0) {
                    for (int i = 0; i < orderPayments.size(); i++) {
                        subAddTransactionPayment(orderPayments.get(i), newOrder);
                    }
                }
            } else {
                PaymentCustomOrder paymentCustomOrder = order.getPaymentCustomOrder();
                if (paymentCustomOrder != null) {
                    subAddTransactionPayment(paymentCustomOrder, newOrder);
                }
            }

            // insert to tax and service
            ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(context);
            controllerTaxServiceOrder.write();

            // cek tax or service not null
            if (order.getListTaxService() != null) {
                for (ModelTaxServiceOrder modelTaxServiceOrder : order.getListTaxService()) {
                    // Tax or service entries with a zero amount are not stored.
                    if (modelTaxServiceOrder.getAmount() != 0) {
                        // Links to the inserted row id rather than newOrder's id.
                        modelTaxServiceOrder.setOrderId(insertId);
                        try {
                            controllerTaxServiceOrder.createData(modelTaxServiceOrder);
                        }catch (Exception e){
                            throw new Exception(e);
                        }
                    }
                }
            }
            controllerTaxServiceOrder.closeDatabase();
            updateNumOrderToSync();
            HelperLog.d("[DaoOrderV2] [createWholeOrder] finish");
            // Falls back to the insert id when the re-read did not set an id; the long is narrowed
            // to int.
            if (newOrder.getId() == 0) {
                newOrder.setId((int) insertId);
            }
            closeDatabase();
            database.setTransactionSuccessful();
        } catch (Exception e) {
            HelperLog.d("[DaoOrderV2] [createWholeOrder] SQLiteException");
            e.printStackTrace();
            // Returning null here still runs the finally block, which ends the transaction without
            // success, so the order, item, modifier and payment inserts are rolled back.
            return null;
        }finally {
            database.endTransaction();
            HelperLog.d("[DaoOrderV2] [createWholeOrder] database.endTransaction()");
        }

        return newOrder;
    }

    /**
     * Each column is read in its own try, so a missing or unreadable column leaves only that field
     * at its default.
     */
    public ModelModifierV2 cursorToModifier(Cursor cursor) {
        ModelModifierV2 m = new ModelModifierV2();
        try {
            m.setId(cursor.getInt(cursor.getColumnIndex("id")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            m.setName(cursor.getString(cursor.getColumnIndex("title")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            m.setItemId(cursor.getInt(cursor.getColumnIndex("item_id")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            m.setProduct_uuid(cursor.getString(cursor.getColumnIndex("product_id")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            m.setProduct_modifier_uuid(cursor.getString(cursor.getColumnIndex("product_modifier_uuid")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {m.setPrice(cursor.getLong(cursor.getColumnIndex("price")));} catch (Exception e) {
            e.printStackTrace();
        }
        try {
            m.setTax(cursor.getInt(cursor.getColumnIndex("tax")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            m.setQty(cursor.getInt(cursor.getColumnIndex("qty")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            m.setPrevQty(cursor.getInt(cursor.getColumnIndex("prev_qty")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            m.setDiscount(cursor.getDouble(cursor.getColumnIndex("discount")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            m.setDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")) != 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            m.setInSavedOrder(cursor.getInt(cursor.getColumnIndex("saved_in_order")) != 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A null unit throws and is caught below, leaving the unit unset. Any value other than
            // "rupiah" maps to PERCENT.
            if (cursor.getString(cursor.getColumnIndex("discount_unit")).equals("rupiah")) {
                try {
                    m.setDiscountUnit(ModelCartV2.DiscountUnit.RUPIAH);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    m.setDiscountUnit(ModelCartV2.DiscountUnit.PERCENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            m.setBasePrice(cursor.getLong(cursor.getColumnIndex("modifier_base_price")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return m;
    }

    /**
     * Removes every custom payment row of the order. Failures are only logged, never thrown.
     */
    public void deleteCustomPayments(ModelOrderV2 order){
        write();
        int id = order.getId();
        try {
            database.delete("transaction_payments", "order_id = ?",
                    new String[]{String.valueOf(id)});
            HelperLog.d("DaoOrderV2", "deleteCustomPayments", "", String.valueOf(id));
        } catch (Exception e) {
            HelperLog.d("[DaoOrderV2] [deleteRowAfterXDays] error: " + e.getMessage());

        }
    }

    /**
     * Removes every integrated payment row of the order. Failures are only logged, never thrown.
     */
    public void  deleteIntegratedPaymentsByOrderId(int orderId){
        write();
        try {
            database.delete("transaction_integrated_payments", "order_id = ?",
                    new String[]{String.valueOf(orderId)});
            HelperLog.d("DaoOrderV2", "deleteIntegratedPaymentsByOrderId", "", String.valueOf(orderId));
        } catch (Exception e) {
            HelperLog.d("[DaoOrderV2] [deleteIntegratedPaymentsByOrderId] error: " + e.getMessage());

        }
    }

    /**
     * Removes only the item rows. Their modifiers are deleted separately through deleteModifier.
     */
    public void deleteItem(ModelOrderV2 order){
        write();
        int id = order.getId();
        database.delete("items", "order_id = " + id, null);
    }

    public void deleteModifier(ModelItemV2 item){
        write();
        int id = item.getId();
        database.delete("modifiers", "item_id = " + id, null);
    }

    /**
     * Removes only the order row, then refreshes the count of orders waiting to sync.
     */
    public void deleteOrder(ModelOrderV2 orderToDelete){
        write();
        int id = orderToDelete.getId();
        database.delete("orders", "id = " + id, null);
        updateNumOrderToSync();
    }

    /**
     * Deletes orders whose timestamp, compared as epoch milliseconds, is at or before now minus
     * perDay days. For example, perDay 30 removes everything older than 30 days. perDay 0 removes
     * all orders up to the present moment.
     */
    public void deleteOrderFree(int perDay) {
        SQLiteDatabase db = HelperDb.openDB(context);
        DateFormat dff = SimpleDateFormat.getDateTimeInstance();
        Calendar cc = dff.getCalendar();
        Date now = new Date();
        cc.setTime(now);
        // Subtracting days through the calendar handles month and year boundaries.
        cc.add(Calendar.DAY_OF_MONTH, +perDay*-1);
        db.delete("orders", "timestamp <= ?",
                new String[]{String.valueOf(cc.getTimeInMillis())});
    }

    /**
     * Deletes every multiple-transaction integration row with this server id. Failures are only
     * logged.
     */
    public void deleteOrderMultipleByServerId(String serverId) {
        read();
        HelperLog.d("[DaoOrderV2] [deleteRowAfter30DayOrderMultiple] masuk");
        String[] selectionArgs = {String.valueOf(serverId)};
        try {
            database.delete("order_integration_multiple_transactions", "server_id = ?", selectionArgs);
        } catch (Exception e) {
            HelperLog.d("[DaoOrderV2] [deleteRowAfter30DayOrderMultiple] error: " + e.getMessage());

        }
    }

}
