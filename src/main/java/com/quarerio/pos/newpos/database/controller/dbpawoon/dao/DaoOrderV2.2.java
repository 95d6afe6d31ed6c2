package com.quarerio.pos.newpos.database.controller.dbpawoon.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quarerio.pos.controller.ControllerTransactionPonta;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemTaxService;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.ModelItemTaxService;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;
import com.quarerio.pos.newpos.model.ReedemVoucher;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.utils.UtilsDeletedModifiers;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import w5.d_2;

/**
 * Reads and writes orders together with their items, modifiers, taxes, vouchers and payments.
 */
public class DaoOrderV2 extends BaseDao<ModelOrderV2> {

    private Context context;

    /**
     * Every column read here must be present in the cursor's projection. "title" maps to the name
     * and "amount" to the amount.
     */
    private PaymentCustomOrder cursorToPaymentCustomOrder(Cursor cursor) {
        PaymentCustomOrder paymentCustomOrder = new PaymentCustomOrder();
        paymentCustomOrder.setOrderID(
                cursor.getInt(
                        cursor.getColumnIndex("order_id")));
        paymentCustomOrder.setCustomPaymentMethodUuid(cursor.getString(cursor.getColumnIndex("custom_payment_method_uuid")));
        paymentCustomOrder.setChange(cursor.getLong(cursor.getColumnIndex("change")));
        paymentCustomOrder.setMethod(cursor.getString(cursor.getColumnIndex("method")));
        paymentCustomOrder.setMName(cursor.getString(cursor.getColumnIndex("title")));
        paymentCustomOrder.setMAmount(cursor.getLong(cursor.getColumnIndex("amount")));

        return paymentCustomOrder;
    }

    private List<ModelItemV2> getNotDeletedItemsByOrderId(int orderId) {
        List<ModelItemV2> modelItems = new ArrayList<>();

        String[] cols = {"id",
                "order_id",
                "type",
                "title",
                "price",
                "price_amount",
                "tax",
                "qty",
                "product_id",
                "product_uuid",
                "promo_id",
                "discount",
                "discount_unit",
                "revision",
                "status",
                "use_outlet_tax",
                "note",
                "json_promo",
                "item_base_price",
                "json_quota_promo",
                "employee_json"
        };

        read();
        Cursor cursor = null;
        try {
            // SQL != is not true for NULL, so items whose status is NULL are left out along with
            // "delete" items.
            String selection = "order_id = ? AND status != ?";
            String[] selectionArgs = {String.valueOf(orderId), "delete"};

            cursor = database.query("items", cols, selection, selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelItemV2 modelItem = cursorToItem(cursor);
                    modelItems.add(modelItem);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return modelItems;
    }

    private int updateNumOrderToSync() {
        read();
        Cursor cursor = null;

        int totalOrderToSync = 0;

        try {
            // Counts orders not yet uploaded whose status is 's' or 'v'. Returns 0 when the query
            // fails.
            String queryString = "SELECT COUNT(id) FROM orders WHERE "
                    + "uploaded = ? AND (status = ? OR status = ?)";
            String[] selectionArgs = new String[3];
            selectionArgs[0] = "0";
            selectionArgs[1] = "s";
            selectionArgs[2] = "v";
            cursor = database.rawQuery(queryString, selectionArgs);

            if (cursor != null && cursor.moveToFirst()) {
                totalOrderToSync = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return totalOrderToSync;
    }

    private boolean validationPayment(ModelOrderV2 modelOrder) {
        Map<String, Long> transactionOPT = getTotalTransactionPayment(modelOrder);
        if (transactionOPT != null && transactionOPT.get("totalPayment") != null) {
            long totalPayment = transactionOPT.get("totalPayment");
            // already fully paid
            if (Math.abs(modelOrder.getFinalAmount()) > 0 && Math.abs(totalPayment) >= Math.abs(modelOrder.getFinalAmount())) {
                return false;
            }
        }
        // True is also returned when no payment total can be read.
        return true;
    }

    public void addTransactionPayment(ModelOrderV2 modelOrder) {
        write();
        HelperLog.d("[DaoOrderV2] [addTransactionPayment] 1 order:" + modelOrder);
        // Nothing is written when the order has no custom payment.
        PaymentCustomOrder paymentCustomOrder = modelOrder.getPaymentCustomOrder();
        if (paymentCustomOrder != null) {
            subAddTransactionPayment(paymentCustomOrder, modelOrder);
        }
        HelperLog.d("[DaoOrderV2] [addTransactionPayment] 2 order:" + modelOrder);
    }

    public void addVoucher(int orderID, ReedemVoucher reedemVoucher) {
        String sql = "UPDATE orders SET " +
                "trans_id_voucher = ?, " +
                "voucher_title = ?, " +
                "voucher_type = ?, " +
                "voucher_name = ?, " +
                "voucher_uuid = ?, " +
                "voucher_amount = ? " +

                "WHERE ID=" + orderID;
        // String.valueOf turns a null value into the text "null", so null voucher fields are
        // stored as that string. The order of these arguments must match the placeholders above.
        // trans_id_voucher takes the redeem uuid, voucher_title the voucher name and voucher_name
        // the voucher code.
        Object[] bindArgs = {
                String.valueOf(reedemVoucher.getUuid()),
                String.valueOf(reedemVoucher.getVoucher().getName()),
                String.valueOf(reedemVoucher.getVoucherType()),
                String.valueOf(reedemVoucher.getVoucher().getCode()),
                String.valueOf(reedemVoucher.getVoucher().getUuid()),
                reedemVoucher.getVoucher().getAmount()
        };
        database.execSQL(sql, bindArgs);
    }

    public List<ModelOrderV2> checkTransactionNotSync(int limit) {
        read();
        List<ModelOrderV2> modelOrders = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only orders that are neither reconciled nor uploaded, with status 'v' or 's', are
            // returned.
            String selection = "reconciled = ? AND uploaded = ? AND (status = 'v' OR status = 's')";

            String[] selectionArgs = {"0", "0"};

            // A limit of zero or less reads every matching order.
            if (limit > 0) {
                String limitString = String.valueOf(limit);
                cursor = database.query(
                        "orders", allColumn, selection, selectionArgs, null, null, null, limitString);
            } else {
                cursor = database.query(
                        "orders", allColumn, selection, selectionArgs, null, null, null, null);
            }

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelOrderV2 modelOrder = cursorToOrder(cursor);

                    String orderId = String.valueOf(modelOrder.getId());
                    String tempSelection = "order_id = ?";
                    String[] tempSelectionArgs = {orderId};
                    Cursor transactionPontaCursor = null;
                    try {
                        // At most one ponta row is attached per order. If it fails to load, the
                        // order is still returned without it.
                        transactionPontaCursor = database.query("transaction_ponta", ControllerTransactionPonta.allColumns, tempSelection, tempSelectionArgs, null, null, null, "1");
                        if (transactionPontaCursor != null) {
                            if (transactionPontaCursor.moveToFirst()) {
                                ModelTransactionPonta modelTransactionPonta = ControllerTransactionPonta.cursorToTransactionPonta(transactionPontaCursor);

                                HelperLog.d("ponta: " + modelTransactionPonta);

                                modelOrder.setPonta(modelTransactionPonta);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (transactionPontaCursor != null) {
                            transactionPontaCursor.close();
                        }
                    }

                    modelOrders.add(modelOrder);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return modelOrders;
    }

    public void cleanVoucher(int orderID) {
        // Clearing a voucher also resets the cart discount to 0 in rupiah, so any cart discount on
        // the order is removed as well.
        String sql = "UPDATE orders SET " +
                "trans_id_voucher = null, " +
                "voucher_title = null, " +
                "voucher_type = null, " +
                "voucher_name = null, " +
                "voucher_uuid = null, " +
                "voucher_amount = 0, " +
                "cart_discount = 0, " +
                "cart_discount_unit = 'rupiah' " +

                "WHERE ID=" + orderID;
        database.execSQL(sql);
    }

    public int countMultipleOrderIntegration(String serverID) {
        read();
        Cursor cursor = null;

        int totalDataWithIntegration = 0;

        try {
            // Returns 0 when no rows match or the query fails.
            String queryString = "SELECT COUNT(id) FROM order_integration_multiple_transactions WHERE server_id= ?";
            String[] selectionArgs = new String[1];
            selectionArgs[0] = serverID;
            cursor = database.rawQuery(queryString, selectionArgs);

            if (cursor != null && cursor.moveToFirst()) {
                totalDataWithIntegration = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return totalDataWithIntegration;
    }

    public ModelOrderV2 createOrderWithoutPayments(ModelOrderV2 modelOrder) {
        write();
        //set order number
        modelOrder.setOrder_number(getLastInsertedOrderNumber() + 1);
        ContentValues values = values(modelOrder);
        long insertOrderId;
        ModelOrderV2 newModelOrder = modelOrder;
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(context);

        // Nothing below is kept unless setTransactionSuccessful runs. Any exception, including the
        // rethrown ones, leads to endTransaction, which rolls back the order, its items, modifiers
        // and taxes together.
        database.beginTransaction();
        try {
            HelperLog.d("[DaoOrderV2] [createWholeOrder] insertOrder:\n" + modelOrder);

            insertOrderId = database.insert("orders", null, values);

            HelperSetting.setStartOrderNumberAppliedFirstTime(getContext(), false);

            Cursor cursor = null;
            try {
                // The row is read back so the returned order carries the id and column values
                // assigned on insert. Items and modifiers below are linked through these stored
                // ids.
                cursor = database.query("orders",
                        allColumn, "id = " + insertOrderId, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    HelperLog.d("[DaoOrderV2] [createWholeOrder] insertOrderId: " + insertOrderId);
                    newModelOrder = cursorToOrder(cursor);
                    HelperLog.d("[DaoOrderV2] [createWholeOrder] newOrder: " + newModelOrder);
                }
            } catch (Exception e) {
                throw new Exception(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            //update quantity product
            //when the order is void, product stock is not subtracted
            //insert new Items

            HelperLog.d("[DaoOrderV2] [createWholeOrder] insertItems");
            List<ModelItemV2> newModelItems = new ArrayList<>();
            if (modelOrder.getItems() != null) {
                for (ModelItemV2 modelItem : modelOrder.getItems()) {
                    ModelProduct currentProductCache = null;
                    // Discount lines have no product, so only other item types look up and adjust
                    // product stock.
                    if (!modelItem.getType().equalsIgnoreCase("discount")) {
                        currentProductCache = controllerProductV2.getProductByUUId(modelItem.getProduct_uuid());
                        if (currentProductCache != null) {
                            // A void order ('v') still stores its items but leaves product stock
                            // unchanged. Otherwise stock drops by the item quantity, e.g. 10 with
                            // qty 3 becomes 7.
                            if (modelOrder.getStatus() != 'v') {
                                currentProductCache.setStock((float) (currentProductCache.getStock() - modelItem.getQty()));
                                controllerProductV2.updateProductByUUID(currentProductCache);
                            }
                        }
                    }

                    modelItem.setOrderId(newModelOrder.getId());

                    // Items stored without a status are recorded as "add".
                    if (modelItem.getStatus() == null) {
                        modelItem.setStatus("add");
                    }

                    // For a newly stored item, the previous quantity starts equal to the current
                    // quantity.
                    modelItem.setPrevQty(modelItem.getQty());
                    ContentValues itemValues = new ControllerItemV2(context).values(modelItem);
                    long insertItemID = database.insert("items", null, itemValues);
                    ModelItemV2 newItem = null;
                    try {
                        // If this read-back finds no row, newItem stays null. The next dereference
                        // then throws and the whole order rolls back.
                        cursor = database.query("items",
                                ControllerItemV2.allColumns, "id = " + insertItemID, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            newItem = cursorToItem(cursor);
                        }
                    } catch (Exception e) {
                        throw new Exception(e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    HelperLog.d("[DaoOrderV2] [createWholeOrder] insertModifiers" + new d_2().s(newItem));
                    List<ModelModifierV2> newModelModifiers = new ArrayList<>();

                    if (modelItem.getModifiers() != null) {
                        this.write();
                        for (ModelModifierV2 modifier : modelItem.getModifiers()) {
                            HelperLog.d("[DaoOrderV2] [createWholeOrder] modifier :\n" + new d_2().s(modifier));
                            // Modifiers hang off the stored item id, not the incoming model's id.
                            modifier.setItemId(newItem.getId());
                            modifier.setInSavedOrder(true);
                            // A modifier saved for the first time has no earlier quantity, so
                            // prevQty is 0.
                            modifier.setPrevQty(0);
                            ContentValues modifierValues = ControllerModifierV2.createModifierValues(modifier);
                            long insertModifierId = this.database.insert("modifiers", null, modifierValues);
                            ModelModifierV2 newModifierV2 = null;
                            try {
                                cursor = database.query("modifiers",
                                        new ControllerModifierV2(context).allColumn, "id = " + insertModifierId, null, null, null, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    newModifierV2 = cursorToModifier(cursor);
                                }
                            } catch (Exception e) {
                                throw new Exception(e);
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            newModelModifiers.add(newModifierV2);
                        }

                        //deleted modifiers
                        UtilsDeletedModifiers utilsDeletedModifiers = new UtilsDeletedModifiers(context);
                        utilsDeletedModifiers.insertDeletedModifiers(modelItem, database, newItem);

                        newItem.setModifiers(newModelModifiers);
                    }

                    ControllerItemTaxService controllerItemTaxServices = new ControllerItemTaxService(context);

                    // Per-item tax and service rows are stored only for items that use the outlet
                    // tax.
                    if (newItem.isUseOutletTax()) {
                        if (modelItem.getModelItemTaxServices() != null) {
                            for (ModelItemTaxService taxService : modelItem.getModelItemTaxServices()) {
                                taxService.setItemId(newItem.getId());
                                try {
                                    controllerItemTaxServices.create(taxService);
                                } catch (Exception e) {
                                    throw new Exception(e);
                                }
                            }
                        }
                    }
                    newModelItems.add(newItem);
                }
            }
            newModelOrder.setItems(newModelItems);

            ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(context);
            controllerTaxServiceOrder.write();
            if (modelOrder.getListTaxService() != null) {
                for (ModelTaxServiceOrder taxServiceOrder : modelOrder.getListTaxService()) {
                    taxServiceOrder.setOrderId(insertOrderId);
                    // Order-level tax or service entries with a zero amount are not stored.
                    if (taxServiceOrder.getAmount() != 0) {
                        try {
                            controllerTaxServiceOrder.createData(taxServiceOrder);
                        } catch (Exception e) {
                            throw new Exception(e);
                        }
                    }
                }
            }

            controllerTaxServiceOrder.closeDatabase();

            updateNumOrderToSync();

            HelperLog.d("[DaoOrderV2] [createWholeOrder] finish");
            closeDatabase();
            database.setTransactionSuccessful();
            return newModelOrder;
        } catch (Exception e) {
            HelperLog.d("[DaoOrderV2] [createWholeOrder] SQLiteException");
            e.printStackTrace();

            // A null return means the whole order was rolled back.
            return null;
        } finally {
            database.endTransaction();
            HelperLog.d("[DaoOrderV2] [createWholeOrder] database.endTransaction()");
        }
    }

}
