/*
 * Turns the in-memory cart into a stored order and attaches that order to the current table.
 * buildWholeOrder fills a ModelOrderV2 from static cart state in ControllerCartV2, the customer
 * selected in ControllerOrderList, settings in HelperSetting and the table number in
 * ControllerTableV2, and adds one ModelItemV2 per cart line. saveItem and saveSplitBillRemaining
 * both look up the order stored under HelperSetting.splitParentOrderId, create or update it
 * through DaoOrderV2, then stamp the table with the order id and a raised version. saveItem also
 * clears the shared table, order and customer state afterwards, and validateCartDiscount checks a
 * typed cart discount against its unit.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.data.model.CustomerType;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.main.data.repository.CustomerTypeRepository;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

public class OrderUtilsV2 {



    /**
     * Overwrites the header fields, totals and whole item list on the given order, so it serves
     * both new and already stored orders. isSplitBill picks the split-bill items and split totals
     * from ControllerCartV2 instead of the full cart. It reads global static state, so the cart,
     * the current customer and the table must be set before it is called.
     */
    private static void buildWholeOrder(
            Context context,
            ModelOrderV2 modelOrderV2, boolean isSplitBill) {

        modelOrderV2.setUserId(HelperSetting.getOwnerId(context));

        modelOrderV2.setStatus('p');

        //new order = unpaid
        long payment = 0L;

        // Rebuilding a stored order also resets payment, cash and card to zero and the payment
        // type to cash, since these setters overwrite whatever the order held.
        modelOrderV2.setPayment(payment);

        modelOrderV2.setPaymentType("cash");

        //default is 0
        modelOrderV2.setCash(0L);
        modelOrderV2.setCard(0L);

        modelOrderV2.setUseServiceCharge(ControllerCartV2.useServiceCharge);

        // Rupiah discounts are rounded to a whole amount, e.g. 2500.6 becomes 2501, while
        // percentage discounts keep their fraction.
        if (ControllerCartV2.getCartDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
            modelOrderV2.setCartDiscount(Math.round(ControllerCartV2.getCartDiscount().doubleValue()));
        } else {
            modelOrderV2.setCartDiscount(ControllerCartV2.getCartDiscount());
        }
        modelOrderV2.setCartDiscountUnit(ControllerCartV2.getCartDiscountUnitV2());

        // The stored tax rate depends on whether service charge is used, so setUseServiceCharge
        // above must run before this line.
        UtilsTax utilsTax = new UtilsTax(context);
        modelOrderV2.setLocationTaxRate(
                utilsTax.getTotalPercentage("tax", modelOrderV2.getUseServiceCharge())
        );

        modelOrderV2.setCardNumber("");

        // The customer is found by the id held in ControllerOrderList; when no customer matches,
        // the id becomes 0 and the name, phone and email become empty strings.
        ModelCustomer modelCustomer =
                new ControllerCustomer(context).getCustomerById(ControllerOrderList.gettCurrentCustomerId());

        if (modelCustomer != null) {
            modelOrderV2.setCustomerId(modelCustomer.getId());
            modelOrderV2.setCustomerIdV2(modelCustomer.getUuid());
            modelOrderV2.setCustomerName(modelCustomer.getName());
            modelOrderV2.setCustomerPhone(modelCustomer.getPhone());
            modelOrderV2.setCustomerEmail(modelCustomer.getEmail());
            String customerTypeId = modelCustomer.getCustomerTypeId();
            CustomerType customerType = null;
            // The customer type is looked up only for a non-empty type id and stored as Gson JSON;
            // a missing id or an unknown type stores null.
            if (!TextUtils.isEmpty(customerTypeId)) {
                customerType = CustomerTypeRepository.getInstance(context).get(customerTypeId);
            }
            String customerTypeJson = null;
            if (customerType != null) {
                customerTypeJson = new Gson().toJson(customerType);
            }
            modelOrderV2.setCustomerTypeJson(customerTypeJson);
        } else {
            modelOrderV2.setCustomerId(0);
            modelOrderV2.setCustomerName("");
            modelOrderV2.setCustomerPhone("");
            modelOrderV2.setCustomerEmail("");
        }

        modelOrderV2.setChange(0L);
        modelOrderV2.setRoundAmount((int) ControllerCartV2.roundAmount);

        // Subtotal, tax, service and final amounts all take isSplitBill, so they match the item
        // list chosen further down.
        modelOrderV2.setSubtotalAmount(ControllerCartV2.getSubtotalPrice(isSplitBill));

        modelOrderV2.setTotalTaxAmount(ControllerCartV2.getOutletTaxAmount(context, isSplitBill));
        modelOrderV2.setTotalServiceAmount(ControllerCartV2.getOutletServiceAmount(context, isSplitBill));
        modelOrderV2.setListTaxService(ControllerCartV2.getListTaxService());

        modelOrderV2.setFinalAmount(ControllerCartV2.getTotalPriceInLong(context, isSplitBill));

        // The timestamp is refreshed on every rebuild, including updates to a stored order.
        modelOrderV2.setTimestamp(System.currentTimeMillis());

        modelOrderV2.setLocationId((int) HelperSetting.getLocation(context));
        modelOrderV2.setDeviceId((int) HelperSetting.getDevice(context));
        modelOrderV2.setOperatorId(HelperSetting.getEmployeeId(context));
        modelOrderV2.setReconciled(Boolean.FALSE);
        modelOrderV2.setUploaded(Boolean.FALSE);
        // Table and order numbers come from static fields; saveItem sets the table number back to
        // 0 after saving.
        modelOrderV2.setTable_number(ControllerTableV2.currentTableNumber);
        modelOrderV2.setOrder_number(HelperSetting.currentOrderNumber);
        // Both promo JSON fields are cleared on every rebuild.
        modelOrderV2.setPromoJson(null);
        modelOrderV2.setPromosJson(null);

        List<ModelItemV2> itemList = new ArrayList<>();
        List<BeanCartItem> cartItem;
        // Split bills take only the split-bill lines; otherwise getCartItemListNoDelete supplies
        // the full cart lines.
        if(isSplitBill) {
            cartItem = ControllerCartV2.getSplitBillItems();
        } else {
            cartItem = ControllerCartV2.getCartItemListNoDelete();
        }
        // Each cart line becomes a fresh ModelItemV2, so the order's earlier item list is replaced
        // rather than merged.
        for (final BeanCartItem item : cartItem) {
            HelperLog.d("[buttonSaveClick] cartItem price : " + item.getPrice());
            ModelItemV2 tempModelItem = new ModelItemV2();
            tempModelItem.setOrderId(modelOrderV2.getId());

            // Cart types map to stored type strings; any type not named here is stored as product.
            if (item.getType() == BeanCartItem.Type.DISCOUNT) {
                tempModelItem.setType("discount");
            } else if (item.getType() == BeanCartItem.Type.FREE_PRODUCT) {
                tempModelItem.setType("free_product");
            } else if (item.getType() == BeanCartItem.Type.CUSTOM_AMOUNT) {
                tempModelItem.setType("custom_amount");
            } else if (item.getType() == BeanCartItem.Type.BUNDLING) {
                tempModelItem.setType("bundling");
            } else {
                tempModelItem.setType("product");
            }

            tempModelItem.setProductId(item.getProduct_id());
            tempModelItem.setProduct_Uuid(item.getProduct_Uuid());
            tempModelItem.setPromoId(item.getPromoId());
            tempModelItem.setTitle(item.getTitle());
            tempModelItem.setQty(item.getQty());
            tempModelItem.setCategory(item.getCategory());
            // store the price without tax
            tempModelItem.setPrice(Math.round(item.getPrice() * 100.0 / (item.getTax() + 100.0)));

            // The base price is converted the same way, but only when it is non-zero; a zero base
            // price leaves the item's default.
            if (item.getItemBasePrice() != 0.0) {
                tempModelItem.setItemBasePrice(Math.round(item.getItemBasePrice() * 100.0 / (item.getTax() + 100.0)));
            }
            tempModelItem.setPriceAmount(item.getPriceAmount());
            tempModelItem.setTax(item.getTax());
            tempModelItem.setDiscount(item.getDiscount());
            tempModelItem.setDiscountUnitV2(item.getDiscountUnitV2());
            tempModelItem.setModelPromoV2s(item.getModelPromoV2s());
            tempModelItem.setNote(item.getNotes());
            tempModelItem.setUseOutletTax(item.isUseOutletTax());
            tempModelItem.setRevision(item.getRevision());
            // Lines with no status are saved as add, and any existing status is kept as it is.
            if (TextUtils.isEmpty(item.getStatus())) {
                tempModelItem.setStatus("add");
            } else {
                tempModelItem.setStatus(item.getStatus());
            }
            tempModelItem.setItemBundling(item.isItemBundling());

            tempModelItem.setHas_alertstock(item.isHas_alertstock());
            tempModelItem.setSales_by_stock(item.isIs_sales_by_stock());
            tempModelItem.setAlert_stock_limit(item.getAlert_stock_limit());

            // Modifiers are copied into new objects linked by the item's id and take the item's
            // tax and discount instead of their own; a null or empty modifier list gives an empty
            // list, not null.
            List<ModelModifierV2> listModel = new ArrayList<>();
            List<ModelModifierV2> listItem = item.getModifierV2();
            if (listItem != null && listItem.size() > 0) {
                for (ModelModifierV2 modelModifierV2 : listItem) {
                    ModelModifierV2 mm = new ModelModifierV2();
                    mm.setItemId(tempModelItem.getId());
                    // String.valueOf turns a null uuid into the text null rather than a null
                    // value.
                    mm.setProduct_uuid(String.valueOf(modelModifierV2.getProduct_uuid()));
                    mm.setProduct_modifier_uuid(String.valueOf(modelModifierV2.getProduct_modifier_uuid()));
                    mm.setName(modelModifierV2.getName());
                    mm.setDisplayName(modelModifierV2.getDisplayName());
                    mm.setPrice(modelModifierV2.getPrice());
                    mm.setTax(tempModelItem.getTax());
                    mm.setQty(modelModifierV2.getQty());
                    mm.setDiscount(tempModelItem.getDiscount());
                    listModel.add(mm);
                }
            }
            tempModelItem.setModifiers(listModel);

            // Promo quota JSON is copied only when non-empty, otherwise the item keeps its
            // default.
            if(!TextUtils.isEmpty(item.getPromoQuotaJson())){
                tempModelItem.setPromoQuotaJson(item.getPromoQuotaJson());
            }

            // Staff commission data is stored as Gson JSON only when present.
            if(item.getCommissionStaffResult()!= null){
                String employeeJson = new Gson().toJson(item.getCommissionStaffResult());
                tempModelItem.setEmployeeJson(employeeJson);
            }

            itemList.add(tempModelItem);
        }

        modelOrderV2.setItems(itemList);
    }

    /**
     * Saves the full cart as an order: the order stored under splitParentOrderId is rebuilt and
     * updated if it exists, otherwise a new one is built and created, and the current table, if
     * any, is pointed at it. Afterwards the table is unlocked and the shared table, order and
     * customer selections are reset, so the next sale starts empty.
     */
    public static void saveItem(Context context, SalesType salesType) {

        // Runs before buildWholeOrder reads the cart.
        ModelCartV2.mergeWithPromoItem(context);

        DaoOrderV2 daoOrderV2 = new DaoOrderV2(context);
        ControllerTableV2 mControllerTable = new ControllerTableV2(context);
        // splitParentOrderId decides between create and update: if no stored order has that id, a
        // new order is created.
        int order_id = HelperSetting.splitParentOrderId;
        HelperLog.d("saveSplitBillRemaining HelperSetting.splitParentOrderId " + HelperSetting.splitParentOrderId + " order_id " + order_id);
        ModelOrderV2 currentModelOrder = daoOrderV2.getOrderById(
                order_id);
        ModelOrderV2 modelOrderV2;
        if (currentModelOrder == null) {
            //new order
            modelOrderV2 = new ModelOrderV2();
            buildWholeOrder(context, modelOrderV2, false);

            if (salesType != null) {
                // The sales type is written only when given; a null salesType leaves the field as
                // it was, which on an update keeps the stored value.
                String salesTypeJson = new Gson().toJson(salesType);
                modelOrderV2.setSalesTypeJson(salesTypeJson);
            }

            // The DAO result replaces the local object, and its id is the one written to the table
            // below.
            modelOrderV2 = daoOrderV2.createWholeOrder(modelOrderV2);
        } else {
            //update current order
            modelOrderV2 = currentModelOrder;
            buildWholeOrder(context, modelOrderV2, false);

            if (salesType != null) {
                String salesTypeJson = new Gson().toJson(salesType);
                modelOrderV2.setSalesTypeJson(salesTypeJson);
            }

            modelOrderV2 = daoOrderV2.updateWholeOrder(modelOrderV2, false);
        }

        HelperLog.d("[OrderUtilsV2] [saveItem] currentTableNumber: " + ControllerTableV2.currentTableNumber);
        // Only a positive table number refers to a table; that table is opened, given this order's
        // id and a version one above the highest current version, e.g. highest 7 gives 8, then
        // written back.
        if (ControllerTableV2.currentTableNumber > 0) {
            mControllerTable.open();
            //set order ID
            ModelTableV2 currentTable = mControllerTable.getTableById(ControllerTableV2.currentTableNumber);
            currentTable.setOrderId(modelOrderV2.getId());
            HelperLog.d("[OrderUtilsV2] [saveItem] table row ID: " + currentTable.getRowId() + ", order ID: " + modelOrderV2.getId());

            //set version
            ModelTableV2 latestTableVersion = mControllerTable.getLatestTablesByVersion();
            long latestversion = latestTableVersion.getVersion();
            currentTable.setVersion(latestversion + 1);

            //update table
            mControllerTable.updateTable(currentTable);
        }

        // lockTable runs even when the table number is 0, while close runs only when open was
        // called above.
        mControllerTable.lockTable(ControllerTableV2.currentTableNumber, false);
        if (ControllerTableV2.currentTableNumber > 0) {
            mControllerTable.close();
        }
        // Resetting these statics ends the current sale, so later buildWholeOrder calls see no
        // table and no customer.
        ControllerTableV2.currentTableNumber = 0;
        ControllerTableV2.currentTableNumberTemp = 0;
        HelperSetting.currentOrderId = 0;

        ControllerOrderList.setCurrentCustomerId(0);

        Toast.makeText(context, "Order berhasil disimpan", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same create-or-update flow as saveItem, but built from the split-bill items and split
     * totals. A newly created order's id is stored in splitParentOrderId, so the next call updates
     * that order instead of creating another. Unlike saveItem, it does not merge promo items,
     * unlock the table, or reset the current table, order or customer.
     */
    public static void saveSplitBillRemaining(Context context, SalesType salesType) {
        DaoOrderV2 daoOrderV2 = new DaoOrderV2(context);
        ControllerTableV2 mControllerTable = new ControllerTableV2(context);
        int order_id = HelperSetting.splitParentOrderId;
        HelperLog.d("saveSplitBillRemaining HelperSetting.splitParentOrderId " + HelperSetting.splitParentOrderId + " order_id " + order_id);
        ModelOrderV2 currentModelOrder = daoOrderV2.getOrderById(
                order_id);
        ModelOrderV2 modelOrderV2;
        if (currentModelOrder == null) {
            //new order
            modelOrderV2 = new ModelOrderV2();
            buildWholeOrder(context, modelOrderV2, true);

            if (salesType != null) {
                String salesTypeJson = new Gson().toJson(salesType);
                modelOrderV2.setSalesTypeJson(salesTypeJson);
            }

            modelOrderV2 = daoOrderV2.createWholeOrder(modelOrderV2);
            HelperSetting.splitParentOrderId = modelOrderV2.getId();
        } else {
            //update current order
            modelOrderV2 = currentModelOrder;
            buildWholeOrder(context, modelOrderV2, true);

            if (salesType != null) {
                String salesTypeJson = new Gson().toJson(salesType);
                modelOrderV2.setSalesTypeJson(salesTypeJson);
            }

            modelOrderV2 = daoOrderV2.updateWholeOrder(modelOrderV2, false);
        }

        HelperLog.d("[MainActivity] [buttonSaveClick] currentTableNumber: " + ControllerTableV2.currentTableNumber);
        if (ControllerTableV2.currentTableNumber > 0) {
            mControllerTable.open();
            //set order ID
            ModelTableV2 currentTable = mControllerTable.getTableById(ControllerTableV2.currentTableNumber);
            currentTable.setOrderId(modelOrderV2.getId());
            HelperLog.d("[MainActivity] [buttonSaveClick] table row ID: " + currentTable.getRowId() + ", order ID: " + modelOrderV2.getId());

            //set version
            ModelTableV2 latestTableVersion = mControllerTable.getLatestTablesByVersion();
            long latestversion = latestTableVersion.getVersion();
            currentTable.setVersion(latestversion + 1);

            //update table
            mControllerTable.updateTable(currentTable);
            mControllerTable.close();
        }
    }

    /**
     * Returns whether the typed discount fits its unit: rupiah needs a value of at least 0, and
     * any other unit needs 0 to 100 inclusive. An empty or unparsable string leaves the value at
     * 0, which passes, so abc is valid, while 150 with a percentage unit is not.
     */
    public static boolean validateCartDiscount(Context context, String sDiscount, ModelCartV2.DiscountUnit currentDiscountUnit) {
        boolean isValid = true;
        double tempDiscount = 0;
        if (!TextUtils.isEmpty(sDiscount)) {
            try {
                tempDiscount = Double.valueOf(sDiscount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        HelperLog.d("[MainActivity] [validateCartDiscount] discount: " + tempDiscount + ", discount unit " + currentDiscountUnit);

        if (currentDiscountUnit == ModelCartV2.DiscountUnit.RUPIAH) {
            // The negated comparisons also reject NaN, since every comparison with NaN is false;
            // for example, the input NaN is invalid.
            if (!(tempDiscount >= 0)) {
                isValid = false;
            }
        } else {
            if (!(tempDiscount >= 0)) {
                isValid = false;
            } else if (!(tempDiscount <= 100)) {
                isValid = false;
            }
        }

        return isValid;
    }

}
