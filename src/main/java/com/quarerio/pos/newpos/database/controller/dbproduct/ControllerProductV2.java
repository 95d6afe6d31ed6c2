/*
 * Keeps a local SQLite copy of the product catalogue in step with the server, and answers the
 * product, category, favourite and custom-order queries built on it. A sync starts at
 * downloadProducts, which asks for the server's last-updated time. onSuccessWithData compares that
 * time with the saved one and requests product pages through doDownloadProducts, and each page
 * goes to saveData. saveData writes the product rows, categories, modifiers and variants before
 * the next page is requested. Rows whose uuid equals their id are the top-level products in the
 * listing queries; rows that share an id but have a different uuid are read as its variants. The
 * paging fields are shared between these callbacks and saved by updateSession, so an interrupted
 * sync can resume.
 */
package com.quarerio.pos.newpos.database.controller.dbproduct;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.model.ProductCategory;
import com.quarerio.pos.main.util.database.ProductOrderBy;
import com.quarerio.pos.model.ModelCustomProductPosition;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelProductPosition;
import com.quarerio.pos.newpos.data.sync.data.SyncProgressListener;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierGroups;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerProductModifierGroups;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerProductModifiersV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerProductVariant;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerVariant;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerVariantDetails;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelFilter;
import com.quarerio.pos.newpos.model.ModelModifiersGroup;
import com.quarerio.pos.newpos.model.ModelProductModifierGroups;
import com.quarerio.pos.newpos.model.ModelProductModifiersV2;
import com.quarerio.pos.newpos.model.ModelProductVariantDetails;
import com.quarerio.pos.newpos.model.ModelProductVariants;
import com.quarerio.pos.newpos.model.ModelUpdatePagination;
import com.quarerio.pos.newpos.model.ModelVariantChild;
import com.quarerio.pos.newpos.model.ModelVariantDetails;
import com.quarerio.pos.newpos.model.ModelVariants;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.ProductOutlet;
import com.quarerio.pos.newpos.model.response.ResponseLastUpdated;
import com.quarerio.pos.newpos.model.response.ResponseProduct;
import com.quarerio.pos.newpos.session.SessionProduct;
import com.quarerio.pos.newpos.utils.DeviceInfoUtils;
import com.quarerio.pos.newpos.utils.ServiceUtils;
import com.quarerio.pos.newpos.utils.SubscriptionUtils;
import com.quarerio.pos.service.ServiceDownload;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends the base product controller and implements ConnectionListener, so the
 * HttpConnectionManager requests started here report back through onError, onSuccessWithData and
 * the other callbacks at the end. A single instance therefore carries one sync run's state across
 * several asynchronous responses.
 */
public class ControllerProductV2 extends ControllerProduct implements ConnectionListener {
    private static final String TAG = "ControllerProductV2";

    /**
     * Projection of the 34 products columns used by most queries here. cursorToProduct reads each
     * of these columns by name, so a cursor built with this projection is enough for it. A new
     * column has to be added here, to the INSERT column lists, to buildProductValue and to the
     * cursor mappers together.
     */
    private String[] allColumnsV2 = {
            "id",
            "name",
            "sku",
            "barcode",
            "desc",
            "price",
            "img",
            "tax",
            "category",
            "has_whole_price",
            "whole_price_1",
            "whole_price_2",
            "whole_qty_1",
            "whole_qty_2",
            "company_id",
            "type",
            "uuid",
            "is_favorite",
            "has_modifier",
            "has_variant",
            "use_outlet_tax",
            "category_uuid",
            "stock",
            "is_stock_tracked",
            "is_on_sale",
            "stock_unit",
            "is_bundling",
            "bundling_id",
            "price_before_discount",
            "has_alert_stock",
            "alert_stock_limit",
            "is_sales_by_stock",
            "is_commission_active",
            "is_commission_mandatory"
    };

    /**
     * Projection for product_position, one row of ordering settings per category. product_id is
     * the key column: createProductPosition reads a new row back by it, and updateProductPosition
     * matches it against the model's id.
     */
    private String[] allProductPositionColumns = {
            "product_id",
            "category_product",
            "order_by",
            "asc_dsc",
            "is_custom"
    };

    /**
     * Projection for custom_product_position. custom_id is the row key, category_custom_product
     * names the category an entry belongs to, and product_order is the sort key used by the
     * custom-order queries.
     */
    private String[] allCustomProductPositionColumns = {
            "custom_id",
            "category_custom_product",
            "product_id",
            "product_order"
    };

    /**
     * Projection for product_favorite. favorite_id is the row key and favorite_product_id holds
     * the products.id that the favourite points to.
     */
    private String[] allFavoriteProductColumns = {
            "favorite_id",
            "favorite_product_id"
    };

    /**
     * Projection used only to test whether a variants row with a given uuid exists before
     * inserting or updating it.
     */
    private String[] allVariantsColumns = {
            "uuid",
            "name"
    };

    /**
     * Projection for the category table, used by the existence checks that decide between a plain
     * insert and a delete followed by an insert.
     */
    private String[] allCategoryColumns = {
            "uuid",
            "name"
    };

    /**
     * Projection for variant_details, used when checking for an existing detail with the same
     * variant_uuid and name.
     */
    private String[] allCustomVariantDetailsColumns = {
            "uuid",
            "variant_uuid",
            "name"
    };

    /**
     * Server last-updated time parsed from the ResponseLastUpdated reply. It is written to
     * settings only when the last page of a run finishes, so a run that stops part way keeps the
     * older saved time and can resume.
     */
    private Date newLastUpdated;
    /**
     * Page number of the current request. doDownloadProducts sets it (0 becomes 1) and
     * updateSession saves it as the last downloaded page. getProducts also reads it for its
     * limited-device rule.
     */
    private long currentPage = 1;
    /**
     * -1 means the page count is not yet known. The first product page computes it, and until then
     * updateSession keeps whatever page count was saved before.
     */
    private long maxPage = -1;
    /**
     * Set from the first page's meta total and assigned only while it is still -1. It then stays
     * fixed for this instance, and later pages cannot change it.
     */
    private long totalData = -1;
    /**
     * Running sum of product rows received in this instance. It decides whether a page is saved
     * and whether another page is requested. Neither it nor the other paging fields is reset by
     * downloadProducts.
     */
    private long totalDataResponse = 0;
    /**
     * Stored by downloadProducts and null-checked at each use. Each finishing path of a sync runs
     * one of them.
     */
    private HelperCallBack successCallback, errorCallback;
    /**
     * Image URLs collected from every page of the run and handed to ServiceDownload at the end or
     * on error. Duplicates are kept.
     */
    private ArrayList<String> urlList = new ArrayList<>();
    private boolean isSellable;
    /**
     * Passed to ServiceDownload as the is_delete_image extra when the image download starts.
     */
    private boolean isDeleteImage = false;
    /**
     * Receives the total page count and the page just handled before the next page is requested.
     */
    private SyncProgressListener syncProgressListener;

    /**
     * Helper controllers built once per instance. deleteProductByProductId, deleteAllProducts and
     * saveData use them to clear and write the modifier and variant tables that belong to
     * products.
     */
    private ControllerProductModifierGroups controllerProductModifierGroups;
    private ControllerProductModifiersV2 controllerProductModifier;
    private ControllerVariant controllerVariant;
    private ControllerVariantDetails controllerVariantDetails;
    private ControllerModifierGroups controllerModifierGroups;
    private ControllerProductVariant controllerProductVariant;


    public ControllerProductV2(Context context) {
        super(context);
        // The base class reads tableName and allColumn, so both are pointed at this table and the
        // column list above before anything else runs.
        this.tableName = "products";
        this.allColumn = allColumnsV2;

        controllerProductModifierGroups = new ControllerProductModifierGroups(context);
        controllerProductModifier = new ControllerProductModifiersV2(context);
        controllerVariant = new ControllerVariant(context);
        controllerVariantDetails = new ControllerVariantDetails(context);
        controllerModifierGroups = new ControllerModifierGroups(context);
        controllerProductVariant = new ControllerProductVariant(context);
    }

    /**
     * Only logs, so the base class's open logic does not run. The methods below get a database
     * handle through write() or read() instead.
     */
    @Override
    public void open() throws SQLiteException {
        HelperLog.d("[ControllerProductV2] [open]");
    }

    /**
     * Only logs, so no handle is closed here; whatever write() or read() opened stays in use by
     * later calls.
     */
    @Override
    public void close() {
        HelperLog.d("[ControllerProductV2] [close]");
    }


    /**
     * Builds the "(uuid, name)" tuple for INSERT INTO category. The "" + concatenation turns a
     * null id or name into the text null rather than SQL NULL. categoryV2 and its data must be
     * non-null, which bulkInsertProductCategory checks before calling insertCategory.
     */
    private String buildCategoryValues(ModelProduct modelProduct) {
        String uuid = "" + modelProduct.getCategoryV2().getData().getId();
        String name = "" + modelProduct.getCategoryV2().getData().getName();
        return buildQueryInsertValue(new String[]{
                uuid,
                name
        });
    }

    /**
     * Writes one page of server products. For each product it first removes the stored rows and
     * their modifier and variant links, then either inserts a fresh row, removes the product again
     * when it is not sellable, or updates an existing row. Failures in the insert or update step
     * are caught per product, so one bad product does not stop the rest of the page. Categories
     * are refreshed at the end.
     */
    @Override
    public void bulkInsertProduct(List<ModelProduct> modelProducts) {
        // Opens the writable handle once. deleteProductByProductId and the insert and update
        // statements below use it without opening it again.
        write();
        for (ModelProduct modelProduct : modelProducts) {

            // Both limit checks are repeated for every product. On a limited device a bundling
            // product is skipped before the delete below, so any rows already stored for it stay
            // as they are.
            boolean isQuarerio = SubscriptionUtils.getInstance(context).isQuarerioMild();
            boolean isLimited = isQuarerio || DeviceInfoUtils.getInstance(context).isRAM1GB();
            if (isLimited && modelProduct.isBundling()) continue;

            // Runs for every product that was not skipped, before the insert/update decision. The
            // logged number is how many products rows had this id.
            HelperLog.d("[SYNC][ControllerProductV2][bulkInsertProduct] DELETE SUCCESS:"
                    + deleteProductByProductId(modelProduct, true));
            // The lookup runs after the delete above, so it can only find a row whose uuid equals
            // this product id while its id differs. Otherwise the insert path is taken.
            if (notExist(modelProduct.getId())) {

                // Only sellable products without deletedAt are written. Any other product stays
                // removed by the delete above.
                if (modelProduct.isIs_sellable() && modelProduct.getDeletedAt() == null) {
                    try {
                        // buildProductValue returns the 33 escaped values in exactly the column
                        // order listed in this INSERT statement.
                        String values = buildProductValue(modelProduct);
                        HelperLog.d("[SYNC][ControllerProductV2] Product Name Insert:" + modelProduct.getName());
                        String query = "INSERT INTO products(name, sku, barcode, desc, price, img, tax, category, "
                                + "has_whole_price, whole_price_1, whole_price_2, whole_qty_1, whole_qty_2, company_id, "
                                + "id, type, uuid,has_modifier,has_variant,use_outlet_tax,category_uuid,stock,"
                                + "is_stock_tracked,stock_unit,is_bundling,bundling_id,price_before_discount,"
                                + "has_alert_stock,alert_stock_limit,is_sales_by_stock,is_commission_active,"
                                + "is_commission_mandatory,is_on_sale) VALUES " + values;
                        // A failing INSERT throws into the catch below. That skips the
                        // custom-position step for this product, but the loop continues.
                        database.execSQL(query);
                        String categoryName = "";
                        if (modelProduct.getCategoryV2() != null && modelProduct.getCategoryV2().getData() != null) {
                            categoryName = modelProduct.getCategoryV2().getData().getName();
                        } else if (modelProduct.getCategory() != null) {
                            categoryName = modelProduct.getCategory();
                        }
                        // The category name picks the position settings. It follows the same
                        // source order as the stored row: categoryV2 data first, then the legacy
                        // category name.
                        ModelProductPosition productPosition = getProductPositionByCategory(categoryName);
                        // No position row for the category means the category has no custom
                        // ordering, so no custom position is added.
                        boolean isCustom = productPosition != null && productPosition.is_custom();
                        boolean isBundling = false;
                        // Type 2 lists the products that already have a custom_product_position
                        // row in this category. The loop sets isBundling when the new product is
                        // among them, so it does not get a second position.
                        ArrayList<ModelProduct> allProduct = getAllCustomOrderProduct(categoryName, 2);
                        for (ModelProduct product : allProduct) {
                            if (product.getId().equals(modelProduct.getId())) {
                                isBundling = true;
                                break;
                            }
                        }
                        // The new row is already counted by getProductsByCategory. Example: a
                        // category with three existing products plus this one gives a size of 4,
                        // so the product is positioned with product_order 5.
                        if (isCustom && !isBundling) {
                            insertCustomProductPosition(getProductsByCategory(categoryName).size() + 1,
                                    categoryName, modelProduct);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else if (!modelProduct.isIs_sellable()) {
                // A stored row that is not sellable is deleted again by id, which also clears its
                // modifier and variant links.
                deleteProductByProductId(modelProduct, false);
            } else {
                try {
                    // Update path. Text values are quoted with sqlEscapeString. A null value stays
                    // null and is concatenated as the word null, which SQLite reads as NULL in the
                    // statement.
                    String name = modelProduct.getName() == null ? null
                            : DatabaseUtils.sqlEscapeString(modelProduct.getName());
                    String sku = modelProduct.getSku() == null ? null
                            : DatabaseUtils.sqlEscapeString(modelProduct.getSku());
                    String barcode = modelProduct.getBarcode() == null ? null
                            : DatabaseUtils.sqlEscapeString(modelProduct.getBarcode());
                    // Description is stored as an empty string rather than NULL when missing.
                    String desc = DatabaseUtils.sqlEscapeString(modelProduct.getDesc() != null ? modelProduct.getDesc() : "");
                    double price = 0;
                    String isOnSale;
                    // Outlet data overrides the product-level values. is_on_sale becomes "0" when
                    // the outlet reports the product both available and sellable, and "1"
                    // otherwise.
                    if (modelProduct.getProductOutlet() != null && modelProduct.getProductOutlet().getData() != null) {
                        ProductOutlet productOutlet = modelProduct.getProductOutlet().getData();

                        isOnSale = productOutlet.isMAvailable() && productOutlet.isMIsSellable() ? "0" : "1";

                        // Bundling products keep their own price; other products take the outlet
                        // price.
                        if (modelProduct.isBundling())
                            price = modelProduct.getPrice();
                        else
                            try {
                                // If reading the outlet price throws, price stays 0 and the update
                                // still runs with it.
                                price = productOutlet.getMPrice();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    } else {
                        // Without outlet data the product's own price is used and is_on_sale is
                        // "0".
                        price = modelProduct.getPrice();
                        isOnSale = "0";
                    }
                    String image = modelProduct.getImg() == null ? null
                            : DatabaseUtils.sqlEscapeString(modelProduct.getImg());
                    // Numeric values are concatenated unquoted; only text columns go through
                    // sqlEscapeString.
                    String tax = modelProduct.getTax() + "";
                    // Boolean fields are written as the quoted text 'true' or 'false'. readFlag
                    // accepts that form when reading has_modifier and has_variant back.
                    String wholePrice = DatabaseUtils.sqlEscapeString(String.valueOf(modelProduct.getHasWholePrice()));
                    String wholePrice1 = "" + modelProduct.getWholePrice1();
                    String wholePrice2 = "" + modelProduct.getWholePrice2();
                    String wholeQty1 = "" + modelProduct.getWholeQty1();
                    String wholeQty2 = "" + modelProduct.getWholeQty2();
                    String companyId = "" + modelProduct.getCompanyId();
                    // id and uuid both take getId(), keeping uuid equal to id, which is what the
                    // listing queries use to pick top-level products.
                    String id = DatabaseUtils.sqlEscapeString(modelProduct.getId());
                    String type = DatabaseUtils.sqlEscapeString(String.valueOf(modelProduct.getType()));
                    String uuid = DatabaseUtils.sqlEscapeString(modelProduct.getId());
                    String hasModifier = DatabaseUtils.sqlEscapeString(String.valueOf(modelProduct.isHas_modifier()));
                    String hasVariant = DatabaseUtils.sqlEscapeString(String.valueOf(modelProduct.isHas_variant()));
                    String stock = "" + modelProduct.getStock();
                    // These flags are written as 1 or 0 rather than as true/false text.
                    String useOutletTax = modelProduct.isUseOutletTax() ? "1" : "0";
                    String isStockTracked = modelProduct.isIs_stock_tracked() ? "1" : "0";
                    String stockUnit = modelProduct.getStockUnit() == null ? null
                            : DatabaseUtils.sqlEscapeString(modelProduct.getStockUnit());
                    String isBundling = modelProduct.isBundling() ? "1" : "0";
                    String bundlingId = modelProduct.getBundlingId() == null ? null
                            : DatabaseUtils.sqlEscapeString(modelProduct.getBundlingId());
                    double priceBeforeDiscount = modelProduct.getPriceBeforeDiscount();
                    String hasAlertStock = modelProduct.isHas_alertstock() ? "1" : "0";
                    double alertStockLimit = modelProduct.getAlert_stock_limit();
                    String isSalesByStock = modelProduct.isIs_sales_by_stock() ? "1" : "0";
                    String isCommissionActive = modelProduct.isCommissionActive() ? "1" : "0";
                    String isCommissionMandatory = modelProduct.isCommissionMandatory() ? "1" : "0";
                    String category;
                    String categoryUuid;
                    // Category source order: categoryV2 name and id, then the legacy category with
                    // getCategoryUUID, and otherwise "Uncategorized" with an empty uuid. An
                    // exception while reading categoryV2 also falls back to "Uncategorized".
                    if (modelProduct.getCategoryV2() != null && modelProduct.getCategoryV2().getData() != null) {
                        try {
                            category = DatabaseUtils.sqlEscapeString(modelProduct.getCategoryV2().getData().getName());
                            categoryUuid = DatabaseUtils.sqlEscapeString(modelProduct.getCategoryV2().getData().getId());
                        } catch (Exception ex) {
                            category = DatabaseUtils.sqlEscapeString("Uncategorized");
                            categoryUuid = DatabaseUtils.sqlEscapeString("");
                        }
                    } else if (modelProduct.getCategory() != null) {
                        category = DatabaseUtils.sqlEscapeString(modelProduct.getCategory());
                        categoryUuid = DatabaseUtils.sqlEscapeString(modelProduct.getCategoryUUID());
                    } else {
                        category = DatabaseUtils.sqlEscapeString("Uncategorized");
                        categoryUuid = DatabaseUtils.sqlEscapeString("");
                    }
                    // The WHERE clause matches on uuid, so only this top-level row is updated and
                    // variant rows that share the id are left alone.
                    String query = "UPDATE products SET name = " + name
                            + ", sku = " + sku
                            + ", barcode = " + barcode
                            + ", desc = " + desc
                            + ", price = " + price
                            + ", img = " + image
                            + ", tax = " + tax
                            + ", category = " + category
                            + ", has_whole_price = " + wholePrice
                            + ", whole_price_1 = " + wholePrice1
                            + ", whole_price_2 = " + wholePrice2
                            + ", whole_qty_1 = " + wholeQty1
                            + ", whole_qty_2 = " + wholeQty2
                            + ", company_id = " + companyId
                            + ", id = " + id
                            + ", type = " + type
                            + ", uuid = " + uuid
                            + ",has_modifier = " + hasModifier
                            + ",has_variant = " + hasVariant
                            + ",use_outlet_tax = " + useOutletTax
                            + ",category_uuid = " + categoryUuid
                            + ",stock = " + stock
                            + ",is_stock_tracked = " + isStockTracked
                            + ",stock_unit = " + stockUnit
                            + ",is_bundling = " + isBundling
                            + ",bundling_id = " + bundlingId
                            + ",price_before_discount = " + priceBeforeDiscount
                            + ",has_alert_stock = " + hasAlertStock
                            + ",alert_stock_limit = " + alertStockLimit
                            + ",is_sales_by_stock = " + isSalesByStock
                            + ",is_commission_active = " + isCommissionActive
                            + ",is_commission_mandatory = " + isCommissionMandatory
                            + ",is_on_sale = " + isOnSale
                            + " WHERE uuid = " + uuid;
                    database.execSQL(query);
                    HelperLog.d("[SYNC][ControllerProductV2][bulkInsertProduct] UPDATE :" + query);
                    HelperLog.d("[SYNC][ControllerProductV2][bulkInsertProduct] UPDATE SUCCESS");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Gets the whole incoming list, so categories of products skipped above or not sellable
        // are written as well.
        bulkInsertProductCategory(modelProducts);
    }

    /**
     * Makes the category table hold one row per incoming category. A row that matches the incoming
     * name or uuid is replaced, and an unmatched category is inserted.
     */
    private void bulkInsertProductCategory(List<ModelProduct> modelProducts) {
        HelperLog.d("[SYNC][ControllerProductV2][category][bulkInsertProductCategory] products : " + modelProducts);
        write();
        try {
            for (ModelProduct modelProduct : modelProducts) {
                HelperLog.d("[SYNC][ControllerProductV2][category][bulkInsertProductCategory] product : " + modelProduct);
                // Products without categoryV2 data add nothing to the category table.
                if (modelProduct.getCategoryV2() == null || modelProduct.getCategoryV2().getData() == null) {
                    continue;
                }
                // True when no row has this name or this uuid, in which case a plain insert is
                // enough.
                if (isInsertCategoryByNameUUID(database, modelProduct.getCategoryV2().getData().getName(), modelProduct.getCategoryV2().getData().getId())) {
                    insertCategory(modelProduct);
                } else {
                    // Every row matching the name or the uuid is removed before the insert.
                    // Example: a stored row (uuid u1, name Food) and an incoming (u2, Food) match
                    // on name, so u1 is deleted and (u2, Food) is inserted.
                    deleteCategory(database, modelProduct.getCategoryV2().getData().getName(), modelProduct.getCategoryV2().getData().getId());
                    insertCategory(modelProduct);
                }
            }
        } catch (Exception ex) {
            HelperLog.d("[SYNC][ControllerProductV2][category][bulkInsertProductCategory] error : " + ex.getMessage());
        }
    }

    /**
     * categoryV2 and its data must be non-null; the caller checks this before calling.
     */
    private void insertCategory(ModelProduct modelProduct) {
        String values = buildCategoryValues(modelProduct);
        String query = "INSERT INTO category(uuid, name) VALUES " + values;
        database.execSQL(query);
        HelperLog.d("[SYNC][ControllerProductV2][category][bulkInsertProductCategory][insert] category:"
                + String.valueOf(modelProduct.getCategoryV2().getData()));
    }

    /**
     * Deletes by name or uuid in one statement, matching the test in isInsertCategoryByNameUUID.
     */
    private void deleteCategory(SQLiteDatabase database, String name, String uuid) {
        database.delete("category", "name = ? OR uuid =?", new String[]{name, uuid});
    }

    /**
     * Returns true, meaning insert, when no category row has the name or the uuid. A null cursor
     * also gives true.
     */
    private boolean isInsertCategoryByNameUUID(SQLiteDatabase database, String name, String uuid) {
        boolean isInsert = true;
        Cursor cursor = database.query("category", allCategoryColumns,
                "name = ? OR uuid =?", new String[]{name, uuid}, null, null, null);
        if (cursor != null) {
            isInsert = cursor.getCount() <= 0;
            cursor.close();
        }
        return isInsert;
    }

    /**
     * Same test as isInsertCategoryByNameUUID but matches on name only.
     */
    private boolean isInsertCategory(SQLiteDatabase database, String name) {
        boolean isInsert = true;
        Cursor cursor = database.query("category", allCategoryColumns, "name = ?", new String[]{name},
                null, null, null);
        if (cursor != null) {
            isInsert = cursor.getCount() <= 0;
            cursor.close();
        }
        return isInsert;
    }

    /**
     * Writes each product through the base class's createData without any of the sellable,
     * bundling or delete checks of bulkInsertProduct.
     */
    public void bulkInsertProductMigration(List<ModelProduct> modelProducts) {
        write();
        for (ModelProduct modelProduct : modelProducts) {
            createData(modelProduct);
        }
    }

    /**
     * Inserts every product exactly as given, with no delete, sellable or limit checks. A product
     * whose INSERT fails, for example on a duplicate key, is logged and skipped.
     */
    public void bulkInsertProductNoCondition(List<ModelProduct> modelProducts) {
        write();
        for (ModelProduct modelProduct : modelProducts) {
            String values = buildProductValue(modelProduct);
            HelperLog.d("[ControllerProductV2] Product Name Insert:" + modelProduct.getName());
            String query = "INSERT INTO products(name, sku, barcode, desc, price, img, tax, category, "
                    + "has_whole_price, whole_price_1, whole_price_2, whole_qty_1, whole_qty_2, company_id, "
                    + "id, type, uuid,has_modifier,has_variant,use_outlet_tax,category_uuid,stock,"
                    + "is_stock_tracked,stock_unit,is_bundling,bundling_id,price_before_discount,"
                    + "has_alert_stock,alert_stock_limit,is_sales_by_stock,is_commission_active,"
                    + "is_commission_mandatory,is_on_sale) VALUES " + values;
            try {
                database.execSQL(query);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts only top-level rows (uuid = id). The sync resume logic and the limits on constrained
     * devices compare against this number.
     */
    public int countProduct() {
        write();
        Cursor cursor = null;
        int count = 0;
        try {
            String query = "Select count(*) from products WHERE uuid=id";
            cursor = database.rawQuery(query, null);
            if (cursor != null) {
                // COUNT(*) returns exactly one row, so moving to the first row always lands on the
                // count.
                cursor.moveToFirst();
                count = cursor.getInt(0);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return count;
    }

    /**
     * Counts every favourite row, including ones whose product no longer exists.
     */
    public int countProductFavourite() {
        write();
        Cursor cursor = null;
        int count = 0;
        try {
            String query = "Select count(*) from product_favorite";
            cursor = database.rawQuery(query, null);
            if (cursor != null) {
                cursor.moveToFirst();
                count = cursor.getInt(0);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return count;
    }

    /**
     * Matches the text 'false' written by bulkInsertProduct, so products whose flags were stored
     * in another form are not counted.
     */
    public int countProductsNoVariantAndModifier() {
        int counter = 0;
        Cursor cursor = null;

        write();
        try {
            String query = "SELECT COUNT(*) FROM products WHERE has_modifier= ? AND has_variant= ? AND uuid = id";
            String[] params = new String[]{"false", "false"};

            cursor = database.rawQuery(query, params);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // The COUNT query yields one row, so the loop sets the counter once.
                    do {
                        counter = cursor.getInt(0);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return counter;
    }

    /**
     * Unlike countProduct, this includes variant rows.
     */
    public int countAllProducts() {
        write();
        Cursor cursor = null;
        int count = 0;
        try {
            String query = "Select count(*) from products";
            cursor = database.rawQuery(query, null);
            if (cursor != null) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return count;
    }


    /**
     * Updates the listed columns from the model. Columns not listed, such as has_modifier or
     * is_bundling, keep their stored values. The "id = ?" match applies to every row with that id,
     * which includes variant rows sharing it.
     */
    @Override
    public void updateProduct(ModelProduct modelProduct) {
        String id = modelProduct.getId();
        HelperLog.d("[ControllerProductV2] [updateProduct] id: " + id);

        write();
        ContentValues values = new ContentValues();
        values.put("name", modelProduct.getName());
        values.put("sku", modelProduct.getSku());
        values.put("barcode", modelProduct.getBarcode());
        values.put("desc", modelProduct.getDesc());
        values.put("price", modelProduct.getPrice());
        values.put("img", modelProduct.getImg());
        values.put("tax", modelProduct.getTax());
        values.put("category", modelProduct.getCategory());
        values.put("has_whole_price", modelProduct.getHasWholePrice());
        values.put("whole_price_1", modelProduct.getWholePrice1());
        values.put("whole_price_2", modelProduct.getWholePrice2());
        values.put("whole_qty_1", modelProduct.getWholeQty1());
        values.put("whole_qty_2", modelProduct.getWholeQty2());
        values.put("company_id", modelProduct.getCompanyId());
        values.put("id", modelProduct.getId());
        values.put("type", "" + modelProduct.getType());
        values.put("uuid", modelProduct.getUuid());
        values.put("is_favorite", modelProduct.isFavorites());
        values.put("stock", modelProduct.getStock());
        values.put("is_stock_tracked", modelProduct.isIs_stock_tracked());
        database.update("products", values, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Same column set as updateProduct, but it matches on uuid, which selects a single row.
     */
    public void updateProductByUUID(ModelProduct modelProduct) {
        String uuid = modelProduct.getUuid();
        HelperLog.d("[ControllerProductV2] [updateProduct] id: " + uuid);

        write();
        ContentValues values = new ContentValues();
        values.put("name", modelProduct.getName());
        values.put("sku", modelProduct.getSku());
        values.put("barcode", modelProduct.getBarcode());
        values.put("desc", modelProduct.getDesc());
        values.put("price", modelProduct.getPrice());
        values.put("img", modelProduct.getImg());
        values.put("tax", modelProduct.getTax());
        values.put("category", modelProduct.getCategory());
        values.put("has_whole_price", modelProduct.getHasWholePrice());
        values.put("whole_price_1", modelProduct.getWholePrice1());
        values.put("whole_price_2", modelProduct.getWholePrice2());
        values.put("whole_qty_1", modelProduct.getWholeQty1());
        values.put("whole_qty_2", modelProduct.getWholeQty2());
        values.put("company_id", modelProduct.getCompanyId());
        values.put("id", modelProduct.getId());
        values.put("type", "" + modelProduct.getType());
        values.put("uuid", modelProduct.getUuid());
        values.put("is_favorite", modelProduct.isFavorites());
        values.put("stock", modelProduct.getStock());
        values.put("is_stock_tracked", modelProduct.isIs_stock_tracked());
        database.update("products", values, "uuid = ?", new String[]{String.valueOf(uuid)});
    }

    /**
     * Inserts through ContentValues, so boolean fields are bound by Android rather than written as
     * 'true'/'false' text. It returns the row read back after a successful insert, or null when
     * the insert returns -1 or no row is found.
     */
    @Override
    public ModelProduct createProduct(ModelProduct modelProduct) {
        ModelProduct modelProduct1 = null;
        write();
        ContentValues value = new ContentValues();
        value.put("id", modelProduct.getId());
        value.put("name", modelProduct.getName());
        value.put("sku", modelProduct.getSku());
        value.put("barcode", modelProduct.getBarcode());
        value.put("desc", modelProduct.getDesc());
        value.put("price", modelProduct.getPrice());
        value.put("img", modelProduct.getImg());
        value.put("tax", modelProduct.getTax());
        value.put("category", modelProduct.getCategory());
        value.put("has_whole_price", modelProduct.getHasWholePrice());
        value.put("whole_price_1", modelProduct.getWholePrice1());
        value.put("whole_price_2", modelProduct.getWholePrice2());
        value.put("whole_qty_1", modelProduct.getWholeQty1());
        value.put("whole_qty_2", modelProduct.getWholeQty2());
        value.put("company_id", modelProduct.getCompanyId());
        value.put("type", modelProduct.getType() + "");
        value.put("uuid", modelProduct.getUuid());
        value.put("stock", modelProduct.getStock());
        value.put("is_stock_tracked", modelProduct.isIs_stock_tracked());
        value.put("is_on_sale", modelProduct.isOnSale());
        value.put("stock_unit", modelProduct.getStockUnit());

        value.put("has_modifier", modelProduct.isHas_modifier());
        value.put("has_variant", modelProduct.isHas_variant());
        value.put("use_outlet_tax", modelProduct.isUseOutletTax() ? 1 : 0);
        value.put("is_bundling", modelProduct.isBundling() ? 1 : 0);
        value.put("bundling_id", modelProduct.getBundlingId());
        value.put("price_before_discount", modelProduct.getPriceBeforeDiscount());
        value.put("has_alert_stock", modelProduct.isHas_alertstock());
        value.put("alert_stock_limit", modelProduct.getAlert_stock_limit());
        value.put("is_sales_by_stock", modelProduct.isIs_sales_by_stock());

        // insert returns -1 on failure; only a positive row id leads to the read-back.
        long insertId = database.insert("products", null, value);
        if (insertId > 0) {
            Cursor sqlCursor = database.query("products", allColumnsV2,
                    "id = " + insertId, null, null, null, null);
            if (sqlCursor != null) {
                if (sqlCursor.moveToFirst()) {
                    modelProduct1 = cursorToProduct(sqlCursor);
                }
                sqlCursor.close();
            }
            List<ModelModifiersGroup> modifierGroups = modelProduct.getModifierGroups();
            if (modifierGroups != null && modifierGroups.size() > 0) {
                for (ModelModifiersGroup modifiersGroup : modifierGroups) {
                    ModelModifiersGroup group = new ModelModifiersGroup();
                    group.setName(modifiersGroup.getName());
                    group.setUuid(modifiersGroup.getUuid());
                    group.setIs_one_option(modifiersGroup.getIs_one_option());
                    ControllerModifierGroups controllerModifierGroups = new ControllerModifierGroups(context);
                    controllerModifierGroups.open();
                    controllerModifierGroups.close();
                }
            }
        }
        return modelProduct1;
    }

    /**
     * Adds one favourite row for the product id and returns null in every case, so callers get
     * nothing back from it.
     */
    public ModelCustomProductPosition createFavoriteProduct(long productId) {
        write();
        ContentValues value = new ContentValues();
        value.put("favorite_product_id", productId);

        database.insert("product_favorite", null, value);

        return null;
    }

    /**
     * Inserts the category's ordering settings and reads the new row back by product_id equal to
     * the returned row id. It returns null when the insert fails.
     */
    @Override
    public ModelProductPosition createProductPosition(ModelProductPosition modelProductPosition) {

        ModelProductPosition product = null;
        write();
        ContentValues value = new ContentValues();
        value.put("category_product", modelProductPosition.getCategory());
        value.put("order_by", modelProductPosition.getOrder_by());
        value.put("asc_dsc", modelProductPosition.getAsc_dsc());
        value.put("is_custom", modelProductPosition.is_custom());

        long insertId = database.insert("product_position", null, value);
        if (insertId > 0) {
            Cursor sqlCursor = database.query("product_position", allProductPositionColumns,
                    "product_id = " + insertId, null, null, null, null);
            if (sqlCursor != null) {
                if (sqlCursor.moveToFirst()) {
                    product = cursorToProductPosition(sqlCursor);
                }
                sqlCursor.close();
            }
        }

        return product;

    }

    /**
     * Inserts one custom position with the given category value, product id and order, then reads
     * it back by custom_id. It returns null when the insert fails.
     */
    public ModelCustomProductPosition createCustomProductPosition(int categoryId, ModelCustomProductPosition modelCustomProductPosition) {

        ModelCustomProductPosition product = null;
        write();
        ContentValues value = new ContentValues();
        value.put("category_custom_product", categoryId);
        value.put("product_id", modelCustomProductPosition.getProduct_id());
        value.put("product_order", modelCustomProductPosition.getProduct_order());

        long insertId = database.insert("custom_product_position", null, value);
        if (insertId > 0) {
            Cursor sqlCursor = database.query("custom_product_position", allCustomProductPositionColumns,
                    "custom_id = " + insertId, null, null, null, null);
            if (sqlCursor != null) {
                if (sqlCursor.moveToFirst()) {
                    product = cursorToCustomProductPosition(sqlCursor);
                }
                sqlCursor.close();
            }
        }

        return product;

    }

    /**
     * Calls neither write() nor read(), so the database handle must already have been opened by an
     * earlier call.
     */
    private void deleteFavorite(String id) {

        HelperLog.d("[ControllerProductV2] [deleteFavorite] id: " + id);

        database.delete("product_favorite", "favorite_product_id = ?",
                new String[]{id});

    }

    /**
     * Removes favourites that point at missing products. The LEFT JOIN leaves products.id NULL
     * exactly when no product has the favourite's product id.
     */
    @Override
    public void deleteFromFavoriteForDeletedProduct() {
        write();

        Cursor cursor = null;

        try {

            String query = "SELECT product_favorite.favorite_id FROM product_favorite"
                    + " LEFT JOIN products ON products.id = product_favorite.favorite_product_id"
                    + " WHERE products.id IS NULL;";
            // Each orphan is then deleted by its favorite_id in a separate statement.
            cursor = database.rawQuery(query, null);

            if (cursor != null && cursor.moveToFirst()) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(cursor.getColumnIndex("favorite_id"));
                    HelperLog.d("kiran raw todeltedid\n" + id);
                    database.delete("product_favorite", "favorite_id = " + id, null);
                    cursor.moveToNext();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Same orphan cleanup as for favourites, applied to custom_product_position rows whose
     * product_id matches no product.
     */
    @Override
    public void deleteFromCustomPositionForDeletedProduct() {
        write();

        Cursor cursor = null;

        try {

            String query = "SELECT custom_product_position.custom_id FROM custom_product_position"
                    + " LEFT JOIN products ON products.id = custom_product_position.product_id"
                    + " WHERE products.id IS NULL;";
            HelperLog.d("kiran raw2custom\n" + query);
            cursor = database.rawQuery(query, null);

            // On an empty result moveToFirst fails, and isAfterLast is true for a cursor with no
            // rows, so the loop body does not run.
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(cursor.getColumnIndex("custom_id"));
                    HelperLog.d("kiran raw todeltedid\n" + id);
                    database.delete("custom_product_position", "custom_id = " + id, null);
                    cursor.moveToNext();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

    }

    /**
     * Removes every custom position stored under this category value, for example before a
     * category's order is written again.
     */
    @Override
    public void deleteAllCustomProductPosition(String category) {

        HelperLog.d("[ControllerProduct] [deleteAllCustomProductPosition] category: " + category);

        write();

        database.delete("custom_product_position", "category_custom_product = ?",
                new String[]{category});

    }


    /**
     * Removes a product together with its dependent rows. First come the product modifiers reached
     * through its modifier-group links, then the links themselves, the variants and variant
     * details named on the passed model, and the product-variant and product-variant-detail links.
     * Last come the products rows with this id, meaning the parent and any variants. It returns
     * the number of products rows removed. It calls no write() itself.
     */
    public int deleteProductByProductId(ModelProduct modelProduct, boolean isSync) {
        HelperLog.d("[SYNC][ControllerProductV2][deleteProductByProductId] modelProduct:" + modelProduct);

        // The links are read before deleteAllProductModifierGroups runs, because the modifier
        // group uuids needed to delete the product modifiers come only from these links.
        List<ModelProductModifierGroups> modelProductModifierGroups =
                controllerProductModifierGroups.getProductModifiersGroupsByProductUuid(modelProduct.getId());
        HelperLog.d("[SYNC][ControllerProductV2][deleteProductByProductId] modelProductModifierGroups:"
                + modelProductModifierGroups);

        for (ModelProductModifierGroups productModifierGroups : modelProductModifierGroups) {
            HelperLog.d("[SYNC][ControllerProductV2][deleteProductByProductId] deleteProductModifier:"
                    + controllerProductModifier.deleteProductModifiersByModGroupUuid(productModifierGroups.getModifier_group_uuid()));
        }

        HelperLog.d("[SYNC][ControllerProductV2][deleteProductByProductId] deleteAllProductModifierGroups:"
                + controllerProductModifierGroups.deleteAllProductModifierGroups(modelProduct.getId()));

        // variant delete
        if (modelProduct.getProductVariantsList() != null) {
            // Uses the variant list carried by the model passed in, not the stored data, so only
            // variants named there are removed.
            for (ModelProductVariants modelProductVariants : modelProduct.getProductVariantsList()) {
                controllerVariant.deleteAllVariants(modelProductVariants.getVariantsUUID());
                controllerVariantDetails.deleteAllVariantDetails(modelProductVariants.getVariantsUUID());
            }
        }

        // product variants
        HelperLog.d("[SYNC][ControllerProductV2][deleteProductByProductId] deleteProductVariantsByProductId:"
                + controllerProductVariant.deleteProductVariantsByProductId(modelProduct.getId()));

        // product variants details
        HelperLog.d("[SYNC][ControllerProductV2][deleteProductByProductId] deleteProductVariantDetailsByProductId:"
                + controllerProductVariant.deleteProductVariantDetailsByProductId(modelProduct.getId()));

        String whereClause = "id= ?";
        String[] whereArgs = new String[]{modelProduct.getId()};
        // "id = ?" matches the parent row and every variant row that shares the id.
        int deletedRows = database.delete("products", whereClause, whereArgs);
        HelperLog.d("[SYNC][ControllerProductV2][deleteProductByProductId] deletedRows:" + deletedRows);

        return deletedRows;
    }

    /**
     * Removes only the single row with this uuid, with no cascade to modifiers or variants. It
     * relies on an already opened handle.
     */
    public int deleteProductByProductUuid(String uuid) {
        int deletedRow = database.delete("products", "uuid= ?", new String[]{uuid});
        HelperLog.d("[SYNC][ControllerProductV2][deleteProductByProductUuid] deletedRow:" + deletedRow);
        return deletedRow;
    }


    /**
     * Clears the whole catalogue: modifier links, modifiers, modifier groups, product rows,
     * variants, variant details and categories. It returns the count from the first delete, which
     * covers only top-level rows.
     */
    @Override
    public int deleteAllProducts() {

        HelperLog.d("[ControllerProductV2] [deleteAllProducts]");
        write();

        controllerProductModifierGroups.deleteAllProductModifierGroups();
        controllerProductModifier.deleteAllProductModifiers();
        controllerModifierGroups.deleteAllModifierGroups();

        // The returned count covers parent rows (uuid = id); the variant rows left are deleted
        // next.
        int delete = database.delete("products", "uuid=id", null);
        // Deletes whatever remains, which is the variant rows with uuid different from id.
        database.delete("products", null, null);

        controllerVariant.deleteAllVariants();
        controllerVariantDetails.deleteAllVariantDetails();

        String whereArgs[] = {"products"};
        // Removing the products entry from sqlite_sequence restarts SQLite's AUTOINCREMENT counter
        // for that table.
        database.delete("sqlite_sequence", "name = ?", whereArgs);
        deleteAllCategory();

        return delete;

    }

    /**
     * Returns the number of favourite rows removed.
     */
    public int deleteAllProductFavourite() {

        HelperLog.d(TAG, "deleteAllProductFavourite", "in");

        write();
        return database.delete("product_favorite", null, null);

    }

    /**
     * Returns the number of custom position rows removed for all categories.
     */
    public int deleteAllProductCustomPosition() {

        HelperLog.d(TAG, "deleteAllProductCustomPosition", "in");

        write();
        return database.delete("custom_product_position", null, null);

    }

    /**
     * Returns the number of category rows removed.
     */
    public int deleteAllCategory() {

        HelperLog.d(TAG, "deleteAllCategory", "in");

        write();
        return database.delete("category", null, null);

    }

    /**
     * Removes only the category with this uuid and returns 0 or the number of matching rows.
     */
    public int deleteAllCategory(String uuid) {

        HelperLog.d(TAG, "deleteAllCategory", "in");

        write();
        return database.delete("category", "uuid = ?", new String[]{uuid});

    }

    /**
     * Returns every top-level product in table order. A query failure is logged and yields
     * whatever was read before it, possibly an empty list.
     */
    @Override
    public ArrayList<ModelProduct> getAllProducts() {
        ArrayList<ModelProduct> listProduct = new ArrayList<ModelProduct>();
        write();
        Cursor cursorHotta = null;
        try {
            cursorHotta = database.query("products", allColumnsV2,
                    "uuid = id", null, null, null, null);

            if (cursorHotta != null) {
                cursorHotta.moveToFirst();
                while (!cursorHotta.isAfterLast()) {
                    listProduct.add(cursorToProduct(cursorHotta));
                    cursorHotta.moveToNext();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursorHotta != null) cursorHotta.close();
        }

        return listProduct;
    }

    /**
     * Filters on the is_favorite column of products, not on the product_favorite table that the
     * other favourite queries join.
     */
    public List<ModelProduct> getAllProductsByFavorite() {
        List<ModelProduct> listProduct = new ArrayList<ModelProduct>();
        write();
        Cursor cursorHotta = null;
        try {
            cursorHotta = database.query("products", allColumnsV2,
                    "is_favorite = ?", new String[]{"1"}, null, null, null);
            cursorHotta.moveToFirst();
            while (!cursorHotta.isAfterLast()) {
                listProduct.add(cursorToProduct(cursorHotta));
                cursorHotta.moveToNext();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursorHotta != null) cursorHotta.close();
        }
        return listProduct;

    }

    /**
     * Builds one tuple of 18 quoted values in the column order of createStringQueryProduct.
     * String.valueOf turns a null field into the text 'null' rather than SQL NULL, and numbers are
     * quoted as text too.
     */
    @Override
    public String createStringProduct(ModelProduct modelProduct) {
        return "(" + DatabaseUtils.sqlEscapeString(String.valueOf(modelProduct.getId())) + ","
                + DatabaseUtils.sqlEscapeString(String.valueOf(modelProduct.getName())) + ","
                + DatabaseUtils.sqlEscapeString(String.valueOf(modelProduct.getSku())) + ","
                + DatabaseUtils.sqlEscapeString(String.valueOf(modelProduct.getBarcode())) + ","
                + DatabaseUtils.sqlEscapeString(String.valueOf(modelProduct.getDesc())) + ","
                + DatabaseUtils.sqlEscapeString(String.valueOf(modelProduct.getPrice())) + ","
                + DatabaseUtils.sqlEscapeString(String.valueOf(modelProduct.getImg())) + ","
                + DatabaseUtils.sqlEscapeString(String.valueOf(modelProduct.getTax())) + ","
                + DatabaseUtils.sqlEscapeString(String.valueOf(modelProduct.getCategory())) + ","
                + DatabaseUtils.sqlEscapeString(String.valueOf(modelProduct.getHasWholePrice())) + ","
                + DatabaseUtils.sqlEscapeString(String.valueOf(modelProduct.getWholePrice1())) + ","
                + DatabaseUtils.sqlEscapeString(String.valueOf(modelProduct.getWholePrice2())) + ","
                + DatabaseUtils.sqlEscapeString(String.valueOf(modelProduct.getWholeQty1())) + ","
                + DatabaseUtils.sqlEscapeString(String.valueOf(modelProduct.getWholeQty2())) + ","
                + DatabaseUtils.sqlEscapeString(String.valueOf(modelProduct.getCompanyId())) + ","
                + DatabaseUtils.sqlEscapeString(String.valueOf(modelProduct.getType())) + ","
                + DatabaseUtils.sqlEscapeString(String.valueOf(modelProduct.getUuid())) + ","
                + DatabaseUtils.sqlEscapeString(String.valueOf(modelProduct.isFavorites()))
                + ")";

    }

    /**
     * Wraps one or more tuples from createStringProduct, for example "(...),(...)", into a
     * multi-row INSERT.
     */
    @Override
    public String createStringQueryProduct(String values) {
        return "INSERT INTO products (id,name,sku,barcode,desc,price,img,tax,category,has_whole_price,"
                + "whole_price_1,whole_price_2,whole_qty_1,whole_qty_2,company_id,type,uuid,is_favorite"
                + " ) VALUES " + values;
    }


    /**
     * Builds the 33 insert values for one server product. name and sku use "" + concatenation, so
     * a null becomes the text null. barcode, image, stockUnit and bundlingId pass null on, and
     * buildQueryInsertValue turns that into an empty string.
     */
    @Override
    public String buildProductValue(ModelProduct modelProduct) {
        String name = "" + modelProduct.getName();
        String sku = "" + modelProduct.getSku();
        String barcode = modelProduct.getBarcode();
        String desc = modelProduct.getDesc() != null ? modelProduct.getDesc() : "";
        double price = 0;
        String image = modelProduct.getImg();
        String tax = "" + modelProduct.getTax();
        String category = "Uncategorized";
        String wholePrice = String.valueOf(modelProduct.getHasWholePrice());
        String wholePrice1 = "" + modelProduct.getWholePrice1();
        String wholePrice2 = "" + modelProduct.getWholePrice2();
        String wholeQty1 = "" + modelProduct.getWholeQty1();
        String wholeQty2 = "" + modelProduct.getWholeQty2();
        String companyId = "" + modelProduct.getCompanyId();
        String Id = "" + modelProduct.getId();
        String type = String.valueOf(modelProduct.getType());
        // uuid is taken from getId() on purpose, so the inserted row has uuid equal to id and
        // counts as a top-level product.
        String uuid = modelProduct.getId();
        String hasModifier = String.valueOf(modelProduct.isHas_modifier());
        String hasVariant = String.valueOf(modelProduct.isHas_variant());
        String categoryUuid = "";
        String stock = "" + modelProduct.getStock();
        String useOutletTax = modelProduct.isUseOutletTax() ? "1" : "0";
        String isStockTracked = modelProduct.isIs_stock_tracked() ? "1" : "0";
        String stockUnit = modelProduct.getStockUnit();
        String isBundling = modelProduct.isBundling() ? "1" : "0";
        String bundlingId = modelProduct.getBundlingId();
        double priceBeforeDiscount = modelProduct.getPriceBeforeDiscount();
        // has_alert_stock is 1 when either the product flag or the outlet's alert flag is set,
        // while the update path in bulkInsertProduct uses the product flag alone.
        String hasAlertStock = modelProduct.isHas_alertstock() || (modelProduct.getProductOutlet() != null
                && modelProduct.getProductOutlet().getData() != null && modelProduct.getProductOutlet().getData().isMHasAlertStock()) ? "1" : "0";
        double alertStockLimit = modelProduct.getAlert_stock_limit();
        String isSalesByStock = modelProduct.isIs_sales_by_stock() ? "1" : "0";
        String isCommissionActive = modelProduct.isCommissionActive() ? "1" : "0";
        String isCommissionMandatory = modelProduct.isCommissionMandatory() ? "1" : "0";
        String isOnSale = "0";

        // Same outlet rules as the update path: is_on_sale "0" only when available and sellable,
        // and the outlet price unless the product is bundling.
        if (modelProduct.getProductOutlet() != null && modelProduct.getProductOutlet().getData() != null) {
            ProductOutlet productOutlet = modelProduct.getProductOutlet().getData();

            isOnSale = productOutlet.isMAvailable() && productOutlet.isMIsSellable() ? "0" : "1";

            if (modelProduct.isBundling())
                price = modelProduct.getPrice();
            else
                try {
                    price = modelProduct.getProductOutlet().getData().getMPrice();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } else {
            price = modelProduct.getPrice();
        }

        // Category source order matches the update path: categoryV2 first, then the legacy
        // category, with "Uncategorized" and an empty uuid as defaults.
        if (modelProduct.getCategoryV2() != null && modelProduct.getCategoryV2().getData() != null) {
            try {
                String categoryName = modelProduct.getCategoryV2().getData().getName();
                categoryUuid = modelProduct.getCategoryV2().getData().getId();
                category = categoryName;
            } catch (Exception ex) {
                // keep the uncategorized defaults
            }
        } else if (modelProduct.getCategory() != null) {
            category = modelProduct.getCategory();
            categoryUuid = modelProduct.getCategoryUUID();
        }
        // The array order must stay identical to the INSERT column lists in bulkInsertProduct and
        // bulkInsertProductNoCondition.
        return buildQueryInsertValue(new String[]{
                name,
                sku,
                barcode,
                desc,
                "" + price,
                image,
                tax,
                category,
                wholePrice,
                wholePrice1,
                wholePrice2,
                wholeQty1,
                wholeQty2,
                companyId,
                Id,
                type,
                uuid,
                hasModifier,
                hasVariant,
                useOutletTax,
                categoryUuid,
                stock,
                isStockTracked,
                stockUnit,
                isBundling,
                bundlingId,
                "" + priceBeforeDiscount,
                hasAlertStock,
                "" + alertStockLimit,
                isSalesByStock,
                isCommissionActive,
                isCommissionMandatory,
                isOnSale
        });
    }

    /**
     * Quotes each value and joins the results into one VALUES tuple. Example: ["a", null,
     * "O'Neil"] becomes ('a','','O''Neil'). The passed array is changed in place, and null entries
     * become empty strings, not SQL NULL.
     */
    @Override
    public String buildQueryInsertValue(String[] values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                values[i] = "";
            }
            values[i] = DatabaseUtils.sqlEscapeString(values[i]);
        }
        return "(" + TextUtils.join(",", values) + ")";
    }

    /**
     * Builds the first 23 product columns for a variant child. getProductOutlet().getData() must
     * be non-null, because the price is read from it without a check.
     */
    private String buildVariantChildValue(ModelVariantChild modelProduct) {
        String name = "" + modelProduct.getName();
        String sku = "" + modelProduct.getSku();
        String barcode = modelProduct.getBarcode();
        String desc = modelProduct.getDesc();
        String price = "" + modelProduct.getProductOutlet().getData().getMPrice();
        String image = modelProduct.getImg();
        String tax = "" + modelProduct.getTax();
        String category = "Uncategorized";
        String wholePrice = String.valueOf(modelProduct.getHasWholePrice());
        String wholePrice1 = "" + modelProduct.getWholePrice1();
        String wholePrice2 = "" + modelProduct.getWholePrice2();
        String wholeQty1 = "" + modelProduct.getWholeQty1();
        String wholeQty2 = "" + modelProduct.getWholeQty2();
        String companyId = "" + modelProduct.getCompanyId();
        String id = "" + modelProduct.getId();
        String type = String.valueOf(modelProduct.getType());
        String uuid = modelProduct.getUuid();
        String hasModifier = String.valueOf(modelProduct.isHas_modifier());
        String hasVariant = String.valueOf(modelProduct.isHas_variant());
        String categoryUuid = "";
        String stock = "" + modelProduct.getStock();
        String useOutletTax = modelProduct.isUseOutletTax() ? "1" : "0";
        String isStockTracked = modelProduct.isIs_stock_tracked() ? "1" : "0";
        // If the categoryV2 chain throws, category falls back to "Uncategorized", and categoryUuid
        // keeps whatever was assigned before the exception, or "".
        try {
            category = modelProduct.getCategoryV2().getData().getName();
            categoryUuid = modelProduct.getCategoryV2().getData().getId();
        } catch (Exception ex) {
            category = "Uncategorized";
        }

        return buildQueryInsertValue(new String[]{
                name,
                sku,
                barcode,
                desc,
                price,
                image,
                tax,
                category,
                wholePrice,
                wholePrice1,
                wholePrice2,
                wholeQty1,
                wholeQty2,
                companyId,
                id,
                type,
                uuid,
                hasModifier,
                hasVariant,
                useOutletTax,
                categoryUuid,
                stock,
                isStockTracked
        });
    }

    /**
     * Maps a cursor in the older layout, which has a parent column and flags stored as
     * 'true'/'false' text. has_whole_price, has_modifier and has_variant must be non-null, since
     * equals is called on the strings read. Stock is reset to 0 instead of being read.
     */
    public ModelProduct cursorDataMigration(Cursor cursor) {
        ModelProduct modelProduct = new ModelProduct();
        modelProduct.setId(cursor.getString(cursor.getColumnIndex("id")));
        modelProduct.setName(cursor.getString(cursor.getColumnIndex("name")));
        modelProduct.setSku(cursor.getString(cursor.getColumnIndex("sku")));
        modelProduct.setBarcode(cursor.getString(cursor.getColumnIndex("barcode")));
        modelProduct.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
        modelProduct.setPrice(cursor.getLong(cursor.getColumnIndex("price")));
        modelProduct.setImg(cursor.getString(cursor.getColumnIndex("img")));
        modelProduct.setTax(cursor.getInt(cursor.getColumnIndex("tax")));
        modelProduct.setCategory(cursor.getString(cursor.getColumnIndex("category")));
        modelProduct.setHasWholePrice(!cursor.getString(cursor.getColumnIndex("has_whole_price")).equals("false"));
        modelProduct.setWholePrice1(cursor.getLong(cursor.getColumnIndex("whole_price_1")));
        modelProduct.setWholePrice2(cursor.getLong(cursor.getColumnIndex("whole_price_2")));
        modelProduct.setWholeQty1(cursor.getInt(cursor.getColumnIndex("whole_qty_1")));
        modelProduct.setWholeQty2(cursor.getInt(cursor.getColumnIndex("whole_qty_2")));
        modelProduct.setCompanyId(cursor.getInt(cursor.getColumnIndex("company_id")));
        modelProduct.setParent(cursor.getInt(cursor.getColumnIndex("parent")));
        String type = cursor.getString(cursor.getColumnIndex("type"));
        if (!TextUtils.isEmpty(type)) {
            modelProduct.setType(type);
        }
        modelProduct.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        modelProduct.setFavorites(cursor.getInt(cursor.getColumnIndex("is_favorite")) != 0);
        modelProduct.setHas_modifier(!cursor.getString(cursor.getColumnIndex("has_modifier")).equals("false"));
        modelProduct.setHas_variant(!cursor.getString(cursor.getColumnIndex("has_variant")).equals("false"));
        modelProduct.setUseOutletTax(cursor.getInt(cursor.getColumnIndex("use_outlet_tax")) != 0);
        modelProduct.setCategoryUUID(cursor.getString(cursor.getColumnIndex("category_uuid")));
        modelProduct.setStock(0);
        return modelProduct;
    }


    /**
     * Accepts both stored flag forms: the text 'true' in any case, as written by the bulk SQL, and
     * 1. NULL or any other value reads as false.
     */
    static boolean readFlag(Cursor cursor, String column) {
        String value = cursor.getString(cursor.getColumnIndex(column));
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /**
     * Maps a cursor row to a product by column name, using the 34 columns of allColumnsV2. Any
     * exception, such as a missing column, is caught and the partly filled model is returned, so
     * callers always get a non-null object.
     */
    @Override
    public ModelProduct cursorToProduct(Cursor cursor) {
        ModelProduct modelProduct = new ModelProduct();
        try {
            modelProduct.setId(cursor.getString(cursor.getColumnIndex("id")));
            modelProduct.setName(cursor.getString(cursor.getColumnIndex("name")));
            modelProduct.setSku(cursor.getString(cursor.getColumnIndex("sku")));
            modelProduct.setBarcode(cursor.getString(cursor.getColumnIndex("barcode")));
            modelProduct.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
            modelProduct.setPrice(cursor.getLong(cursor.getColumnIndex("price")));
            modelProduct.setImg(cursor.getString(cursor.getColumnIndex("img")));
            modelProduct.setTax(cursor.getInt(cursor.getColumnIndex("tax")));
            modelProduct.setCategory(cursor.getString(cursor.getColumnIndex("category")));
            modelProduct.setHasWholePrice(cursor.getInt(cursor.getColumnIndex("has_whole_price")) != 0);
            modelProduct.setWholePrice1(cursor.getLong(cursor.getColumnIndex("whole_price_1")));
            modelProduct.setWholePrice2(cursor.getLong(cursor.getColumnIndex("whole_price_2")));
            modelProduct.setWholeQty1(cursor.getInt(cursor.getColumnIndex("whole_qty_1")));
            modelProduct.setWholeQty2(cursor.getInt(cursor.getColumnIndex("whole_qty_2")));
            modelProduct.setCompanyId(cursor.getInt(cursor.getColumnIndex("company_id")));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            if (!TextUtils.isEmpty(type)) {
                modelProduct.setType(type);
            }
            modelProduct.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
            modelProduct.setFavorites(cursor.getInt(cursor.getColumnIndex("is_favorite")) != 0);
            // These two flags go through readFlag because they can be stored either as
            // 'true'/'false' text or as integers.
            modelProduct.setHas_modifier(readFlag(cursor, "has_modifier"));
            modelProduct.setHas_variant(readFlag(cursor, "has_variant"));
            modelProduct.setUseOutletTax(cursor.getInt(cursor.getColumnIndex("use_outlet_tax")) != 0);
            modelProduct.setCategoryUUID(cursor.getString(cursor.getColumnIndex("category_uuid")));
            modelProduct.setStock(cursor.getFloat(cursor.getColumnIndex("stock")));
            modelProduct.setIs_stock_tracked(cursor.getInt(cursor.getColumnIndex("is_stock_tracked")) != 0);
            modelProduct.setOnSale(cursor.getInt(cursor.getColumnIndex("is_on_sale")) != 0);
            modelProduct.setStockUnit(cursor.getString(cursor.getColumnIndex("stock_unit")));

            // bundling product
            modelProduct.setBundling(cursor.getInt(cursor.getColumnIndex("is_bundling")) != 0);
            modelProduct.setBundlingId(cursor.getString(cursor.getColumnIndex("bundling_id")));
            modelProduct.setPriceBeforeDiscount(cursor.getLong(cursor.getColumnIndex("price_before_discount")));

            // has alert stock
            modelProduct.setHas_alertstock(cursor.getInt(cursor.getColumnIndex("has_alert_stock")) == 1 ? true : false);
            modelProduct.setAlert_stock_limit(cursor.getDouble(cursor.getColumnIndex("alert_stock_limit")));

            // sales by stock
            modelProduct.setIs_sales_by_stock(cursor.getInt(cursor.getColumnIndex("is_sales_by_stock")) == 1 ? true : false);

            // commission
            modelProduct.setCommissionActive(cursor.getInt(cursor.getColumnIndex("is_commission_active")) == 1 ? true : false);
            modelProduct.setCommissionMandatory(cursor.getInt(cursor.getColumnIndex("is_commission_mandatory")) == 1 ? true : false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return modelProduct;
    }

    /**
     * Fills a product from the base class's sourceCursor by column name. Unlike cursorToProduct it
     * also reads parent, and it reads has_modifier and has_variant as integers.
     */
    @Override
    public ModelProduct cursorData() {
        ModelProduct modelProduct = new ModelProduct();
        modelProduct.setId(sourceCursor.getCursorString("id"));
        modelProduct.setName(sourceCursor.getCursorString("name"));
        modelProduct.setSku(sourceCursor.getCursorString("sku"));
        modelProduct.setBarcode(sourceCursor.getCursorString("barcode"));
        modelProduct.setDesc(sourceCursor.getCursorString("desc"));
        modelProduct.setPrice(sourceCursor.getCursorLong("price"));
        modelProduct.setImg(sourceCursor.getCursorString("img"));
        modelProduct.setTax(sourceCursor.getCursorInt("tax"));
        modelProduct.setCategory(sourceCursor.getCursorString("category"));
        modelProduct.setHasWholePrice(sourceCursor.getCursorInt("has_whole_price") != 0);
        modelProduct.setWholePrice1(sourceCursor.getCursorLong("whole_price_1"));
        modelProduct.setWholePrice2(sourceCursor.getCursorLong("whole_price_2"));
        modelProduct.setWholeQty1(sourceCursor.getCursorInt("whole_qty_1"));
        modelProduct.setWholeQty2(sourceCursor.getCursorInt("whole_qty_2"));
        modelProduct.setCompanyId(sourceCursor.getCursorInt("company_id"));
        modelProduct.setParent(sourceCursor.getCursorInt("parent"));
        String type = sourceCursor.getCursorString("type");
        if (!TextUtils.isEmpty(type)) {
            modelProduct.setType(type);
        }
        modelProduct.setUuid(sourceCursor.getCursorString("uuid"));
        modelProduct.setFavorites(sourceCursor.getCursorInt("is_favorite") != 0);
        modelProduct.setHas_modifier(sourceCursor.getCursorInt("has_modifier") != 0);
        modelProduct.setHas_variant(sourceCursor.getCursorInt("has_variant") != 0);
        modelProduct.setUseOutletTax(sourceCursor.getCursorInt("use_outlet_tax") != 0);
        modelProduct.setCategoryUUID(sourceCursor.getCursorString("category_uuid"));
        modelProduct.setStock(sourceCursor.getCursorFloat("stock"));
        modelProduct.setIs_stock_tracked(sourceCursor.getCursorInt("is_stock_tracked") != 0);
        modelProduct.setOnSale(sourceCursor.getCursorInt("is_on_sale") != 0);
        modelProduct.setStockUnit(sourceCursor.getCursorString("stock_unit"));

        // bundling product
        modelProduct.setBundling(sourceCursor.getCursorInt("is_bundling") != 0);
        modelProduct.setBundlingId(sourceCursor.getCursorString("bundling_id"));
        modelProduct.setPriceBeforeDiscount(sourceCursor.getCursorLong("price_before_discount"));

        // has alert stock
        modelProduct.setHas_alertstock(sourceCursor.getCursorInt("has_alert_stock") == 1);
        modelProduct.setAlert_stock_limit(sourceCursor.getCursorDouble("alert_stock_limit"));

        // sales by stock
        modelProduct.setIs_sales_by_stock(sourceCursor.getCursorInt("is_sales_by_stock") == 1 ? true : false);
        return modelProduct;
    }

    /**
     * Used for rows from getProducts. Because that query also joins promo, the product's id, uuid
     * and category_uuid are read from the aliases productId, productUuid and categoryUuid, so
     * columns of the same name from the joined tables do not get mixed in.
     */
    public ModelProduct cursorToProductWithBundlingPromo(Cursor cursor) {
        ModelProduct modelProduct = new ModelProduct();
        try {
            modelProduct.setId(cursor.getString(cursor.getColumnIndex("productId")));
            modelProduct.setName(cursor.getString(cursor.getColumnIndex("name")));
            modelProduct.setSku(cursor.getString(cursor.getColumnIndex("sku")));
            modelProduct.setBarcode(cursor.getString(cursor.getColumnIndex("barcode")));
            modelProduct.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
            modelProduct.setPrice(cursor.getLong(cursor.getColumnIndex("price")));
            modelProduct.setImg(cursor.getString(cursor.getColumnIndex("img")));
            modelProduct.setTax(cursor.getInt(cursor.getColumnIndex("tax")));
            modelProduct.setCategory(cursor.getString(cursor.getColumnIndex("category")));
            modelProduct.setHasWholePrice(cursor.getInt(cursor.getColumnIndex("has_whole_price")) != 0);
            modelProduct.setWholePrice1(cursor.getLong(cursor.getColumnIndex("whole_price_1")));
            modelProduct.setWholePrice2(cursor.getLong(cursor.getColumnIndex("whole_price_2")));
            modelProduct.setWholeQty1(cursor.getInt(cursor.getColumnIndex("whole_qty_1")));
            modelProduct.setWholeQty2(cursor.getInt(cursor.getColumnIndex("whole_qty_2")));
            modelProduct.setCompanyId(cursor.getInt(cursor.getColumnIndex("company_id")));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            if (!TextUtils.isEmpty(type)) {
                modelProduct.setType(type);
            }
            modelProduct.setUuid(cursor.getString(cursor.getColumnIndex("productUuid")));
            modelProduct.setFavorites(cursor.getInt(cursor.getColumnIndex("is_favorite")) != 0);
            modelProduct.setHas_modifier(readFlag(cursor, "has_modifier"));
            modelProduct.setHas_variant(readFlag(cursor, "has_variant"));
            modelProduct.setUseOutletTax(cursor.getInt(cursor.getColumnIndex("use_outlet_tax")) != 0);
            modelProduct.setCategoryUUID(cursor.getString(cursor.getColumnIndex("categoryUuid")));
            modelProduct.setStock(cursor.getFloat(cursor.getColumnIndex("stock")));
            modelProduct.setIs_stock_tracked(cursor.getInt(cursor.getColumnIndex("is_stock_tracked")) != 0);
            modelProduct.setOnSale(cursor.getInt(cursor.getColumnIndex("is_on_sale")) != 0);
            modelProduct.setStockUnit(cursor.getString(cursor.getColumnIndex("stock_unit")));

            // bundling product
            modelProduct.setBundling(cursor.getInt(cursor.getColumnIndex("is_bundling")) != 0);
            modelProduct.setBundlingId(cursor.getString(cursor.getColumnIndex("bundling_id")));
            modelProduct.setPriceBeforeDiscount(cursor.getLong(cursor.getColumnIndex("price_before_discount")));

            // has alert stock
            modelProduct.setHas_alertstock(cursor.getInt(cursor.getColumnIndex("has_alert_stock")) == 1);
            modelProduct.setAlert_stock_limit(cursor.getDouble(cursor.getColumnIndex("alert_stock_limit")));

            // sales by stock
            modelProduct.setIs_sales_by_stock(cursor.getInt(cursor.getColumnIndex("is_sales_by_stock")) == 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return modelProduct;
    }

    /**
     * Builds ContentValues for every products column including parent, but without
     * is_commission_active and is_commission_mandatory.
     */
    @Override
    public ContentValues values(ModelProduct modelProduct) {
        ContentValues values = new ContentValues();
        values.put("id", modelProduct.getId());
        values.put("name", modelProduct.getName());
        values.put("sku", modelProduct.getSku());
        values.put("barcode", modelProduct.getBarcode());
        values.put("desc", modelProduct.getDesc());
        values.put("price", modelProduct.getPrice());
        values.put("img", modelProduct.getImg());
        values.put("tax", modelProduct.getTax());
        values.put("category", modelProduct.getCategory());
        values.put("has_whole_price", modelProduct.getHasWholePrice());
        values.put("whole_price_1", modelProduct.getWholePrice1());
        values.put("whole_price_2", modelProduct.getWholePrice2());
        values.put("whole_qty_1", modelProduct.getWholeQty1());
        values.put("whole_qty_2", modelProduct.getWholeQty2());
        values.put("company_id", modelProduct.getCompanyId());
        values.put("parent", modelProduct.getParent());
        values.put("type", "" + modelProduct.getType());
        values.put("uuid", modelProduct.getUuid());
        values.put("is_favorite", modelProduct.isFavorites());
        values.put("has_modifier", modelProduct.isHas_modifier());
        values.put("has_variant", modelProduct.isHas_variant());
        values.put("use_outlet_tax", modelProduct.isUseOutletTax());
        values.put("category_uuid", modelProduct.getCategoryUUID());
        values.put("stock", modelProduct.getStock());
        values.put("is_stock_tracked", modelProduct.isIs_stock_tracked());
        values.put("is_on_sale", modelProduct.isOnSale());
        values.put("stock_unit", modelProduct.getStockUnit());
        values.put("is_bundling", modelProduct.isBundling());
        values.put("bundling_id", modelProduct.getBundlingId());
        values.put("price_before_discount", modelProduct.getPriceBeforeDiscount());
        values.put("has_alert_stock", modelProduct.isHas_alertstock());
        values.put("alert_stock_limit", modelProduct.getAlert_stock_limit());
        values.put("is_sales_by_stock", modelProduct.isIs_sales_by_stock());
        return values;
    }

    /**
     * Keyset paging: returns up to 50 rows with id greater than lastId, including variant rows.
     * The caller passes the last id of the previous page.
     */
    @Override
    public ArrayList<ModelProduct> getAllProductsByPagination(int lastId) {

        ArrayList<ModelProduct> listProduct = new ArrayList<>();

        String[] columns = allColumnsV2;
        String selection = "id > ?";
        String[] args = new String[]{String.valueOf(lastId)};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        String limit = String.valueOf(50);

        write();
        Cursor cursorAdditional = null;
        try {
            cursorAdditional = database.query("products", columns, selection, args, groupBy, having, orderBy, limit);

            if (cursorAdditional != null) {
                cursorAdditional.moveToFirst();
                while (!cursorAdditional.isAfterLast()) {
                    listProduct.add(cursorToProduct(cursorAdditional));
                    cursorAdditional.moveToNext();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursorAdditional != null) cursorAdditional.close();
        }
        return listProduct;
    }

    /**
     * Lists favourite products page by page. Favourites with no product get NULL for id and uuid,
     * so "id = uuid" drops them. orderBy is appended right after "products.", so it must start
     * with a products column; for example "name ASC" gives ORDER BY products.name ASC LIMIT 20
     * OFFSET 40.
     */
    public List<ModelProduct> getAllProductsByFavoriteOrderByPagination(int limit, int offset, String orderBy) {
        List<ModelProduct> listProduct = new ArrayList<ModelProduct>();
        write();
        Cursor cursorHotta = null;
        String query =
                "SELECT * FROM product_favorite LEFT JOIN products ON products.id = product_favorite.favorite_product_id"
                        + " WHERE id = uuid ORDER BY products." + orderBy + " LIMIT " + limit + " OFFSET " + offset;
        HelperLog.d("kiran rawQuery\n" + query);
        try {
            cursorHotta = database.rawQuery(query, null);

            if (cursorHotta != null) {
                cursorHotta.moveToFirst();
                while (!cursorHotta.isAfterLast()) {
                    listProduct.add(cursorToProduct(cursorHotta));
                    cursorHotta.moveToNext();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursorHotta != null) cursorHotta.close();
        }
        return listProduct;

    }

    /**
     * Same favourites page query with the page size fixed at 50.
     */
    @Override
    public List<ModelProduct> getAllProductsByFavoriteOrderByPagination(int offset, String orderBy) {
        List<ModelProduct> listProduct = new ArrayList<ModelProduct>();
        write();
        Cursor cursorHotta = null;
        String query =
                "SELECT * FROM product_favorite LEFT JOIN products ON products.id = product_favorite.favorite_product_id"
                        + " WHERE id = uuid ORDER BY products." + orderBy + " LIMIT 50 OFFSET " + offset;
        HelperLog.d("kiran rawQuery\n" + query);
        try {
            cursorHotta = database.rawQuery(query, null);

            if (cursorHotta != null) {
                cursorHotta.moveToFirst();
                while (!cursorHotta.isAfterLast()) {
                    listProduct.add(cursorToProduct(cursorHotta));
                    cursorHotta.moveToNext();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursorHotta != null) cursorHotta.close();
        }
        return listProduct;

    }

    /**
     * Unpaged favourites in the given order. A query error returns the empty list.
     */
    @Override
    public ArrayList<ModelProduct> getAllProductsByFavoriteOrderBy(String orderBy) {
        ArrayList<ModelProduct> listProduct = new ArrayList<ModelProduct>();
        write();
        String query =
                "SELECT * FROM product_favorite LEFT JOIN products ON products.id = product_favorite.favorite_product_id"
                        + " WHERE id = uuid ORDER BY products." + orderBy;
        HelperLog.d("kiran rawQuery\n" + query);
        Cursor cursorHotta;
        try {
            cursorHotta = database.rawQuery(query, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return listProduct;
        }
        if (cursorHotta == null) return listProduct;

        cursorHotta.moveToFirst();
        while (!cursorHotta.isAfterLast()) {
            listProduct.add(cursorToProduct(cursorHotta));
            cursorHotta.moveToNext();
        }
        cursorHotta.close();
        return listProduct;
    }

    /**
     * LIMIT and OFFSET are appended to the orderBy argument because query() places that string
     * right after ORDER BY. orderBy must therefore name at least one column; otherwise the
     * statement fails and the catch returns the empty list.
     */
    public ArrayList<ModelProduct> getAllProductsOrderByPagination(int limit, int offset, String orderBy) {
        ArrayList<ModelProduct> listProduct = new ArrayList<ModelProduct>();
        write();
        String selection = "uuid = id";

        if (database != null) {
            Cursor cursorHotta = null;
            try {
                cursorHotta = database.query("products", allColumnsV2,
                        selection, null, null, null, orderBy + " LIMIT " + limit + " OFFSET " + offset);
                if (cursorHotta != null) {
                    cursorHotta.moveToFirst();
                    while (!cursorHotta.isAfterLast()) {
                        listProduct.add(cursorToProduct(cursorHotta));
                        cursorHotta.moveToNext();
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                HelperLog.d("[ControllerProductV2] Error Query: " + ex.getMessage());
            } finally {
                if (cursorHotta != null) cursorHotta.close();
            }
        }

        return listProduct;

    }

    /**
     * Same as the four-argument version with the page size fixed at 50.
     */
    @Override
    public ArrayList<ModelProduct> getAllProductsOrderByPagination(int offset, String orderBy) {
        ArrayList<ModelProduct> listProduct = new ArrayList<ModelProduct>();
        write();
        String selection = "uuid = id";

        if (database != null) {
            Cursor cursorHotta = null;
            try {
                cursorHotta = database.query("products", allColumnsV2,
                        selection, null, null, null, orderBy + " LIMIT 50 OFFSET " + offset);
                if (cursorHotta != null) {
                    cursorHotta.moveToFirst();
                    while (!cursorHotta.isAfterLast()) {
                        listProduct.add(cursorToProduct(cursorHotta));
                        cursorHotta.moveToNext();
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                HelperLog.d("[ControllerProductV2] Error Query: " + ex.getMessage());
            } finally {
                if (cursorHotta != null) cursorHotta.close();
            }
        }

        return listProduct;

    }

    /**
     * Calls neither read() nor write(), so it relies on a handle opened by an earlier call.
     */
    @Override
    public ArrayList<ModelProduct> getAllProductsOrderBy(String orderBy) {
        ArrayList<ModelProduct> listProduct = new ArrayList<ModelProduct>();
        Cursor cursorHotta;
        try {
            cursorHotta = database.query("products", allColumnsV2,
                    "id = uuid", null, null, null, orderBy);
        } catch (Exception ex) {
            ex.printStackTrace();
            return listProduct;
        }
        if (cursorHotta == null) return listProduct;

        cursorHotta.moveToFirst();
        while (!cursorHotta.isAfterLast()) {
            listProduct.add(cursorToProduct(cursorHotta));
            cursorHotta.moveToNext();
        }
        cursorHotta.close();
        return listProduct;
    }

    /**
     * Returns distinct category values of top-level products. With enSensitive true, "Tea" and
     * "TEA" are two groups; with false, grouping by UPPER(category) makes them one, and the value
     * returned for that group comes from one of its rows.
     */
    @Override
    public List<String> getAllProductCategories(boolean enSensitive) {
        List<String> listCategories = new ArrayList<String>();

        read();

        String[] columns = {"category"};
        String selection = "uuid = id";
        String[] selectionArgs = null;
        String groupBy = enSensitive ? "category" : "UPPER(category)";
        String having = null;
        String orderBy = null;
        String limit = null;

        Cursor cursor = null;

        try {
            cursor = database.query("products", columns, selection, selectionArgs,
                    groupBy, having, orderBy, limit);
            if (cursor != null) {

                if (cursor.moveToFirst()) {

                    while (!cursor.isAfterLast()) {

                        listCategories.add(cursor.getString(cursor.getColumnIndex("category")));
                        cursor.moveToNext();

                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return listCategories;

    }

    /**
     * A true argument groups by the raw category and false by UPPER(category), the same switch as
     * getAllProductCategories. The output is sorted case-insensitively.
     */
    @Override
    public List<String> getAllProductCategoriesOrderByCategoryName(boolean CaseInSensitive) {

        List<String> listCategories = new ArrayList<String>();

        read();

        String[] columns = {"category"};
        String selection = "id = uuid";
        String[] selectionArgs = null;
        String groupBy = CaseInSensitive ? "category" : "UPPER(category)";

        Cursor cursor = null;

        String having = null;
        String orderBy = "category COLLATE NOCASE ASC";
        String limit = null;


        try {
            cursor = database.query("products", columns, selection, selectionArgs,
                    groupBy, having, orderBy, limit);

            if (cursor != null) {

                if (cursor.moveToFirst()) {

                    while (!cursor.isAfterLast()) {

                        listCategories.add(cursor.getString(cursor.getColumnIndex("category")));
                        cursor.moveToNext();

                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return listCategories;
    }

    /**
     * Returns the first row with this id. Variant rows share the parent's id, so the row returned
     * may be a variant.
     */
    @Override
    public ModelProduct getProductById(String productId) {
        read();

        String selection = "id = ?";
        Cursor cursorAdditional = null;
        ModelProduct modelProduct = null;

        try {
            cursorAdditional = database.query("products", allColumnsV2, selection,
                    new String[]{String.valueOf(productId)}, null, null, null);
            HelperLog.d("[MainActivity] SQLiteQuery " + cursorAdditional.toString());
            if (cursorAdditional.moveToFirst()) {
                modelProduct = cursorToProduct(cursorAdditional);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursorAdditional != null) cursorAdditional.close();
        }
        return modelProduct;
    }

    /**
     * uuid identifies one row, so this can fetch a specific variant. It returns null when none is
     * found.
     */
    public ModelProduct getVariantCartById(String uuid) {
        read();

        String selection = "uuid = ?";
        Cursor cursorAdditional = null;
        ModelProduct modelProduct = null;

        try {
            cursorAdditional = database.query("products", allColumnsV2, selection,
                    new String[]{String.valueOf(uuid)}, null, null, null, "1");

            if (cursorAdditional != null && cursorAdditional.moveToFirst()) {
                modelProduct = cursorToProduct(cursorAdditional);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursorAdditional != null) cursorAdditional.close();
        }
        return modelProduct;
    }

    /**
     * One term is matched exactly against barcode, sku and name, and the first matching row of any
     * kind is returned.
     */
    @Override
    public ModelProduct getProductByBarcode(String barcode) {
        read();
        String[] whereArgs = {barcode, barcode, barcode};
        ModelProduct modelProduct = null;
        Cursor cursor = null;
        try {
            cursor = database.query("products", allColumnsV2,
                    "barcode = ? or sku = ? or name = ?",
                    whereArgs, null, null, null, "1");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    modelProduct = cursorToProduct(cursor);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return modelProduct;

    }

    /**
     * Exact name match. It returns the first matching row or null.
     */
    public ModelProduct getProductByName(String name) {
        read();

        String selection = "name = ?";
        Cursor cursorAdditional = null;
        ModelProduct modelProduct = null;

        try {
            cursorAdditional = database.query("products", allColumnsV2, selection,
                    new String[]{name}, null, null, null);
            HelperLog.d("[MainActivity] Product By Name SQLiteQuery " + cursorAdditional.toString());
            if (cursorAdditional.moveToFirst()) {
                modelProduct = cursorToProduct(cursorAdditional);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            HelperLog.d("[MainActivity] Product By Name SQLiteException " + ex.getMessage());

        } finally {
            if (cursorAdditional != null) cursorAdditional.close();
        }
        return modelProduct;
    }

    /**
     * Doubles single quotes for SQL text. Example: O'Neil becomes O''Neil. Text that starts or
     * ends with a quote is returned as is. A null argument throws.
     */
    public static String replace(String txt) {
        // text already wrapped in quotes is left untouched
        if (txt.startsWith("\'") || txt.endsWith("\'")) return txt;

        return txt.replace("\'", "\'\'");

    }

    /**
     * Same exact-name lookup as getProductByName.
     */
    public ModelProduct getVariantByName(String name) {
        read();

        String selection = "name = ?";
        Cursor cursorAdditional = null;
        ModelProduct modelProduct = null;

        try {
            cursorAdditional = database.query("products", allColumnsV2, selection,
                    new String[]{String.valueOf(name)}, null, null, null);
            HelperLog.d("[MainActivity] SQLiteQuery " + cursorAdditional.toString());
            if (cursorAdditional.moveToFirst()) {
                modelProduct = cursorToProduct(cursorAdditional);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            HelperLog.d("[MainActivity] SQLiteException " + ex.getMessage());

        } finally {
            if (cursorAdditional != null) cursorAdditional.close();
        }
        return modelProduct;
    }

    /**
     * Returns every row sharing this id, which is the parent row as well as its variants.
     */
    public ArrayList<ModelProduct> getVariantByProductId(String productId) {
        read();

        String selection = "id = ?";
        Cursor cursorAdditional = null;
        ArrayList<ModelProduct> listVariants = new ArrayList<>();

        try {
            cursorAdditional = database.query("products", allColumnsV2, selection,
                    new String[]{String.valueOf(productId)}, null, null, null);
            if (cursorAdditional != null) {
                cursorAdditional.moveToFirst();
                while (!cursorAdditional.isAfterLast()) {
                    listVariants.add(cursorToProduct(cursorAdditional));
                    cursorAdditional.moveToNext();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursorAdditional != null) cursorAdditional.close();
        }
        return listVariants;
    }

    /**
     * Same query as getVariantByProductId. A query error returns the empty list.
     */
    public ArrayList<ModelProduct> getVariantsByProductId(String productId) {
        ArrayList<ModelProduct> listVariants = new ArrayList<>();
        read();

        String selection = "id = ?";
        Cursor cursorAdditional;

        try {
            cursorAdditional = database.query("products", allColumnsV2, selection,
                    new String[]{String.valueOf(productId)}, null, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return listVariants;
        }
        if (cursorAdditional == null) return listVariants;

        cursorAdditional.moveToFirst();
        while (!cursorAdditional.isAfterLast()) {
            listVariants.add(cursorToProduct(cursorAdditional));
            cursorAdditional.moveToNext();
        }
        cursorAdditional.close();
        return listVariants;
    }

    /**
     * Only variant rows (same id, different uuid) whose is_stock_tracked matches '1'.
     */
    public ArrayList<ModelProduct> getAllVarintsByProductId(String productId) {
        read();
        String query = "SELECT * FROM products WHERE id = ?"
                + " AND id != uuid AND is_stock_tracked= '1'";

        Cursor cursorAdditional = null;
        ArrayList<ModelProduct> listVariants = new ArrayList<>();

        try {
            cursorAdditional = database.rawQuery(query, new String[]{String.valueOf(productId)});
            cursorAdditional.moveToFirst();
            while (!cursorAdditional.isAfterLast()) {
                listVariants.add(cursorToProduct(cursorAdditional));
                cursorAdditional.moveToNext();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursorAdditional != null) cursorAdditional.close();
        }
        return listVariants;
    }

    /**
     * Narrows the stock-tracked variants of a product by name. temp maps each filter key to how
     * many filters have that key, and each key adds one AND group of ORed LIKE terms. Example:
     * temp {Size:2, Color:1} with filters Size=S, Size=M, Color=Red gives "AND (name LIKE ? OR
     * name LIKE ?) AND (name LIKE ?)" with %S%, %M%, %Red%. Each count must equal the number of
     * filters with that key, or the ORs come out unbalanced.
     */
    public ArrayList<ModelProduct> getAllVarintsByProductIdFilter(String productId, ArrayList<ModelFilter> filters,
                                                                  HashMap<String, Integer> temp) {
        read();
        String query = "SELECT * FROM products WHERE id = ?"
                + " AND id != uuid AND is_stock_tracked= '1'";
        List<String> queryArgs = new ArrayList<>();
        queryArgs.add(String.valueOf(productId));
        for (Map.Entry<String, Integer> entry : temp.entrySet()) {
            String key = entry.getKey();
            int counter = entry.getValue();
            query = query + " AND (";
            for (int i = 0; i < filters.size(); i++) {
                if (filters.get(i).getKey().equals(key)) {
                    query = query + "name LIKE ?";
                    queryArgs.add("%" + filters.get(i).getFilterName() + "%");
                    // The counter places OR between terms and leaves none after the last one of
                    // the group.
                    counter--;
                    if (counter != 0)
                        query = query + " OR ";
                }
            }
            query = query + ")";
        }

        Cursor cursorAdditional = null;
        ArrayList<ModelProduct> listVariants = new ArrayList<>();

        try {
            cursorAdditional = database.rawQuery(query, queryArgs.toArray(new String[0]));
            cursorAdditional.moveToFirst();
            while (!cursorAdditional.isAfterLast()) {
                listVariants.add(cursorToProduct(cursorAdditional));
                cursorAdditional.moveToNext();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursorAdditional != null) cursorAdditional.close();
        }
        return listVariants;
    }

    /**
     * uuid lookup used by notExist and isProductPrint. It returns null when no row matches.
     */
    public ModelProduct getProductByUUId(String uuid) {
        read();

        String selection = "uuid = ?";
        Cursor cursorAdditional = null;
        ModelProduct modelProduct = null;

        try {
            cursorAdditional = database.query("products", allColumnsV2, selection,
                    new String[]{String.valueOf(uuid)}, null, null, null);
            if (cursorAdditional != null && cursorAdditional.moveToFirst()) {
                modelProduct = cursorToProduct(cursorAdditional);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursorAdditional != null) cursorAdditional.close();
        }
        return modelProduct;
    }

    /**
     * All rows with this uuid as a list, empty when none match.
     */
    public List<ModelProduct> getListProductById(String uuid) {
        List<ModelProduct> listProduct = new ArrayList<>();
        read();

        String selection = "uuid = ?";
        Cursor cursorAdditional = null;

        try {
            cursorAdditional = database.query("products", allColumnsV2, selection,
                    new String[]{String.valueOf(uuid)}, null, null, null);
            HelperLog.d("[MainActivity] SQLiteQuery " + cursorAdditional.toString());
            cursorAdditional.moveToFirst();
            while (!cursorAdditional.isAfterLast()) {
                listProduct.add(cursorToProduct(cursorAdditional));
                cursorAdditional.moveToNext();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            HelperLog.d("[MainActivity] SQLiteException " + ex.getMessage());
        } finally {
            if (cursorAdditional != null) cursorAdditional.close();
        }
        return listProduct;
    }

    /**
     * Counts top-level products with the same joins and filters as getProducts, but without the
     * promo join, ordering or paging. getProducts drops bundling products with an inactive promo
     * after its query, so this count can be larger than what getProducts returns.
     */
    public int getTotalProducts(@Nullable String name, @Nullable String sku, @Nullable String barcode,
                                @Nullable String category, boolean isCustom, boolean isFavorite) {
        // Null filters become empty strings. A filter that is empty after trim adds no condition,
        // but a non-empty filter is inserted untrimmed.
        name = name == null ? "" : name;
        sku = sku == null ? "" : sku;
        barcode = barcode == null ? "" : barcode;
        category = category == null ? "" : category;

        // With isFavorite, the inner join keeps only products that have a favourite row.
        StringBuilder favoritePrefix = new StringBuilder();
        if (isFavorite) {
            favoritePrefix.append(" INNER JOIN ")
                    .append("product_favorite")
                    .append(" ON ")
                    .append("product_favorite.favorite_product_id")
                    .append(" = ")
                    .append("products.id");
        }

        // With isCustom, the inner join keeps only products that have a custom position in the
        // category, or under the fixed key when favourites are requested.
        StringBuilder customPositionPrefix = new StringBuilder();
        if (isCustom) {
            customPositionPrefix.append(" INNER JOIN ")
                    .append("custom_product_position")
                    .append(" ON ")
                    .append("custom_product_position.product_id")
                    .append(" = ")
                    .append("products.id")
                    .append(" AND ")
                    .append("custom_product_position.category_custom_product")
                    .append(" LIKE ");
            if (isFavorite) {
                // Favourite custom positions are looked up under this fixed category value instead
                // of a real category name.
                customPositionPrefix.append("'8a6b6ea3aa08285be1d4e00725aa9090'");
            } else {
                customPositionPrefix.append("'" + category.replaceAll("'", "''") + "'");
            }
        }

        StringBuilder whereClause = new StringBuilder();

        // A LIKE pattern without % compares the whole value, case-insensitively for ASCII under
        // SQLite's default LIKE. A % or _ inside the category name still acts as a wildcard.
        if (!TextUtils.isEmpty(category.trim())) {
            whereClause.append(" AND ")
                    .append("products.category LIKE ")
                    .append("\'")
                    .append(category.replaceAll("'", "''"))
                    .append("\'");
        }

        // name, sku and barcode are ORed inside one bracket. Example: name Tea and sku T1 give
        // "AND ( products.name LIKE '%Tea%' OR products.sku LIKE '%T1%' )". With name and barcode
        // only, the OR comes from the name-and-sku-or-barcode check.
        if (!TextUtils.isEmpty(name.trim()) || !TextUtils.isEmpty(sku.trim()) || !TextUtils.isEmpty(barcode.trim())) {
            whereClause.append(" AND ( ");
        }

        if (!TextUtils.isEmpty(name.trim())) {
            whereClause.append("products.name LIKE ")
                    .append("'%")
                    .append(name.replaceAll("'", "''"))
                    .append("%'");
        }

        if (!TextUtils.isEmpty(name.trim()) && (!TextUtils.isEmpty(sku.trim()) || !TextUtils.isEmpty(barcode.trim()))) {
            whereClause.append(" OR ");
        }

        if (!TextUtils.isEmpty(sku.trim())) {
            whereClause.append("products.sku LIKE ")
                    .append("'%")
                    .append(sku.replaceAll("'", "''"))
                    .append("%'");
        }

        if (!TextUtils.isEmpty(sku.trim()) && !TextUtils.isEmpty(barcode.trim())) {
            whereClause.append(" OR ");
        }

        if (!TextUtils.isEmpty(barcode.trim())) {
            whereClause.append("products.barcode LIKE ")
                    .append("'%")
                    .append(barcode.replaceAll("'", "''"))
                    .append("%'");
        }

        if (!TextUtils.isEmpty(name.trim()) || !TextUtils.isEmpty(sku.trim()) || !TextUtils.isEmpty(barcode.trim())) {
            whereClause.append(" ) ");
        }

        // The optional joins sit between FROM and WHERE, and the top-level row rule is always the
        // first condition.
        String sql = "SELECT COUNT(*) FROM products" +
                favoritePrefix +
                customPositionPrefix +
                " WHERE products.uuid = products.id" + whereClause;

        read();
        Cursor cursor = null;
        int result = 0;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst())
                result = cursor.getInt(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return result;
    }

    /**
     * Counts category rows whose name is used by at least one products row, variants included,
     * since the subquery has no uuid = id filter.
     */
    public int getTotalCategories() {
        read();

        String query = "SELECT COUNT(*) FROM category WHERE name IN (SELECT category FROM products GROUP BY category) ";


        Cursor cursor = null;
        int result = 0;

        try {
            cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst())
                result = cursor.getInt(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return result;
    }

    /**
     * Main product list query: top-level products filtered by category and by a name/sku/barcode
     * search, optionally limited to favourites or custom positions, sorted and paged. Each row
     * also carries the promo joined through bundling_id, and a bundling product is kept only while
     * that promo is a bundling promo and active.
     */
    @NonNull
    public ArrayList<ModelProduct> getProducts(@Nullable String name, @Nullable String sku, @Nullable String barcode,
                                               @Nullable String category, @Nullable LinkedList<ProductOrderBy> orderByList,
                                               boolean isCustom, boolean isFavorite, int limit, int offset) {
        name = name == null ? "" : name;
        sku = sku == null ? "" : sku;
        barcode = barcode == null ? "" : barcode;
        category = category == null ? "" : category;
        ArrayList<ModelProduct> listProduct = new ArrayList<>();

        StringBuilder favoritePrefix = new StringBuilder();
        if (isFavorite) {
            favoritePrefix.append(" INNER JOIN ")
                    .append("product_favorite")
                    .append(" ON ")
                    .append("product_favorite.favorite_product_id")
                    .append(" = ")
                    .append("products.id");
        }

        StringBuilder customPositionPrefix = new StringBuilder();
        if (isCustom) {
            // a custom position order replaces any requested column order
            if (orderByList != null) {
                // The list passed in is emptied in place, so the caller sees it empty after the
                // call.
                orderByList.clear();
            }
            customPositionPrefix.append(" INNER JOIN ")
                    .append("custom_product_position")
                    .append(" ON ")
                    .append("custom_product_position.product_id")
                    .append(" = ")
                    .append("products.id")
                    .append(" AND ")
                    .append("custom_product_position.category_custom_product")
                    .append(" LIKE ");
            if (isFavorite) {
                customPositionPrefix.append("'8a6b6ea3aa08285be1d4e00725aa9090'");
            } else {
                customPositionPrefix.append("'" + category.replaceAll("'", "''") + "'");
            }
        }

        StringBuilder whereClause = new StringBuilder();

        if (!TextUtils.isEmpty(category.trim())) {
            whereClause.append(" AND ")
                    .append("products.category LIKE ")
                    .append("\'")
                    .append(category.replaceAll("'", "''"))
                    .append("\'");
        }

        if (!TextUtils.isEmpty(name.trim()) || !TextUtils.isEmpty(sku.trim()) || !TextUtils.isEmpty(barcode.trim())) {
            whereClause.append(" AND ( ");
        }

        if (!TextUtils.isEmpty(name.trim())) {
            whereClause.append("products.name LIKE ")
                    .append("'%")
                    .append(name.replaceAll("'", "''"))
                    .append("%'");
        }

        if (!TextUtils.isEmpty(name.trim()) && (!TextUtils.isEmpty(sku.trim()) || !TextUtils.isEmpty(barcode.trim()))) {
            whereClause.append(" OR ");
        }

        if (!TextUtils.isEmpty(sku.trim())) {
            whereClause.append("products.sku LIKE ")
                    .append("'%")
                    .append(sku.replaceAll("'", "''"))
                    .append("%'");
        }

        if (!TextUtils.isEmpty(sku.trim()) && !TextUtils.isEmpty(barcode.trim())) {
            whereClause.append(" OR ");
        }

        if (!TextUtils.isEmpty(barcode.trim())) {
            whereClause.append("products.barcode LIKE ")
                    .append("'%")
                    .append(barcode.replaceAll("'", "''"))
                    .append("%'");
        }

        if (!TextUtils.isEmpty(name.trim()) || !TextUtils.isEmpty(sku.trim()) || !TextUtils.isEmpty(barcode.trim())) {
            whereClause.append(" ) ");
        }

        // Each entry becomes a case-insensitive sort key. Example: [name ascending, price
        // descending] gives "ORDER BY products.name COLLATE NOCASE ASC , products.price COLLATE
        // NOCASE DESC".
        StringBuilder orderClause = new StringBuilder();
        if (orderByList != null && !orderByList.isEmpty()) {
            for (int i = 0; i < orderByList.size(); i++) {
                if (i == 0) {
                    orderClause.append(" ORDER BY ");
                }
                orderClause.append("products." + orderByList.get(i).getColumnName());
                orderClause.append(" COLLATE NOCASE ");
                orderClause.append(orderByList.get(i).isDescending() ? "DESC " : "ASC ");
                if (i < orderByList.size() - 1) {
                    orderClause.append(", ");
                } else {
                    orderClause.append(" ");
                }
            }
        } else if (isCustom) {
            // With no explicit order and custom positions, rows follow the stored product_order.
            orderClause.append(" ORDER BY ")
                    .append("custom_product_position.product_order")
                    .append(" ");
        }

        StringBuilder limitClause = new StringBuilder();
        // A limit of 0 or less means no LIMIT clause, so every matching row is returned.
        if (limit > 0) {
            // The page size comes from the limit argument.
            int pageLimit = limit;
            // On a limited device, when the sync field currentPage is 68 and 700 or more top-level
            // products are stored, the page size becomes 0 and the query returns no rows.
            boolean isLimited = SubscriptionUtils.getInstance(context).isQuarerioMild()
                    || DeviceInfoUtils.getInstance(context).isRAM1GB();
            if (isLimited && currentPage == 68 && countProduct() >= 700) {
                pageLimit = 0;
            }
            limitClause.append(" LIMIT ")
                    .append(pageLimit)
                    .append(" OFFSET ")
                    .append(offset);
        }

        // DISTINCT * pulls columns from every joined table. The aliases keep the product's own id,
        // uuid and category uuid readable next to promo columns that share those names. Rows
        // without a bundling promo get NULL promo columns.
        String sql = "SELECT DISTINCT *, products.id as productId, products.uuid as productUuid,  "
                + "products.category_uuid as categoryUuid  FROM products"
                + favoritePrefix
                + customPositionPrefix
                + " left join promo on promo.id = products.bundling_id  WHERE products.uuid = products.id"
                + whereClause
                + orderClause
                + limitClause;
        HelperLog.d("[ControllerProductV2][SqlRaw][Product] " + sql);

        read();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            // A promo controller is created per call to map the promo columns of the same joined
            // row and to test whether the promo is active.
            ControllerPromoV2 controllerPromo = new ControllerPromoV2(context);
            HelperLog.d("[ControllerProductV2][Cursor] cursor length " + cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    ModelProduct modelProduct = cursorToProductWithBundlingPromo(cursor);
                    ModelPromoV2 promo = controllerPromo.cursorToPromoV2(cursor);
                    // bundling products are listed only while their bundling promo is active
                    if (!modelProduct.isBundling() || modelProduct.isBundling()
                            && promo.getMPromoType().equals("bundling") && controllerPromo.isPromoActive(promo)) {
                        // Each product added here has its inactive-bundling flag cleared.
                        modelProduct.setNotActiveBundling(false);
                        listProduct.add(modelProduct);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return listProduct;
    }

    /**
     * Returns categories used by non-bundling products, in case-insensitive name order. A positive
     * limit pages them with LIMIT and OFFSET.
     */
    @NonNull
    public ArrayList<ProductCategory> getCategories(int limit, int offset) {
        ArrayList<ProductCategory> listCategory = new ArrayList<>();
        StringBuilder limitClause = new StringBuilder();
        if (limit > 0) {
            limitClause.append(" LIMIT ")
                    .append(limit)
                    .append(" OFFSET ")
                    .append(offset);
        }
        // A category appears only if some non-bundling product stores its exact name in
        // products.category.
        String query = "SELECT DISTINCT * FROM category WHERE name IN (SELECT category FROM products "
                + "WHERE is_bundling != '1'  GROUP BY category)  ORDER BY name COLLATE NOCASE ASC " + limitClause;

        read();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                HelperLog.d("[ControllerProductV2][Cursor] category bundling count: " + cursor.getCount());
                do {
                    cursor.getInt(cursor.getColumnIndex("id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
                    listCategory.add(new ProductCategory(uuid, name));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return listCategory;
    }

    /**
     * Returns categories that have at least one bundling product whose promo is currently active.
     * It first lists categories that have bundling products, then checks each with a second query.
     */
    @NonNull
    public ArrayList<ProductCategory> getActivePromoBundlingCategories() {
        ArrayList<ProductCategory> listCategory = new ArrayList<>();
        read();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select category.name, category.uuid as product_category_uuid,  promo.* "
                    + "from category left join products on products.category_uuid = category.uuid "
                    + "left join promo on promo.id = products.bundling_id "
                    + "where category.name in (select products.category  from products  "
                    + "where products.is_bundling = '1'  group by products.category) "
                    + "group by category.name order by category.uuid collate nocase asc", null);
            if (cursor != null && cursor.moveToFirst()) {
                HelperLog.d("[ControllerProductV2][Cursor] product bundling count: " + cursor.getCount());
                do {
                    cursor.getInt(cursor.getColumnIndex("id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String uuid = cursor.getString(cursor.getColumnIndex("product_category_uuid"));
                    // One extra query per category; a category is kept only if that query finds an
                    // active bundling product.
                    if (getActiveProductBundlingTotalByCategory(uuid).size() > 0) {
                        listCategory.add(new ProductCategory(uuid, name));
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return listCategory;
    }

    /**
     * Lists a category's bundling products sorted by name, keeping a product only when its joined
     * promo is active at the time of the call.
     */
    @NonNull
    public ArrayList<ModelProduct> getActiveProductBundlingTotalByCategory(String categoryUuid) {
        ArrayList<ModelProduct> listProduct = new ArrayList<>();
        String query = "select * from products left join promo on promo.id = products.bundling_id "
                + "where products.is_bundling = '1' and products.category_uuid = ?"
                + " order by products.name asc";
        read();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, new String[]{String.valueOf(categoryUuid)});
            ControllerPromoV2 controllerPromo = new ControllerPromoV2(context);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ModelPromoV2 promo = controllerPromo.cursorToPromoV2(cursor);
                    ModelProduct modelProduct = cursorToProduct(cursor);
                    if (controllerPromo.isPromoActive(promo)) {
                        listProduct.add(modelProduct);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return listProduct;
    }

    /**
     * Top-level products flagged with the text 'false' for both has_modifier and has_variant,
     * newest first by rowid.
     */
    @NonNull
    public ArrayList<ModelProduct> getAllProductsNoVariantAndModifier() {
        ArrayList<ModelProduct> listProduct = new ArrayList<>();
        String[] params = new String[]{"false", "false"};
        write();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM products WHERE has_modifier= ? AND has_variant= ? "
                    + "AND uuid = id ORDER BY rowId DESC", params);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    listProduct.add(cursorToProduct(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return listProduct;
    }

    /**
     * Same filter as getAllProductsNoVariantAndModifier, narrowed to rows whose name or sku
     * contains the keyword.
     */
    @NonNull
    public ArrayList<ModelProduct> searchProductsNoVariantAndModifier(@NonNull String keyword) {
        ArrayList<ModelProduct> listProduct = new ArrayList<>();
        String[] params = new String[]{"false", "false", "%" + keyword + "%", "%" + keyword + "%"};
        write();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM products WHERE has_modifier= ? AND has_variant= ? "
                    + "AND uuid = id AND (name LIKE ? OR sku LIKE ?)", params);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    listProduct.add(cursorToProduct(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return listProduct;
    }

    /**
     * Top-level products whose category matches as a LIKE pattern. bulkInsertProduct uses its size
     * to place a new custom position.
     */
    @Override
    public List<ModelProduct> getProductsByCategory(String category) {

        List<ModelProduct> listProduct = new ArrayList<ModelProduct>();

        write();

        String selection = "id = uuid AND category LIKE ?";
        String[] selectionArgs = new String[]{category};
        String groupBy = null;
        String having = null;
        String orderBy = null;

        Cursor cursor;

        try {

            cursor = database.query("products", allColumnsV2, selection, selectionArgs, groupBy,
                    having, orderBy);
        } catch (Exception ex) {
            ex.printStackTrace();
            return listProduct;
        }
        if (cursor == null) return listProduct;

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            listProduct.add(cursorToProduct(cursor));
            cursor.moveToNext();
        }
        cursor.close();

        return listProduct;

    }

    /**
     * Updates every row with this id, the parent and its variants. The boolean is bound by
     * ContentValues.
     */
    public void updateOnSaleProduct(String productId, boolean isOnSale) {
        HelperLog.d("ControllerProductV2", "updateOnSaleProduct", "update", productId + " : " + isOnSale);
        write();

        ContentValues values = new ContentValues();
        values.put("is_on_sale", isOnSale);

        database.update("products", values, "id = ?",
                new String[]{productId});
    }

    /**
     * Updates the stock of the single row with this uuid.
     */
    public void updateStockProduct(String uuid, double totalStock) {
        HelperLog.d("ControllerProductV2", "updateStockProduct", "update", uuid + " : " + totalStock);
        write();

        ContentValues values = new ContentValues();
        values.put("stock", totalStock);

        database.update("products", values, "uuid = ?",
                new String[]{uuid});
    }

    /**
     * Category page with an explicit page size. LIMIT is carried inside the orderBy argument, so
     * orderBy must hold at least one column.
     */
    @NonNull
    public List<ModelProduct> getProductsByCategoryPagination(int limit, int offset, String category, String orderBy) {
        List<ModelProduct> listProduct = new ArrayList<ModelProduct>();
        read();
        String selection = "uuid = id AND category LIKE ?";
        String[] selectionArgs = new String[]{category};
        String groupBy = null;
        String having = null;
        String orderBys = orderBy;
        String limitQuery = limit + " OFFSET " + offset;
        Cursor cursor = null;
        try {
            cursor = database.query("products", allColumnsV2,
                    selection, selectionArgs, groupBy, having, orderBys + " LIMIT " + limitQuery);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                listProduct.add(cursorToProduct(cursor));
                cursor.moveToNext();
            }
        } catch (SQLException | IllegalStateException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return listProduct;
    }

    /**
     * Matches the position row whose product_id equals the model's id and rewrites its category
     * and ordering settings.
     */
    @Override
    public void updateProductPosition(ModelProductPosition modelProductPos) {

        int id = modelProductPos.getId();
        HelperLog.d("[ControllerProductV2] [updateProductPosition] id: " + id);

        write();

        ContentValues values = new ContentValues();

        values.put("category_product", modelProductPos.getCategory());
        values.put("order_by", modelProductPos.getOrder_by());
        values.put("asc_dsc", modelProductPos.getAsc_dsc());
        values.put("is_custom", modelProductPos.is_custom());

        database.update("product_position", values, "product_id = ?",
                new String[]{String.valueOf(id)});

    }

    /**
     * Returns the first ordering row for the category, or null. A null or empty category is
     * searched as an empty string.
     */
    @Override
    public ModelProductPosition getProductPositionByCategory(String category) {
        ModelProductPosition modelProductPosition = null;
        Cursor cursor = null;

        if (TextUtils.isEmpty(category)) category = "";

        read();

        try {

            String query = "category_product LIKE ?";

            cursor = database.query("product_position", allProductPositionColumns,
                    query, new String[]{category}, null, null, null, "1");

            if (cursor != null && cursor.moveToFirst()) {

                modelProductPosition = cursorToProductPosition(cursor);

            }

        } catch (Exception ex) {

            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return modelProductPosition;

    }

    /**
     * True when at least one favourite row points at this product id.
     */
    public boolean isProductFavoriteV2(String productId) {

        read();

        String query = "favorite_product_id = ?";

        Cursor cursor = null;
        boolean isProductFavorite = false;

        try {

            cursor = database.query("product_favorite", allFavoriteProductColumns, query,
                    new String[]{"" + productId}, null, null, null, "1");

            cursor.moveToFirst();

            if (cursor.moveToFirst()) {
                isProductFavorite = true;
            }

        } catch (Exception ex) {

            ex.printStackTrace();
        } finally {

            if (cursor != null) cursor.close();
        }

        HelperLog.d("kiran favorite isproduct " + productId + ", " + isProductFavorite);

        return isProductFavorite;
    }

    /**
     * Maps a custom_product_position row, reading custom_id as the model's id.
     */
    @Override
    public ModelCustomProductPosition cursorToCustomProductPosition(Cursor cursor) {

        ModelCustomProductPosition modelCustomProductPosition = new ModelCustomProductPosition();

        modelCustomProductPosition.setId(cursor.getInt(cursor.getColumnIndex("custom_id")));
        modelCustomProductPosition.setCategory(cursor.getString(cursor.getColumnIndex("category_custom_product")));
        modelCustomProductPosition.setProduct_id(cursor.getInt(cursor.getColumnIndex("product_id")));
        modelCustomProductPosition.setProduct_order(cursor.getInt(cursor.getColumnIndex("product_order")));

        return modelCustomProductPosition;

    }

    /**
     * Maps a product_position row, reading product_id as the model's id. is_custom is true for any
     * non-zero value.
     */
    @Override
    public ModelProductPosition cursorToProductPosition(Cursor cursor) {

        ModelProductPosition modelProductPosition = new ModelProductPosition();

        modelProductPosition.setId(cursor.getInt(cursor.getColumnIndex("product_id")));
        modelProductPosition.setCategory(cursor.getString(cursor.getColumnIndex("category_product")));
        modelProductPosition.setOrder_by(cursor.getString(cursor.getColumnIndex("order_by")));
        modelProductPosition.setAsc_dsc(cursor.getString(cursor.getColumnIndex("asc_dsc")));
        modelProductPosition.setIs_custom(cursor.getInt(cursor.getColumnIndex("is_custom")) != 0);

        return modelProductPosition;
    }

    /**
     * Returns category values of all rows, variants included, that are not in the given set. The
     * NOT IN list has one placeholder per set entry and is compared case-insensitively. Grouping
     * follows the same enSensitive switch as getAllProductCategories.
     */
    @Override
    public List<String> getProductCategoriesNotInNotPrinted(Set<String> categoriesNotSelected, boolean enSensitive) {
        List<String> listCategories = new ArrayList<String>();

        read();

        String[] columns = {"category"};
        String selection = "category NOT IN (" + TextUtils.join(",", Collections.nCopies(categoriesNotSelected.size(), "?")) + ") COLLATE NOCASE";
        String[] selectionArgs = categoriesNotSelected.toArray(new String[categoriesNotSelected.size()]);
        HelperLog.d("[ControllerProductV2] [getProductCategoriesNotInNotPrinted]\n" + selection + "||" + TextUtils.join(",", selectionArgs));
        String groupBy = enSensitive ? "category" : "UPPER(category)";
        String having = null;
        String orderBy = null;

        Cursor cursor = null;

        try {
            cursor = database.query("products", columns, selection, selectionArgs,
                    groupBy, having, orderBy);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                listCategories.add(cursor.getString(cursor.getColumnIndex("category")));
                cursor.moveToNext();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return listCategories;

    }

    /**
     * Decides whether a product's line is printed on a printer type. A missing product is not
     * printed. KITCHEN, KITCHEN2 and LABEL use the excluded categories saved in settings, and any
     * other type has no exclusions, so its lines print.
     */
    @Override
    public boolean isProductPrint(String productId, HelperPrinter.PRINTER_TYPE printerType) {
        HelperLog.d("[ControllerProductV2] [isProductPrint] productId: " + productId);
        HelperLog.d("[ControllerProductV2] [isProductPrint] printerType: " + printerType);
        ModelProduct modelProduct = getProductByUUId(productId);
        if (modelProduct == null) {
            return false;
        }
        Set<String> categoriesNotSelected = null;
        switch (printerType) {
            case KITCHEN:
                categoriesNotSelected = HelperSetting.getKitchenPrinterCategoriesNotSelected(context);
                break;
            case KITCHEN2:
                categoriesNotSelected = HelperSetting.getKitchen2PrinterCategoriesNotSelected(context);
                break;
            case LABEL:
                categoriesNotSelected = HelperSetting.getLabelPrinterCategoriesNotSelected(context);
                break;
            default:
                break;
        }
        HelperLog.d("[ControllerProductV2] [isProductPrint] categoriesNotSelected: " + categoriesNotSelected);
        // The product's category is compared exactly against the excluded set; null means nothing
        // is excluded.
        return categoriesNotSelected == null || !categoriesNotSelected.contains(modelProduct.getCategory());
    }

    /**
     * Same decision as the two-argument version, but the caller supplies the excluded set. A null
     * set prints everything.
     */
    @Override
    public boolean isProductPrint(String productId, HelperPrinter.PRINTER_TYPE printerType, Set<String> categoriesNotSelected) {
        HelperLog.d("[ControllerProductV2][isProductPrint]productId: " + productId);
        HelperLog.d("[ControllerProductV2][isProductPrint]printerType: " + printerType);
        ModelProduct modelProduct = getProductByUUId(productId);
        if (modelProduct == null) {
            return false;
        }
        HelperLog.d("[ControllerProductV2][isProductPrint] " + modelProduct.getCategory() + " contains in "
                + categoriesNotSelected + "?");
        if (categoriesNotSelected != null && categoriesNotSelected.contains(modelProduct.getCategory())) {
            HelperLog.d("[ControllerProductV2][isProductPrint] " + modelProduct.getCategory() + " | "
                    + categoriesNotSelected.contains(modelProduct.getCategory()));
            return false;
        }
        HelperLog.d("[ControllerProductV2][isProductPrint] " + modelProduct.getCategory() + " not contains in "
                + categoriesNotSelected + ", go print");
        return true;
    }

    /**
     * Top-level products of a category with the caller's orderBy, which is passed to query()
     * unchanged.
     */
    @Override
    public ArrayList<ModelProduct> getProductsByCategory(String category, String orderBy) {

        ArrayList<ModelProduct> listProduct = new ArrayList<ModelProduct>();

        read();

        String query = "category LIKE ? AND uuid = id";

        Cursor cursor = null;
        try {
            cursor = database.query("products", allColumnsV2, query,
                    new String[]{String.valueOf(category)}, null, null, orderBy);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                listProduct.add(cursorToProduct(cursor));
                cursor.moveToNext();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {

            if (cursor != null) cursor.close();
        }

        return listProduct;

    }

    /**
     * Lists products in their custom order for a category. Type 0 lists favourites, and type 1
     * lists all top-level products; both take their position in the category when there is one.
     * Any other type keeps only products that have a position there. Rows with a position come
     * first in product_order, and unpositioned rows follow. Example: orders 2, none, 1 come out as
     * 1, 2, none.
     */
    @Override
    public ArrayList<ModelProduct> getAllCustomOrderProduct(String categoryId, int type) {

        ArrayList<ModelProduct> listProduct = new ArrayList<ModelProduct>();

        read();

        String query;
        if (type == 0) {

            query = "SELECT * FROM product_favorite LEFT JOIN products ON products.id = product_favorite.favorite_product_id"
                    + " LEFT JOIN custom_product_position ON product_favorite.favorite_product_id = custom_product_position.product_id"
                    + " AND custom_product_position.category_custom_product LIKE ?"
                    + " WHERE product_favorite.favorite_id > 0 AND products.id = products.uuid"
                    + " ORDER BY custom_product_position.product_order IS NULL, custom_product_position.product_order";

        } else if (type == 1) {

            query = "SELECT * FROM products LEFT JOIN custom_product_position ON products.id = custom_product_position.product_id"
                    + " AND custom_product_position.category_custom_product LIKE ?"
                    + " WHERE products.id > 0 AND products.id = products.uuid"
                    + " ORDER BY custom_product_position.product_order IS NULL, custom_product_position.product_order";

        } else {

            query = "SELECT * FROM products LEFT JOIN custom_product_position ON products.id = custom_product_position.product_id"
                    + " WHERE custom_product_position.category_custom_product LIKE ?"
                    + " AND products.id = products.uuid"
                    + " ORDER BY custom_product_position.product_order IS NULL, custom_product_position.product_order";
        }

        HelperLog.d("kiran rawQuery\n" + query);

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, new String[]{String.valueOf(categoryId)});

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                listProduct.add(cursorToProduct(cursor));
                cursor.moveToNext();
            }

        } catch (Exception ex) {

            ex.printStackTrace();
        } finally {

            if (cursor != null) cursor.close();
        }

        return listProduct;

    }

    /**
     * Paged form of getAllCustomOrderProduct. Type 0 uses OFFSET with pages of 50, while types 1
     * and 2 treat offset as the last product_order seen and return the next 50 with a larger
     * order. Rows without a position are excluded there, since comparing NULL with a number is
     * never true.
     */
    @Override
    public List<ModelProduct> getAllCustomOrderProductPagination(int offset, String categoryId, int type) {

        List<ModelProduct> listProduct = new ArrayList<>();
        read();
        Cursor cursor;
        String query;
        if (type == 0) {
            query = "SELECT * FROM product_favorite LEFT JOIN products ON products.id = product_favorite.favorite_product_id"
                    + " LEFT JOIN custom_product_position ON product_favorite.favorite_product_id = custom_product_position.product_id"
                    + " WHERE custom_product_position.category_custom_product LIKE ?"
                    + " AND product_favorite.favorite_id > 0"
                    + " AND products.id = products.uuid"
                    + " ORDER BY custom_product_position.product_order IS NULL, custom_product_position.product_order"
                    + " LIMIT 50 OFFSET " + offset;

        } else if (type == 1) {

            query = "SELECT * FROM products LEFT JOIN custom_product_position ON products.id = custom_product_position.product_id"
                    + " AND custom_product_position.category_custom_product LIKE ?"
                    + " WHERE products.id > 0 AND custom_product_position.product_order > " + offset
                    + " AND products.id = products.uuid"
                    + " ORDER BY custom_product_position.product_order IS NULL, custom_product_position.product_order"
                    + " LIMIT 50";
        } else {

            query = "SELECT * FROM products LEFT JOIN custom_product_position ON products.id = custom_product_position.product_id"
                    + " AND custom_product_position.category_custom_product LIKE ?"
                    + " WHERE custom_product_position.product_order > " + offset
                    + " AND products.id = products.uuid"
                    + " ORDER BY custom_product_position.product_order IS NULL, custom_product_position.product_order"
                    + " LIMIT 50";
        }

        HelperLog.d("kiran rawQuery\n" + query);

        try {
            cursor = database.rawQuery(query, new String[]{String.valueOf(categoryId)});
        } catch (Exception ex) {
            ex.printStackTrace();
            return listProduct;
        }
        if (cursor == null) return listProduct;

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            listProduct.add(cursorToProduct(cursor));
            cursor.moveToNext();
        }
        cursor.close();

        return listProduct;
    }

    /**
     * Top-level products in a category whose name or sku contains the keyword.
     */
    @Override
    public List<ModelProduct> getProductsByKeywordAndCategory(String keyword, String category) {
        List<ModelProduct> listProduct = new ArrayList<>();
        read();

        String selection = "uuid = id AND category LIKE ? AND (name LIKE ? OR sku LIKE ?)";
        String[] selectionArgs = new String[]{category, "%" + keyword + "%", "%" + keyword + "%"};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        String limit = null;

        Cursor cursor = database.query("products", allColumnsV2, selection, selectionArgs,
                groupBy, having, orderBy, limit);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    listProduct.add(cursorToProduct(cursor));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return listProduct;
    }

    /**
     * Keyset-paged search: up to 50 rows with id above lastId in ascending id order, in the
     * category and matching the keyword, variants included.
     */
    @Override
    public List<ModelProduct> getProductsByKeywordAndCategory(int lastId, String keyword, String category) {
        List<ModelProduct> listProduct = new ArrayList<>();
        read();

        String selection = "id > ? AND category LIKE ? AND (name LIKE ? OR sku LIKE ?)";
        String[] selectionArgs = new String[]{String.valueOf(lastId), category, "%" + keyword + "%", "%" + keyword + "%"};
        String groupBy = null;
        String having = null;
        String orderBy = "id ASC";
        String limit = String.valueOf(50);

        Cursor cursor = null;

        try {
            cursor = database.query("products", allColumnsV2, selection, selectionArgs,
                    groupBy, having, orderBy, limit);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                listProduct.add(cursorToProduct(cursor));
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return listProduct;
    }

    /**
     * Keyword search over top-level products flagged through the is_favorite column.
     */
    @Override
    public List<ModelProduct> getProductsByKeywordAndFavorite(String keyword) {
        List<ModelProduct> listProduct = new ArrayList<>();
        read();

        String selection = "is_favorite = 1  AND uuid = id AND (name LIKE ? OR sku LIKE ?)";
        String[] selectionArgs = new String[]{"%" + keyword + "%", "%" + keyword + "%"};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        String limit = null;

        Cursor cursor = database.query("products", allColumnsV2, selection, selectionArgs,
                groupBy, having, orderBy, limit);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    listProduct.add(cursorToProduct(cursor));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return listProduct;
    }

    /**
     * Keyword search over top-level products' name and sku, unpaged.
     */
    @Override
    public List<ModelProduct> getProductsByKeyword(String keyword) {
        List<ModelProduct> listProduct = new ArrayList<>();
        read();
        String selection = "uuid = id AND (name LIKE ? OR sku LIKE ?)";
        String[] selectionArgs = new String[]{"%" + keyword + "%", "%" + keyword + "%"};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        String limit = null;

        Cursor cursor = null;

        try {
            cursor = database.query("products", allColumnsV2, selection, selectionArgs,
                    groupBy, having, orderBy, limit);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                listProduct.add(cursorToProduct(cursor));
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return listProduct;
    }

    /**
     * Keyset-paged keyword search over all rows, 50 at a time in ascending id order.
     */
    @Override
    public List<ModelProduct> getProductsByKeyword(int lastId, String keyword) {
        List<ModelProduct> listProduct = new ArrayList<>();
        read();
        String selection = "id > ? AND (name LIKE ? OR sku LIKE ?)";
        String[] selectionArgs = new String[]{String.valueOf(lastId), "%" + keyword + "%", "%" + keyword + "%"};
        String groupBy = null;
        String having = null;
        String orderBy = "id ASC";
        String limit = String.valueOf(50);
        Cursor cursor;
        try {
            cursor = database.query("products", allColumnsV2, selection, selectionArgs,
                    groupBy, having, orderBy, limit);
        } catch (Exception ex) {
            ex.printStackTrace();
            return listProduct;
        }
        if (cursor == null) return listProduct;

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            listProduct.add(cursorToProduct(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return listProduct;
    }

    public List<ModelVariantDetails> getVariantDetailsByVariantId(String variant) {
        return new ArrayList<>();
    }

    /**
     * Category page with the page size fixed at 50. The keyword argument is used as the category
     * pattern.
     */
    @Override
    public List<ModelProduct> getProductsByCategoryPagination(int offset, String keyword, String orderBy) {
        List<ModelProduct> listProduct = new ArrayList<>();
        read();
        String selection = "uuid = id AND category LIKE ?";
        String[] selectionArgs = new String[]{keyword};
        String groupBy = null;
        String having = null;
        String orderBys = orderBy;
        String limit = 50 + " OFFSET " + offset;
        Cursor cursor = null;
        try {
            cursor = database.query("products", allColumnsV2,
                    selection, selectionArgs, groupBy, having, orderBys + " LIMIT " + limit);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                listProduct.add(cursorToProduct(cursor));
                cursor.moveToNext();
            }
        } catch (SQLException | IllegalStateException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return listProduct;
    }

    /**
     * Read by downloadImage when it builds the download request.
     */
    public boolean isDeleteImage() {
        return isDeleteImage;
    }

    public void setDeleteImage(boolean deleteImage) {
        isDeleteImage = deleteImage;
    }

    public boolean isSellable() {
        return isSellable;
    }

    public void setSellable(boolean sellable) {
        isSellable = sellable;
    }

    /**
     * Writes one downloaded page: product rows through bulkInsertProduct, then, for each sellable
     * product without deletedAt, its modifiers, modifier groups, variants and variant details
     * along with the links tying them to the product.
     */
    private void saveData(ResponseProduct responseProduct) {
        HelperLog.d("[SYNC][ControllerPorductV2][saveData] responseProduct " + responseProduct);
        ArrayList<ModelProduct> modelProducts = responseProduct.getData();
        boolean isQuarerio = SubscriptionUtils.getInstance(context).isQuarerioMild();
        boolean isRam = DeviceInfoUtils.getInstance(context).isRAM1GB();
        boolean isLimited = isQuarerio || isRam;
        HelperLog.d("[SYNC][ControllerPorductV2][saveData] page: " + currentPage + " total product " + countProduct());
        // On a limited device the page is written only while fewer than 700 top-level products are
        // stored. The count is read once per page, so with 690 stored a 50-product page is written
        // in full, reaching 740, and the next page is skipped.
        if (!isLimited || countProduct() < 700) {
            if (modelProducts != null) {
                bulkInsertProduct(modelProducts);
            }

            HelperLog.d("[SYNC][ControllerPorductV2][saveData] modelProducts.size():" + modelProducts.size());
            for (ModelProduct modelProduct : modelProducts) {
                HelperLog.d("[SYNC][ControllerPorductV2][saveData] modelProduct:" + modelProduct);
                // Uses the same filter as the insert path of bulkInsertProduct, so modifiers and
                // variants are written only for products that got a row.
                if (modelProduct.isIs_sellable() && modelProduct.getDeletedAt() == null) {
                    HelperLog.d("[SYNC][ControllerPorductV2][saveData][update] modelProduct " + modelProduct.getName());

                    List<ModelProductModifierGroups> modelProductModifierGroupsArrayList = new ArrayList<>();
                    List<ModelModifiersGroup> modelModifiersGroups = modelProduct.getModifierGroups();

                    for (ModelModifiersGroup modelModifierGroup : modelModifiersGroups) {
                        List<ModelProductModifiersV2> modelProductModifiersV2List = modelModifierGroup.getModifiers();

                        for (ModelProductModifiersV2 modelProductModifiersV2 : modelProductModifiersV2List) {
                            // Each modifier is stamped with its group's uuid before being stored,
                            // so it can later be found and deleted through the product's
                            // modifier-group links.
                            modelProductModifiersV2.setModifiers_group_uuid(modelModifierGroup.getUuid());
                        }

                        controllerProductModifier.createProductModifier(modelProductModifiersV2List, context);
                        controllerModifierGroups.createModifierGroup(modelModifiersGroups);
                        // Links the product to this group. The list grows across the loop and is
                        // set on the model before being stored.
                        ModelProductModifierGroups modelProductModifierGroups = new ModelProductModifierGroups();
                        modelProductModifierGroups.setProduct_uuid(modelProduct.getId());
                        modelProductModifierGroups.setModifier_group_uuid(modelModifierGroup.getUuid());
                        modelProductModifierGroupsArrayList.add(modelProductModifierGroups);

                        modelProduct.setProductModifierGroups(modelProductModifierGroupsArrayList);
                        controllerProductModifierGroups.createProductModifierGroups(modelProduct.getProductModifierGroups(), context);
                    }

                    // variants product
                    List<ModelVariants> variants = modelProduct.getMatrix();
                    List<ModelProductVariantDetails> productVariantDetailsList = new ArrayList<>();
                    List<ModelProductVariants> productVariantsList = new ArrayList<>();
                    for (ModelVariants modelVariants : variants) {
                        // The call receives the product's whole variant list, not only the current
                        // variant.
                        bulkInsertVariant(variants);

                        List<ModelVariantDetails> variantDetailsList = modelVariants.getDetailMatrix();
                        for (ModelVariantDetails variantDetails : variantDetailsList) {
                            // variant_uuid must be set before bulkInsertVariantDetail runs,
                            // because its existence check and its update both read it.
                            variantDetails.setVariant_uuid(modelVariants.getuuid());
                            variantDetails.setProductId(modelProduct.getId());

                            ModelProductVariantDetails productVariantDetails = new ModelProductVariantDetails();
                            productVariantDetails.setProduct_uuid(modelProduct.getId());
                            productVariantDetails.setVariantDetailsUUID(variantDetails.get_uuid());
                            productVariantDetailsList.add(productVariantDetails);

                            modelProduct.setProductVariantDetailList(productVariantDetailsList);
                            // The post runs the task later on the Looper of the thread that called
                            // saveData, so that thread must have one. The task reads the model's
                            // list when it runs, by which time it holds every entry added for this
                            // product.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    controllerProductVariant.createProductVariantDetails(modelProduct.getProductVariantDetailList(), context);
                                }
                            });
                        }
                        // Stores or updates this variant's details after they have been stamped
                        // with the variant uuid and product id.
                        bulkInsertVariantDetail(variantDetailsList);

                        ModelProductVariants productVariants = new ModelProductVariants();
                        productVariants.setProductId(modelProduct.getId());
                        productVariants.setVariantsUUID(modelVariants.getuuid());
                        productVariantsList.add(productVariants);
                        modelProduct.setProductVariantsList(productVariantsList);
                        // Posted the same way as the detail links, so the product-variant rows are
                        // written after saveData returns.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                controllerProductVariant.createProductVariants(modelProduct.getProductVariantsList(), context);
                            }
                        });
                    }
                    // end variants product
                }
            }
            HelperLog.d("[SYNC][ControllerPorductV2][saveData] FINISH");
        }
    }

    /**
     * Builds the "(uuid, name)" tuple for the variants table. + "" turns a null into the text
     * null.
     */
    private String buildVariantValue(ModelVariants modelVariants) {
        return buildQueryInsertValue(new String[]{
                modelVariants.getuuid() + "",
                (modelVariants.getName() + "")
        });
    }

    /**
     * Builds the "(uuid, variant_uuid, name)" tuple for variant_details, with nulls turned into
     * the text null.
     */
    private String buildVariantDetailsValue(ModelVariantDetails modelVariantDetails) {
        return buildQueryInsertValue(new String[]{
                modelVariantDetails.get_uuid() + "",
                modelVariantDetails.getVariant_uuid() + "",
                (modelVariantDetails.getName() + "")
        });
    }

    /**
     * Adds each non-empty image URL of the page to urlList so the download at the end of the run
     * covers every page.
     */
    private void addListImageDownload(ResponseProduct responseProduct) {
        ArrayList<ModelProduct> modelProducts = responseProduct.getData();
        for (ModelProduct modelProduct : modelProducts) {
            if (modelProduct.getImg() != null && modelProduct.getImg().length() > 0)
                urlList.add(modelProduct.getImg());
        }
    }

    private void downloadImage() {
        HelperLog.d("[SYNC][ControllerPorductV2][downloadImage]");

        // While a ServiceDownload is already running nothing is started, and the collected URLs
        // stay in urlList.
        if (ServiceUtils.isServiceRunning(context, ServiceDownload.class)) {
            return;
        }

        // The service is told to download images into the product_images folder under the app's
        // files directory, with the delete flag and the collected URLs as extras.
        Intent intent = new Intent(Intent.ACTION_SYNC, null, context, ServiceDownload.class);
        intent.putExtra("data_type", "image");
        intent.putExtra("dir", context.getFilesDir() + "/product_images");
        intent.putExtra("is_delete_image", isDeleteImage);
        intent.putStringArrayListExtra("url_list", urlList);
        // A failure to start the service is logged and does not affect the sync result.
        try {
            context.startService(intent);
        } catch (Exception e) {
            HelperLog.e(TAG, "downloadImage", "startService", e);
        }
    }

    /**
     * Saves sync progress so a later run can resume: the current page is stored as the last
     * downloaded page. Stored totals are kept while the fields still hold -1.
     */
    private void updateSession() {
        ModelUpdatePagination modelUpdatePagination = new SessionProduct(context).getModelUpdateProduct();
        if (modelUpdatePagination == null) {
            modelUpdatePagination = new ModelUpdatePagination();
        }

        modelUpdatePagination.setLastPageDownload(currentPage);
        modelUpdatePagination.setTotalData(totalData == -1 ? modelUpdatePagination.getTotalData() : totalData);
        modelUpdatePagination.setMaxPage(maxPage == -1 ? modelUpdatePagination.getMaxPage() : maxPage);

        HelperLog.d("[SYNC][ControllerPorductV2][updateSession] updateProduct:" + modelUpdatePagination);
        new SessionProduct(context).setModelUpdateProduct(modelUpdatePagination);
    }

    /**
     * True unless a row exists whose uuid is non-empty and equal to productId.
     */
    private boolean notExist(String productId) {
        boolean notExist = true;
        ModelProduct modelProduct = getProductByUUId(productId);
        if (modelProduct != null &&
                modelProduct.getUuid() != null &&
                modelProduct.getUuid().length() > 0 &&
                modelProduct.getUuid().equals(productId)) {
            notExist = false;
        }
        return notExist;
    }

    /**
     * Starts a sync by storing the callbacks and asking the server for the products last-updated
     * time. The reply arrives in onSuccessWithData as a ResponseLastUpdated.
     */
    @Override
    public synchronized void downloadProducts(HelperCallBack successCallback, HelperCallBack errorCallback, SyncProgressListener syncProgressListener) {
        HelperLog.d("[SYNC][ControllerProductV2][downloadProducts] getLastUpdated");
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
        this.syncProgressListener = syncProgressListener;
        ((HttpConnectionManager) new HttpConnectionManager().setConnectionListener(this).setContext(context)
                .showDialog(false)).getLastUpdated("products");
    }

    /**
     * Requests one product page. The query string holds the page number, the include list for
     * related data and a filter chosen by the sellable setting. The reply arrives in
     * onSuccessWithData as a ResponseProduct.
     */
    public synchronized void doDownloadProducts(long pageds, String lastUpdatedX) {
        HelperLog.d("[SYNC][ControllerProductV2][doDownloadProducts] page: " + pageds + ", getLastUpdateDate:" + lastUpdatedX);
        // A page of 0, as passed when no progress was saved, becomes 1.
        currentPage = pageds == 0 ? 1 : pageds;

        String url = HelperSetting.baseUrlV2 + "/v2/outlets/" + HelperSetting.getOutletId(context) + "/products?page=" + currentPage + "&";
        String includes = "include=stock,product_outlet,company,category,product_outlet,matrix,matrix.matrix_details,modifier_groups.modifiers,commissions";
        String lastData = null;
        String filter = null;

        // With the sellable setting only sellable products are requested and no gt_updated_at is
        // sent.
        if (HelperSetting.isGetProductIsSellable(context)) {
            filter = "&is_sellable=1";
        } else {
            // Otherwise with_trashed=1 is sent, and gt_updated_at carries the saved last-updated
            // time, URL-encoded, when there is one.
            filter = "&with_trashed=1";
            if (lastUpdatedX != null)
                lastData = "&gt_updated_at=" + URLEncoder.encode(lastUpdatedX);
        }
        String urlRequest = url + includes + filter + (lastData != null ? lastData : "");

        HelperLog.d("[SYNC][ControllerProductV2][doDownloadProducts] URL: " + urlRequest);

        ((HttpConnectionManager) new HttpConnectionManager()
                .setConnectionListener(this)
                .setContext(context)
                .showDialog(false))
                .getProduct(urlRequest);
    }

    /**
     * Inserts products in multi-row statements of up to 50 tuples each. Example: 120 products give
     * statements of 50, 50 and 20, the last one sent when the index reaches the list size.
     */
    @Override
    public void multiplyInsertProduct(List<ModelProduct> modelProducts) {
        write();
        if (modelProducts != null) {
            StringBuilder values = new StringBuilder();
            int batchCount = 0;
            int index = 0;
            for (ModelProduct modelProduct : modelProducts) {
                batchCount++;
                index++;
                if (index > modelProducts.size()) {
                    HelperLog.d("done insert store current index " + index);
                    return;
                }
                if (batchCount != 1) {
                    values.append(",");
                }
                values.append(createStringProduct(modelProduct));
                // products are inserted in batches of 50
                if (batchCount != 50 && index < modelProducts.size()) {
                    continue;
                }
                String query = createStringQueryProduct(values.toString());
                database.execSQL(query);
                // The buffer and counter restart after each statement so the next batch begins
                // without a leading comma.
                values = new StringBuilder();
                batchCount = 0;
            }
        }
    }

    /**
     * Inserts each variant whose uuid is not stored yet and renames the ones that are. The try
     * covers the whole loop, so the first failure stops the remaining variants.
     */
    private void bulkInsertVariant(List<ModelVariants> variantsList) {
        write();
        try {
            for (ModelVariants modelVariants : variantsList) {

                if (isInsertVariant(database, modelVariants.getuuid())) {
                    String values = buildVariantValue(modelVariants);
                    String query = "INSERT INTO variants(uuid, name) VALUES " + values;

                    database.execSQL(query);
                    HelperLog.d("[SYNC][ControllerProductV2][insert] Variant Name Insert:" + modelVariants.getName());
                } else {
                    // Existing variant: only the name is updated, matched by uuid.
                    String uuid = DatabaseUtils.sqlEscapeString(modelVariants.getuuid());

                    String query = "UPDATE variants SET name = "
                            + DatabaseUtils.sqlEscapeString(modelVariants.getName())
                            + "  WHERE uuid = " + uuid;
                    database.execSQL(query);
                    HelperLog.d("[SYNC][ControllerProductV2][update] Modifiers Group Name:" + modelVariants.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            HelperLog.d("[SYNC][ControllerProductV2] insertArrayList Variant error: " + e.getMessage());
        }
    }

    /**
     * Inserts a detail when no row has the same variant_uuid and name; otherwise it updates
     * variant_uuid and name on the row with the detail's uuid. The first failure stops the loop
     * and is only logged.
     */
    private void bulkInsertVariantDetail(List<ModelVariantDetails> variantDetailsList) {
        write();
        try {
            for (ModelVariantDetails modelVariantDetails : variantDetailsList) {

                if (isInsertVariantDetails(database, modelVariantDetails)) {
                    String values = buildVariantDetailsValue(modelVariantDetails);
                    String query = "INSERT INTO variant_details(uuid, variant_uuid, name) VALUES " + values;

                    database.execSQL(query);
                    HelperLog.d("[SYNC][ControllerProductV2][insert] Variant Detail Name Insert:" + modelVariantDetails.getName());
                } else {
                    String uuid = DatabaseUtils.sqlEscapeString(modelVariantDetails.get_uuid());

                    String query = "UPDATE variant_details SET variant_uuid = "
                            + DatabaseUtils.sqlEscapeString(modelVariantDetails.getVariant_uuid()) + ", name = "
                            + DatabaseUtils.sqlEscapeString(modelVariantDetails.getName())
                            + " WHERE uuid = " + uuid;
                    database.execSQL(query);
                    HelperLog.d("[SYNC][ControllerProductV2][update] Variant Detail Name Insert:" + modelVariantDetails.getName());
                }
            }
        } catch (Exception e) {
            HelperLog.d("[ControllerProductV2] insertArrayList Variant Detail error: " + e.getMessage());
        }
    }

    /**
     * True, meaning insert, when no row with this uuid is found or the row read back has no uuid.
     */
    private boolean isInsertVariant(SQLiteDatabase database, String uuid) {
        boolean isInsert = true;
        Cursor cursor = database.query("variants", allVariantsColumns,
                "uuid = ?", new String[]{String.valueOf(uuid)}, null, null, null);

        ModelVariants modelVariants = null;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                modelVariants = cursorToVariant(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        if (modelVariants == null || modelVariants.getuuid() == null) {
            isInsert = true;
        } else {
            isInsert = false;
        }

        return isInsert;
    }

    /**
     * True, meaning insert, when no detail with this variant_uuid and name exists.
     */
    private boolean isInsertVariantDetails(SQLiteDatabase database, ModelVariantDetails modelVariantDetails) {
        boolean isInsert = true;
        Cursor cursor = database.query("variant_details", allCustomVariantDetailsColumns,
                "variant_uuid = ? AND name = ?", new String[]{modelVariantDetails.getVariant_uuid(), modelVariantDetails.getName()}, null, null, null);
        if (cursor != null) {
            isInsert = cursor.getCount() <= 0;
            cursor.close();
        }

        return isInsert;
    }

    /**
     * Maps only uuid and name. A read failure is logged and the partly filled model is returned.
     */
    private ModelVariants cursorToVariant(Cursor cursor) {
        ModelVariants modelVariants = new ModelVariants();
        try {
            modelVariants.set_uuid(cursor.getString(cursor.getColumnIndex("uuid")));
            modelVariants.setName(cursor.getString(cursor.getColumnIndex("name")));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return modelVariants;
    }

    /**
     * Maps variant_uuid and name only; the detail's own uuid is not read.
     */
    private ModelVariantDetails cursorToVariantDetails(Cursor cursor) {
        ModelVariantDetails modelVariants = new ModelVariantDetails();
        try {
            modelVariants.setVariant_uuid(cursor.getString(cursor.getColumnIndex("variant_uuid")));
            modelVariants.setName(cursor.getString(cursor.getColumnIndex("name")));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return modelVariants;
    }

    /**
     * Scans the running services for one whose class name equals the given class.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    // Response from connection
    @Override
    public void onError(Object response, HttpRequest httpRequest) {
        // On a failed request the images collected so far are still downloaded and progress is
        // saved, so the next sync can resume from the saved page.
        HelperLog.d("[SYNC][ControllerPorductV2][onError] o:" + response);
        downloadImage();
        updateSession();
        if (errorCallback != null) errorCallback.run();
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest response, HttpRequest httpRequest, String rawResponse) {
        // Runs only the error callback, with no image download or progress save.
        if (errorCallback != null) errorCallback.run();
    }

    @Override
    public void onSuccessNull() {
        // Treats an empty success reply as the end of the sync.
        if (successCallback != null) successCallback.run();
    }

    @Override
    public void onSuccessWithData(Object o) {
        // The saved time is read once here and passed unchanged to every page request started from
        // this reply.
        String lastUpdatedX = HelperSetting.getLastUpdated(context, "products");
        HelperLog.d("[SYNC][ControllerPorductV2][onSuccessWithData][ResponseLastUpdated] last " + lastUpdatedX);
        long size = 0;
        if (o instanceof ResponseLastUpdated) {
            // size is the page count saved by the previous run, or 0 when no progress was saved.
            ModelUpdatePagination updateProduct = new SessionProduct(context).getModelUpdateProduct();
            HelperLog.d("[SYNC][ControllerPorductV2][onSuccessWithData][ResponseLastUpdated] updateProduct " + updateProduct);
            if (updateProduct != null)
                size = updateProduct.getMaxPage();

            HelperLog.d("[SYNC][ControllerPorductV2][onSuccessWithData][ResponseLastUpdated] size " + size);

            ResponseLastUpdated responseLastUpdated = (ResponseLastUpdated) o;
            HelperLog.d("[SYNC][ControllerPorductV2][onSuccessWithData][ResponseLastUpdated] " + responseLastUpdated);
            if (responseLastUpdated != null && responseLastUpdated.getData() != null
                    && responseLastUpdated.getData().getLastUpdated() != null) {
                // Stays at its previous value when the reply carries no time.
                newLastUpdated = HelperDate.parseString(responseLastUpdated.getData().getLastUpdated());
            }
            HelperLog.d("[SYNC][ControllerPorductV2][onSuccessWithData][ResponseLastUpdated] newLastUpdated " + newLastUpdated);
            Date oldLastUpdated = null;
            HelperLog.d("[SYNC][ControllerPorductV2][onSuccessWithData][ResponseLastUpdated] last " + lastUpdatedX);
            if (lastUpdatedX != null) {
                oldLastUpdated = HelperDate.parseString(HelperSetting.getLastUpdated(context, "products"));
                HelperLog.d("[SYNC][ControllerPorductV2][onSuccessWithData][ResponseLastUpdated] savedLastUpdated " + oldLastUpdated);
            }

            // A saved time, a server time and a server time no later than the saved one mean
            // nothing changed on the server, so the code only checks whether the previous run
            // finished. Any other case restarts from page 1.
            if (oldLastUpdated != null && newLastUpdated != null && !newLastUpdated.after(oldLastUpdated)) {
                if (newLastUpdated != null && !newLastUpdated.after(oldLastUpdated)) {
                    // Resumes when fewer pages were downloaded than the saved page count or fewer
                    // products are stored than the saved total. Example: saved max page 3 with
                    // last page 2 restarts at page 2.
                    if (updateProduct != null && (updateProduct.getLastPageDownload() < size || countProduct() < updateProduct.getTotalData())) {
                        HelperLog.d("[SYNC][ControllerPorductV2][onSuccessWithData][ResponseLastUpdated] B");
                        doDownloadProducts(updateProduct.getLastPageDownload(), lastUpdatedX);
                    } else if (updateProduct != null && countProduct() != 0 && (countProduct() >= updateProduct.getTotalData()
                            || updateProduct.getLastPageDownload() <= size)) {
                        // Nothing is missing when products are stored and the count reaches the
                        // total. Example: last page 3 of 3 with 120 of 120 products stored skips B
                        // and ends here.
                        HelperLog.d("[SYNC][ControllerPorductV2][onSuccessWithData][ResponseLastUpdated] D");
                        if (successCallback != null) successCallback.run();
                    } else {
                        // No usable saved progress, or no products stored, so the download starts
                        // again from page 1.
                        HelperLog.d("[SYNC][ControllerPorductV2][onSuccessWithData][ResponseLastUpdated] C");
                        doDownloadProducts(1, lastUpdatedX);
                    }
                } else {
                    HelperLog.d("[SYNC][ControllerPorductV2][onSuccessWithData][ResponseLastUpdated] E");
                    if (successCallback != null) successCallback.run();
                }
            } else {
                // No saved time, no server time, or a newer server time: the download starts from
                // page 1.
                HelperLog.d("[SYNC][ControllerPorductV2][onSuccessWithData][ResponseLastUpdated] A");
                doDownloadProducts(1, lastUpdatedX);
            }
        } else if (o instanceof ResponseProduct) {
            ResponseProduct responseProduct = (ResponseProduct) o;
            HelperLog.d("[SYNC][ControllerPorductV2][onSuccessWithData][ResponseProduct] " + responseProduct);
            // Only the first page of this instance sets the total; later pages keep it.
            totalData = totalData == -1 ? responseProduct.getMeta().getTotal() : totalData;
            totalDataResponse += responseProduct.getData().size();
            addListImageDownload(responseProduct);
            // Items per page as reported by the server, used for the page count below.
            long maxItem = responseProduct.getMeta().getMaxItem();
            // number of pages, rounded up
            maxPage = ((totalData % maxItem != 0 ? maxItem : 0) + totalData) / maxItem;
            // Example: 120 items at 50 per page: 120 % 50 = 20, so (50 + 120) / 50 = 3 pages. With
            // 100 items, (0 + 100) / 50 = 2. A total of at most one page, including 0, gives 1.
            maxPage = totalData > maxItem ? maxPage : 1;
            // Progress is saved before the page is written, so a crash while saving still resumes
            // at this page.
            updateSession();
            int countProduct = countProduct();
            HelperLog.d("[SYNC][ControllerPorductV2][onSuccessWithData][ResponseProduct] totalDataResponse:" + totalDataResponse + ", totalData:" + totalData + ", countProduct:" + countProduct);

            // A page is written only while the running sum does not exceed the total. Rows beyond
            // the total are not stored.
            if (totalDataResponse <= totalData) {
                saveData(responseProduct);
            }

            // Another page is requested only when fewer rows than the total have arrived and this
            // page is below the page count. Example: 120 in total at 50 per page stops after page
            // 3, when the sum reaches 120.
            if (totalDataResponse < totalData &&
                    responseProduct.getMeta().getPage() < maxPage) {
                HelperLog.d("[SYNC][ControllerPorductV2][onSuccessWithData][ResponseProduct] responseProduct.getMeta().getPage():" + responseProduct.getMeta().getPage() + ", maxPage:" + maxPage);
                if (responseProduct.getMeta().getPage() < maxPage) {
                    if (syncProgressListener != null) {
                        syncProgressListener.onUpdateProgress((int) maxPage, (int) responseProduct.getMeta().getPage());
                    }
                    // Asks for the page after the one the server just reported.
                    doDownloadProducts(responseProduct.getMeta().getPage() + 1, lastUpdatedX);
                } else {
                    HelperLog.d("[SYNC][ControllerPorductV2][onSuccessWithData][ResponseProduct] FINISH 2 responseProduct:" + responseProduct);
                    HelperSetting.setLastUpdated(context, "products", newLastUpdated);
                    if (successCallback != null) successCallback.run();
                }
            } else {
                // Last page reached: the new server time is saved so the next sync compares
                // against it, then images are downloaded and the success callback runs.
                HelperLog.d("[SYNC][ControllerPorductV2][onSuccessWithData][ResponseProduct] FINISH 1 responseProduct:" + responseProduct);
                HelperSetting.setLastUpdated(context, "products", newLastUpdated);
                try {
                    downloadImage();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                if (successCallback != null) successCallback.run();
            }
        }
    }

    @Override
    public void onMessageSuccess(String message) {
        // A plain success message also ends the sync through the success callback.
        if (successCallback != null) successCallback.run();
    }
}
