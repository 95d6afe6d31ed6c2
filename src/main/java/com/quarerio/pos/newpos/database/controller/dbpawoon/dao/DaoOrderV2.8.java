package com.quarerio.pos.newpos.database.controller.dbpawoon.dao;

import android.content.Context;
import android.database.Cursor;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.data.source.local.database.dao.orders.integration.OrderIntegrationDAO;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelReconcileReportItemV2;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Order DAO for reconciliation reports, saved-order search and order counts. Query failures are
 * caught and printed, and the caller then gets whatever was collected, or an empty list or zero.
 */
public class DaoOrderV2 extends BaseDao<ModelOrderV2> {

    /**
     * Product type codes stored on report rows. Modifier rows use the literal 'm', so none of
     * these codes may equal it.
     */
    public static char TYPE_PRODUCT_PENJUALAN = 's';
    public static char TYPE_DISCOUNT_PENJUALAN = 'a';
    public static char TYPE_PAJAK_PENJUALAN = 'c';

    public static char TYPE_PRODUCT_RETUR = 'v';
    public static char TYPE_DISCOUNT_RETUR = 'b';
    public static char TYPE_PAJAK_RETUR = 'e';

    public static char TYPE_DISCOUNT_ITEM_PENJUALAN = 'f';
    public static char TYPE_DISCOUNT_ITEM_RETUR = 'g';

    public static char TYPE_ROUND_PENJUALAN = 'h';
    public static char TYPE_ROUND_RETUR = 'i';

    private Context context;
    /**
     * Oldest and latest order timestamps, set only by getReconcileReport.
     */
    private Long trxPertama = null;
    private Long trxTerakhir = null;

    /**
     * Builds one report row per product UUID and type across all given orders, then appends the
     * summary rows after all item rows. Installment orders add nothing but the marker row at the
     * end. A null list yields an empty list, and both timestamp fields become 0.
     */
    public List<ModelReconcileReportItemV2> getReconcileReport(List<String> orderIds) {
        read();
        boolean adaInstallment = false;

        List<ModelReconcileReportItemV2> items = new ArrayList<>();

        ArrayList<ModelTaxServiceOrder> taxServicesSale = new ArrayList<ModelTaxServiceOrder>();
        ArrayList<ModelTaxServiceOrder> taxServicesRetur = new ArrayList<ModelTaxServiceOrder>();
        long tmpOldestOrder = 0L;
        long tmpLatestOrder = 0L;
        if (orderIds != null) {
            double totalTaxPenjualan = 0, totalRoundPenjualan = 0;
            double discPenjualan = 0, discRetur = 0;
            double taxRetur = 0, roundRetur = 0;
            int orderId = 0;
            boolean adaDiscPenjualan = false, adaTaxPenjualan = false, adaRoundPenjualan = false;
            boolean adaDiscRetur = false, adaTaxRetur = false, adaRoundRetur = false;

            for (String order_server_id : orderIds) {
                ModelOrderV2 modelOrder = getOrderByServerId(order_server_id);

                // orderId is set before the installment check, so after the loop it holds the id
                // of the last order in the list. The summary rows below reuse it.
                orderId = modelOrder.getId();

                if (!modelOrder.isInstallment()) {

                    // A new controller is opened and read for each non-installment order.
                    ControllerTaxServiceOrder cpTaxService = new ControllerTaxServiceOrder(context);
                    cpTaxService.read();

                    ArrayList<ModelTaxServiceOrder> tmpListTax = cpTaxService.getAllDataTaxUsingOrderId(orderId, null, null);
                    if (tmpListTax != null && tmpListTax.size() > 0) {
                        // An order counts as a penjualan order for the tax breakdown when
                        // voidedOrderId is null, prints as empty, or equals 0. Any other value
                        // sends its tax list to the retur bucket. This test looks only at
                        // voidedOrderId and ignores status.
                        if (modelOrder.getVoidedOrderId() == null || (modelOrder.getVoidedOrderId() != null
                                && (modelOrder.getVoidedOrderId().toString().length() == 0
                                || modelOrder.getVoidedOrderId() == 0))) {
                            calculateTaxServiceOrder(taxServicesSale, tmpListTax);
                        } else {
                            calculateTaxServiceOrder(taxServicesRetur, tmpListTax);
                        }
                    }

                    // A value of 0 means no order seen yet, so the first non-installment order
                    // seeds the oldest timestamp.
                    if (tmpOldestOrder == 0)
                        tmpOldestOrder = modelOrder.getTimestamp();

                    if (modelOrder.getTimestamp() < tmpOldestOrder)
                        tmpOldestOrder = modelOrder.getTimestamp();

                    if (modelOrder.getTimestamp() > tmpLatestOrder)
                        tmpLatestOrder = modelOrder.getTimestamp();

                    List<ModelItemV2> itemsFromDb = getNotDeletedItemsByOrderId(modelOrder.getId());
                    double subtotal = 0;
                    if (itemsFromDb != null) {
                        for (ModelItemV2 itemFromDb : itemsFromDb) {
                            // kalau paket, hitungan dari item di dalamnya
                            if (itemFromDb.getType().equals("bundling"))
                                continue;

                            ModelReconcileReportItemV2 reconcileItem = new ModelReconcileReportItemV2();
                            reconcileItem.setProductId(itemFromDb.getProductId());
                            reconcileItem.setProductUUId(itemFromDb.getProduct_uuid());
                            reconcileItem.setProductTitle(itemFromDb.getTitle());
                            reconcileItem.setOrderId(modelOrder.getId());
                            reconcileItem.setQty(itemFromDb.getQty());

                            if (itemFromDb.getType().equals("discount") && itemFromDb.getPromoId() != null) {
                                if (modelOrder.getStatus() == 'v' && itemFromDb.getQty() < 0) {
                                    reconcileItem.setProductType(TYPE_DISCOUNT_ITEM_RETUR);
                                } else {
                                    reconcileItem.setProductType(TYPE_DISCOUNT_ITEM_PENJUALAN);
                                }
                            } else if (itemFromDb.getQty() < 0) {
                                reconcileItem.setProductType(TYPE_PRODUCT_RETUR);
                            } else reconcileItem.setProductType(TYPE_PRODUCT_PENJUALAN);

                            // A nonzero priceAmount is taken as the line total as is. Otherwise
                            // the discount is per unit. RUPIAH example: price 10000, discount
                            // 1500, qty 2 gives 8500 * 2 = 17000. Percent example: discount 10 on
                            // 10000 rounds to 1000, so the line is 9000 * 2 = 18000.
                            double itemAmount = 0;
                            if (itemFromDb.getPriceAmount() != 0)
                                itemAmount = itemFromDb.getPriceAmount();
                            else {
                                double itemDiscount = 0;
                                if (itemFromDb.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
                                    itemDiscount = itemFromDb.getDiscount();
                                } else {
                                    itemDiscount = Math.round((itemFromDb.getDiscount() * itemFromDb.getPrice()) / 100.0);
                                }
                                itemAmount = itemFromDb.getPrice() - itemDiscount;
                                itemAmount = itemAmount * itemFromDb.getQty();
                                itemAmount = Math.round(itemAmount);
                            }
                            subtotal += itemAmount;
                            reconcileItem.setAmount(Math.round(itemAmount));

                            HelperLog.d("[DaoOrderV2] [getReconcileReport] id: " + reconcileItem.getProductId()
                                    + ", title: " + reconcileItem.getProductTitle() +
                                    ", type: " + reconcileItem.getProductType() +
                                    ", qty: " + reconcileItem.getQty() +
                                    ", amount: " + reconcileItem.getAmount());

                            // Rows merge on productUUId plus product type, and the search stops at
                            // the first match. A negative-qty line on a status 'v' order is always
                            // appended as its own row instead of being netted into the match.
                            boolean isFound = false;
                            int i = 0;
                            while (!isFound && i < items.size()) {
                                if (items.get(i).getProductUUId().equals(reconcileItem.getProductUUId())
                                        && items.get(i).getProductType() == reconcileItem.getProductType())
                                    isFound = true;
                                else i++;
                            }
                            if (isFound) {
                                if (reconcileItem.getQty() < 0 && modelOrder.getStatus() == 'v') {
                                    items.add(reconcileItem);
                                } else {
                                    double qty = items.get(i).getQty() + reconcileItem.getQty();
                                    double amount = items.get(i).getAmount() + reconcileItem.getAmount();

                                    items.get(i).setQty(qty);
                                    items.get(i).setAmount(Math.round(amount));
                                }
                            } else items.add(reconcileItem);

                            List<ModelModifierV2> modifiers = getModifiersByItemId(itemFromDb.getId());
                            if (modifiers != null) {
                                for (ModelModifierV2 modifier : modifiers) {
                                    ModelReconcileReportItemV2 reconcileModifierItem = new ModelReconcileReportItemV2();
                                    reconcileModifierItem.setProductId(String.valueOf(modifier.getProduct_modifier_uuid()));
                                    reconcileModifierItem.setProductUUId(String.valueOf(modifier.getProduct_modifier_uuid()));
                                    reconcileModifierItem.setProductTitle(modifier.getName());
                                    reconcileModifierItem.setProductType('m');
                                    // Multiplying by the absolute modifier qty makes the row's
                                    // sign follow the item qty, so modifiers on returned lines
                                    // come out negative.
                                    reconcileModifierItem.setQty(itemFromDb.getQty() * Math.abs(modifier.getQty()));

                                    // Tax is added first, then a percent item discount, then qty.
                                    // Example: price 5000 with tax 10 gives 5500. A 10 percent
                                    // discount leaves 4950, and item qty 2 times modifier qty 1
                                    // gives 9900. A RUPIAH item discount never reduces modifier
                                    // amounts.
                                    double modifierAmount = modifier.getPrice();
                                    double modifierPajak = 0;
                                    if (modifier.getTax() != 0) {
                                        modifierPajak = Math.round((modifier.getTax() * modifierAmount) / 100.0);
                                    }
                                    modifierAmount += modifierPajak;

                                    if (itemFromDb.getDiscountUnitV2() == ModelCartV2.DiscountUnit.PERCENT) {
                                        double modifierDiscount = Math.round((itemFromDb.getDiscount() * modifierAmount) / 100.0);
                                        modifierAmount -= modifierDiscount;
                                        HelperLog.d("[DaoOrderV2] [getReconcileReport] modifierDiscount: " + modifierDiscount);
                                    }
                                    modifierAmount = Math.round(modifierAmount * itemFromDb.getQty() * Math.abs(modifier.getQty()));

                                    subtotal += modifierAmount;
                                    reconcileModifierItem.setAmount(modifierAmount);

                                    HelperLog.d("[DaoOrderV2] [getReconcileReport] id: " + reconcileModifierItem.getProductId()
                                            + ", title: " + reconcileModifierItem.getProductTitle() +
                                            ", type: " + reconcileModifierItem.getProductType() +
                                            ", qty: " + reconcileModifierItem.getQty() +
                                            ", amount: " + reconcileModifierItem.getAmount());

                                    // Modifier rows merge on productId plus type 'm'. Unlike item
                                    // rows, any negative-qty modifier is appended separately,
                                    // whatever the order status.
                                    boolean isDuplicate = false;
                                    int j = 0;
                                    while (!isDuplicate && j < items.size()) {
                                        if (items.get(j).getProductId().equals(reconcileModifierItem.getProductId())
                                                && items.get(j).getProductType() == reconcileModifierItem.getProductType())
                                            isDuplicate = true;
                                        else j++;
                                    }
                                    if (isDuplicate) {
                                        if (reconcileModifierItem.getQty() < 0) {
                                            items.add(reconcileModifierItem);
                                        } else {
                                            double qty = items.get(j).getQty() + reconcileModifierItem.getQty();
                                            double amount = items.get(j).getAmount() + reconcileModifierItem.getAmount();

                                            items.get(j).setQty(qty);
                                            items.get(j).setAmount(amount);
                                        }
                                    } else items.add(reconcileModifierItem);

                                }
                            }
                        }
                    }

                    // This split needs both status 'v' and a non-null voidedOrderId, so it can
                    // sort an order differently from the tax-list split above.
                    if (modelOrder.getStatus() == 'v' && modelOrder.getVoidedOrderId() != null) {
                        if (modelOrder.getCartDiscount() != 0) {
                            adaDiscRetur = true;
                            if (modelOrder.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
                                discRetur += modelOrder.getCartDiscount();
                            } else {
                                // A percent cart discount applies to this order's subtotal, which
                                // includes modifiers and excludes bundling rows. Example: subtotal
                                // 50000 at 10 adds 5000.
                                discRetur += Math.round((subtotal * modelOrder.getCartDiscount()) / 100.0);
                            }
                        }
                        if (modelOrder.getRedeemedPoint() != 0) {
                            adaDiscRetur = true;
                            discRetur += (modelOrder.getRedeemedPoint() * -1);
                        }
                        // The retur tax row exists only when service or tax is negative. The admin
                        // fee is summed only inside that case, so an admin fee alone adds no row.
                        if (modelOrder.getTotalServiceAmount() < 0 || modelOrder.getTotalTaxAmount() < 0) {
                            adaTaxRetur = true;
                            taxRetur += modelOrder.getTotalTaxAmount() + modelOrder.getTotalServiceAmount() + modelOrder.getTotalAdminFeeAmount();
                        }
                        if (modelOrder.getRoundAmount() != 0)
                            adaRoundRetur = true;

                        // The rounding total is summed for every order, while only a nonzero
                        // amount raises the flag that creates the row.
                        roundRetur += modelOrder.getRoundAmount();

                    } else {
                        if (modelOrder.getCartDiscount() != 0) {
                            adaDiscPenjualan = true;
                            if (modelOrder.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
                                discPenjualan += modelOrder.getCartDiscount();
                            } else {
                                discPenjualan += Math.round((subtotal * modelOrder.getCartDiscount()) / 100.0);
                            }
                        }
                        if (modelOrder.getRedeemedPoint() != 0) {
                            adaDiscPenjualan = true;
                            discPenjualan += (modelOrder.getRedeemedPoint() * -1);
                        }
                        // This mirrors the retur rule but needs service or tax to be positive.
                        if (modelOrder.getTotalServiceAmount() > 0 || modelOrder.getTotalTaxAmount() > 0) {
                            adaTaxPenjualan = true;
                            totalTaxPenjualan += modelOrder.getTotalTaxAmount() + modelOrder.getTotalServiceAmount() + modelOrder.getTotalAdminFeeAmount();
                        }

                        if (modelOrder.getRoundAmount() != 0)
                            adaRoundPenjualan = true;
                        totalRoundPenjualan += modelOrder.getRoundAmount();
                    }
                } else adaInstallment = true;
            }

            // Summary rows carry empty product ids, so the UUID merge above never matches them.
            // The penjualan rows use qty 0 and the retur rows use qty -1. Discount totals are
            // flipped in sign when written as the row amount.
            if (adaDiscPenjualan) {
                // add item diskon penjualan
                ModelReconcileReportItemV2 reconcileDiscPenjualan = new ModelReconcileReportItemV2();
                reconcileDiscPenjualan.setProductId("");
                reconcileDiscPenjualan.setProductUUId("");
                reconcileDiscPenjualan.setOrderId(orderId);
                reconcileDiscPenjualan.setProductTitle("Diskon order");
                reconcileDiscPenjualan.setProductType(TYPE_DISCOUNT_PENJUALAN);
                reconcileDiscPenjualan.setQty(0);
                reconcileDiscPenjualan.setAmount(discPenjualan * -1);
                reconcileDiscPenjualan.setInstallmentsToRecon(false);
                items.add(reconcileDiscPenjualan);
            }

            if (adaTaxPenjualan) {
                // add item pajak penjualan
                ModelReconcileReportItemV2 reconcilePajakPenjualan = new ModelReconcileReportItemV2();
                reconcilePajakPenjualan.setProductId("");
                reconcilePajakPenjualan.setOrderId(orderId);
                reconcilePajakPenjualan.setProductUUId("");
                reconcilePajakPenjualan.setProductTitle(HelperSetting.getLocationTaxName(context));
                reconcilePajakPenjualan.setProductType(TYPE_PAJAK_PENJUALAN);
                reconcilePajakPenjualan.setQty(0);
                reconcilePajakPenjualan.setAmount(totalTaxPenjualan);

                reconcilePajakPenjualan.setTaxServiceCalculate(taxServicesSale);
                reconcilePajakPenjualan.setInstallmentsToRecon(false);
                items.add(reconcilePajakPenjualan);
            }
            // The retur discount row gets no orderId, unlike the retur tax row below.
            if (adaDiscRetur) {
                // add item diskon order retur
                ModelReconcileReportItemV2 reconcileDiscRetur = new ModelReconcileReportItemV2();
                reconcileDiscRetur.setProductId("");
                reconcileDiscRetur.setProductUUId("");
                reconcileDiscRetur.setProductTitle("Diskon order");
                reconcileDiscRetur.setProductType(TYPE_DISCOUNT_RETUR);
                reconcileDiscRetur.setQty(-1);
                reconcileDiscRetur.setAmount(discRetur * -1);
                reconcileDiscRetur.setInstallmentsToRecon(false);
                items.add(reconcileDiscRetur);
            }
            if (adaTaxRetur) {
                // add item pajak retur
                ModelReconcileReportItemV2 reconcilePajakRetur = new ModelReconcileReportItemV2();
                reconcilePajakRetur.setOrderId(orderId);
                reconcilePajakRetur.setProductId("");
                reconcilePajakRetur.setProductUUId("");
                reconcilePajakRetur.setProductTitle(HelperSetting.getLocationTaxName(context));
                reconcilePajakRetur.setProductType(TYPE_PAJAK_RETUR);
                reconcilePajakRetur.setQty(-1);
                reconcilePajakRetur.setAmount(taxRetur);
                reconcilePajakRetur.setTaxServicesRetur(taxServicesRetur);
                reconcilePajakRetur.setInstallmentsToRecon(false);
                items.add(reconcilePajakRetur);
            }
            // add item rounding sale
            if (adaRoundPenjualan) {
                ModelReconcileReportItemV2 reconcileItem = new ModelReconcileReportItemV2();
                reconcileItem.setProductId("");
                reconcileItem.setProductUUId("");
                reconcileItem.setProductTitle(HelperSetting.getLocationTaxName(context));
                reconcileItem.setProductType(TYPE_ROUND_PENJUALAN);
                reconcileItem.setQty(-1);
                reconcileItem.setAmount(totalRoundPenjualan);
                reconcileItem.setInstallmentsToRecon(false);
                items.add(reconcileItem);
            }
            // add item rounding retur
            if (adaRoundRetur) {
                ModelReconcileReportItemV2 reconcileItem = new ModelReconcileReportItemV2();
                reconcileItem.setProductId("");
                reconcileItem.setProductUUId("");
                reconcileItem.setProductTitle(HelperSetting.getLocationTaxName(context));
                reconcileItem.setProductType(TYPE_ROUND_RETUR);
                reconcileItem.setQty(-1);
                reconcileItem.setAmount(roundRetur);
                reconcileItem.setInstallmentsToRecon(false);
                items.add(reconcileItem);
            }
            // Marker row. Only the installment flag is set, and all other fields keep their
            // defaults.
            if (adaInstallment) {
                // add installment penjualan
                ModelReconcileReportItemV2 reconcileItem = new ModelReconcileReportItemV2();
                reconcileItem.setInstallmentsToRecon(adaInstallment);
                items.add(reconcileItem);
            }

            if (HelperSetting.isDebug()) {
                for (int i = 0; i < items.size(); i++) {
                    ModelReconcileReportItemV2 reconcileItem = items.get(i);
                    HelperLog.d("[DaoOrderV2] [getReconcileReport] i: " + i + ", productId: " + reconcileItem.getProductId()
                            + ", productTitle: " + reconcileItem.getProductTitle() +
                            ", type: " + reconcileItem.getProductType() +
                            ", qty: " + reconcileItem.getQty() +
                            ", amount: " + reconcileItem.getAmount());
                }
            }
        }
        // Both fields are overwritten on every call, even when no order contributed.
        trxPertama = tmpOldestOrder;
        trxTerakhir = tmpLatestOrder;

        HelperLog.d("[DaoOrderV2] [getReconcileReport] " + trxPertama + ", " + trxTerakhir);
        return items;
    }

    /**
     * Pages of 10 saved orders with status 'p', newest first. Orders of type 3 appear only when
     * their latest integration detail has status 2.
     */
    public ArrayList<ModelOrderV2> getSearchResultForSavedOrderByPagination(int offset, String strKeyword) {
        read();

        HelperLog.d("[DaoOrderV2] [getSearchResultForSavedOrderByPagination] offset: " + offset);
        HelperLog.d("[DaoOrderV2] [getSearchResultForSavedOrderByPagination] keyword: " + strKeyword);

        ArrayList<ModelOrderV2> orders = new ArrayList();

        String sql = "SELECT o.* ";
        sql += "FROM orders AS o LEFT JOIN items AS i ON o.id = i.id ";
        sql += "LEFT JOIN (";
        sql += "SELECT oi.order_server_id, oid.status ";
        sql += "FROM order_integrations AS oi ";
        sql += "LEFT JOIN order_integration_details AS oid ";
        sql += "ON oi.id = oid.integration_id ";
        // For each integration this keeps the detail row with the newest created_at.
        sql += "WHERE oid.created_at = (SELECT MAX(created_at) FROM order_integration_details AS x WHERE x.integration_id = oi.id LIMIT 1) ";
        sql += "GROUP BY oi.order_server_id) AS oidg ";
        sql += "WHERE (o.customer_name LIKE ? OR i.title " +
                "= ?) AND o.status = 'p' AND (o.order_type != 3 OR (o.order_type = 3 AND oidg.status = 2))";
        // offset is an int, so the concatenated text can only be digits.
        sql += "GROUP BY o.id ORDER BY o.timestamp DESC LIMIT 10 OFFSET " + offset;

        // keyword dikirim sebagai parameter agar tidak bisa menyisipkan SQL
        String[] selectionArgs = {"%" + strKeyword + "%", "%" + strKeyword + "%"};

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selectionArgs);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelOrderV2 order = cursorToOrder(cursor);
                    orders.add(order);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        HelperLog.d("[DaoOrderV2] [getSearchResultForSavedOrderByPagination] orders size: " + orders.size());
        if (orders.size() > 0) {
            // Each returned order costs one more lookup to attach its integration.
            for (ModelOrderV2 orderV2 : orders) {
                orderV2.setOrderIntegration(new OrderIntegrationDAO(context).getByServerID(orderV2.getServerId()));
            }
        }
        return orders;
    }

    /**
     * Reads the first order row with the given receipt_code and returns its server id.
     */
    public String getServerIdByReceiptCode(String receipt_code) {
        read();
        String tableName = "orders";
        String selection = "receipt_code = ? ";
        String[] selectionArgs = {String.valueOf(receipt_code)};

        // Querying data
        ModelOrderV2 modelOrder = null;
        Cursor cursor = null;
        try {
            cursor = database.query(tableName,
                    allColumn, selection, selectionArgs, null, null, null, "1");
            if (cursor != null && cursor.moveToFirst()) {
                modelOrder = cursorToOrder(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return modelOrder.getServerId();
    }

    /**
     * Lists orders with settlement 0 and the payment_type named in the query.
     */
    public List<ModelOrderV2> getSettlementOrderKartuku() {
        read();

        List<ModelOrderV2> orders = new ArrayList<>();

        // Select All Query
        String selectQuery = "Select * from orders Where settlement = 0 AND payment_type = 'KARTUKU'";

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ModelOrderV2 order = cursorToOrder(cursor);
                    orders.add(order);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return orders;
    }

    /**
     * Counts orders with status s, v or i whose timestamp falls from local midnight today up to,
     * but excluding, the next midnight.
     */
    public int getTodayPaidOrderCount() {
        read();

        String sql = "SELECT COUNT(id) FROM orders WHERE status IN (?, ?, ?) AND timestamp >= ? AND timestamp < ?";
        HelperLog.d("[DaoOrderV2] [getTodayPaidOrderCount] sql: " + sql);

        Calendar calendar = SimpleDateFormat.getDateTimeInstance().getCalendar();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        String strTodayTimestamp = String.valueOf(calendar.getTimeInMillis());
        HelperLog.d("[DaoOrderV2] [getTodayPaidOrderCount] strTodayTimestamp: " + strTodayTimestamp);

        // Adding to DAY_OF_MONTH rolls over into the next month or year as needed.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String strTomorrowTimestamp = String.valueOf(calendar.getTimeInMillis());
        HelperLog.d("[DaoOrderV2] [getTodayPaidOrderCount] strTomorrowTimestamp: " + strTomorrowTimestamp);

        String[] selectionArgs = {
                "s",
                "v",
                "i",
                strTodayTimestamp,
                strTomorrowTimestamp
        };

        int count = 0;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selectionArgs);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return count;
    }

    /**
     * Counts orders with status 'i' by the size of the cursor, without reading any rows. It
     * returns 0 if the query fails.
     */
    public int getTotalOngoingInstallmentOrder() {
        read();
        List<ModelOrderV2> listOrders = new ArrayList<>();

        String tableName = "orders";

        String selection = "status = ?";

        String[] selectionArgs = {"i"};

        Cursor cursor = null;

        int totalValue = 0;

        try {
            cursor = database.query(tableName, allColumn, selection, selectionArgs, null, null, null);
            if (cursor != null) {
                totalValue = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();

        }

        return totalValue;
    }

}
