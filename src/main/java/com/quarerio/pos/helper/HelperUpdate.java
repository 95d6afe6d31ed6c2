/*
 * Moves an installed app's data forward when its version code changes, and separately migrates
 * stored orders page by page. The static run compares the version code saved in HelperSetting with
 * the installed package's versionCode. It calls each versioned step whose threshold lies in that
 * range, then saves the new code. The steps copy legacy stored lists into controller-backed
 * records, turn legacy printer settings into printer records, reset order numbering, run a product
 * migration and clear last-updated markers. The instance path starts in update154, which creates
 * the shared controllers and the first page; result fetches each later page, and fail and
 * resultNull close the handles and report completion.
 */
package com.quarerio.pos.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import com.quarerio.pos.bean.BeanCustomer;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.bean.BeanProduct;
import com.quarerio.pos.bean.BeanTable;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerCustomerList;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerPrinter;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.controller.ControllerProductList;
import com.quarerio.pos.controller.ControllerProductModifier;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.ControllerTableList;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelProductModifier;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.callback.CallBackTransaction;
import com.quarerio.pos.newpos.callback.CallbackServiceTransaction;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerIntegrationsOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerPaymentMethodOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServices;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.core.HelperDb;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.session.SessionCustomer;
import com.quarerio.pos.newpos.utils.AsyncMigrationTransaction;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

/**Class yang berfungsia untuk menjalankan data migration / upgrade.
 *
 */
public class HelperUpdate implements CallBackTransaction {

    /**
     * Saved by update154 so that result can start later pages with the same context.
     */
    private Context context;

    /**
     * This field and the four below are created in update154, passed to every
     * AsyncMigrationTransaction and closed in resultNull, so update154 must run before result,
     * fail or resultNull.
     */
    private ControllerTaxServices controllerTaxServices;
    private ControllerTaxServiceOrder migrationTaxServices;
    private ControllerPaymentMethodOrder controllerPaymentMethodOrder;
    private ControllerIntegrationsOrder controllerIntegrationsOrder;
    private DaoOrderV2 daoOrderV2;

    /**
     * Number of orders fetched over all pages so far; it grows as each page is read and is
     * compared with resultSize once an empty page is reached.
     */
    private int totalSize = 0;

    /**
     * Sum of the totals passed to result; it is set back to 0 whenever the run ends.
     */
    private int resultSize;
    /**
     * Page size: each fetch asks for positions nextPosition to nextPosition - 1 + offset, so the
     * first page is 1 to 100 and the second is 101 to 200.
     */
    private int offset = 100;
    /**
     * One-based start of the next page; it moves forward by offset each time a page is handed to
     * an AsyncMigrationTransaction.
     */
    private int nextPosition = 1;

    /**
     * Told through onCompletedUpdateTransaction when the run ends; it may be null, and resultNull
     * checks for that.
     */
    private CallbackServiceTransaction callbackServiceTransaction;

    public static void run(Context context) {
        // Saved version code; 0 is handled below as a fresh install.
        int oldVersion = HelperSetting.getVersionCode(context);
        // Stays 0 if the package lookup throws; with a saved 0 as well, oldVersion becomes -1, no
        // step's condition holds because each needs newVersion of at least 22, and 0 is saved
        // again.
        int newVersion = 0;
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pInfo != null) {
            newVersion = pInfo.versionCode;
        }
        HelperLog.d("[HelperUpdate] [run] Update app, old version: " + oldVersion + ", new version: " + newVersion);
        // A fresh install stores no version (0) and has no old data: it is taken as the version
        // before newVersion, so (new 271) only the 271 step runs, as before.
        if (oldVersion == 0) oldVersion = newVersion - 1;
        // Every step whose version lies above oldVersion and at or below newVersion runs, in
        // ascending order, so old 20 and new 40 runs update22 and then update32.
        if (oldVersion < 22 && newVersion >= 22) {
            update22(context);
        }
        if (oldVersion < 32 && newVersion >= 32) {
            update32(context);
        }
        if (oldVersion < 60 && newVersion >= 60) {
            update60(context);
        }
        if (oldVersion < 113 && newVersion >= 113) {
            update113(context);
        }
        if (oldVersion < 132 && newVersion >= 132) {
            update132(context);
        }
        // No step is tied to this range, and update154 is not called from run.
        if (oldVersion < 154 && newVersion >= 154) {
            // Tidak ada migrasi untuk rentang versi ini.
        }
        if (oldVersion < 166 && newVersion >= 166) {
            // Only V2 users get the product migration, but the new version is saved for everyone,
            // so other users never reach this step for this range on a later call.
            if (HelperSetting.isV2User(context)) {
                update166(context);
            }
        }
        // Clears the promo and customer last-updated markers and the session's saved customer
        // update model; the two log lines read the markers back after they are cleared.
        if (oldVersion < 210 && newVersion >= 210) {
            HelperLog.d("[HelperUpdate] [run] update vers " + newVersion);
            HelperSetting.setLastUpdated(context, "promos", null);
            HelperSetting.setLastUpdated(context, "customers", null);
            new SessionCustomer(context).setModelUpdateCustomer(null);
            HelperLog.d("[HelperUpdate] [run] lastUpdate promo 2 : " + HelperSetting.getLastUpdated(context, "promos"));
            HelperLog.d("[HelperUpdate] [run] lastUpdate customer 2 : " + HelperSetting.getLastUpdated(context, "customers"));

        }
        // The else branch depends only on this 271 test, so it logs "No update vers" even when
        // earlier steps in this call have run.
        if (oldVersion < 271 && newVersion >= 271) {
            HelperLog.d("[HelperUpdate] [run] update vers " + newVersion);
            HelperSetting.setLastUpdated(context, "taxes", null);
        } else {
            HelperLog.d("[HelperUpdate] [run] No update vers");
        }

        // Saved only after every step returns; an exception from a step leaves the previous code
        // in place, so that range is tried again on the next call.
        HelperSetting.setVersionCode(context, newVersion);

        HelperLog.d("[HelperUpdate] [run] Update finished");
    }

    /**Fungsi yang jalan ketika ada update versi.
     *
     * @param context  * Context.
     *
     */
    private static void update22(Context context) {
        ControllerProduct controllerProduct = new ControllerProduct(context);
        controllerProduct.open();
        ControllerProductModifier controllerProductModifier = new ControllerProductModifier(context);
        controllerProductModifier.open(context);
        List<BeanProduct> productList;
        ControllerProductList.loadFromStorage(context);
        productList = ControllerProductList.getProductList();
        for (int i = 0; i < productList.size(); i++) {
            BeanProduct oldProduct = productList.get(i);
            ModelProduct product = new ModelProduct();
            // The numeric legacy id becomes the string id of the new product.
            product.setId(String.valueOf(oldProduct.getId()));
            product.setName(oldProduct.getName());
            product.setSku(oldProduct.getSku());
            product.setBarcode(oldProduct.getBarcode());
            product.setDesc(oldProduct.getDescription());
            product.setPrice((long) oldProduct.getPrice());
            product.setImg(oldProduct.getImage());
            product.setTax(oldProduct.getTax());
            product.setCategory(oldProduct.getCategory());
            // No legacy field feeds these two values, so every copied product gets the whole-price
            // flag false and type "s".
            product.setHasWholePrice(false);
            product.setType("s");
            product.setUuid(oldProduct.getUuid());
            // The returned record's id, not the legacy id, is the productId on each of this
            // product's modifiers.
            ModelProduct result = controllerProduct.createProduct(product);
            for (int x = 0; x < oldProduct.getModifier().size(); x++) {
                BeanModifier oldModifier = oldProduct.getModifier().get(x);
                ModelProductModifier modifier = new ModelProductModifier();
                // The legacy modifier id is kept as the server id.
                modifier.setServerId(oldModifier.getId());
                modifier.setProductId(result.getId());
                modifier.setName(oldModifier.getName());
                modifier.setDisplayName(oldModifier.getDisplayName());
                modifier.setPrice((long) oldModifier.getPrice());
                controllerProductModifier.createProductModifier(modifier);
            }
        }
        // Both handles are closed before the legacy list is cleared; the list is cleared and saved
        // only after every product has been written, so an exception earlier leaves the legacy
        // list in storage.
        controllerProduct.close();
        controllerProductModifier.close();
        ControllerProductList.deleteProductList();
        ControllerProductList.saveToStorage(context);
        ControllerModifier controllerModifier = new ControllerModifier(context);
        controllerModifier.open();
        controllerModifier.updateApp22();
        controllerModifier.close();
    }

    /**Fungsi yang jalan ketika ada update versi.
     *
     * @param context  * Context.
     *
     */
    private static void update32(Context context) {
        ControllerCustomerList.loadFromStorage(context);
        List<BeanCustomer> customerList = ControllerCustomerList.getCustomerList();
        if (customerList != null) {
            ControllerCustomer controllerCustomer = new ControllerCustomer(context);
            for (int i = 0; i < customerList.size(); i++) {
                BeanCustomer oldCustomer = customerList.get(i);
                ModelCustomer customer = new ModelCustomer();
                HelperLog.d("[HelperUpdate] [update32] customer, id: " + oldCustomer.getId());
                customer.setServerId(oldCustomer.getId());
                // The user id comes from the current op id setting, not from the legacy record.
                customer.setUserId(HelperSetting.getOpId(context));
                customer.setCompanyId(oldCustomer.getCompany_id());
                customer.setMemberId(oldCustomer.getMember_id());
                customer.setName(oldCustomer.getName());
                // The legacy gender number is used as an index into GENDER.values(): 0 gives the
                // first constant and 1 the second, and a number outside the enum's range throws,
                // which stops run before the version is saved.
                customer.setGenderType(HelperMisc.GENDER.values()[oldCustomer.getGender()]);
                customer.setPhone(oldCustomer.getPhone());
                customer.setEmail(oldCustomer.getEmail());
                customer.setAddress(oldCustomer.getAddress());
                customer.setCityName(oldCustomer.getCity());
                customer.setPostalCode(oldCustomer.getPostalCode());
                customer.setBarcode(oldCustomer.getBarcode());
                customer.setMemberId(oldCustomer.getMember_id());
                // These fields have no legacy source and get fixed values: timestamp 0, an empty
                // uuid and active.
                customer.setRegisteredTimestamp(0L);
                customer.setUuid("");
                customer.setActive(true);
                customer.setBirthDate(oldCustomer.getBirth_date());
                controllerCustomer.createCustomer(customer);
            }
            // Runs only after every customer has been created, so the legacy list is kept if a
            // create throws.
            ControllerCustomerList.removeAllCustomers();
            ControllerCustomerList.saveToStorage(context);
        }
    }

    /**Fungsi yang jalan ketika ada update versi.
     *
     * @param context  * Context.
     *
     */
    private static void update60(Context context) {
        ControllerTableList.loadFromStorage(context);
        List<BeanTable> tableList = ControllerTableList.getTableList();
        if (tableList != null) {
            ControllerTable controllerTable = new ControllerTable(context);
            controllerTable.open();
            for (int i = 0; i < tableList.size(); i++) {
                BeanTable oldTable = tableList.get(i);
                ModelTable table = new ModelTable();
                HelperLog.d("[HelperUpdate] [update60] table, id: " + oldTable.getId());
                table.setServerId(oldTable.getId());
                table.setOrderId(oldTable.getOrder_id());
                table.setName(oldTable.getName());
                controllerTable.createTable(table);
            }
            // The handle is closed before the legacy list is cleared and saved.
            controllerTable.close();
            ControllerTableList.clear();
            ControllerTableList.saveToStorage(context);
        }
    }

    /**Fungsi yang jalan ketika ada update versi.
     *
     * @param context  * Context.
     *
     */
    private static void update113(Context context) {
        Gson gson = new Gson();

        ControllerPrinter controller = new ControllerPrinter(context);
        HelperPrinter helperPrinter = HelperPrinter.getInstance();
        // The singleton is given the application context before its getters are read.
        helperPrinter.setContext(context.getApplicationContext());

        ModelPrinter kitchenPrinter = null ;
        ModelPrinter labelPrinter = null ;
        ModelPrinter receiptPrinter = null ;
        ModelPrinter kitchen2Printer = null ;

        receiptPrinter = helperPrinter.getReceiptPrinter();
        HelperLog.d("[HelperUpdate] receiptprinter : "+gson.toJson(receiptPrinter));
        if (receiptPrinter != null) {
            if (!receiptPrinter.getPort().equals("")) {
                HelperLog.d("[HelperUpdate] receiptPrinter not null, port not empty");
                receiptPrinter.setIs_kitchen(false);
                receiptPrinter.setIs_label(false);
                receiptPrinter.setIs_receipt(helperPrinter.getReceiptPrinterEnabled());
                receiptPrinter.setNum_copy_label(1);
                receiptPrinter.setNum_copy_kitchen(1);
                // The legacy copy setting is stored one lower, so a stored 0 becomes 1 copy and a
                // stored 2 becomes 3.
                receiptPrinter.setNum_copy_receipt((helperPrinter.getReceiptCopy()+1));
                // An Epson or Star manufacturer, in any letter case, marks the printer as WiFi;
                // any other manufacturer marks it as Bluetooth.
                if (receiptPrinter.getManufacturer().equalsIgnoreCase("Epson")||receiptPrinter.getManufacturer().equalsIgnoreCase("Star")){
                    receiptPrinter.setPrinter_type(ModelPrinter.TYPE_WIFI);
                } else {
                    receiptPrinter.setPrinter_type(ModelPrinter.TYPE_BLUETOOTH);
                }
                // The MAC address is the port text after its first colon; the limit of 2 keeps any
                // later colons, so "prefix:a:b" gives "a:b", and a port with no colon throws.
                receiptPrinter.setMacAddress(receiptPrinter.getPort().split(":", 2)[1]);
                // Replaced by the stored record, so the merges below compare ports with that
                // record and update it.
                receiptPrinter = controller.createPrinterForUpdate(receiptPrinter);
            }
        }

        kitchenPrinter = helperPrinter.getKitchenPrinter();
        HelperLog.d("[HelperUpdate] kitchenPrinter : "+gson.toJson(kitchenPrinter));
        if (kitchenPrinter != null) {
            if (!kitchenPrinter.getPort().equals("")) {
                HelperLog.d("[HelperUpdate] kitchenPrinter not null, port not empty");
                // Sharing the receipt port, the kitchen role is added to the receipt record with
                // one kitchen model of order 1, and no separate kitchen record is made.
                if (receiptPrinter != null && kitchenPrinter.getPort().equals(receiptPrinter.getPort())) {
                    HelperLog.d("[HelperUpdate] kitchenPrinter same with receipt");
                    HelperLog.d("[HelperUpdate] kitchenPrinter receipt : "+gson.toJson(receiptPrinter));
                    receiptPrinter.setIs_kitchen(helperPrinter.getKitchenPrinterEnabled());
                    ArrayList<ModelPrinter.KitchenModel> modelKitchens = new ArrayList<>();
                    ModelPrinter.KitchenModel modelKitchen = new ModelPrinter.KitchenModel();
                    modelKitchen.setTitle(HelperSetting.getKitchenTitle(context));
                    modelKitchen.setNotPrintCategory(HelperSetting.getKitchenPrinterCategoriesNotSelected(context));
                    modelKitchen.setOrder(1);
                    modelKitchens.add(modelKitchen);
                    receiptPrinter.setKitchenModel(modelKitchens);
                    // Replaced by the updated record so that a later merge into the receipt
                    // printer builds on this kitchen model.
                    receiptPrinter = controller.updatePrinter(receiptPrinter);
                } else {
                    HelperLog.d("[HelperUpdate] kitchenPrinter not same with other");
                    kitchenPrinter.setIs_kitchen(helperPrinter.getKitchenPrinterEnabled());
                    kitchenPrinter.setIs_label(false);
                    kitchenPrinter.setIs_receipt(false);
                    kitchenPrinter.setNum_copy_label(1);
                    kitchenPrinter.setNum_copy_kitchen(1);
                    kitchenPrinter.setNum_copy_receipt(1);
                    ArrayList<ModelPrinter.KitchenModel> modelKitchens = new ArrayList<>();
                    ModelPrinter.KitchenModel modelKitchen = new ModelPrinter.KitchenModel();
                    modelKitchen.setTitle(HelperSetting.getKitchenTitle(context));
                    modelKitchen.setNotPrintCategory(HelperSetting.getKitchenPrinterCategoriesNotSelected(context));
                    modelKitchen.setOrder(1);
                    modelKitchens.add(modelKitchen);
                    kitchenPrinter.setKitchenModel(modelKitchens);
                    if (kitchenPrinter.getManufacturer().equalsIgnoreCase("Epson")||kitchenPrinter.getManufacturer().equalsIgnoreCase("Star")){
                        kitchenPrinter.setPrinter_type(ModelPrinter.TYPE_WIFI);
                    } else {
                        kitchenPrinter.setPrinter_type(ModelPrinter.TYPE_BLUETOOTH);
                    }
                    kitchenPrinter.setMacAddress(kitchenPrinter.getPort().split(":", 2)[1]);
                    // Only in this branch does kitchenPrinter become a stored record; after a
                    // merge into the receipt it remains the legacy object.
                    kitchenPrinter = controller.createPrinterForUpdate(kitchenPrinter);
                }
            }
        }

        kitchen2Printer = helperPrinter.getKitchen2Printer();
        HelperLog.d("[HelperUpdate] kitchen2Printer : "+gson.toJson(kitchen2Printer));
        if (kitchen2Printer != null) {
            if (!kitchen2Printer.getPort().equals("")) {
                HelperLog.d("[HelperUpdate] kitchen2Printer not null, port not empty");
                // On the receipt port, the second kitchen is added to the receipt's model list.
                // Its order is the list size plus one, and the kitchen copy count equals the list
                // size, so if a kitchen model is already there both become 2. The kitchen flag is
                // ORed, so it stays on if either role is enabled.
                if (receiptPrinter != null && kitchen2Printer.getPort().equals(receiptPrinter.getPort())) {
                    HelperLog.d("[HelperUpdate] kitchen2Printer same with receipt");
                    HelperLog.d("[HelperUpdate] kitchen2Printer receipt : "+gson.toJson(receiptPrinter));
                    receiptPrinter.setIs_kitchen(receiptPrinter.is_kitchen() || helperPrinter.getKitchen2PrinterEnabled());
                    ArrayList<ModelPrinter.KitchenModel> modelKitchens = receiptPrinter.getKitchenModel();
                    if (modelKitchens == null) {
                        modelKitchens = new ArrayList<>();
                    }
                    ModelPrinter.KitchenModel modelKitchen = new ModelPrinter.KitchenModel();
                    modelKitchen.setTitle(HelperSetting.getKitchen2Title(context));
                    modelKitchen.setNotPrintCategory(HelperSetting.getKitchen2PrinterCategoriesNotSelected(context));
                    modelKitchen.setOrder(modelKitchens.size() + 1);
                    modelKitchens.add(modelKitchen);
                    receiptPrinter.setNum_copy_kitchen(modelKitchens.size());
                    receiptPrinter.setKitchenModel(modelKitchens);
                    receiptPrinter = controller.updatePrinter(receiptPrinter);
                } else if (kitchenPrinter != null && kitchen2Printer.getPort().equals(kitchenPrinter.getPort())) {
                    HelperLog.d("[HelperUpdate] kitchen2Printer same with kitchenprinter");
                    HelperLog.d("[HelperUpdate] kitchen2Printer kitchen : "+gson.toJson(kitchenPrinter));
                    kitchenPrinter.setIs_kitchen(kitchenPrinter.is_kitchen() || helperPrinter.getKitchen2PrinterEnabled());
                    kitchenPrinter.setNum_copy_kitchen(2);
                    ArrayList<ModelPrinter.KitchenModel> kitchenModels = kitchenPrinter.getKitchenModel();
                    if (kitchenModels==null) {
                        kitchenModels = new ArrayList<>();
                    }
                    ModelPrinter.KitchenModel kitchenModel = new ModelPrinter.KitchenModel();
                    kitchenModel.setTitle(HelperSetting.getKitchen2Title(context));
                    kitchenModel.setNotPrintCategory(HelperSetting.getKitchen2PrinterCategoriesNotSelected(context));
                    kitchenModel.setOrder(2);
                    kitchenModels.add(kitchenModel);
                    kitchenPrinter.setKitchenModel(kitchenModels);
                    kitchenPrinter = controller.updatePrinter(kitchenPrinter);

                } else {
                    // Sharing no port, the second kitchen becomes its own record, built like the
                    // separate first kitchen but with the second kitchen's title and categories.
                    HelperLog.d("[HelperUpdate] kitchen2Printer not same with other");
                    kitchen2Printer.setIs_kitchen(helperPrinter.getKitchen2PrinterEnabled());
                    kitchen2Printer.setIs_label(false);
                    kitchen2Printer.setIs_receipt(false);
                    kitchen2Printer.setNum_copy_label(1);
                    kitchen2Printer.setNum_copy_kitchen(1);
                    kitchen2Printer.setNum_copy_receipt(1);
                    ArrayList<ModelPrinter.KitchenModel> modelKitchens = new ArrayList<>();
                    ModelPrinter.KitchenModel modelKitchen = new ModelPrinter.KitchenModel();
                    modelKitchen.setTitle(HelperSetting.getKitchen2Title(context));
                    modelKitchen.setNotPrintCategory(HelperSetting.getKitchen2PrinterCategoriesNotSelected(context));
                    modelKitchen.setOrder(1);
                    modelKitchens.add(modelKitchen);
                    kitchen2Printer.setKitchenModel(modelKitchens);
                    if (kitchen2Printer.getManufacturer().equalsIgnoreCase("Epson")||kitchen2Printer.getManufacturer().equalsIgnoreCase("Star")){
                        kitchen2Printer.setPrinter_type(ModelPrinter.TYPE_WIFI);
                    } else {
                        kitchen2Printer.setPrinter_type(ModelPrinter.TYPE_BLUETOOTH);
                    }
                    kitchen2Printer.setMacAddress(kitchen2Printer.getPort().split(":", 2)[1]);
                    kitchen2Printer = controller.createPrinterForUpdate(kitchen2Printer);
                }
            }
        }

        labelPrinter = helperPrinter.getLabelPrinter();
        HelperLog.d("[HelperUpdate] labelPrinter : "+gson.toJson(labelPrinter));
        if (labelPrinter != null) {
            if (!labelPrinter.getPort().equals("")){
                HelperLog.d("[HelperUpdate] labelPrinter not null, port not empty");
                // The label role joins the first printer whose port matches, checking receipt,
                // kitchen and second kitchen in that order; its not-printed categories are saved
                // as Gson JSON text.
                if (receiptPrinter != null && labelPrinter.getPort().equals(receiptPrinter.getPort())) {
                    HelperLog.d("[HelperUpdate] labelPrinter same with receipt");
                    HelperLog.d("[HelperUpdate] labelPrinter receipt : "+gson.toJson(receiptPrinter));
                    receiptPrinter.setIs_label(helperPrinter.getLabelPrinterEnabled());
                    receiptPrinter.setNotPrintCategoryLabel(gson.toJson(HelperSetting.getLabelPrinterCategoriesNotSelected(context)));
                    // The returned record is not kept because nothing after this point reads the
                    // printers.
                    controller.updatePrinter(receiptPrinter);
                } else if (kitchenPrinter != null && labelPrinter.getPort().equals(kitchenPrinter.getPort())) {
                    HelperLog.d("[HelperUpdate] labelPrinter same with kitchen");
                    HelperLog.d("[HelperUpdate] labelPrinter kitchen : "+gson.toJson(kitchenPrinter));
                    kitchenPrinter.setIs_label(helperPrinter.getLabelPrinterEnabled());
                    kitchenPrinter.setNotPrintCategoryLabel(gson.toJson(HelperSetting.getLabelPrinterCategoriesNotSelected(context)));
                    controller.updatePrinter(kitchenPrinter);
                } else if (kitchen2Printer != null && labelPrinter.getPort().equals(kitchen2Printer.getPort())) {
                    HelperLog.d("[HelperUpdate] labelPrinter same with kitchen 2");
                    HelperLog.d("[HelperUpdate] labelPrinter kitchen2 : "+gson.toJson(kitchen2Printer));
                    kitchen2Printer.setIs_label(helperPrinter.getLabelPrinterEnabled());
                    kitchen2Printer.setNotPrintCategoryLabel(gson.toJson(HelperSetting.getLabelPrinterCategoriesNotSelected(context)));
                    controller.updatePrinter(kitchen2Printer);
                } else {
                    // Sharing no port, the label printer becomes its own record with only the
                    // label role enabled from settings.
                    HelperLog.d("[HelperUpdate] labelPrinter not same with other");
                    labelPrinter.setNum_copy_label(1);
                    labelPrinter.setNum_copy_kitchen(1);
                    labelPrinter.setNum_copy_receipt(1);
                    labelPrinter.setIs_kitchen(false);
                    labelPrinter.setIs_receipt(false);
                    labelPrinter.setIs_label(helperPrinter.getLabelPrinterEnabled());
                    labelPrinter.setNotPrintCategoryLabel(gson.toJson(HelperSetting.getLabelPrinterCategoriesNotSelected(context)));
                    if (labelPrinter.getManufacturer().equalsIgnoreCase("Epson")||labelPrinter.getManufacturer().equalsIgnoreCase("Star")){
                        labelPrinter.setPrinter_type(ModelPrinter.TYPE_WIFI);
                    } else {
                        labelPrinter.setPrinter_type(ModelPrinter.TYPE_BLUETOOTH);
                    }
                    labelPrinter.setMacAddress(labelPrinter.getPort().split(":", 2)[1]);
                    controller.createPrinterForUpdate(labelPrinter);
                }
            }
        }
    }

    /**
     * Fungsi ini me-reset nomor order jika tidak ada order yang belum direkap.
     * @param context
     */
    private static void update132(Context context) {
        ControllerOrder controllerOrder = new ControllerOrder(context);
        // Only the size of this raw list is used.
        List orders = controllerOrder.getOrdersNotReconciled();
        HelperLog.d("[HelperUpdate] total not rekap : "+orders.size());
        if (orders.size()==0) {
            HelperLog.d("[HelperUpdate] total not rekap is 0, reset saved number");
            controllerOrder.resetOrderNumber();
        } else {
            HelperLog.d("[HelperUpdate] total not rekap is more than 0");
        }
    }

    /**
     * Fungsi ini digunakan untuk migrasi data pada versi produk.
     * @param context
     */
    public static void update166(Context context) {
        SQLiteDatabase writableDatabase = HelperDb.getInstance(context).getWritableDatabase();
        MigrationDBProducts mMigrationDB = new MigrationDBProducts(context, writableDatabase);
        mMigrationDB.migrationProduct();

        mMigrationDB.migrationVariant();
        mMigrationDB.migrationModifierGroup();
        mMigrationDB.migrationProductModifiers();
        mMigrationDB.migrationVariantDetails();
        mMigrationDB.migrationProductVariantDetails();
        mMigrationDB.migrationProductVariants();
        mMigrationDB.migrationCategory();
        mMigrationDB.migrationProductFavorite();
        mMigrationDB.migrationProductModifierGroup();
        mMigrationDB.migrationProductPosition();

        mMigrationDB.migrationPromo();
    }

    /**
     * Fungsi ini digunakan untuk migrasi data transaksi order secara bertahap, per blok sebesar offset.
     * @param context
     * @param callbackServiceTransaction
     */
    public void update154(final Context context, CallbackServiceTransaction callbackServiceTransaction) {
        this.context = context;
        this.callbackServiceTransaction = callbackServiceTransaction;
        daoOrderV2 = new DaoOrderV2(context);
        controllerTaxServices = new ControllerTaxServices(context);
        migrationTaxServices = new ControllerTaxServiceOrder(context);
        controllerPaymentMethodOrder = new ControllerPaymentMethodOrder(context);
        controllerIntegrationsOrder = new ControllerIntegrationsOrder(context);

        // These three are opened for writing once, here, and stay open across every page until
        // resultNull closes them.
        controllerIntegrationsOrder.write();
        migrationTaxServices.write();
        controllerPaymentMethodOrder.write();

        ArrayList<ModelOrderV2> listOrders = daoOrderV2.getOrdersMigrate(nextPosition, ((nextPosition - 1) + offset));
        if (listOrders!=null && listOrders.size()>0) {
            HelperLog.d("Async Service 1");
            new AsyncMigrationTransaction(context, listOrders, this, controllerTaxServices, migrationTaxServices, controllerPaymentMethodOrder, controllerIntegrationsOrder, daoOrderV2).execute();
            // The count and position are updated after execute is called, so the next fetch in
            // result starts at 101 when the first page held positions 1 to 100.
            totalSize += listOrders.size();
            nextPosition = nextPosition + offset;
        } else {
            resultSize = 0;
            resultNull();
        }

    }

    @Override
    public void result(int total) {
        try {
            resultSize += total;
            // Unlike update154, there is no null check here; a null page makes size() throw, and
            // the catch below ends the run.
            ArrayList<ModelOrderV2> listOrders = daoOrderV2.getOrdersMigrate(nextPosition, ((nextPosition - 1) + offset));
            totalSize += listOrders.size();
            HelperLog.d("Async Service 2");
            // An empty page that fails the totalSize test neither starts a page nor ends the run.
            if (listOrders.size() == 0) {
                if (totalSize >= resultSize) {
                    resultSize = 0;
                    resultNull();
                }
            } else {
                new AsyncMigrationTransaction(context, listOrders, this, controllerTaxServices, migrationTaxServices, controllerPaymentMethodOrder, controllerIntegrationsOrder, daoOrderV2).execute();
                // Moves forward only when a page has been started.
                nextPosition = nextPosition + offset;
            }
        } catch (Exception e) {
            // An exception is printed. No further page starts; the handles are closed through resultNull.
            e.printStackTrace();
            resultNull();
        }
    }

    @Override
    public void fail() {
        // A failed batch fetches no further page; the handles are closed and completion is signalled.
        resultNull();
        return;
    }

    @Override
    public void resultNull() {
        controllerTaxServices.close();
        controllerPaymentMethodOrder.closeDatabase();
        migrationTaxServices.closeDatabase();
        controllerIntegrationsOrder.closeDatabase();
        if (callbackServiceTransaction!=null) {
            callbackServiceTransaction.onCompletedUpdateTransaction();
        }
    }
}
