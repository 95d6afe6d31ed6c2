package com.quarerio.pos.newpos.database.controller.dbpawoon.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import b6.a_2;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.controller.ControllerCartWaiterV2;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.repositories.SalesTypeRepository;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelCartWaiterV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.utils.ProductPromoUtils;
import com.quarerio.pos.newpos.utils.UtilsSalesType;
import com.quarerio.pos.newpos.utils.UtilsTax;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import w5.d_2;

    /**
     * Queries and writes for the orders table, including the waiter flow that turns an incoming
     * order into a stored pending order for its table.
     */
    public class DaoOrderV2 extends BaseDao<ModelOrderV2>{

    private Long trxTerakhir;
    private Long trxPertama;

        /**
         * Counts every pending order of any type, unlike getTotalPendingOrders, which filters type
         * 3 by integration status. Returns 0 on error.
         */
        public int getTotalPendingOrder(){
            this.read();
            ArrayList<ModelOrderV2> listAll = new ArrayList <>();
            String where = "status = ?";
            String[] wherearg = {String.valueOf("p")};
            Cursor cursor = null;
            int totalOrder = 0;
            try {

            cursor = this.database.query("orders", allColumn, where, wherearg, null, null, null);
            totalOrder = cursor.getCount();

            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return totalOrder;
        }

            /**
             * Counts pending orders, but an order of type 3 counts only once its latest
             * integration detail has status 2. The inner query keeps, per integration, the detail
             * row with the newest created_at, and an order matches it either by its own server_id
             * or through the server_id listed for it in order_integration_multiple_transactions.
             * Returns 0 when nothing matches or the query throws.
             */
            public int getTotalPendingOrders() {
                    this.read();
                    int result = 0;
                    Cursor cursor = null;
                    try {
                            String query =
                                            "SELECT COUNT(o.id) FROM orders AS o " +
                                                            "LEFT JOIN (" +
                                                            "SELECT oi.order_server_id, oid.status " +
                                                            "FROM order_integrations AS oi " +
                                                            "LEFT JOIN order_integration_details AS oid ON oi.id = oid.integration_id " +
                                                            "WHERE oid.created_at = (SELECT MAX(created_at) FROM order_integration_details AS x WHERE x.integration_id = oi.id LIMIT 1) " +
                                                            "GROUP BY oi.order_server_id" +
                                                            ") AS oidg ON o.server_id = oidg.order_server_id OR o.server_id = (SELECT ormt.server_id FROM order_integration_multiple_transactions AS ormt WHERE ormt.multiple_server_id = oidg.order_server_id) " +
                                                            "WHERE o.status = 'p' AND (o.order_type != 3 OR (o.order_type = 3 AND oidg.status = 2))";
                            cursor = database.rawQuery(query, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                    result = cursor.getInt(0);
                                    Log.d("xcv","getTotalPendingOrders: "+result);
                                    return result;
                            }
                    } catch (Exception e) {
                            e.printStackTrace();
                    } finally {
                            if (cursor != null) {
                                    cursor.close();
                            }
                    }
                    return result;
            }


        /**
         * Orders of type 3 count only when is_integration is 0; all other types count whenever the
         * status matches. Returns 0 on error.
         */
        public int getTotalOrdersByStatus(String status) {
            this.read();
            int totalOrder = 0;
            Cursor cursor = null;
            try {
                cursor = this.database.rawQuery("SELECT * FROM orders WHERE status = '"+status+"' AND (order_type != 3 OR (order_type = 3 AND is_integration = 0));", null);
                totalOrder = cursor.getCount();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return totalOrder;
        }
        /**
         * status is a comma-separated list, e.g. startDate 1000, endDate 2000 and "p,c" give
         * "(timestamp BETWEEN 1000 AND 2000) AND (status = 'p' OR status = 'c')". BETWEEN includes
         * both ends. Returns 0 on error.
         */
        public int getTotalOrdersByStatusAndDate(long startDateinmillis, long endDateinmillis, String status) {
            int totalOrder = 0;
            this.read();
            String where = "(" + "timestamp" + " BETWEEN " + startDateinmillis + " AND " + endDateinmillis + ")";
            String[] statuses = status.split(",");
            for (int i = 0; i < statuses.length; i++) {
                if (i == 0) {
                    where += " AND (";
                } else {
                    where += " OR ";
                }
                where += "status = '" + statuses[i] + "'";
                if (i == statuses.length - 1) {
                    where += ")";
                }
            }

            HelperLog.d("[DaoOrderV2] [getOrdersByStatusAndDate] startDateinmillis: " + startDateinmillis);
            HelperLog.d("[DaoOrderV2] [getOrdersByStatusAndDate] endDateinmillis: " + endDateinmillis);
            HelperLog.d("[DaoOrderV2] [getOrdersByStatusAndDate] status: " + status);
            Cursor cursor = null;
            try {
                cursor = this.database.query("orders", allColumn, where, null, null, null, "timestamp DESC");
                totalOrder = cursor.getCount();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            HelperLog.d("[DaoOrderV2] [getTotalOrdersByStatusAndDate] totalOrder: " + totalOrder);
            return totalOrder;
        }

            /**
             * Counts only orders of type 3 with the given status. Returns 0 on error.
             */
            public int getTotalOrderGrabByStatus(String status) {
                    this.read();
                    Cursor cursor = null;
                    int totalOrderGrab = 0;
                    try {
                            cursor = this.database.rawQuery("SELECT * FROM orders WHERE status = '"+status+"' AND order_type = 3;", null);
                            totalOrderGrab = cursor.getCount();
                    } catch (Exception e) {
                            e.printStackTrace();
                    } finally {
                            if (cursor != null) {
                                    cursor.close();
                            }
                    }
                    return totalOrderGrab;
            }

        /*
         * sums payment, amount and change of an order over regular and integrated payments
         */
        public Map<String, Long> getTotalTransactionPayment(ModelOrderV2 dataOrder){
                Map totalTransactionPayment = new HashMap<String, Long>();
                Cursor cursor = null;
                write ();
                String whereClause = "order_id = " + dataOrder.getId();
                // An aggregate without GROUP BY returns exactly one row, so the loop body runs
                // once. total_payment is what stayed with the merchant, e.g. amount 50000 and
                // change 5000 give 45000.
                String sql = "SELECT SUM(amount - change) as total_payment, sum(amount) as total_amount, sum(change) as total_change FROM transaction_payments where " + whereClause;
                try {

                    cursor = database.rawQuery(sql,null);
                    if (cursor != null && cursor.moveToFirst() ) {
                        while(!cursor.isAfterLast()){
                            totalTransactionPayment.put("totalPayment", cursor.getLong(0));
                            totalTransactionPayment.put("totalAmount", cursor.getLong(1));
                            totalTransactionPayment.put("totalChange", cursor.getLong(2));
                            cursor.moveToNext();
                        }
                    }
                    if(cursor!=null)
                        cursor.close();
                    // This second sum adds to the values the first query put in the map, so the
                    // first query must run first; if the keys were missing, the Long unboxing here
                    // would throw and the map would hold only the first sums.
                    sql = "SELECT SUM(amount - change) as total_payment, sum(amount) as total_amount, sum(change) as total_change FROM transaction_integrated_payments where " + whereClause;
                    cursor = database.rawQuery(sql,null);
                    if (cursor != null && cursor.moveToFirst() ){
                        while(!cursor.isAfterLast()){
                            totalTransactionPayment.put("totalPayment", (Long) totalTransactionPayment.get("totalPayment") + cursor.getLong(0));
                            totalTransactionPayment.put("totalAmount", (Long) totalTransactionPayment.get("totalAmount") + cursor.getLong(1));
                            totalTransactionPayment.put("totalChange", (Long) totalTransactionPayment.get("totalChange") + cursor.getLong(2));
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
                return totalTransactionPayment;
            }

                    public Long getTrxPertama () {
                            HelperLog.d("[DaoOrderV2] trxPertama: " + trxPertama);
                            return trxPertama;
                    }


                    public Long getTrxTerakhir () {
                            HelperLog.d("[DaoOrderV2] trxTerakhir: " + trxTerakhir);
                            return trxTerakhir;
                    }


                    /*
                     * selects only orders.server_id
                     */
                    public ArrayList<ModelOrderV2> getTransactionIds() {
                            this.read();
                            ArrayList<ModelOrderV2> listAll = new ArrayList <>();
                            String query = "SELECT orders.server_id FROM orders";
                            HelperLog.d("[ControllerProductModifiersV2]Tasa rawQuery\n" + query);
                            Cursor cursor = null;
                            try {
                                    cursor = database.rawQuery(query, null);
                                    if (cursor != null && cursor.moveToFirst()) {
                                            while (!cursor.isAfterLast()) {
                                                    ModelOrderV2 dataOrder = cursorToOrder(cursor);
                                                    listAll.add(dataOrder);
                                                    cursor.moveToNext();
                                            }
                                    }
                            } catch (Exception e) {
                                    e.printStackTrace();
                                    HelperLog.d("[ControllerProductModifiersV2] SQL Error: " + e.getMessage());
                            } finally {
                                    if (cursor != null) {
                                            cursor.close();
                                    }
                            }
                            return listAll;
                    }

            /**
             * True only when at least one item has a nonzero quantity, so an order whose items all
             * have quantity 0 counts as empty; negative quantities count as items.
             */
            public boolean isOrderHasItems(ModelOrderV2 order) {
                if (order == null || order.getItems() == null || order.getItems().size() == 0) {
                    return false;
                }

                boolean hasItem = false;

                for (ModelItemV2 modelItemV2 : order.getItems()) {
                    if (modelItemV2.getQty() != 0) {
                        hasItem = true;
                        break;
                    }
                }

                return hasItem;
            }

            /**
             * Pending orders are numbered 1..n in the order getOrdersByStatus returns them, each
             * saved by its own updateOrder call; with no pending orders nothing changes.
             */
            public void resetOrderNumber() {
                    this.write();
                    ArrayList<ModelOrderV2> listOrderPending = getOrdersByStatus("p");
                    HelperLog.d("[DaoOrderV2] [resetOrderNumber] total pending: " + listOrderPending.size());
                    if (listOrderPending.size() > 0) {
                            for (int i = 0; i < listOrderPending.size(); i++) {
                                    ModelOrderV2 pendingOrder = listOrderPending.get(i);
                                    pendingOrder.setOrder_number(i + 1);
                                    updateOrder(pendingOrder);
                            }
                    }
            }

            public HashMap<String, Object> saveOrderFromWaiter(Context context, ModelOrderV2 order) {
                    DaoOrderV2 daoOrder = new DaoOrderV2(context);
                    //cek apakah table sudah/pernah menerima order
                    //atau masih sedang membuat number baru ?
                    ModelOrderV2 dataOrder = daoOrder.getOrderByTableIdAndPending(order.getTable_number());


                    // An empty item list means the order was cleared: the table loses its order
                    // link (order id -1, version 0) and is unlocked, the pending order is deleted,
                    // and an empty map is returned with no orderId.
                    if (order.getItems() == null || order.getItems().size() == 0) {
                            ControllerTableV2 controllerTable = new ControllerTableV2(context);
                            ModelTableV2 modelTableV2 = controllerTable.getTableByOrderId(dataOrder.getId());
                            if (modelTableV2 != null) {
                                    modelTableV2.setOrderId(-1);
                                    modelTableV2.setVersion(0L);
                                    controllerTable.updateTable(modelTableV2);
                                    controllerTable.lockTable(modelTableV2.getRowId(), false);
                            }
                            controllerTable.close();
                            daoOrder.deleteOrder(dataOrder);
                            return new HashMap<>();
                            //End Delete Order
                    } else { //order still has items

                            //buat order baru ?

                            ModelOrderV2 modelOrder = new ModelOrderV2();

                            modelOrder.setNote(order.getNote());
                            modelOrder.setPayment(0L);
                            modelOrder.setPaymentType("cash");
                            modelOrder.setCash(0L);
                            modelOrder.setCardNumber("");
                            modelOrder.setCard(0L);
                            modelOrder.setChange(0L);
                            modelOrder.setStatus('p');
                            modelOrder.setUploaded(false);
                            modelOrder.setReconciled(false);
                            modelOrder.setOrder_number(order.getOrder_number());
                            modelOrder.setTimestamp(order.getTimestamp());
                            // An id of 0 marks an order never saved here: it gets the next number
                            // after the last inserted one and the current time, in place of the
                            // values copied just above.
                            if (order.getId() == 0) {
                                    modelOrder.setOrder_number(getLastInsertedOrderNumber() + 1);
                                    modelOrder.setTimestamp(System.currentTimeMillis());
                            }
                            modelOrder.setUserId(HelperSetting.getOwnerId(context));
                            modelOrder.setLocationId((int) HelperSetting.getLocation(context));
                            //service charge
                            int useServiceCharge = dataOrder != null ? dataOrder.getUseServiceCharge() : order.getUseServiceCharge();
                            modelOrder.setUseServiceCharge(useServiceCharge);
                            ControllerCartWaiterV2.useServiceCharge = useServiceCharge;
                            //Tax
                            UtilsTax utilsTax = new UtilsTax(context);
                            float gstAll = utilsTax.getTotalPercentage("tax", modelOrder.getUseServiceCharge());
                            modelOrder.setLocationTaxRate(gstAll);
                            ControllerCartWaiterV2.setLocationTaxRate(gstAll);

                            modelOrder.setDeviceId((int) HelperSetting.getDevice(context));
                            String operatorId = null;
                            // The incoming operator wins when it is non-empty; otherwise the
                            // employee set on this device is used.
                            if (order.getOperatorId() != null && order.getOperatorId() != null && order.getOperatorId().length() > 0) {
                                    operatorId = order.getOperatorId();
                            } else {
                                    operatorId = HelperSetting.getEmployeeId(context);
                            }
                            modelOrder.setOperatorId(operatorId);
                            modelOrder.setCustomerId(order.getCustomerId());
                            modelOrder.setCustomerIdV2(order.getCustomerIdV2() != null ? order.getCustomerIdV2() : "");
                            modelOrder.setNetworkOrderKey(order.getNetworkOrderKey());
                            modelOrder.setCustomerName(order.getCustomerName());
                            modelOrder.setCustomerPhone(order.getCustomerPhone());
                            modelOrder.setCustomerEmail(order.getCustomerEmail());
                            modelOrder.setCustomerTypeJson(order.getCustomerTypeJson());
                            modelOrder.setTable_number(order.getTable_number()); //id jadi nomer

                            // Sales Type
                            String salesType = order.getSalesTypeJson();

                            // The sales type falls back from the incoming order, to the stored
                            // order, to the first local "manual" sales type; it stays empty when
                            // none of these exist.
                            if (TextUtils.isEmpty(salesType) && dataOrder != null && !TextUtils.isEmpty(dataOrder.getSalesTypeJson())) {
                                    // salesType not available, use existing
                                    salesType = dataOrder.getSalesTypeJson();
                            }

                            if (TextUtils.isEmpty(salesType)) {
                                    SalesTypeRepository salesTypeRepository = SalesTypeRepository.getInstance(context);
                                    ArrayList<SalesType> salesTypes = salesTypeRepository.getAllFromLocal("manual");
                                    if (!salesTypes.isEmpty()) {
                                            salesType = new d_2().s(salesTypes.get(0));
                                    }
                            }

                            modelOrder.setSalesTypeJson(salesType);

                            //handle promo transaction
                            ModelCartWaiterV2.promoTransaction = null;
                            ModelCartWaiterV2.promosTransaction = null;
                            ModelCartWaiterV2.redeemVoucherTransaction = null;

                            if (dataOrder != null) {


                                    modelOrder.setId(dataOrder.getId());

                                    //setDiscount
                                    ModelCartWaiterV2.setCartDiscount(dataOrder.getCartDiscount());
                                    ModelCartWaiterV2.setCartDiscountUnit(dataOrder.getCartDiscountUnit());

                                    //setPromotrx
                                    if (!TextUtils.isEmpty(dataOrder.getPromoJson()))
                                            ModelCartWaiterV2.promoTransaction = new d_2().i(dataOrder.getPromoJson(), ModelPromoV2.class);
                                    if (!TextUtils.isEmpty(dataOrder.getPromosJson())) {
                                            Type types = new a_2 <ArrayList<ModelPromoV2>>() {
                                            }.getType();
                                            ModelCartWaiterV2.promosTransaction = new d_2().j(dataOrder.getPromosJson(), types);
                                    }

                                    //setVoucher
                                    if (dataOrder.getRedeemVoucher() != null) {
                                            ModelCartWaiterV2.applyVoucher(dataOrder.getRedeemVoucher());
                                    }
                            }

                            List<ModelItemV2> listDataOrder = new ArrayList <>();
                            if (order.getItems() != null)
                                    listDataOrder = order.getItems();

                            //add model items on controller
                            ControllerCartWaiterV2.addModelItems(listDataOrder);

                            //apply promo item
                            ControllerPromoV2 controllerPromo = new ControllerPromoV2(context);
                            controllerPromo.read();
                            ArrayList<ModelPromoV2> promoActiveList = controllerPromo.getAllPromoActive();
                            // Runs after the items are in the cart and the sales type is set on
                            // modelOrder, because promo matching reads both; the result replaces
                            // any multi-item promos restored above.
                            ModelCartWaiterV2.promosTransaction = new ProductPromoUtils().applyPromo(context, new UtilsSalesType().getSalesType(modelOrder), ControllerCartWaiterV2.getCartItemList(), promoActiveList, ModelCartWaiterV2.getCurrentRevision()).getPromosMultiItem();

                            modelOrder.setItems(listDataOrder);

                            //apply discount on model item waiter
                            if (ModelCartWaiterV2.redeemVoucherTransaction == null)
                                    ModelCartWaiterV2.applyPromoTrx(context);
                            modelOrder.setCartDiscountUnit(ControllerCartWaiterV2.getCartDiscountUnitV2());
                            //rupiah discount is saved as a whole number to avoid rounding problems
                            if (ControllerCartWaiterV2.getCartDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH)
                                    modelOrder.setCartDiscount((long) Math.round(ControllerCartWaiterV2.getCartDiscount()));
                            else
                                    modelOrder.setCartDiscount(ControllerCartWaiterV2.getCartDiscount());
                            if (ModelCartWaiterV2.promoTransaction != null) {
                                    String promoString = new d_2().s(ModelCartWaiterV2.promoTransaction);
                                    modelOrder.setPromoJson(promoString);
                            }

                            if (ModelCartWaiterV2.promosTransaction != null) {
                                    String promoString = new d_2().s(ModelCartWaiterV2.promosTransaction);
                                    modelOrder.setPromosJson(promoString);
                            }

                            if (ModelCartWaiterV2.redeemVoucherTransaction != null) {
                                    modelOrder.setVoucherID(ModelCartWaiterV2.redeemVoucherTransaction.getVoucher().getUuid());
                                    modelOrder.setVoucherName(ModelCartWaiterV2.redeemVoucherTransaction.getVoucher().getCode());
                                    modelOrder.setVoucherType(ModelCartWaiterV2.redeemVoucherTransaction.getVoucherType());
                                    modelOrder.setVoucherTitle(ModelCartWaiterV2.redeemVoucherTransaction.getVoucher().getName());
                                    modelOrder.setVoucherAmount(ModelCartWaiterV2.redeemVoucherTransaction.getVoucher().getAmount());
                                    modelOrder.setTransIdVoucher(ModelCartWaiterV2.redeemVoucherTransaction.getUuid());
                            }


                            //setTaxService
                            modelOrder.setSubtotalAmount(ControllerCartWaiterV2.getSubtotalPrice(false));
                            modelOrder.setTotalTaxAmount(ControllerCartWaiterV2.getOutletTaxAmount(context));
                            modelOrder.setTotalServiceAmount(ControllerCartWaiterV2.getOutletServiceAmount(context));
                            modelOrder.setListTaxService(ControllerCartWaiterV2.getListTaxService());
                            modelOrder.setFinalAmount(ControllerCartWaiterV2.getTotalPriceInLong(context, false));
                            modelOrder.setRoundAmount((int) ControllerCartWaiterV2.roundAmount);
                            // Whether a row is inserted or updated depends only on a pending order
                            // already existing for this table; the returned model supplies the id
                            // used below.
                            if (dataOrder == null) {
                                    modelOrder = createWholeOrder(modelOrder);
                            } else {
                                    modelOrder = updateWholeOrder(modelOrder, false);
                            }

                            //update order_id on table
                            ControllerTableV2 controllerTable2 = new ControllerTableV2(context);
                            ModelTableV2 modelTableV2 = controllerTable2.getTableByTableNumber(modelOrder.getTable_number());

                            if (modelTableV2 != null) {
                                    modelTableV2.setOrderId(modelOrder.getId());
                                    controllerTable2.updateTable(modelTableV2);
                            }
                            //eof order_id on table
                            HelperSetting.currentOrderNumber = getLastInsertedOrderNumber() + 1;
                            HelperSetting.currentOrderId = 0;
                            ModelCartWaiterV2.clear(context);


                            // Holds orderId and tableName; tableName is "" when no table has this
                            // table number.
                            HashMap<String, Object> xx = new HashMap <>();
                            xx.put("orderId", modelOrder.getId());
                            xx.put("tableName", modelTableV2 != null ? modelTableV2.getName() : "");
                            return xx;
                    }


            }

            /**
             * Matches on server_id, not the local row id; when no row has that server_id nothing
             * changes.
             */
            public void setOrderReconciled(String id) {
                    this.write();
                    HelperLog.d("[DaoOrderV2] [setOrderReconciled] id: " + id);
                    ContentValues updateValues = new ContentValues();
                    updateValues.put("reconciled", 1);
                    String where = "server_id = ?";

                    String[] args = {id};

                    database.update("orders", updateValues, where, args);
            }

            /**
             * Marks every order with this payment type as settled, whatever its status.
             */
            public void settlementAllOrderKartuku() {
                read();
                database.execSQL("UPDATE orders SET settlement = 1  WHERE payment_type = "+"'KARTUKU'");
            }

            /**
             * id is the local row id; the order receives the id assigned by the server.
             */
            public void setOrderServerId (int id, int order_server_id) {
                    this.write();
                    HelperLog.d("[DaoOrderV2] [setOrderServerId] id: " + id);
                    ContentValues newvalues = new ContentValues();
                    newvalues.put("server_id", order_server_id);
                    String where = "id = ?";
                    String[] args = {String.valueOf(id)};
                    database.update("orders", newvalues, where, args);
            }


}
