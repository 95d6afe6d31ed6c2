/*
 * Keeps a local SQLite copy of promotions in the promo table and refreshes it from the server page
 * by page. downloadPromoV2 stores the callbacks and either asks for the server's last-updated time
 * or starts at page 1. onSuccessWithData handles both replies: it decides whether to refresh,
 * resume or finish, and for each promo page it records progress in SessionPromo, empties the
 * tables on page 1, inserts rows and requests the next page. Product lists for multi-product types
 * and customer types live in two companion controllers, and cursorToPromoV2 joins them back into
 * one model. The read queries filter by column, then isPromoActive checks the date window, weekday
 * and time of day against the device clock.
 */
package com.quarerio.pos.newpos.database.controller.dbproduct;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.data.sync.data.SyncProgressListener;
import com.quarerio.pos.newpos.database.core.BaseDaoProduct;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelUpdatePagination;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.Product;
import com.quarerio.pos.newpos.model.promo.ProductCategory;
import com.quarerio.pos.newpos.model.promo.PromoCustomerType;
import com.quarerio.pos.newpos.model.promo.PromoCustomerTypeData;
import com.quarerio.pos.newpos.model.promo.PromoDetail;
import com.quarerio.pos.newpos.model.response.ResponseLastUpdated;
import com.quarerio.pos.newpos.model.response.ResponsePromo;
import com.quarerio.pos.newpos.session.SessionPromo;
import com.quarerio.pos.newpos.utils.DeviceInfoUtils;
import com.quarerio.pos.newpos.utils.SubscriptionUtils;
import com.quarerio.pos.newpos.utils.UtilsPromoQuota;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as its own HTTP listener, so every HttpConnectionManager it creates reports back to the
 * callbacks below. One instance carries one sync at a time through its fields.
 */
public class ControllerPromoV2 extends BaseDaoProduct<ModelPromoV2> implements ConnectionListener {

    /**
     * Projection for every query here, also handed to the base class as allColumn. cursorToPromoV2
     * reads columns by name, so a new column must be listed here and mapped in both
     * cursorToPromoV2 and values().
     */
    private static final String[] allColumns = {
            "id",
            "type",
            "start_date",
            "end_date",
            "start_time",
            "end_time",
            "title",
            "product_id",
            "discount",
            "discount_type",
            "min_purchase",
            "purchase_type",
            "get_free",
            "free_product_id",
            "is_multiple",
            "day_list",
            "active",
            "min_qty",
            "category_uuid",
            "uuid",
            "is_applied_to_customer_types",
            "quota_json"
    };
    /**
     * Passed to the inherited delete as its selection string in deleteAllPromo.
     */
    private static final String ACTIVE_PROMO_INTEGER = "1";
    private final Context context;
    /**
     * Day-only pattern shared by both directions: values() turns yyyy-MM-dd into local-midnight
     * milliseconds for start_date and end_date, and cursorToPromoV2 formats them back. Both
     * directions must keep the same pattern.
     */
    private final SimpleDateFormat simpleDateFormat;
    /**
     * Date-plus-time pattern used by isPromoActive on a stored date joined by a space to the
     * checkTime result, e.g. a date followed by "08:30:00".
     */
    private final SimpleDateFormat formatPromo;
    private final ControllerPromoItemsV2 controllerPromoItemsV2;
    private final ControllerPromoCustomerTypeV2 controllerPromoCustomerTypeV2;
    /**
     * Server last-updated time taken from the last-updated reply. It is saved to settings only
     * when page 1 of a promo download arrives, so a sync that skips the check saves whatever value
     * the field already holds.
     */
    private Date newLastUpdated;
    /**
     * Set by downloadPromoV2 and read by every later response handler. A new sync call replaces
     * the callbacks of one still running.
     */
    private HelperCallBack successCallBack, errorCallBack;
    /**
     * currentPage is the page downloadPromo last requested. The value -1 in maxPage and totalData
     * means unknown for this sync, and updateSession then keeps the values already in the session.
     */
    private long currentPage = 0, maxPage = -1, totalData = -1;
    /**
     * Running count of promos received across the pages of this sync, compared with totalData to
     * decide when to stop.
     */
    private long totalDataResponse = 0;
    /**
     * Optional listener, told the page count and current page before each next page is requested.
     */
    private SyncProgressListener syncProgressListener;

    /**
     * Sets the table name and column list used by the inherited helpers, and builds the two child
     * controllers that hold per-promo product lists and customer types.
     */
    public ControllerPromoV2(Context context) {
        super(context);
        this.context = context;
        this.tableName = "promo";
        this.allColumn = allColumns;
        controllerPromoItemsV2 = new ControllerPromoItemsV2(context);
        controllerPromoCustomerTypeV2 = new ControllerPromoCustomerTypeV2(context);
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        formatPromo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    /**
     * Does nothing; the methods here call read() or write() themselves before using database.
     */
    public void open() throws SQLiteException {
    }


    /**
     * Checking if the string argument follow pattern HH:mm:ss,
     * If the string contain HH:mm, it will be converted into HH:mm:ss,
     * and time "24:00:00" is changed to "23:59:59".
     * Used from {@link #isPromoActive(ModelPromoV2)};
     *
     * @param time : Time that will be checked
     * @return : the time argument follow pattern HH:mm:ss
     */
    private String checkTime(String time) {
        // Example: "08:30" has length 5 and becomes "08:30:00". "24:00" becomes "24:00:00" and
        // then "23:59:59" through the next check. A null time throws here, and isPromoActive
        // catches it.
        if (time.length() == 5) {
            time = time + ":00";
        }

        if (time.equals("24:00:00")) {
            time = "23:59:59";
        }
        return time;
    }

    /**
     * Counts all rows so the sync logic can compare the local copy with the server total. Any
     * failure leaves the result at 0, which onSuccessWithData treats as an empty table and answers
     * with a download from page 1.
     */
    private int countPromo() {
        Cursor cursor = null;
        int result = 0;
        read();

        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM promo", null);

            if (cursor != null) {
                cursor.moveToFirst();
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return result;
    }

    /**
     * True when no row is stored under this id or the stored id differs. createPromo inserts only
     * when this is true, and updatePromo writes only when it is false.
     */
    private boolean notExist(@NonNull String id) {
        ModelPromoV2 model = getPromoByPromoId(id);
        return model == null || model.getMId() == null || !model.getMId().equals(id);
    }

    /**
     * Compares only the hour and minute of day and ignores the date parts of the calendars. The
     * current time must be at or after the start minute and strictly before the end minute.
     * Example with start 08:30 and end 17:00: 08:30 and 16:59 give true, while 08:29 and 17:00
     * give false. If the end minute is not later in the day than the start minute, no minute
     * matches.
     */
    private boolean timePromo(Calendar currentDate, Calendar timePromoStart,
                              Calendar timePromoEnd) {
        int currentHour = currentDate.get(Calendar.HOUR_OF_DAY);
        int currentMinute = currentDate.get(Calendar.MINUTE);

        int startHour = timePromoStart.get(Calendar.HOUR_OF_DAY);
        int startMinute = timePromoStart.get(Calendar.MINUTE);

        int endHour = timePromoEnd.get(Calendar.HOUR_OF_DAY);
        int endMinute = timePromoEnd.get(Calendar.MINUTE);
        return currentHour >= startHour &&
                (currentHour != startHour || currentMinute >= startMinute) &&
                currentHour <= endHour &&
                (currentHour != endHour || currentMinute < endMinute);
    }

    /**
     * Records sync progress in SessionPromo so a later last-updated check can resume.
     * lastPageDownload becomes the page just requested; totalData and maxPage are written only
     * when known, not -1, and otherwise the stored values stay.
     */
    private void updateSession() {
        ModelUpdatePagination model = new SessionPromo(context).getModelUpdatePromo();

        if (model == null) {
            model = new ModelUpdatePagination();
        }

        model.setLastPageDownload(currentPage);
        model.setTotalData(totalData == -1 ? model.getTotalData() : totalData);
        model.setMaxPage(maxPage == -1 ? model.getMaxPage() : maxPage);

        new SessionPromo(context).setModelUpdatePromo(model);
    }

    /**
     * Used for add new data on {ModelPromoV2}
     *
     * @note Used by {#createPromos}
     */
    public void createPromo(@NonNull ModelPromoV2 model) {
        // Only non-empty ids with no stored row go in, so a promo already stored under the same id
        // is not inserted again when a page is re-sent.
        if (!TextUtils.isEmpty(model.getMId()) && notExist(model.getMId())) {
            boolean isCreatePro = false;
            // When either the device check or the subscription check returns true, the five
            // multi-item or threshold types below are dropped before anything is written. Other
            // types are still stored.
            if (DeviceInfoUtils.getInstance(context).isRAM1GB() || SubscriptionUtils.getInstance(context).isQuarerioMild()) {
                isCreatePro = true;
            }

            if (isCreatePro && (model.getMPromoType().equalsIgnoreCase("discount min n qty")
                    || model.getMPromoType().equalsIgnoreCase("buy a get b")
                    || model.getMPromoType().equalsIgnoreCase("buy a b get c")
                    || model.getMPromoType().equalsIgnoreCase("bundling")
                    || model.getMPromoType().equalsIgnoreCase("discount min n amount")
            )) {
                return;
            }

            // The promo row is written first by the inherited createData from values(). The
            // list-based types then write their product lists to the items table, and every stored
            // promo writes its customer types.
            write();
            createData(model);
            if ("buy a b get c".equalsIgnoreCase(model.getMPromoType())
                    || "bundling".equalsIgnoreCase(model.getMPromoType())) {
                controllerPromoItemsV2.insert(model);
            }

            controllerPromoCustomerTypeV2.insert(model);
        }
    }

    /**
     * Inserts in list order, and each element passes the same checks as createPromo, so a skipped
     * element simply does not appear.
     */
    public void createPromos(@NonNull ArrayList<ModelPromoV2> data) {
        for (ModelPromoV2 model : data) {
            createPromo(model);
        }
    }

    /**
     * Rebuilds a model from the current cursor row plus rows from the two child tables. Any
     * exception, such as a missing column, makes it return null instead of a partial model.
     */
    public ModelPromoV2 cursorToPromoV2(Cursor cursor) {
        ModelPromoV2 model = new ModelPromoV2();

        try {
            model.setMId(cursor.getString(cursor.getColumnIndex("id")));
            model.setMPromoType(cursor.getString(cursor.getColumnIndex("type")));
            // These columns hold milliseconds written by values(), and they come back here as
            // yyyy-MM-dd strings.
            model.setMStartDate(simpleDateFormat.format(cursor.getLong(cursor.getColumnIndex("start_date"))));
            model.setMEndDate(simpleDateFormat.format(cursor.getLong(cursor.getColumnIndex("end_date"))));
            model.setMStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
            model.setMEndTime(cursor.getString(cursor.getColumnIndex("end_time")));
            model.setMTitle(cursor.getString(cursor.getColumnIndex("title")));
            model.setMDiscount(cursor.getDouble(cursor.getColumnIndex("discount")));
            model.setMDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
            model.setMMinPurchase(cursor.getInt(cursor.getColumnIndex("min_purchase")));
            model.setMGetQty(cursor.getInt(cursor.getColumnIndex("get_free")));
            model.setMMultiple(cursor.getInt(cursor.getColumnIndex("is_multiple")) != 0);
            model.setMDayList(cursor.getString(cursor.getColumnIndex("day_list")));
            // The id is set twice. The value kept comes from the uuid column, which values() fills
            // with the same id as the id column, and it keys the child-table lookups below.
            model.setMId(cursor.getString(cursor.getColumnIndex("uuid")));
            model.setMMinQty(cursor.getInt(cursor.getColumnIndex("min_qty")));
            model.setMIsActive(cursor.getInt(cursor.getColumnIndex("active")) != 0);
            model.setAppliedToCustomerType(cursor.getInt(cursor.getColumnIndex("is_applied_to_customer_types")) != 0);
            model.setProductBuyId(cursor.getString(cursor.getColumnIndex("product_id")));

            String quotaJson = cursor.getString(cursor.getColumnIndex("quota_json"));
            model.setPromoQuota(new UtilsPromoQuota().getPromoQuotaFromJson(quotaJson));

            // Customer types are read from their own table by promo id and copied into the
            // response-shaped wrapper. When none are found, the wrapper holds an empty list rather
            // than null.
            ArrayList<PromoCustomerTypeData> promoCustomerTypeDatas = new ArrayList<>();
            ArrayList<PromoCustomerType> customerType = controllerPromoCustomerTypeV2.select(model.getMId());
            if (customerType != null && !customerType.isEmpty()) {
                for (PromoCustomerType type : customerType) {
                    PromoCustomerTypeData data = new PromoCustomerTypeData();
                    data.setMId(type.getCustomerTypeId());
                    data.setMName(type.getCustomerTypeName());
                    promoCustomerTypeDatas.add(data);
                }
            }

            model.setPromoCustomerType(new BaseModelResponse<ArrayList<PromoCustomerTypeData>>().setData(promoCustomerTypeDatas));

            // Each row yields one PromoDetail. For single-product types, the buy and get lists
            // each hold one product whose id comes from product_id or free_product_id. For buy a b
            // get c and bundling, the lists come from the items table and fall back to that single
            // product when the table gives null or nothing.
            ArrayList<PromoDetail> promoDetailArrayList = new ArrayList<>();
            PromoDetail promoDetail = new PromoDetail();

            ArrayList<Product> productBuys = new ArrayList<>();
            Product product = new Product();
            product.setMId(cursor.getString(cursor.getColumnIndex("product_id")));
            productBuys.add(product);

            if ("buy a b get c".equalsIgnoreCase(model.getMPromoType()) || "bundling".equalsIgnoreCase(model.getMPromoType())) {
                productBuys = controllerPromoItemsV2.getToProductsBuy(model.getMId(), model.getMDiscountType());
                if (productBuys == null || productBuys.isEmpty()) {
                    productBuys = new ArrayList<>();
                    productBuys.add(product);
                }
            }

            promoDetail.setProductBuy(new BaseModelResponse<ArrayList<Product>>().setData(productBuys));

            ArrayList<Product> productGets = new ArrayList<>();
            Product product2 = new Product();
            product2.setMId(cursor.getString(cursor.getColumnIndex("free_product_id")));
            productGets.add(product2);
            if ("buy a b get c".equalsIgnoreCase(model.getMPromoType()) || "bundling".equalsIgnoreCase(model.getMPromoType())) {
                productGets = controllerPromoItemsV2.getToProductsGet(model.getMId(), model.getMDiscountType());
                if (productGets == null || productGets.isEmpty()) {
                    productGets = new ArrayList<>();
                    productGets.add(product2);
                }
            }
            promoDetail.setProductGet(new BaseModelResponse<ArrayList<Product>>().setData(productGets));

            // category_uuid becomes the detail's category, which is the column
            // getActivePromosByCategoryId filters on.
            ProductCategory category = new ProductCategory();
            category.setId(cursor.getString(cursor.getColumnIndex("category_uuid")));

            promoDetailArrayList.add(promoDetail);
            promoDetail.setCategory(new BaseModelResponse<ProductCategory>().setData(category));

            model.setPromoDetails(new BaseModelResponse<ArrayList<PromoDetail>>().setData(promoDetailArrayList));
        } catch (Exception e) {
            e.printStackTrace();
            model = null;
        }
        return model;
    }

    /**
     * Empties the promo table when page 1 of a download arrives; onSuccessWithData clears the two
     * child tables separately right after.
     */
    public void deleteAllPromo() {
        HelperLog.d("[ControllerPromo] [deleteAllPromo]");
        write();
        delete(ACTIVE_PROMO_INTEGER);
        resetRowId();
    }

    /**
     * The id is quoted with sqlEscapeString before being joined into the selection. Rows in the
     * child tables are not touched here.
     */
    public void deletePromoById(String id) {
        HelperLog.d("[ControllerPromoV2] [deletePromoById] id : " + id);
        String mSelections = "id = " + DatabaseUtils.sqlEscapeString(String.valueOf(id));
        write();
        delete(mSelections);
    }

    /**
     * Used for get data from webservice
     *
     * @param currentPage : current page data
     * @note Used by {#onSuccessWithData}, {#downloadPromoV2}
     */
    public void downloadPromo(long currentPage) {
        // Remembers the requested page so updateSession can record it when the reply arrives. It
        // then asks the server for that page with the dialog and error display turned off, and the
        // reply returns through onSuccessWithData or the error callbacks.
        this.currentPage = currentPage;
        ((HttpConnectionManager) new HttpConnectionManager()
                .setConnectionListener(this)
                .setContext(context)
                .showDialog(false))
                .setShowError(false)
                .getPromo(currentPage);
    }

    /**
     * First step download data
     * Either requests the last updated time from the server,
     * or calls {@link #downloadPromo} to start getting data from page 1
     */
    public synchronized void downloadPromoV2(HelperCallBack successCallBack,
                                             HelperCallBack errorCallBack,
                                             SyncProgressListener syncProgressListener,
                                             boolean checkLastUpdatedOnly) {
        // These per-sync counters must be reset. onSuccessWithData takes totalData from a page's
        // meta only while it is -1, and it adds to totalDataResponse on every page.
        this.successCallBack = successCallBack;
        this.errorCallBack = errorCallBack;
        this.syncProgressListener = syncProgressListener;
        totalData = -1;
        maxPage = -1;
        totalDataResponse = 0;

        HttpConnectionManager httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
                .setConnectionListener(this)
                .setContext(context)
                .showDialog(false);

        // With checkLastUpdatedOnly, the server's last-updated time decides in onSuccessWithData
        // whether to refresh, resume or finish. Otherwise the full download starts at page 1 at
        // once.
        if (checkLastUpdatedOnly) {
            httpConnectionManager.setShowError(false).getLastUpdated("promos");
        } else {
            downloadPromo(1);
        }
    }

    /**
     * Returns the last row matching the id in type order, or null when none matches. Unlike the
     * list queries below, it does not apply isPromoActive.
     */
    public ModelPromoV2 getActivePromoByPromoId(String promoId) {
        read();
        Cursor cursor = null;
        ModelPromoV2 promo = null;
        String selection = "(id = ?)";

        HelperLog.d("[ControllerPromo] [getActivePromosByProductIdAndMinTrx] selection: " + selection);
        String[] selectionArgs = new String[]{String.valueOf(promoId)};
        try {
            cursor = database.query("promo", allColumns, selection, selectionArgs, null, null, "type");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                promo = cursorToPromoV2(cursor);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return promo;
    }

    /**
     * Returns the category's promos that pass isPromoActive. An exception while building or
     * checking a row ends the scan, and the promos gathered so far are returned, an empty list if
     * the first row fails.
     */
    public ArrayList<ModelPromoV2> getActivePromosByCategoryId(String categoryId) {
        read();
        ArrayList<ModelPromoV2> modelPromos = new ArrayList<>();
        String selection = "(category_uuid = ?)";

        HelperLog.d("[ControllerPromo] [getActivePromosByProductIdAndMinTrx] selection: " + selection);
        String[] selectionArgs = new String[]{String.valueOf(categoryId)};
        Cursor cursor = null;

        try {
            cursor = database.query("promo", allColumns, selection, selectionArgs, null, null, "type");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelPromoV2 promo = cursorToPromoV2(cursor);

                if (isPromoActive(promo)) {
                    modelPromos.add(promo);
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return modelPromos;
    }

    /**
     * Same scan as the category query, but on product_id. values() fills product_id only for
     * single-product types, so buy a b get c and bundling promos are not found here.
     */
    public ArrayList<ModelPromoV2> getActivePromosByProductId(String productId) {
        read();
        HelperLog.d("[ControllerPromo] [getActivePromosByProductIdAndMinTrx] productId: " + productId);

        ArrayList<ModelPromoV2> modelPromos = new ArrayList<>();
        String selection = "(product_id = ?)";

        HelperLog.d("[ControllerPromo] [getActivePromosByProductIdAndMinTrx] selection: " + selection);
        String[] selectionArgs = new String[]{String.valueOf(productId)};
        Cursor cursor = null;

        try {
            cursor = database.query("promo", allColumns, selection, selectionArgs, null, null, "type");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelPromoV2 promo = cursorToPromoV2(cursor);

                if (isPromoActive(promo)) {
                    modelPromos.add(promo);
                }

                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return modelPromos;
    }

    /**
     * Selects only rows of type 'discount min n amount' and keeps those that isPromoActive accepts
     * at this moment.
     */
    public ArrayList<ModelPromoV2> getActivePromosMinTrx() {
        read();
        ArrayList<ModelPromoV2> modelPromos = new ArrayList<>();
        String selection = "type ='discount min n amount'";
        Cursor cursor = null;
        try {
            cursor = database.query("promo", allColumns, selection, null, null, null, "type");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelPromoV2 promo = cursorToPromoV2(cursor);
                if (isPromoActive(promo)) {
                    modelPromos.add(promo);
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return modelPromos;
    }

    /**
     * Selects rows of type 'special' and keeps the ones isPromoActive reports as running now.
     */
    public ArrayList<ModelPromoV2> getActivePromosSpecial() {
        read();
        ArrayList<ModelPromoV2> modelPromos = new ArrayList<>();
        String selection = "type ='special'";

        Cursor cursor = null;

        try {
            cursor = database.query("promo", allColumns, selection, null, null, null, "type");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelPromoV2 promo = cursorToPromoV2(cursor);
                if (isPromoActive(promo)) {
                    modelPromos.add(promo);
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return modelPromos;
    }

    /**
     * Used for get all data promo active
     */
    public ArrayList<ModelPromoV2> getAllPromoActive() {
        // Two filters apply. The SQL keeps rows whose active column is 1, and isPromoActive then
        // checks dates, weekdays and time of day.
        read();
        ArrayList<ModelPromoV2> modelPromos = new ArrayList<>();
        Cursor cursor = null;
        String mSelections = "active ='1'";

        try {
            cursor = database.query("promo", allColumns, mSelections,
                    null, null, null, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelPromoV2 modelPromo = cursorToPromoV2(cursor);
                if (isPromoActive(modelPromo)) {
                    modelPromos.add(modelPromo);
                }

                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //make sure to close the cursor
            if (cursor != null) {
                cursor.close();
            }
        }
        return modelPromos;
    }

    /**
     * Used for get data by id
     */
    @Nullable
    public ModelPromoV2 getPromoByPromoId(@NonNull String promoId) {
        // Escapes the id into the where clause and lets the inherited getData build the model.
        read();
        String mSelections = "id = " + DatabaseUtils.sqlEscapeString(String.valueOf(promoId));
        return getData(mSelections);
    }

    /**
     * Used for check if promo active
     */
    public boolean isPromoActive(ModelPromoV2 promoModel) {
        boolean isActive = false;

        // The flag is checked first, so an inactive promo returns false without any parsing.
        if (!promoModel.isMIsActive()) {
            return isActive;
        }

        Date start = null;
        Date end = null;

        Calendar currentDate = Calendar.getInstance();
        Calendar dateStart = Calendar.getInstance();
        Calendar dateEnd = Calendar.getInstance();

        long currentStamp = currentDate.getTimeInMillis();
        long startStamp;
        long endStamp;

        // A missing or unparseable start falls back to 0 milliseconds, which opens the window at
        // the epoch. A missing end also gives 0, which makes currentStamp < endStamp false and the
        // promo inactive.
        try {
            start = formatPromo.parse(promoModel.getMStartDate() + " " + checkTime(promoModel.getMStartTime()));
        } catch (Exception ignored) {
        }
        startStamp = start != null ? start.getTime() : 0;
        dateStart.setTimeInMillis(startStamp);

        try {
            end = formatPromo.parse(promoModel.getMEndDate() + " " + checkTime(promoModel.getMEndTime()));
        } catch (Exception ignored) {
        }
        endStamp = end != null ? end.getTime() : 0;
        dateEnd.setTimeInMillis(endStamp);

        ArrayList<Integer> dayList = new ArrayList<>();
        // Days are pipe-separated integers, e.g. "1|2|3|4|5|6|0" lists all seven. A null list or a
        // non-numeric entry throws out of this method, since only the date parsing is guarded.
        String[] days = promoModel.getMDayList().split("\\|");
        for (String day : days) {
            dayList.add(Integer.parseInt(day));
        }

        // The date window is half-open: it runs from the start stamp up to, but not including, the
        // end stamp, and each stamp joins a date with its time of day.
        if (currentStamp >= startStamp && currentStamp < endStamp) {
            // Calendar.DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so subtracting 1 gives Sunday
            // 0 to Saturday 6. On a Wednesday the value is 4, so 3 must appear in the day list.
            int day = currentDate.get(Calendar.DAY_OF_WEEK) - 1;

            if (dayList.contains(day)) {
                // Inside the date window, the time-of-day window is applied on each day. A promo
                // from 08:30 to 17:00 applies only during those hours on every listed day.
                isActive = timePromo(currentDate, dateStart, dateEnd);
            }
        }

        return isActive;
    }


    /**
     * Second step download data,
     * Calling from the {@link #downloadPromoV2} method,
     * If last updated is same, data will not be updated,
     *
     * @param object : Response data from server
     */
    @Override
    public void onSuccessWithData(Object object) {
        // Last-updated reply: the server time is kept in newLastUpdated, and the session's maxPage
        // becomes lastPageDownload, the page count recorded by the last sync.
        if (object instanceof ResponseLastUpdated) {
            ResponseLastUpdated response = (ResponseLastUpdated) object;
            long lastPageDownload = 0;

            if (response.getData() != null && (response.getData()).getLastUpdated() != null) {
                newLastUpdated = HelperDate.parseString((response.getData()).getLastUpdated());
            }

            ModelUpdatePagination model = new SessionPromo(context).getModelUpdatePromo();

            if (model != null) {
                lastPageDownload = model.getMaxPage();
            }

            String lastUpdated = HelperSetting.getLastUpdated(context, "promos");

            Date promoUpdated = null;
            if (lastUpdated != null) {
                promoUpdated = HelperDate.parseString(lastUpdated);
            }

            // A full download from page 1 happens when there is no stored time, no server time, or
            // when the server time is later than the stored one.
            if (promoUpdated == null || newLastUpdated == null || newLastUpdated.after(promoUpdated)) {
                downloadPromo(1);
                return;
            }

            //Check if data not yet get all from webservice
            if ((model != null && model.getLastPageDownload() < lastPageDownload) ||
                    (model != null && countPromo() < model.getTotalData())) {
                downloadPromo(model.getLastPageDownload());
            } else {
                //If data on SQLite will be Zero, update will be called
                if (countPromo() == 0 ||
                        (model != null && countPromo() < model.getTotalData() &&
                                model.getLastPageDownload() > lastPageDownload)) {
                    downloadPromo(1);
                } else {
                    if (successCallBack != null) {
                        successCallBack.run();
                    }
                }
            }
        } else if (object instanceof ResponsePromo) {
            ResponsePromo response = (ResponsePromo) object;
            long lastPageDownload = 0;
            // totalData comes from the first page received in this sync and is then held, while
            // totalDataResponse grows by each page's item count.
            totalData = totalData == -1 ? response.getMeta().getTotal() : totalData;
            totalDataResponse += response.getData().size();
            long maxItem = response.getMeta().getMaxItem();

            long currentCount;
            long quotient;
            // The page count is a ceiling division of totalData by maxItem, which must be nonzero.
            // Example: 45 promos at 20 per page leave remainder 5, so (45 + 20 - 5) / 20 = 3
            // pages. 40 promos leave remainder 0, giving 40 / 20 = 2 pages. A total of up to one
            // page gives maxPage 1.
            if ((quotient = totalData % maxItem) != 0) {
                currentCount = (totalData + maxItem - quotient) / maxItem;
            } else {
                currentCount = (totalData + lastPageDownload) / maxItem;
            }
            maxPage = totalData <= maxItem ? 1 : currentCount;

            // Progress is saved before the rows are written, so the session already names this
            // page if inserting stops partway.
            updateSession();

            // Page 1 marks a fresh copy: the new last-updated time is saved and all three tables
            // are emptied before page 1's rows go in. Later pages only append.
            if (response.getMeta().getPage() == 1) {
                HelperSetting.setLastUpdated(context, "promos", newLastUpdated);
                deleteAllPromo();
                controllerPromoItemsV2.deleteAll();
                controllerPromoCustomerTypeV2.deleteAll();
            }

            // Rows are inserted only while neither the received count nor the stored count exceeds
            // the server total. A page that pushes the received count past the total is not
            // stored.
            if (totalDataResponse <= totalData && countPromo() <= totalData) {
                ArrayList<ModelPromoV2> promos = response.getData();
                if (promos != null) {
                    createPromos(promos);
                }
            }

            // Once the received count reaches the total, or the last page is reached, success
            // runs. Otherwise progress is reported and the next page is requested, so each page's
            // handler triggers the next.
            if (totalDataResponse >= totalData) {
                if (successCallBack != null) {
                    successCallBack.run();
                }
            } else if (response.getMeta().getPage() < maxPage) {
                if (syncProgressListener != null) {
                    syncProgressListener.onUpdateProgress((int) maxPage, (int) response.getMeta().getPage());
                }
                downloadPromo(response.getMeta().getPage() + 1);
            } else {
                if (successCallBack != null) {
                    successCallBack.run();
                }
            }
        }
    }

    /**
     * This reply, and every error or authorization failure below, ends the sync through
     * errorCallBack.
     */
    @Override
    public void onMessageSuccess(String s) {
        if (errorCallBack != null) {
            errorCallBack.run();
        }
    }

    @Override
    public void onSuccessNull() {
        if (errorCallBack != null) {
            errorCallBack.run();
        }
    }

    @Override
    public void onError(Object httpResponse, HttpRequest requestType) {
        if (errorCallBack != null) {
            errorCallBack.run();
        }
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exception, HttpRequest requestType, String message) {
        if (errorCallBack != null) {
            errorCallBack.run();
        }
    }

    /**
     * Updates only an existing row found by id, writing every column from values(). The child
     * tables are not touched, so product lists and customer types keep their stored rows.
     */
    public void updatePromo(ModelPromoV2 model) {
        if (!TextUtils.isEmpty(model.getMId()) && !notExist(model.getMId())) {
            String id = model.getMId();
            HelperLog.d("[ControllerPromoV2] [updatePromo] id : " + id);
            String selection = "id = " + DatabaseUtils.sqlEscapeString(id);
            write();
            update(model, selection);
        }
    }

    @Override
    public ModelPromoV2 cursorData() {
        // Maps the base class's current source cursor with cursorToPromoV2.
        return cursorToPromoV2(sourceCursor.getCursor());
    }

    @Override
    public ContentValues values(ModelPromoV2 model) {
        // Builds the promo row. Dates are stored as the milliseconds of local midnight parsed from
        // yyyy-MM-dd, and a null or unparseable date leaves that column out. The id goes into both
        // id and uuid.
        ContentValues values = new ContentValues();
        values.put("id", model.getMId());
        values.put("type", model.getMPromoType());

        if (model.getMStartDate() != null) {
            Date startDate = null;
            try {
                startDate = simpleDateFormat.parse(model.getMStartDate());
            } catch (Exception e) {
            }
            if (startDate != null) {
                values.put("start_date", startDate.getTime());
            }
        }

        if (model.getMEndDate() != null) {
            Date endDate = null;
            try {
                endDate = simpleDateFormat.parse(model.getMEndDate());
            } catch (Exception e) {
            }
            if (endDate != null) {
                values.put("end_date", endDate.getTime());
            }
        }

        values.put("start_time", model.getMStartTime());
        values.put("end_time", model.getMEndTime());
        values.put("title", model.getMTitle());
        values.put("discount", model.getMDiscount());
        values.put("discount_type", model.getMDiscountType());
        values.put("min_purchase", model.getMMinPurchase());
        values.put("get_free", model.getMGetQty());
        values.put("is_multiple", model.isMMultiple() ? 1 : 0);
        values.put("day_list", model.getMDayList());
        values.put("uuid", model.getMId());
        values.put("min_qty", model.getMMinQty());
        values.put("active", model.isMIsActive() ? 1 : 0);
        values.put("is_applied_to_customer_types", model.isAppliedToCustomerType() ? 1 : 0);
        // The quota is serialized to JSON here and parsed back in cursorToPromoV2 by the same
        // utility class.
        values.put("quota_json", new UtilsPromoQuota().getPromoQuotaToJson(model.getPromoQuota()));

        // Only the first detail is read. For single-product types, the first buy product and first
        // get product give product_id and free_product_id. Buy a b get c and bundling skip both,
        // because createPromo stores their lists in the items table. Empty product ids are left
        // out.
        if (model.getPromoDetails() != null) {
            ArrayList<PromoDetail> promoDetails = model.getPromoDetails().getData();
            if (promoDetails != null && !promoDetails.isEmpty()) {
                PromoDetail promoDetail = promoDetails.get(0);
                if (promoDetail != null) {
                    if (promoDetail.getProductBuy() != null) {
                        ArrayList<Product> products = promoDetail.getProductBuy().getData();
                        if (products != null && !products.isEmpty() &&
                                !("buy a b get c".equalsIgnoreCase(model.getMPromoType()) ||
                                        "bundling".equalsIgnoreCase(model.getMPromoType()))) {
                            Product product = products.get(0);
                            if (product != null && !TextUtils.isEmpty(product.getMId())) {
                                values.put("product_id", product.getMId());
                            }

                        }
                    }

                    if (promoDetail.getProductGet() != null) {
                        ArrayList<Product> products = promoDetail.getProductGet().getData();
                        if (products != null && !products.isEmpty() &&
                                !("buy a b get c".equalsIgnoreCase(model.getMPromoType()) ||
                                        "bundling".equalsIgnoreCase(model.getMPromoType()))) {
                            Product product = products.get(0);
                            if (product != null && !TextUtils.isEmpty(product.getMId())) {
                                values.put("free_product_id", product.getMId());
                            }
                        }
                    }

                    // category_uuid is set from the first detail's category whenever one is
                    // present, for every type.
                    if (promoDetail.getCategory() != null) {
                        ProductCategory category = promoDetail.getCategory().getData();
                        if (category != null) {
                            values.put("category_uuid", category.getId());
                        }
                    }
                }
            }
        }
        return values;
    }

    /**
     * Builds a fixed bundling promo with one buy product and two get products, each with an amount
     * discount, and saves it through createPromo. It is skipped when its id is already stored or
     * when createPromo drops bundling types.
     */
    public void insertDummyPromoBundling() {
        ModelPromoV2 model = new ModelPromoV2();
        model.setMId("123456789-0007");
        model.setMPromoType("bundling");
        model.setMStartDate("2021-09-21");
        model.setMEndDate("2021-10-22");
        model.setMStartTime("00:00:00");
        model.setMEndTime("23:59:00");
        model.setMTitle("Paket Bundling Sarapan 1");
        model.setMDayList("1|2|3|4|5|6|0");
        model.setMIsActive(true);
        model.setMMultiple(true);

        BaseModelResponse<ArrayList<PromoDetail>> promoDetailRes = new BaseModelResponse<>();
        ArrayList<PromoDetail> promoDetails = new ArrayList<>();
        PromoDetail promoDetail = new PromoDetail();

        BaseModelResponse<ArrayList<Product>> productBuys = new BaseModelResponse<>();
        ArrayList<Product> listProductBuy = new ArrayList<>();
        Product productBuy = new Product();
        productBuy.setMId("123456789-0007");
        productBuy.setMQty(1);
        listProductBuy.add(productBuy);
        productBuys.setData(listProductBuy);
        promoDetail.setProductBuy(productBuys);

        ArrayList<Product> listProductGet = new ArrayList<>();
        BaseModelResponse<ArrayList<Product>> productGets = new BaseModelResponse<>();
        Product productGet = new Product();
        productGet.setMId("8d8d2050-9d76-11eb-b8c5-0175392b32db");
        productGet.setMQty(1);
        productGet.setDiscount(3000D);
        productGet.setDiscountType("amount");
        listProductGet.add(productGet);
        productGet = new Product();
        productGet.setMId("5eccf410-8c50-11eb-80c7-f5a6cf1e658e");
        productGet.setMQty(1);
        productGet.setDiscount(1000D);
        productGet.setDiscountType("amount");
        listProductGet.add(productGet);
        productGets.setData(listProductGet);
        promoDetail.setProductGet(productGets);

        promoDetails.add(promoDetail);
        promoDetailRes.setData(promoDetails);
        model.setPromoDetails(promoDetailRes);
        createPromo(model);
    }


    /**
     * Rewrites only quota_json on the row whose uuid matches, with no existence check. The text is
     * stored as given and later parsed by UtilsPromoQuota in cursorToPromoV2.
     */
    public void updatePromo(String promoId, String quotaJson) {
        write();
        ContentValues values = new ContentValues();
        values.put("quota_json", quotaJson);
        database.update("promo", values,
                "uuid = ?", new String[]{promoId});
    }

    /**
     * Does nothing, like open().
     */
    public void close() {

    }
}
