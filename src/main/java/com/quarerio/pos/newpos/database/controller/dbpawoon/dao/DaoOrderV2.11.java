package com.quarerio.pos.newpos.database.controller.dbpawoon.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quarerio.pos.controller.ControllerTransactionPonta;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.callback.CallBackDB;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemTaxService;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.database.core.DaoQuarerioPoin;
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
import com.quarerio.pos.org.hashids.Hashids;
import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the orders table. Besides the order row, it rewrites an order's items, modifiers, item
 * taxes, order taxes, ponta records and point records.
 */
public class DaoOrderV2 extends BaseDao<ModelOrderV2> {

    private Context context;

    /**
     * Replaces the stored order with tempOrder inside one transaction. On any exception it returns
     * null, and endTransaction rolls everything back because setTransactionSuccessful was not
     * reached. Items and modifiers are deleted and inserted again, so they can get new ids;
     * callers should keep the returned items, not the ones they passed in.
     */
    public ModelOrderV2 updateWholeOrder(ModelOrderV2 tempOrder, boolean isFromListOrder) {
        // The order as re-read from the database; the passed order still supplies items, payment, ponta and taxes
        ModelOrderV2 updatedOrder = tempOrder;
        write();
        int orderId = tempOrder.getId();
        HelperLog.d("[DaoOrderV2][updateWholeOrder] order:" + tempOrder);
        ContentValues values = values(tempOrder);
        database.beginTransaction();
        try {
            Cursor cursor = null;
            // The update runs before the read-back so that the re-read row shows the new values.
            database.update("orders", values, "id = ?", new String[]{String.valueOf(orderId)});
            try {
                cursor = database.query("orders",
                        allColumn, "id = " + orderId, null, null, null, null);
                // If no row matches the id, updatedOrder stays the passed order, and the method
                // still returns it with its items replaced.
                if (cursor != null && cursor.moveToFirst()) {
                    updatedOrder = cursorToOrder(cursor);
                }
            } catch (Exception e) {
                throw new Exception(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The old items are read before anything is deleted. Modifiers are keyed by item id,
            // so deleting the items first would leave no way to find their modifiers.
            List<ModelItemV2> items = new ArrayList<>();
            try {
                cursor = database.query("items",
                        ControllerItemV2.allColumns, "order_id = ?", new String[]{String.valueOf(orderId)}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        items.add(cursorToItem(cursor));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                throw new Exception(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Modifiers are removed by the item ids read above; only after that are the items
            // themselves deleted.
            for (ModelItemV2 itemV2 : items) {
                database.delete("modifiers", "item_id = " + itemV2.getId(), null);
            }
            database.delete("items", "order_id = " + orderId, null);

            List<ModelItemV2> itemV2List = new ArrayList<>();
            if (tempOrder.getItems() != null) {
                for (ModelItemV2 temp: tempOrder.getItems()) {
                    HelperLog.d("[DaoOrderV2][updateWholeOrder] item:" + temp);

                    // Every incoming item is bound to this order, whatever order id it carried
                    // before.
                    temp.setOrderId(orderId);
                    ContentValues itemDValues = new ControllerItemV2(context).values(temp);
                    long insertId = database.insert("items", null,
                            itemDValues);
                    ModelItemV2 newItem = null;
                    try {
                        // The item is read back so that the returned list carries the ids the
                        // database actually stored.
                        cursor = database.query("items",
                                ControllerItemV2.allColumns, "id = " + insertId, null, null, null, null);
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
                    List<ModelModifierV2> modifierV2List = new ArrayList<>();
                    HelperLog.d("[DaoOrderV2][updateWholeOrder] item.getModifiers():" + temp.getModifiers());
                    if (temp.getModifiers() != null && temp.getModifiers().size() > 0) {
                        write();
                        for (ModelModifierV2 modifier:temp.getModifiers()) {
                            HelperLog.d("[DaoOrderV2][updateWholeOrder] modifier:" + modifier);

                            // Each modifier points at the newly inserted item. If the item
                            // read-back found no row, newItem is null, this throws, and the whole
                            // update is rolled back.
                            modifier.setItemId(newItem.getId());
                            ContentValues modifierValues = ControllerModifierV2.createModifierValues(modifier);
                            insertId = database.insert("modifiers",
                                    null, modifierValues);
                            ModelModifierV2 newModifierV2 = null;
                            try {
                                cursor = database.query("modifiers",
                                        new ControllerModifierV2(context).allColumn, "id = " + insertId, null, null, null, null);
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
                            // A modifier whose read-back found no row is added to the list as
                            // null.
                            modifierV2List.add(newModifierV2);
                        }
                    }
                    HelperLog.d("[DaoOrderV2][updateWholeOrder]insertDeletedModifiers item:" + temp);
                    HelperLog.d("[DaoOrderV2][updateWholeOrder]insertDeletedModifiers newItem:" + newItem);
                    UtilsDeletedModifiers utilsDeletedModifiers = new UtilsDeletedModifiers(context);
                    // This runs only after the new item exists, because it needs newItem as well
                    // as the incoming item.
                    utilsDeletedModifiers.insertDeletedModifiers(temp, database, newItem);

                    newItem.setModifiers(modifierV2List);
                    ControllerItemTaxService controllerItemTaxService = new ControllerItemTaxService(context);
                    if (temp.getModelItemTaxServices() != null) {
                        for (ModelItemTaxService model : temp.getModelItemTaxServices()) {
                            // Item taxes are re-created against the new item id; their rows were
                            // not deleted in this method.
                            model.setItemId(newItem.getId());
                            try {
                                controllerItemTaxService.create(model);
                            } catch (Exception e) {
                                throw new Exception(e);
                            }
                        }
                    }
                    itemV2List.add(newItem);
                }
            }
            updatedOrder.setItems(itemV2List);
            // The payment is recorded only when the call does not come from the order list; from
            // the list, the payment is left as it is.
            if (!isFromListOrder) {
                PaymentCustomOrder paymentCustom = tempOrder.getPaymentCustomOrder();
                if (paymentCustom != null) {
                    subAddTransactionPayment(paymentCustom, tempOrder);

                }
            }
            ModelTransactionPonta ponta = tempOrder.getPonta();
            if (ponta != null) {

                // A new ponta row is inserted on every call; existing ponta rows for this order
                // are not deleted here.
                ponta.setOrderId(updatedOrder.getId());
                values = ControllerTransactionPonta.transactionPontaToContentValues(ponta);
                long pontaInsertId = database.insert("transaction_ponta", null, values);

                ModelTransactionPonta newTransactionPonta = null;
                // insert returns -1 on failure. In that case the returned order keeps the ponta
                // that was passed in.
                if (pontaInsertId > 0) {
                    try {
                        cursor = database.query("transaction_ponta",
                                ControllerTransactionPonta.allColumns, "id = " + pontaInsertId, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            newTransactionPonta = ControllerTransactionPonta.cursorToTransactionPonta(cursor);
                            updatedOrder.setPonta(newTransactionPonta);
                        }
                    } catch (Exception e) {
                        throw new Exception(e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    HelperLog.d("[DaoOrderV2] [createWholeOrder] newTransactionPonta :" + newTransactionPonta);
                }

                if (tempOrder.getPoint() != null) {
                    ModelPoint point = tempOrder.getPoint();
                    if (point != null) {

                        // The customer UUID from the global setting takes precedence over the
                        // order's customerIdV2.
                        String cutomerId = HelperSetting.customerUUID;
                        if (cutomerId == null) {
                            point.setCustomerId(tempOrder.getCustomerIdV2());
                        } else {
                            point.setCustomerId(cutomerId);
                        }
                        point.setOrderId(updatedOrder.getId());
                        DatabaseManager databaseManager = new DatabaseManager();
                        DaoQuarerioPoin daoQuarerioPoin = new DaoQuarerioPoin(context);
                        // The callback ignores every result, so whatever savePoint reports through
                        // it is discarded.
                        databaseManager.savePoint(daoQuarerioPoin, point, context, new CallBackDB() {
                            @Override
                            public void list(ArrayList data) {
                            }

                            @Override
                            public void singleData(Object data) {
                            }

                            @Override
                            public void update(BaseDao model) {
                            }

                            @Override
                            public void create(BaseDao model) {
                            }

                            @Override
                            public void lengthList(int data) {

                            }

                            @Override
                            public void delete(BaseDao model) {
                            }
                        });
                    }
                }
            }
            ControllerTaxServiceOrder controllerTaxServiceOrder = new ControllerTaxServiceOrder(context);
            controllerTaxServiceOrder.write();
            try {
                // All tax and service rows of the order are removed and rebuilt from the list, so
                // taxes no longer in the list are dropped.
                controllerTaxServiceOrder.delete("order_id=" + tempOrder.getId());
            } catch (Exception e) {
                throw new Exception(e);
            }
            if (tempOrder.getListTaxService() != null) {
                for (ModelTaxServiceOrder model : tempOrder.getListTaxService()) {
                    model.setOrderId(orderId);
                    // Entries with a zero amount are not stored, so after an update such a tax is
                    // absent from the table.
                    if (model.getAmount() != 0) {
                        try {
                            controllerTaxServiceOrder.createData(model);
                        } catch (Exception e) {
                            throw new Exception(e);
                        }
                    }
                }
            }
            controllerTaxServiceOrder.closeDatabase();
            updateNumOrderToSync();
            closeDatabase();
            database.setTransactionSuccessful();
            return updatedOrder;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return null;
    }

    @Override
    public long createData(ModelOrderV2 model) {
        // Builds its values with createOrderValues, not values().
        write();
        ContentValues values = createOrderValues(model);
        long insertId = 0;
        try {
            // A failed insert returns -1; if insert throws, the method returns 0 instead.
            insertId = database.insert("orders", null, values);
            // The start-order-number flag is cleared after any insert that does not throw,
            // including one that returned -1.
            HelperSetting.setStartOrderNumberAppliedFirstTime(getContext(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insertId;
    }

    @Override
    public ModelOrderV2 cursorData() {
        ModelOrderV2 orderV2 = super.cursorData();
        return orderV2;
    }

    /**
     * Returns orders that are uploaded but not reconciled, with status other than 'i', and a
     * timestamp between startDate and endDate inclusive. Any error is only logged, so the caller
     * may get a partial or empty list.
     */
    public List<ModelOrderV2> getOrdersToUploadReconcile(int limit, long startDate, long endDate) {
        read();
        List<ModelOrderV2> orders = new ArrayList<>();
        Cursor cursor = null;
        String whereClause = "reconciled = ? AND uploaded = ? AND status != 'i' " +
                "and (timestamp BETWEEN " + startDate + " AND " + endDate + ")";

        String[] whereArgs = new String[]{"0", "1"};
        try {
            // A limit of 0 or less means no limit.
            if (limit > 0) {
                cursor = database.query("orders", allColumn, whereClause,
                        whereArgs, null, null, null, String.valueOf(limit));
            } else {
                cursor = database.query("orders", allColumn, whereClause,
                        whereArgs, null, null, null, null);
            }

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelOrderV2 order = cursorToOrder(cursor);
                    String[] ledgers = new String[]{String.valueOf(order.getId())};
                    Cursor pointerLedger = null;
                    try {
                        // Attach the order's ponta transaction, if one was stored
                        pointerLedger = this.database.query("transaction_ponta",
                                ControllerTransactionPonta.allColumns,
                                "order_id = ?",
                                ledgers,
                                null, null, null, "1");
                        // Only the first ponta row is used. If reading it fails, the error is only
                        // logged and the order is still returned without a ponta.
                        if (pointerLedger != null && pointerLedger.moveToFirst()) {
                            ModelTransactionPonta ponta = ControllerTransactionPonta.cursorToTransactionPonta(pointerLedger);
                            HelperLog.d("ponta: " + ponta);
                            order.setPonta(ponta);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (pointerLedger != null) pointerLedger.close();
                    }

                    orders.add(order);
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
        return orders;
    }

    @Override
    public ContentValues values(ModelOrderV2 model) {
        ContentValues values = new ContentValues();
        // An id of 0 or less is left out, so the id column is not written from the model.
        if (model.getId() > 0) {
            values.put("id", model.getId());
        }
        values.put("server_id", model.getServerId());
        values.put("total_service_amount", model.getTotalServiceAmount());
        values.put("total_admin_fee_amount", model.getTotalAdminFeeAmount());
        values.put("user_id", model.getUserId());
        values.put("status", model.getStatus() + "");
        values.put("number", model.getNumber());
        values.put("receipt_code", model.getReceiptCode());
        values.put("cart_discount", model.getCartDiscount());

        // Every unit other than RUPIAH, including null, is stored as "percent".
        if (model.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH)
            values.put("cart_discount_unit", "rupiah");
        else
            values.put("cart_discount_unit", "percent");

        values.put("location_tax_rate", model.getLocationTaxRate());
        values.put("payment", model.getPayment());
        values.put("payment_type", model.getPaymentType());
        values.put("cash", model.getCash());
        values.put("card", model.getCard());
        values.put("card_number", model.getCardNumber());
        values.put("customer_email", model.getCustomerEmail());
        values.put("customer_name", model.getCustomerName());
        values.put("customer_phone", model.getCustomerPhone());
        values.put("customer_id", model.getCustomerId());
        values.put("customer_id_v2", model.getCustomerIdV2());
        values.put("change", model.getChange());
        values.put("timestamp", model.getTimestamp());
        values.put("location_id", model.getLocationId());
        values.put("device_id", model.getDeviceId());
        values.put("operator_id", model.getOperatorId());
        values.put("note", model.getNote());
        values.put("reconciled", model.getReconciled());
        values.put("uploaded", model.getUploaded());
        values.put("uuid", model.getUuid());
        values.put("trace_number", model.getTraceNumber());
        values.put("settlement", model.getSettlement());
        values.put("table_id", model.getTable_number());
        values.put("round_amount", model.getRoundAmount());
        values.put("order_number", model.getOrder_number());
        values.put("voided_order_id", model.getVoidedOrderId());
        values.put("subtotal_amount", model.getSubtotalAmount());
        values.put("total_tax_amount", model.getTotalTaxAmount());
        values.put("final_amount", model.getFinalAmount());
        values.put("promo_json", model.getPromoJson());
        values.put("promos_json", model.getPromosJson());
        values.put("is_integration", model.isIntegrations());

        values.put("is_installment", model.isInstallment());
        values.put("installment_type", model.getInstallmentType());
        values.put("number_of_installments", model.getNumberOfInstallment());
        values.put("paid_amount_installment", model.getPaidInstallmentAmount());
        values.put("remaining_installment", model.getRemainingInstallmentAmount());
        values.put("void_reason", model.getVoidReason());
        values.put("trans_id_voucher", model.getTransIdVoucher());
        values.put("voucher_name", model.getVoucherName());
        values.put("voucher_type", model.getVoucherType());
        values.put("voucher_title", model.getVoucherTitle());
        values.put("voucher_amount", model.getVoucherAmount());
        values.put("voucher_uuid", model.getVoucherID());
        values.put("point_transaction_id", model.getPointTransactionId());
        values.put("point_issue", model.getIssuedPoint());
        values.put("point_redeem", model.getRedeemedPoint());
        values.put("point_total", model.getTotalPoint());
        values.put("point_registration", model.getRegistrationPoint());
        values.put("order_type", model.getOrderType());
        values.put("manufacturer", model.getDeviceMaufacture());
        values.put("model", model.getDeviceModel());
        values.put("os_version", model.getOsVersion());
        values.put("app_version", model.getAppVersion());
        values.put("latitude", model.getLatitude());
        values.put("longitude", model.getLongitude());
        values.put("sales_type_json", model.getSalesTypeJson());
        values.put("customer_type_json", model.getCustomerTypeJson());
        values.put("use_service_charge", model.getUseServiceCharge());
        values.put("order_alias", model.getOrderAlias());
        values.put("delivery_json", model.getDeliveryJson());
        values.put("network_order_key", model.getNetworkOrderKey());
        values.put("json_quota_promo", model.getPromoQuotaJson());
        values.put("quarerio_order_id", model.getQuarerioOrderId());
        values.put("employee_json", model.getEmployeeJson());
        values.put("additional_json", model.getAdditionalFees());
        values.put("order_online_number", model.getOrderOnlineNumber());
        values.put("promo_able_id", model.getPromoAbleId());
        return values;
    }

    /**
     * Deletes every detail row of the given integration; no age condition is applied here. Errors
     * are only logged.
     */
    public void deleteRowAfterXDayOrderDetails(int integrationId) {
        read();
        HelperLog.d("[DaoOrderV2] [deleteRowAfter30DayOrderDetails] masuk");
        String[] whereArgs = new String[]{String.valueOf(integrationId)};
        try {
            database.delete("order_integration_details", "integration_id = ?", whereArgs);
        } catch (Exception ex) {
            HelperLog.d("[DaoOrderV2] [deleteRowAfter30DayOrderDetails] error: " + ex.getMessage());
        }
    }

    /**
     * Builds the receipt code with Hashids from the device id and the order time in seconds. Two
     * orders from the same device and user in the same second get the same code.
     */
    public String encodeReceiptCode(ModelOrderV2 order) {
        int deviceId;
        if (HelperSetting.isV2User(context)) {
            // V2 device ids are strings; use the sum of their characters as a numeric id
            String strDeviceId = HelperSetting.getDeviceIdV2(context);
            // Spaces and hyphens are removed before summing, so they add nothing. For example,
            // "ab-1" sums to 97 + 98 + 49 = 244. Different device ids with the same character sum
            // give the same number.
            strDeviceId = strDeviceId.replace(" ", "");
            strDeviceId = strDeviceId.replace("-", "");

            deviceId = 0;
            char[] chars = strDeviceId.toCharArray();
            for (char c : chars) {
                deviceId += Character.valueOf(c);
            }
        } else
            deviceId = order.getDeviceId();
        String key = "23456789BCDFGHJKLMNPQRSTVWXYZ";
        // The user id is the salt, so the same device and second produce different codes for
        // different users. Codes are at least 3 characters long and use only the characters in
        // key.
        Hashids hashids = new Hashids(String.valueOf(order.getUserId()), 3, key);
        long[] orderNumbers = new long[2];
        // Hashids encodes only non-negative numbers, so a negative device id is sent as 0.
        orderNumbers[0] = deviceId >= 0 ? deviceId : 0;
        // Milliseconds are converted to whole seconds, for example 12345678 becomes 12345.
        orderNumbers[1] = order.getTimestamp() / 1000;
        HelperLog.d("[DaoOrderV2] [encodeReceiptCode] user ID: " + order.getUserId() + ", deviceId: " + deviceId + ", timestamp (s): " + orderNumbers[1]);

        String encoded = hashids.encode(orderNumbers);
        HelperLog.d("[DaoOrderV2] [encodeReceiptCode]  receipt code: " + encoded);

        return encoded;
    }
}
