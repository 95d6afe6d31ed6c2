/*
 * Downloads product variants from the server page by page and stores each one as a row in the
 * local products table, next to categories, variants and variant details. downloadProducts saves
 * the callbacks and asks for a last-updated timestamp. onSuccessWithData compares that timestamp
 * and the pagination saved in SessionProductVariants to decide whether to resume, finish or start
 * again from page 1. Each page response updates the shared fields currentPage, totalData, maxPage
 * and totalDataResponse, saves them to the session, stores the rows, and then requests the next
 * page or records the new timestamp and runs the success callback. Variant rows keep the server id
 * in uuid and the parent id in id, so the "uuid<>id" filter in countProduct and deleteAllProducts
 * separates them from plain products, whose uuid equals their id.
 */
package com.quarerio.pos.newpos.database.controller.dbproduct;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.data.sync.data.SyncProgressListener;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierGroups;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelCategory;
import com.quarerio.pos.newpos.model.ModelModifiersGroup;
import com.quarerio.pos.newpos.model.ModelUpdatePagination;
import com.quarerio.pos.newpos.model.ModelVariantChild;
import com.quarerio.pos.newpos.model.ModelVariantDetails;
import com.quarerio.pos.newpos.model.ModelVariants;
import com.quarerio.pos.newpos.model.response.ResponseLastUpdated;
import com.quarerio.pos.newpos.model.response.ResponseProductVariants;
import com.quarerio.pos.newpos.session.SessionProductVariants;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own ConnectionListener, so HTTP results come back to onSuccessWithData, onError and
 * unAuthorized on the same instance. The sync state lives in instance fields. Nothing in this
 * class resets totalData, maxPage or totalDataResponse after construction, so they carry over if
 * downloadProducts runs again on the same object.
 */
public class ControllerProductVariantV2 extends ControllerProduct implements ConnectionListener {
    private static final String CLASS_NAME = "ControllerProductVariantV2";

    /**
     * Page most recently requested. doDownloadProductsVariants sets it, turning 0 into 1, and
     * updateSession stores it as the last page downloaded, which is the page a later run resumes
     * from.
     */
    private long currentPage = 1;
    /**
     * Set by downloadProducts and run on finish or on a message or null response; every use checks
     * for null first.
     */
    private HelperCallBack successCallback;
    /**
     * Set by downloadProducts and run from onError and unAuthorized, each time after a null check.
     */
    private HelperCallBack errorCallback;
    /**
     * Server timestamp parsed from ResponseLastUpdated. It is written to the "products_variants"
     * setting only when the last page has been handled, so an interrupted sync leaves the old
     * timestamp in place.
     */
    private Date newLastUpdated;
    /**
     * -1 means not yet computed in this run; updateSession then keeps the value already stored in
     * the session instead of overwriting it.
     */
    private long maxPage = -1;
    /**
     * -1 until the first page arrives, then fixed to that page's meta total for the rest of the
     * run; later pages cannot change it.
     */
    private long totalData = -1;
    /**
     * Running count of rows received across every page of this run, compared against totalData to
     * decide whether to save a page and whether to ask for more.
     */
    private long  totalDataResponse= 0;
    private ArrayList<String> urlList = new ArrayList<>();
    /**
     * Used to delete products that arrive as not sellable, both from bulkInsertProduct and from
     * deleteVariant.
     */
    private ControllerProductV2 controllerProductV2 ;
    private boolean isSellable;
    /**
     * Receives (maxPage, current page) each time another page is about to be requested; it may be
     * null.
     */
    private SyncProgressListener syncProgressListener;
    /**
     * Projection for getProductByUUId and the read-back in createProduct. cursorToProduct looks up
     * every one of these names, so this list and that method must stay in step.
     */
    private String allColumnsV2[] = {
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
            "is_commission_active",
            "is_commission_mandatory"};

    private String allProductPositionColumns[] = {
            "product_id",
            "category_product",
            "order_by",
            "asc_dsc",
            "is_custom"
    };

    private String allCustomProductPositionColumns[] = {
            "custom_id",
            "category_custom_product",
            "product_id",
            "product_order"
    };

    private String allFavoriteProductColumns[] = {
            "favorite_id",
            "favorite_product_id"
    };

    private String allColumnsForCustomProduct[] = {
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
            "id",
            "type",
            "uuid",
            "is_favorite",
            "has_modifier",
            "has_variant",
            "use_outlet_tax",
            "custom_id",
            "category_custom_product",
            "product_id",
            "product_order"
    };
    /**
     * Projection for isInsertVariant; cursorToVariant reads only these two columns.
     */
    private String [] allVariantsColumns ={
            "uuid",
            "name"
    };
    /**
     * Projection for isInsertCategory, which only counts the matching rows.
     */
    private String [] allCategoryColumns ={
            "uuid",
            "name"
    };
    /**
     * Projection for isInsertVariantDetails, which only counts the matching rows.
     */
    private String [] allCustomVariantDetailsColumns ={
            "uuid",
            "variant_uuid",
            "name"
    };


    /**
     * Builds the helper used to delete non-sellable products, passing the same context given to
     * the parent controller.
     */
    public ControllerProductVariantV2(Context context) {
        super(context);
        controllerProductV2 = new ControllerProductV2(context);
    }

    /**
     * Builds the "(uuid, name)" tuple from the category data's id and name. The caller must make
     * sure getCategoryV2() and getData() are non-null, which bulkInsertProductCategory checks. A
     * null field is turned into the text "null" by the "" + prefix. Example: id "c1" and name
     * "Drinks" become ('c1','Drinks').
     */
    private String buildCategoryValues(ModelProduct product) {
        // (uuid, name)
        return buildQueryInsertValue(new String[]{
                "" + product.getCategoryV2().getData().getId(),
                "" + product.getCategoryV2().getData().getName()});
    }
    /**
     * Builds a tuple of 31 quoted values. They are matched to insertVariant's column list by
     * position only, so adding or moving a value here needs the same change there.
     */
    private String buildVariantChildValue(ModelVariantChild modelVariantChild){
        // (name, sku, barcode, desc, price, img, tax, category,
        // has_whole_price, whole_price_1, whole_price_2, whole_qty_1, whole_qty_2)

        String category_uuid = "";
        String category_name = "";
        // The "" + prefix turns a null name or sku into the text "null". Fields assigned directly,
        // such as barcode, desc, img and uuid, stay null here and are stored as empty strings by
        // buildQueryInsertValue.
        String name = "" + modelVariantChild.getName();
        String sku = "" + modelVariantChild.getSku();
        String barcode = modelVariantChild.getBarcode();
        String dec = modelVariantChild.getDesc();

        // The outlet-specific price wins when product-outlet data exists; otherwise the base price
        // is used. Example: base 10000 with outlet price 12000 stores the 12000 value.
        String price = "" + (modelVariantChild.getProductOutlet() != null && modelVariantChild.getProductOutlet().getData() != null ? modelVariantChild.getProductOutlet().getData().getMPrice() : modelVariantChild.getPrice());
        String img = modelVariantChild.getImg();
        String tax = "" + modelVariantChild.getTax();
        String has_whole_price = String.valueOf(modelVariantChild.getHasWholePrice());
        String whole_price_1 = "" + modelVariantChild.getWholePrice1();
        String whole_price_2 = "" + modelVariantChild.getWholePrice2();
        String whole_qty_1 = "" + modelVariantChild.getWholeQty1();
        String whole_qty_2 = "" + modelVariantChild.getWholeQty2();
        String company_id = "" + modelVariantChild.getCompanyId();
        String id = "" + modelVariantChild.getId();
        String productType = String.valueOf(modelVariantChild.getType());
        String uuid = modelVariantChild.getUuid();
        // has_modifier and has_variant are written as String.valueOf text, unlike the 1/0 flags
        // further down; cursorToProduct reads these two through ControllerProductV2.readFlag
        // instead of getInt.
        String hasVariantModifier = String.valueOf(modelVariantChild.isHas_modifier());
        String hasVariant = String.valueOf(modelVariantChild.isHas_variant());
        String stock = "" + modelVariantChild.getStock();
        // Stored as "1" or "0" so integer reads such as getInt(...) != 0 in cursorToProduct decode
        // them.
        String use_outlet_tax = modelVariantChild.isUseOutletTax() ? "1" : "0";
        String is_stock_tracked = (modelVariantChild.isIs_stock_tracked()) ? "1" : "0";

        // A missing category or category data throws here. The name then falls back to
        // "Uncategorized" and category_uuid stays empty, because the uuid is read after the name.
        try {
            category_name = modelVariantChild.getCategoryV2().getData().getName();
            category_uuid = modelVariantChild.getCategoryV2().getData().getId();
        } catch (Exception e) {
            category_name = "Uncategorized";
        }

        String is_bundling = modelVariantChild.isBundling() ? "1" : "0";
        String bundling_id = modelVariantChild.getBundlingId();


        // Concatenated with "" when the tuple is built, so a value of 1500 is stored as the text
        // '1500.0'.
        double price_before_discount = modelVariantChild.getPriceBeforeDiscount();

        // The flag is set when either the variant itself or its outlet data enables stock alerts.
        String has_alert_stock = (modelVariantChild.isHas_alertstock() || (modelVariantChild.getProductOutlet() != null && modelVariantChild.getProductOutlet().getData() != null && modelVariantChild.getProductOutlet().getData().isMHasAlertStock())) ? "1" : "0";
        // Uses the variant's own limit if it is positive, else the outlet limit if that is
        // positive, else 0. Example: a variant limit of 0 and an outlet limit of 5 give 5.0.
        double alert_stock_limit = modelVariantChild.getAlert_stock_limit() > 0 ? modelVariantChild.getAlert_stock_limit() : (modelVariantChild.getProductOutlet() != null && modelVariantChild.getProductOutlet().getData() != null && modelVariantChild.getProductOutlet().getData().getMAlertStockLimit() > 0 ? modelVariantChild.getProductOutlet().getData().getMAlertStockLimit() : 0);
        // Same either-source rule as the alert flag: the variant or its outlet data can turn on
        // sales by stock.
        String is_sales_by_stock =( modelVariantChild.isIs_sales_by_stock() || (modelVariantChild.getProductOutlet() != null && modelVariantChild.getProductOutlet().getData() != null && modelVariantChild.getProductOutlet().getData().isMIsSalesByStock())) ? "1" : "0";
        String isCommissionActive =  modelVariantChild.isCommissionActive()? "1" : "0";
        String isCommissionMandatory =  modelVariantChild.isCommissionMandatory()? "1" : "0";


        // The order here must follow insertVariant's columns exactly: for example, position 15 is
        // id and position 17 is uuid, which saveData has already set to the parent id and the
        // server id.
        return buildQueryInsertValue(new String[]{name, sku, barcode, dec, price,
                img, tax, category_name, has_whole_price, whole_price_1,
                whole_price_2, whole_qty_1, whole_qty_2, company_id, id,
                productType, uuid, hasVariantModifier, hasVariant, use_outlet_tax,
                category_uuid, stock, is_stock_tracked, is_bundling, bundling_id,
                price_before_discount + "", has_alert_stock, alert_stock_limit + "", is_sales_by_stock, isCommissionActive, isCommissionMandatory});

    }
    /**
     * Builds the (uuid, variant_uuid, name) tuple in the column order used by
     * bulkInsertVariantDetail; null fields become the text "null".
     */
    private String buildVariantDetailsValue(ModelVariantDetails modelVariantDetails){

        return buildQueryInsertValue(new String[]{
                "" + modelVariantDetails.get_uuid(),
                "" + modelVariantDetails.getVariant_uuid(),
                "" + modelVariantDetails.getName()});
    }
    /**
     * Builds the (uuid, name) tuple in the column order used by bulkInsertVariant.
     */
    private String buildVariantValue(ModelVariants modelVariant){

        return buildQueryInsertValue(new String[]{
                "" + modelVariant.getuuid(),
                "" + modelVariant.getName()});
    }
    /**
     * Adds a category row for each product whose category data is present and whose uuid is not
     * yet in the category table. Each insert runs right away, so a second product with the same
     * category sees the new row and is skipped. One try wraps the whole loop, so the first failure
     * stops the remaining entries and is only logged.
     */
    private void bulkInsertProductCategory(List<ModelProduct> list) {
        write();
        String sql = null;
        try {
            for (ModelProduct modelProduct : list) {
                // Products without category data are skipped instead of being given the
                // "Uncategorized" name used for product rows.
                if (modelProduct.getCategoryV2() == null || modelProduct.getCategoryV2().getData() == null) continue;
                boolean isInsert = isInsertCategory(database, modelProduct.getCategoryV2().getData().getId());
                if (isInsert) {
                    String values = buildCategoryValues(modelProduct);
                    sql = "INSERT INTO category" +
                            "(uuid, name)" +
                            " VALUES " + values;
                    database.execSQL(sql);
                }
            }
        } catch (Exception e) {
            HelperLog.d("[ControllerProductV2] insertArrayList Category error: " + e.getMessage());
        }
    }
    /**
     * Adds each variant whose uuid is not yet stored, with the same immediate-insert deduplication
     * as categories. A single exception ends the loop and is logged along with its stack trace.
     */
    private void bulkInsertVariant(List<ModelVariants> list) {
        write();
        String sql = null;
        try {
            for (ModelVariants modelVariant : list) {
                boolean isInsert = isInsertVariant(database, modelVariant.getuuid());
                if (isInsert) {
                    String values = buildVariantValue(modelVariant);
                    HelperLog.d("[ControllerProductV2] Variant Name Insert:" + modelVariant.getName());
                    sql = "INSERT INTO variants" +
                            "(uuid, name)" +
                            " VALUES " + values;
                    database.execSQL(sql);
                    HelperLog.d("[ControllerProductV2] insertArrayList Variant : " + sql);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            HelperLog.d("[ControllerProductV2] insertArrayList Variant error: " + e.getMessage());
        }
    }
    /**
     * Inserts each sellable variant child whose uuid is not yet in products. Non-sellable children
     * are ignored here, whereas bulkInsertProduct deletes non-sellable products. One try covers
     * the loop, so an exception from insertVariant stops the remaining children.
     */
    private void bulkInsertVariantChild(List<ModelVariantChild> list) {
        write();
        try {
            for (ModelVariantChild modelVariantChild : list) {
                HelperLog.d("[SYNC][ControllerProductVariantV2] Product Name Insert:" + modelVariantChild.getName());
                // The lookup runs for every child, before the sellable check, and matches on uuid,
                // which saveData has already set to the server id.
                boolean isInsert = notExist(modelVariantChild.getUuid());
                if(modelVariantChild.isIs_sellable()) {
                    if (isInsert) {

                        insertVariant(modelVariantChild);
                    }
                }

            }
        } catch (Exception e) {
            HelperLog.d("[ControllerProductV2] variant insertArrayList error: " + e.getMessage());
        }
    }
    /**
     * Adds variant details, deduplicated by the pair of variant_uuid and name rather than by uuid.
     * So two details with different uuids but the same name under one variant store only the
     * first.
     */
    private void bulkInsertVariantDetail(List<ModelVariantDetails> list){
        write();
        String sql = null;
        try {
            for (ModelVariantDetails modelVariantDetails : list) {
                boolean isInsert = isInsertVariantDetails(database, modelVariantDetails);
                if (isInsert) {
                    String values = buildVariantDetailsValue(modelVariantDetails);
                    HelperLog.d("[ControllerProductV2] Variant Detail Name Insert:" + modelVariantDetails.getName());
                    sql = "INSERT INTO variant_details" +
                            "(uuid, variant_uuid, name)" +
                            " VALUES " + values;
                    database.execSQL(sql);

                }
            }
        } catch (Exception e) {
            HelperLog.d("[ControllerProductV2] insertArrayList Variant Detail error: " + e.getMessage());
        }


    }
    /**
     * Maps the current cursor row to a ModelVariants. If the cursor is not on a row, for example
     * after moveToFirst on an empty result, the read throws and is caught. The object is then
     * returned with a null uuid, which isInsertVariant treats as "not found".
     */
    private ModelVariants cursorToVariant(Cursor cursor) {
        ModelVariants modelVariants = new ModelVariants();
        try {
            modelVariants.set_uuid(cursor.getString(cursor.getColumnIndex("uuid")));
            modelVariants.setName(cursor.getString(cursor.getColumnIndex("name")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelVariants;

    }
    /**
     * Runs the insert without its own try, so an SQL failure reaches the catch in
     * bulkInsertVariantChild. Its 31 columns pair by position with buildVariantChildValue; unlike
     * bulkInsertProduct, it has no stock_unit column.
     */
    private void insertVariant(ModelVariantChild modelVariantChild){
        String sql;
        String values = buildVariantChildValue(modelVariantChild);
        sql = "INSERT INTO products" +
                "(" +
                "name, " +
                "sku, " +
                "barcode, " +
                "desc, " +
                "price, " +
                "img, " +
                "tax, " +
                "category, " +
                "has_whole_price, " +
                "whole_price_1, " +
                "whole_price_2, " +
                "whole_qty_1, " +
                "whole_qty_2, " +
                "company_id, " +
                "id, " +
                "type, " +
                "uuid,"+
                "has_modifier,"+
                "has_variant,"+
                "use_outlet_tax,"+
                "category_uuid,"+
                "stock,"+
                "is_stock_tracked,"+
                "is_bundling,"+
                "bundling_id,"+
                "price_before_discount,"+
                "has_alert_stock,"+
                "alert_stock_limit,"+
                "is_sales_by_stock,"+
                "is_commission_active,"+
                "is_commission_mandatory)"+
                " VALUES " + values;
        database.execSQL(sql);
    }
    /**
     * Returns true when no category row has this uuid. A null cursor is also treated as "insert",
     * so the row is added rather than skipped.
     */
    private boolean isInsertCategory(SQLiteDatabase database, String key){
        String _column = "uuid";
        Cursor cursor = database.query("category",
                allCategoryColumns, _column + " = ?", new String[]{key}, null, null, null);
        if(cursor != null){
            boolean isInsert = cursor.getCount()>0?false:true;
            cursor.close();
            return isInsert;
        }
        return true;
    }
    /**
     * Returns true when the variants table has no row with this uuid, or only a row whose uuid is
     * null.
     */
    private boolean isInsertVariant(SQLiteDatabase database, String key){

        String _column = "uuid";
        ModelVariants mv = null;
        Cursor cursor = database.query("variants",
                allVariantsColumns, _column + " = ?", new String[]{String.valueOf(key)}, null, null, null);

                try {
                    // The result of moveToFirst is ignored; an empty result is handled by
                    // cursorToVariant catching the failed read and leaving the uuid null.
                    cursor.moveToFirst();

                    mv = cursorToVariant(cursor);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes the cursor whether or not the mapping succeeded; any exception has
                    // already been caught by this point.
                    cursor.close();
                }




        if(mv == null || mv.getuuid() ==null){
            return true;
        }
        return false;
    }
    /**
     * Returns true when no detail row has the same variant_uuid and name. A null cursor counts as
     * "insert".
     */
    private boolean isInsertVariantDetails(SQLiteDatabase database,ModelVariantDetails modelVariantDetails){
        String _column1 = "variant_uuid";
        String _column2 = "name";
        Cursor cursor = database.query("variant_details",
                allCustomVariantDetailsColumns, _column1 + " = ? AND " + _column2 +" = ?", new String[]{modelVariantDetails.getVariant_uuid(),modelVariantDetails.getName()}, null, null, null);
        if(cursor != null){
            boolean isInsert = cursor.getCount()>0?false:true;
            cursor.close();
            return isInsert;
        }
        return true;
    }
    /**
     * True when no product row has this uuid, or the stored uuid is empty or different. Example:
     * if "v1" is already stored, notExist("v1") returns false and the caller skips the insert.
     */
    private boolean notExist(String uuid) {
        ModelProduct modelProduct = getProductByUUId(uuid);
        return modelProduct == null || modelProduct.getUuid() == null || !(modelProduct.getUuid().length() > 0) || !(modelProduct.getUuid().equals(uuid));
    }
    /**
     * Doubles single quotes only when the text neither starts nor ends with a quote. Example:
     * "Joe's" becomes "Joe''s", while "'abc" and "'x'" come back unchanged. A null input throws
     * NullPointerException at startsWith.
     */
    public static String replace(String input) {
        if (!input.startsWith("'") && !input.endsWith("'")) {
            input = input.replace("'", "''");
        }
        return input;
    }

    /**
     * Changes the response's models in place: after this call, getId on each child returns the
     * parent id.
     */
    private void saveData(ResponseProductVariants responseProductVariants){
        HelperLog.d("[SYNC][ControllerPorductVariantV2][saveData]");
        List<ModelVariantChild>modelVariantChildList = responseProductVariants.getData();

        // the server id becomes the uuid, the parent id becomes the product id
        for( ModelVariantChild modelVariantChild : modelVariantChildList ) {
            HelperLog.d("[SYNC][ControllerPorductVariantV2][saveData] modelVariantChild:" + modelVariantChild);
            // The order matters: the uuid has to copy the server id before setId overwrites that
            // id with the parent id. Swapped, both fields would hold the parent id, and uuid<>id
            // would no longer mark the row as a variant.
            modelVariantChild.setUuid(modelVariantChild.getId());
            modelVariantChild.setId(modelVariantChild.getParentId());

        }
        // Runs after the id rewrite because both the duplicate check and the insert read the
        // rewritten uuid and id.
        bulkInsertVariantChild(modelVariantChildList);

    }
    /**
     * Saves download progress to SessionProductVariants so that a later onSuccessWithData can
     * resume. The -1 sentinels keep the stored total and max page. Example: an error before any
     * page arrived stores the current page but leaves the stored total as it was.
     */
    private void updateSession() {
        ModelUpdatePagination modelUpdatePagination = new SessionProductVariants(context).getModelUpdateProduct();
        if (modelUpdatePagination == null) {
            modelUpdatePagination = new ModelUpdatePagination();
        }

        modelUpdatePagination.setLastPageDownload(currentPage);
        modelUpdatePagination.setTotalData(this.totalData == -1 ? modelUpdatePagination.getTotalData() : this.totalData);
        modelUpdatePagination.setMaxPage(this.maxPage == -1 ? modelUpdatePagination.getMaxPage() : this.maxPage);


        new SessionProductVariants(context).setModelUpdateProduct(modelUpdatePagination);
    }



    /**
     * Builds 32 quoted values for bulkInsertProduct's column list. It has stock_unit at position
     * 24, which buildVariantChildValue lacks. Its alert and sales-by-stock flags come only from
     * the product itself, with no outlet fallback.
     */
    @Override
    public String buildProductValue(ModelProduct modelProduct) {
        // (name, sku, barcode, desc, price, img, tax, category,
        // has_whole_price, whole_price_1, whole_price_2, whole_qty_1, whole_qty_2)
        String name = "" + modelProduct.getName();
        String sku = "" + modelProduct.getSku();
        String barcode = modelProduct.getBarcode();
        // A null description is turned into an empty string here, although buildQueryInsertValue
        // would store null as an empty string anyway.
        String dec = modelProduct.getDesc() != null ? modelProduct.getDesc() : "";

        double price = 0;
        // With outlet data present, the outlet price is used. If reading it throws, price stays 0
        // instead of falling back to the base price.
        if(modelProduct.getProductOutlet()!=null && modelProduct.getProductOutlet().getData()!=null) {
            try {
                price = modelProduct.getProductOutlet().getData().getMPrice();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            price = modelProduct.getPrice();
        }
        String img = modelProduct.getImg();
        String tax = "" + modelProduct.getTax();
        String has_whole_price = String.valueOf(modelProduct.getHasWholePrice());
        String whole_price_1 = "" + modelProduct.getWholePrice1();
        String whole_price_2 = "" + modelProduct.getWholePrice2();
        String whole_qty_1 = "" + modelProduct.getWholeQty1();
        String whole_qty_2 = "" + modelProduct.getWholeQty2();
        String company_id = "" + modelProduct.getCompanyId();
        String id = "" + modelProduct.getId();
        String productType = String.valueOf(modelProduct.getType());
        // The uuid is the product's own id, so plain product rows have uuid equal to id and are
        // left out by the "uuid<>id" filter in countProduct and deleteAllProducts.
        String uuid = modelProduct.getId();
        String hasVariantModifier = String.valueOf(modelProduct.isHas_modifier());
        String hasVariant = String.valueOf(modelProduct.isHas_variant());
        String stock = "" + modelProduct.getStock();
        String use_outlet_tax = modelProduct.isUseOutletTax() ? "1" : "0";
        String is_stock_tracked = (modelProduct.isIs_stock_tracked()) ? "1" : "0";

        ModelCategory modelCategory = modelProduct.getCategoryV2();
        String category_uuid = "";
        String category_name = "Uncategorized";
        // The structured category is preferred. Otherwise the flat category name and categoryUUID
        // are used, and with neither the row gets "Uncategorized" and an empty uuid.
        if (modelCategory != null && modelProduct.getCategoryV2().getData() != null) {
            try {
                category_name = modelProduct.getCategoryV2().getData().getName();
                category_uuid = modelProduct.getCategoryV2().getData().getId();
            } catch (Exception e) {
                category_name = "Uncategorized";
            }
        } else if(modelProduct.getCategory() != null) {
            category_name = modelProduct.getCategory();
            category_uuid = modelProduct.getCategoryUUID();
        }

        String stock_unit = modelProduct.getStockUnit();

        String is_bundling = modelProduct.isBundling() ? "1" : "0";
        String bundling_id = modelProduct.getBundlingId();

        double price_before_discount = modelProduct.getPriceBeforeDiscount();
        String has_alert_stock = modelProduct.isHas_alertstock() ? "1" : "0";
        double alert_stock_limit = modelProduct.getAlert_stock_limit();
        String is_sales_by_stock = modelProduct.isIs_sales_by_stock() ? "1" : "0";
        String isCommissionActive = modelProduct.isCommissionActive()? "1" : "0";
        String isCommissionMandatory = modelProduct.isCommissionMandatory()? "1" : "0";

        return buildQueryInsertValue(new String[]{name, sku, barcode, dec, price + "",
                img, tax, category_name, has_whole_price, whole_price_1,
                whole_price_2, whole_qty_1, whole_qty_2, company_id, id,
                productType, uuid, hasVariantModifier, hasVariant, use_outlet_tax,
                category_uuid, stock, is_stock_tracked, stock_unit, is_bundling, bundling_id,
                price_before_discount + "", has_alert_stock, alert_stock_limit + "", is_sales_by_stock, isCommissionActive, isCommissionMandatory});
    }

    /**
     * Changes the passed array: nulls become "" and each entry is replaced by its quoted, escaped
     * form, so every value, numbers included, is inserted as a SQL string literal. Example:
     * {"Tea", null, "Joe's"} becomes ('Tea','','Joe''s').
     */
    @Override
    public String buildQueryInsertValue(String[] rawValue) {
        for (int i = 0; i < rawValue.length; i++) {
            if (rawValue[i] == null) {
                rawValue[i] = "";
            }
            rawValue[i] = DatabaseUtils.sqlEscapeString(rawValue[i]);
        }

        return "(" + TextUtils.join(",", rawValue) + ")";
    }

    @Override
    public void bulkInsertProduct(List<ModelProduct> list) {
        write();
        String sql = null;

        for (ModelProduct modelProduct : list) {
            // Checks by id because buildProductValue stores the id as the uuid.
            boolean isInsert = notExist(modelProduct.getId());

            if(modelProduct.isIs_sellable()) {
                if (isInsert) {
                    try {
                        String values = buildProductValue(modelProduct);
                        HelperLog.d("[ControllerProductV2] Product Name Insert:" + modelProduct.getName());
                        sql = "INSERT INTO products" +
                                "(" +
                                "name, " +
                                "sku, " +
                                "barcode, " +
                                "desc, " +
                                "price, " +
                                "img, " +
                                "tax, " +
                                "category, " +
                                "has_whole_price, " +
                                "whole_price_1, " +
                                "whole_price_2, " +
                                "whole_qty_1, " +
                                "whole_qty_2, " +
                                "company_id, " +
                                "id, " +
                                "type, " +
                                "uuid,"+
                                "has_modifier,"+
                                "has_variant,"+
                                "use_outlet_tax,"+
                                "category_uuid,"+
                                "stock,"+
                                "is_stock_tracked,"+
                                "stock_unit,"+
                                "is_bundling,"+
                                "bundling_id,"+
                                "price_before_discount,"+
                                "has_alert_stock,"+
                                "alert_stock_limit,"+
                                "is_sales_by_stock,"+
                                "is_commission_active,"+
                                "is_commission_mandatory)"+
                                " VALUES " + values;
                        database.execSQL(sql);
                    } catch (Exception e) {
                        HelperLog.d("[ControllerProductV2] insertArrayList error: " + e.getMessage());
                    }
                }
            } else if(!modelProduct.isIs_sellable()) {
                controllerProductV2.deleteProductByProductId(modelProduct, false);
            }
        }

        // Categories are added after the product loop for every product in the list, sellable or
        // not. An entry with no category data is skipped there.
        bulkInsertProductCategory(list);
    }

    /**
     * Counts only rows whose uuid differs from id, which are the variant rows written by saveData.
     * It returns 0 if the query throws, which sends onSuccessWithData toward downloading again
     * rather than finishing.
     */
    public int countProduct(){
        Cursor cursor = null;
        int count = 0;
        write();
        try {
            cursor = database.rawQuery("Select count(*) from products WHERE (uuid<>id)", null);
            if(cursor!= null) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        } catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!= null) {
                cursor.close();
            }
        }
        return count;
    }

    @Override
    public ModelProduct createProduct(ModelProduct product) {
        write();

        ContentValues values = new ContentValues();

        values.put("id", product.getId());
        values.put("name", product.getName());
        values.put("sku", product.getSku());
        values.put("barcode", product.getBarcode());
        values.put("desc", product.getDesc());
        values.put("price", product.getPrice());
        values.put("img", product.getImg());
        values.put("tax", product.getTax());
        values.put("category", product.getCategory());
        values.put("has_whole_price", product.getHasWholePrice());
        values.put("whole_price_1", product.getWholePrice1());
        values.put("whole_price_2", product.getWholePrice2());
        values.put("whole_qty_1", product.getWholeQty1());
        values.put("whole_qty_2", product.getWholeQty2());
        values.put("company_id", product.getCompanyId());
        values.put("type", product.getType()+"");
        values.put("uuid", product.getUuid());
        values.put("stock", product.getStock());
        values.put("is_stock_tracked", product.isIs_stock_tracked());
        values.put("is_commission_active", product.isCommissionActive());
        values.put("is_commission_mandatory", product.isCommissionMandatory());

        long insertId = database.insert("products", null, values);

        ModelProduct newProduct = null;
        if (insertId > 0) {
            // rowid is the id that insert returned, so this query finds exactly the new row.
            Cursor cursor = database.query("products",
                    allColumnsV2, "rowid = " + insertId, null,
                    null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    newProduct = cursorToProduct(cursor);
                }
                // make sure to close the cursor
                cursor.close();

            }

            List<ModelModifiersGroup> listModifier = product.getModifierGroups();
            if(listModifier!=null){
                for(ModelModifiersGroup model:listModifier){
                    ModelModifiersGroup modelModifiersGroup = new ModelModifiersGroup();
                    modelModifiersGroup.setName(model.getName());
                    modelModifiersGroup.setUuid(model.getUuid());
                    modelModifiersGroup.setIs_one_option(model.getIs_one_option());
                    ControllerModifierGroups controllerModifiersGroups = new ControllerModifierGroups(this.context);
                    controllerModifiersGroups.open();
                    controllerModifiersGroups.close();
                }

            }
        }
        return newProduct;
    }

    @Override
    public String createStringProduct(ModelProduct modelProduct){
        return "("+
                        (modelProduct.getId() == null ? "NULL" : DatabaseUtils.sqlEscapeString(modelProduct.getId()))+","+
                        sqlText(modelProduct.getName())+","+
                        sqlText(modelProduct.getSku())+","+
                        sqlText(modelProduct.getBarcode())+","+
                        sqlText(modelProduct.getDesc())+","+
                        sqlText(modelProduct.getPrice())+","+
                        sqlText(modelProduct.getImg())+","+
                        sqlText(modelProduct.getTax())+","+
                        sqlText(modelProduct.getCategory())+","+
                        sqlText(modelProduct.getHasWholePrice())+","+
                        sqlText(modelProduct.getWholePrice1())+","+
                        sqlText(modelProduct.getWholePrice2())+","+
                        sqlText(modelProduct.getWholeQty1())+","+
                        sqlText(modelProduct.getWholeQty2())+","+
                        sqlText(modelProduct.getCompanyId())+","+
                        sqlText(modelProduct.getType())+","+
                        sqlText(modelProduct.getUuid())+","+
                        sqlText(modelProduct.isFavorites())+","+
                        sqlText(modelProduct.isHas_modifier())+","+
                        sqlText(modelProduct.isHas_variant())+","+
                        sqlText(modelProduct.isUseOutletTax() ? 1 : 0)+","+
                        sqlText(modelProduct.getStock())+","+
                        sqlText(modelProduct.isIs_stock_tracked() ? 1 : 0)+","+
                        sqlText(modelProduct.isCommissionActive())+","+
                        sqlText(modelProduct.isCommissionMandatory())
                        +")";
    }

    /**
     * String.valueOf turns null into "null", which sqlEscapeString then quotes as 'null' rather
     * than emitting SQL NULL.
     */
    private static String sqlText(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    public ModelProduct cursorToProduct(Cursor cursor) {
        ModelProduct product = new ModelProduct();
        try {
            // String.valueOf of a null string yields "null", so a NULL id column comes back as
            // that text rather than null.
            product.setId(String.valueOf(cursor.getString(cursor.getColumnIndex("id"))));
            product.setName(cursor.getString(cursor.getColumnIndex("name")));
            product.setSku(cursor.getString(cursor.getColumnIndex("sku")));
            product.setBarcode(cursor.getString(cursor.getColumnIndex("barcode")));
            product.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
            // Read as a long, so any fractional part of a stored price is dropped.
            product.setPrice(cursor.getLong(cursor.getColumnIndex("price")));
            product.setImg(cursor.getString(cursor.getColumnIndex("img")));
            product.setTax(cursor.getInt(cursor.getColumnIndex("tax")));
            product.setCategory(cursor.getString(cursor.getColumnIndex("category")));
            product.setHasWholePrice(cursor.getInt(cursor.getColumnIndex("has_whole_price")) != 0);
            product.setWholePrice1(cursor.getLong(cursor.getColumnIndex("whole_price_1")));
            product.setWholePrice2(cursor.getLong(cursor.getColumnIndex("whole_price_2")));
            product.setWholeQty1(cursor.getInt(cursor.getColumnIndex("whole_qty_1")));
            product.setWholeQty2(cursor.getInt(cursor.getColumnIndex("whole_qty_2")));
            product.setCompanyId(cursor.getInt(cursor.getColumnIndex("company_id")));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            if(!TextUtils.isEmpty(type)){
                product.setType(type);
            }

            product.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
            product.setFavorites(cursor.getInt(cursor.getColumnIndex("is_favorite")) != 0);
            product.setHas_modifier(ControllerProductV2.readFlag(cursor, "has_modifier"));
            product.setHas_variant(ControllerProductV2.readFlag(cursor, "has_variant"));
            product.setUseOutletTax(cursor.getInt(cursor.getColumnIndex("use_outlet_tax")) != 0);
            product.setCategoryUUID(cursor.getString(cursor.getColumnIndex("category_uuid")));
            product.setStock(cursor.getFloat(cursor.getColumnIndex("stock")));
            product.setIs_stock_tracked(cursor.getInt(cursor.getColumnIndex("is_stock_tracked")) != 0);
            product.setCommissionActive(cursor.getInt(cursor.getColumnIndex("is_commission_active")) == 1);
            product.setCommissionMandatory(cursor.getInt(cursor.getColumnIndex("is_commission_mandatory")) == 1);

        } catch (Exception e) {
           e.printStackTrace();
        }
        return product;
    }

    @Override
    public int deleteAllProducts() {
        HelperLog.d("[ControllerProductV2] [deleteAllProducts]");
        write();
        int delete = database.delete("products", "uuid<>id", null);

        String where = "name = ?";
        String[] whereArgs = new String[]{
                "products"
        };
        database.delete("sqlite_sequence", where, whereArgs);

        return delete;
    }

    /**
     * Requests one page of variants; the response arrives later in onSuccessWithData or onError on
     * this object. A page of 0 is sent as 1.
     */
    public synchronized void doDownloadProductsVariants(long page, String lastUpdated) {
        currentPage = page == 0 ? 1 : page;
        String url = HelperSetting.baseUrlV2+"/v2/outlets/"+ HelperSetting.getOutletId(context)+"/products?page="+currentPage+"&is_variant=1&";

        String params = "";

        params +="include=stock,category,modifier_groups,product_outlet,modifier_groups.modifiers,variant_details";
        // The ternary takes the whole tail. With the is-sellable setting on, only "&is_sellable=1"
        // is added and there is no timestamp filter. Otherwise "&with_trashed=1" is added, plus
        // "&gt_updated_at=" with the encoded timestamp when one is given.
        params += HelperSetting.isGetProductIsSellable(context)?"&is_sellable=1":"&with_trashed=1"+(lastUpdated != null  ? "&gt_updated_at="+URLEncoder.encode(lastUpdated) : "");
        HelperLog.d("[SYNC][ControllerPorductVariantV2][doDownloadProductsVariants] url:" + url+params);
        ((HttpConnectionManager) new HttpConnectionManager().setConnectionListener(this).setContext(context).showDialog(false))
                .getProductVariants(url+params);

    }

    @Override
    public synchronized void downloadProducts(HelperCallBack successCallback, HelperCallBack errorCallback, SyncProgressListener syncProgressListener) {
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
        this.syncProgressListener = syncProgressListener;
        ((HttpConnectionManager) new HttpConnectionManager().setConnectionListener(this).setContext(context).showDialog(false))
                .getLastUpdatedVariants();
    }

    /**
     * Returns the first product row with this uuid, or null when there is none or the query fails.
     * A null uuid is passed as the text "null", so it only matches a row whose uuid is that
     * literal text.
     */
    public ModelProduct getProductByUUId(String uuid){
        ModelProduct modelProduct = null;
        read();
        String _column = "uuid";
        Cursor cursor = null;
        try {
            cursor = database.query("products",
                    allColumnsV2, _column + " = ?", new String[]{String.valueOf(uuid)}, null, null, null);
            if (cursor == null) {
                return modelProduct;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return modelProduct;
        }
        if (cursor.moveToFirst()) {
            modelProduct = cursorToProduct(cursor);
        }
        cursor.close();
        return modelProduct;
    }
    @Override
    public void multiplyInsertProduct(List<ModelProduct> list) {
        write();
        if(list != null) {

            int indexLoop = 0;

            int index = 0;
            StringBuilder build = new StringBuilder();
            for (final ModelProduct product : list) {
                index = index + 1;
                indexLoop++;
                if(index > list.size()) {
                    HelperLog.d("done insert store current index "+index);
                    return;
                }

                // A comma goes before every tuple except the first of a batch, since indexLoop is
                // reset to 0 after each flush.
                if (indexLoop != 1) {
                    build.append(",");
                }

                build = build.append(createStringProduct(product));

                // insert in batches of 50 rows
                if(indexLoop==50 || index>=list.size()){
                    String sql = createStringQueryProduct(build.toString());
                    database.execSQL(sql);
                    build = new StringBuilder();
                    indexLoop = 0;
                }
            }



          }
    }

    @Override
    public void onError(Object data, HttpRequest httpRequest) {
        updateSession();

        if(errorCallback != null) {
            errorCallback.run();
        }
    }

    @Override
    public void onMessageSuccess(String message) {
        if(successCallback != null) {
            successCallback.run();
        }
    }

    @Override
    public void onSuccessNull() {
      if(successCallback != null) {
            successCallback.run();
        }
    }

    @Override
    public void onSuccessWithData(Object data) {
        // Read once per callback and passed to every page request made from here, so all pages of
        // a run use the same gt_updated_at filter.
        String lastUpdated = HelperSetting.getLastUpdated(context, "products_variants");
        HelperLog.d("[SYNC][ControllerPorductVariantV2][onSuccessWithData][ResponseLastUpdated] last " + lastUpdated);
        if(data instanceof ResponseLastUpdated) {
            ModelUpdatePagination modelUpdatePagination = new SessionProductVariants(context).getModelUpdateProduct();

            // Defaults to 0 when no pagination has been saved yet.
            long _maxPage = 0;
            if(modelUpdatePagination != null)
                _maxPage = modelUpdatePagination.getMaxPage();
            ResponseLastUpdated responseLastUpdated = (ResponseLastUpdated) data;
            HelperLog.d("[SYNC][ControllerPorductVariantV2][onSuccessWithData][ResponseLastUpdated] responseLastUpdated " + responseLastUpdated);
            // newLastUpdated is only replaced when the reply carries a timestamp; otherwise it
            // keeps whatever this instance held before, which is null the first time.
            if(responseLastUpdated != null && responseLastUpdated.getData() != null && responseLastUpdated.getData().getLastUpdated() != null) {
                this.newLastUpdated = HelperDate.parseString(responseLastUpdated.getData().getLastUpdated());

            }

            Date currentLastUpdated = null;
            if (lastUpdated != null) {
                currentLastUpdated = HelperDate.parseString(HelperSetting.getLastUpdated(context, "products_variants"));
            }
            // nothing newer on the server: resume an unfinished download or finish
            if(currentLastUpdated != null && this.newLastUpdated != null && !this.newLastUpdated.after(currentLastUpdated)) {
                // Resumes when the saved last page is below the max page or fewer variants are
                // stored than the saved total. Example: last page 3 and max 5 restart at page 3;
                // rows already stored are skipped by notExist.
                if(modelUpdatePagination != null && (modelUpdatePagination.getLastPageDownload() < _maxPage || countProduct() < modelUpdatePagination.getTotalData())) {
                    doDownloadProductsVariants(modelUpdatePagination.getLastPageDownload(), lastUpdated);
                    return;
                } else if(modelUpdatePagination != null && (countProduct() != 0 && (countProduct() >= modelUpdatePagination.getTotalData() || modelUpdatePagination.getLastPageDownload() <= _maxPage) ) ) {
                    if (this.successCallback != null) {
                        this.successCallback.run();
                    }
                    return;
                }
            }


            // Reached when there is no stored timestamp, when the server's is newer, or when
            // neither branch above matched, for example when no variants are stored locally.
            doDownloadProductsVariants(1, lastUpdated);
        } else if(data instanceof ResponseProductVariants) {
            ResponseProductVariants responseProductVariants = (ResponseProductVariants) data;
            HelperLog.d("[SYNC][ControllerPorductVariantV2][onSuccessWithData][ResponseProductVariants] responseProductVariants " + responseProductVariants);
            // Only the first page of a run sets the total; later pages keep it even if their meta
            // total differs.
            this.totalData = this.totalData == -1?responseProductVariants.getMeta().getTotal():this.totalData;
            HelperLog.d("[SYNC][ControllerPorductVariantV2][onSuccessWithData][ResponseProductVariants] totalData " + this.totalData);
            int size = responseProductVariants.getData().size();
            totalDataResponse = totalDataResponse + ((long) size);
            HelperLog.d("[SYNC][ControllerPorductVariantV2][onSuccessWithData][ResponseProductVariants] totalDataResponse " + totalDataResponse);
            long maxItem = responseProductVariants.getMeta().getMaxItem();

            // Rounds totalData up to whole pages. Example: a total of 125 with 50 per page gives
            // mod 25, _max 175 and 3 pages; a total of 100 gives mod 0 and 2 pages. A maxItem of 0
            // would make % throw ArithmeticException.
            long mod = this.totalData%maxItem;
            long _max = this.totalData+(mod!=0?maxItem:0);

            long max = _max/maxItem;


            HelperLog.d("[SYNC][ControllerPorductVariantV2][onSuccessWithData][ResponseProductVariants] maxPages " + maxItem);
            HelperLog.d("[SYNC][ControllerPorductVariantV2][onSuccessWithData][ResponseProductVariants] mod " + mod);
            HelperLog.d("[SYNC][ControllerPorductVariantV2][onSuccessWithData][ResponseProductVariants] max " + max);
            // A total at or below one page's size, including 0, gives a single page. Example: 30
            // rows with 50 per page give maxPage 1.
            this.maxPage = this.totalData > maxItem ? max : 1;
            HelperLog.d("[SYNC][ControllerPorductVariantV2][onSuccessWithData][ResponseProductVariants] maxPage " + max);

            // Progress is saved before the rows are, so the stored last page is this page even if
            // saving its rows fails.
            updateSession();

            int countProduct = countProduct();
            HelperLog.d("[SYNC][ControllerPorductVariantV2][onSuccessWithData][ResponseProduct] totalDataResponse:" + this.totalDataResponse + ", totalData:" + this.totalData + ", countProduct:" + countProduct);
            // A page is stored only while the running count stays within the total. Example: with
            // a total of 120, a page that takes the running count to 150 is dropped.
            if(this.totalDataResponse <= this.totalData) {
                saveData(responseProductVariants);
            }

            // Asks for the next page only while fewer rows have arrived than the total and this
            // page is below maxPage. Otherwise the run ends and the new timestamp is stored.
            if(  this.totalDataResponse < this.totalData && responseProductVariants.getMeta().getPage() < this.maxPage  ) {
                HelperLog.d("[SYNC][ControllerPorductVariantV2][onSuccessWithData][ResponseProductVariants] responseProductVariants.getMeta().getPage(): "+ responseProductVariants.getMeta().getPage());
                if (this.syncProgressListener != null)
                {
                    this.syncProgressListener.onUpdateProgress((int) this.maxPage, (int) responseProductVariants.getMeta().getPage());
                }
                doDownloadProductsVariants(responseProductVariants.getMeta().getPage()+1, lastUpdated);
            } else {
                HelperLog.d("[SYNC][ControllerPorductVariantV2][onSuccessWithData][ResponseProductVariants] FINISH 1 responseProduct:" + responseProductVariants);
                // The timestamp is saved only on this path, so a sync that stopped earlier makes
                // the next run compare against the previous timestamp and resume.
                HelperSetting.setLastUpdated(this.context, "products_variants", this.newLastUpdated);
                if(this.successCallback !=null) {
                    this.successCallback.run();
                }
            }
        }
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest e, HttpRequest httpRequest, String message) {
        if(errorCallback != null) {
            errorCallback.run();
        }
    }

    @Override
    public void close() {
        HelperLog.d("[ControllerProductV2] [close]");
    }

    @Override
    public String createStringQueryProduct(String val){
        return "INSERT INTO products" +
                        " ("+
                        "id,"+
                        "name,"+
                        "sku,"+
                        "barcode,"+
                        "desc,"+
                        "price,"+
                        "img,"+
                        "tax,"+
                        "category,"+
                        "has_whole_price,"+
                        "whole_price_1,"+
                        "whole_price_2,"+
                        "whole_qty_1,"+
                        "whole_qty_2,"+
                        "company_id,"+
                        "type,"+
                        "uuid,"+
                        "is_favorite,"+
                        "has_modifier,"+
                        "has_variant,"+
                        "use_outlet_tax,"+
                        "stock,"+
                        "is_stock_tracked,"+
                        "is_commission_active,"+
                        "is_commission_mandatory ) VALUES " +
                        val;
    }
    /**
     * Delegates to ControllerProductV2 with the same false argument bulkInsertProduct uses for
     * non-sellable products.
     */
    public void deleteVariant(ModelProduct modelProduct){
        controllerProductV2.deleteProductByProductId(modelProduct, false);
    }

    public boolean isSellable() {
        return isSellable;
    }

    @Override
    public void open() throws SQLiteException {
        HelperLog.d("[ControllerProductV2] [open]");
    }

    public void setSellable(boolean sellable) {
        isSellable = sellable;
    }


}
