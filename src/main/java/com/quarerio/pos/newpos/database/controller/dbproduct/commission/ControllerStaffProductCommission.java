/*
 * Keeps per-product staff commission settings in the table "staff_product_comission", with each
 * product's staff list stored as JSON in staffs_json, and refreshes that table from the server.
 * downloadCommission asks for the server's last-updated stamp. onSuccessWithData compares it with
 * the stamp saved on the device and then either reports success or requests page 1 of the
 * commission list. Page 1 saves the transaction settings to shared preferences and empties the
 * table. Every page is then upserted in one transaction, and the next page is requested until the
 * total is reached. After the last page, the new stamp is saved and the success callback runs. The
 * callbacks, newLastUpdated, writeFailed and syncProgressListener are fields shared across these
 * asynchronous responses, so one sync should run at a time.
 */
package com.quarerio.pos.newpos.database.controller.dbproduct.commission;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.newpos.data.sync.data.SyncProgressListener;
import com.quarerio.pos.newpos.database.core.BaseDaoProduct;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.Meta;
import com.quarerio.pos.newpos.model.ModelCommissionList;
import com.quarerio.pos.newpos.model.ModelCommissionProduct;
import com.quarerio.pos.newpos.model.ModelCommissionStaffs;
import com.quarerio.pos.newpos.model.response.ResponseCommissionList;
import com.quarerio.pos.newpos.model.response.ResponseLastUpdated;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

import com.google.gson.Gson;

public class ControllerStaffProductCommission  extends BaseDaoProduct<ModelCommissionProduct> implements ConnectionListener {
    private static final String CLASS_NAME = "ControllerStaffProductCommission";
    public Context context;
    private HttpConnectionManager httpConnectionManager;
    private SyncProgressListener syncProgressListener;
    /**
     * Server stamp kept from the last-updated response until the final page is written; while it
     * is null, updateSession saves nothing.
     */
    private Date newLastUpdated;
    private HelperCallBack successCallBack;
    private HelperCallBack errorCallBack;
    private HelperCallBack helperCallBack;
    /**
     * Set by createStaffProductCommission and checked right after it in onSuccessWithData, so a
     * failed page stops the paging.
     */
    private boolean writeFailed;

    /**
     * Also passed directly to the raw queries in isInsertStaffProductCommission and
     * getCommissionProductByroductUUId, besides being the base class column list.
     */
    private String[] allColumns = {"product_id",
            "text",
            "is_mandatory",
            "staffs_json"
    };

    public ControllerStaffProductCommission(Context context) {
        super(context);
        this.context = context;
        tableName ="staff_product_comission";
        allColumn = allColumns;
        // This manager is silent and shows no dialog. It reports to this object and is used by
        // getCommission and for every page after the first.
        httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
                .setShowError(false)
                .setContext(context)
                .showDialog(false);
        httpConnectionManager.setConnectionListener(this);
    }


    public void open() throws SQLiteException {
        HelperLog.d("[ControllerStaffProductCommission] [open]");

    }

    public int countProduct() {
        String count = "Select count(*) from staff_product_comission";
        int icount = 0;
        Cursor mcursor = null;
        write();
        try {
            mcursor = database.rawQuery(count, null);
            // Returns 0 when the query throws or no cursor comes back.
            if (mcursor != null) {
                mcursor.moveToFirst();
                icount = mcursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mcursor != null) mcursor.close();
        }
        return icount;
    }

    /*
	Private function build query insert values
	*/
    private String buildQueryInsertValue(String[] value) {
        // The array is changed in place: a null becomes empty text, then each value is quoted and
        // its single quotes are doubled. For example, {"a", "it's"} becomes "('a','it''s')".
        for (int i = 0; i < value.length; i++) {
            if (value[i] == null) value[i] = "";
            value[i] = DatabaseUtils.sqlEscapeString(value[i]);
        }

        return "(" + TextUtils.join(",", value) + ")";
    }

    /*
    mengambil data dari cursor untuk ditampung ModelCommissionProduct
     */
    public ModelCommissionProduct cursorToCommissions(Cursor cursor) {
        // The cursor must already be on a row that has all four columns. An is_mandatory value of
        // 1 maps to true and any other value to false. staffs_json is parsed with Gson into a list
        // of ModelCommissionStaffs.
        ModelCommissionProduct commissionProduct = new ModelCommissionProduct();

        commissionProduct.setProductUuid(cursor.getString(cursor.getColumnIndex("product_id")));
        commissionProduct.setText(cursor.getString(cursor.getColumnIndex("text")));
        commissionProduct.setMandatory(cursor.getInt(cursor.getColumnIndex("is_mandatory")) == 1);
        String sStaff_json = cursor.getString(cursor.getColumnIndex("staffs_json"));
        HelperLog.d("[ControllerStaffProductCommission][cursorToCommissions] sStaff_json: " + sStaff_json);
        Gson gson = new Gson();
        Type staffs = new TypeToken<ArrayList<ModelCommissionStaffs>>() {}.getType();
        ArrayList<ModelCommissionStaffs> staffsArray = (ArrayList<ModelCommissionStaffs>) gson.fromJson(sStaff_json, staffs);
        HelperLog.d("[ControllerStaffProductCommission][cursorToCommissions] staffs: " + staffsArray);
        commissionProduct.setStaffsList(staffsArray);

        return commissionProduct;
    }

    @Override
    public ModelCommissionProduct cursorData() {
        return cursorToCommissions(sourceCursor.getCursor());
    }

    @Override
    public ContentValues values(ModelCommissionProduct item) {
        ContentValues values = new ContentValues();
        values.put("product_id", item.getProductUuid());
        values.put("text", item.getText());
        values.put("is_mandatory", item.isMandatory());
        Gson gson = new Gson();
        values.put("staffs_json", gson.toJson(item.getStaffsList()));
        return values;
    }

    private boolean isInsertStaffProductCommission(SQLiteDatabase database, String productUUID) {
        // Returns true when no row has this product_id; a null cursor also counts as an insert.
        boolean isInsert = true;
        String where = "product_id = ?";
        String[] whereArgs = {productUUID};
        Cursor cursor = database.query("staff_product_comission", allColumns, where, whereArgs, null, null, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) isInsert = false;
            cursor.close();
        }

        return isInsert;
    }

    /**
     * Each product is updated if its product_id exists and inserted if not, all in one
     * transaction. Any exception skips setTransactionSuccessful, so the whole batch is rolled back
     * and the exception is printed and recorded in writeFailed.
     */
    public void createStaffProductCommission(ArrayList<ModelCommissionProduct> products) {
        write();
        // The flag is reset at the start of every batch, so a failure in an earlier page does not
        // carry over.
        writeFailed = false;
        database.beginTransaction();
        try {
            for (ModelCommissionProduct currentProduct : products) {
                // The lookup runs on the same database inside the open transaction, so a
                // product_id repeated later in the same batch updates the row inserted earlier.
                if (isInsertStaffProductCommission(database, currentProduct.getProductUuid())) {
                    String query = "INSERT INTO staff_product_comission(product_id, text, is_mandatory, staffs_json) VALUES " + buildCommissions(currentProduct);
                    database.execSQL(query);
                } else {
                    String sProductId = DatabaseUtils.sqlEscapeString(currentProduct.getProductUuid());
                    String sText = DatabaseUtils.sqlEscapeString(currentProduct.getText() == null ? "" : currentProduct.getText());
                    // The flag is written as the quoted text '1' or '0', the same as the insert
                    // path.
                    String sIsMandatory = DatabaseUtils.sqlEscapeString(currentProduct.isMandatory() ? "1" : "0");
                    String sStaffJson = DatabaseUtils.sqlEscapeString("" + new Gson().toJson(currentProduct.getStaffsList()));
                    String updateQuery = "UPDATE staff_product_comission SET " +
                            "staffs_json = " + sStaffJson + ", " +
                            "text = " + sText + ", " +
                            "is_mandatory = " + sIsMandatory + " " +
                            "WHERE product_id = " + sProductId;
                    database.execSQL(updateQuery);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            writeFailed = true;
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }

    }

    private String buildCommissions(ModelCommissionProduct data) {
        // Concatenation turns null into the text "null", so the concatenated values never reach
        // the null-to-empty step in buildQueryInsertValue.
        String productUuid = "" + data.getProductUuid();
        // text is the only value that can still be null here, and buildQueryInsertValue turns it
        // into ''. The values must stay in the column order of the INSERT statement.
        String text = data.getText();
        String isMandatory = data.isMandatory() ? "1" : "0";
        String staffList = "" + new Gson().toJson(data.getStaffsList());
        HelperLog.d("[ControllerStaffProductCommission][buildCommissions] staffList : " + staffList);
        return buildQueryInsertValue(new String[] {
                productUuid,
                text,
                isMandatory,
                staffList,
        });
    }

    public int deleteAllStaffProductCommission() {
        HelperLog.d(CLASS_NAME, "deleteAllStaffProductCommission", "in");
        write();
        // The where clause "1" removes every row, and the returned count is the number deleted.
        int deletedRows = database.delete("staff_product_comission", "1", null);
        try {
            // Removes this table's entry from sqlite_sequence, where SQLite keeps AUTOINCREMENT
            // counters. A failure here is only printed and does not change the result.
            String where = "name = ?";
            String[] whereArgs = {"staff_product_comission"};
            database.delete("sqlite_sequence", where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deletedRows;
    }

    public int deleteAllStaffProductCommission(String productUuid) {
        HelperLog.d(CLASS_NAME, "deleteAllStaffProductCommission", "in");
        write();
        String where = "product_id = ?";
        // A null productUuid becomes the text "null", so it matches only a row whose id is that
        // text.
        String[] whereArgs = {productUuid+"",};
        return database.delete("staff_product_comission", where, whereArgs);
    }

    public void close() {
        HelperLog.d("[ControllerStaffProductCommission] [close]");
    }

    public ModelCommissionProduct getCommissionProductByroductUUId(String productUUID) {
        // Returns the first matching row, or null when there is none or the query throws.
        ModelCommissionProduct data = null;
        Cursor cursor = null;
        read();
        String selection = "product_id = ?";
        String[] selectionArgs = {"" + productUUID};
        HelperLog.d("[ControllerStaffProductCommission] whereClause\n" + selection);
        try {
            cursor = database.query("staff_product_comission", allColumns, selection, selectionArgs, null, null, null);
            HelperLog.d("[ControllerStaffProductCommission] cursor: " + cursor);
            if (cursor != null && cursor.moveToFirst()) {
                data = cursorToCommissions(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return data;
    }

    public void getCommission(HelperCallBack callBack, SyncProgressListener listener) {
        // This entry skips the last-updated check and requests page 1 at once. newLastUpdated is
        // cleared here, so updateSession stores no stamp at the end. errorCallBack is not changed
        // and keeps whatever was set before.
        helperCallBack = callBack;
        successCallBack = callBack;
        newLastUpdated = null;
        syncProgressListener = listener;
        httpConnectionManager.getCommissionList(1L);
    }

    /*
	Get commission
	*/
    public synchronized void doDownloadCommissions(long page) {
        ((HttpConnectionManager) new HttpConnectionManager()
                .setConnectionListener(this)
                .setContext(context)
                .showDialog(false))
                .getCommissionList(page);
    }

    /**
     * Logs only; it changes no state.
     */
    private void checkLog(ResponseCommissionList responseCommissionList, Meta meta, ModelCommissionList commissionList) {
        HelperLog.d("[ControllerStaffProductCommission][onSuccessWithData] responseCommissionList : " + responseCommissionList);
        HelperLog.d("[ControllerStaffProductCommission][onSuccessWithData] commissionList : " + commissionList);
        HelperLog.d("[ControllerStaffProductCommission][onSuccessWithData] meta : " + meta);
        HelperLog.d("[ControllerStaffProductCommission][onSuccessWithData] commissionList commission     : " + commissionList.getProducts());
        HelperLog.d("[ControllerStaffProductCommission][onSuccessWithData] commissionList transaction : " + commissionList.getTransaction());
    }

    /*
	Callback http result
	*/
    @Override
    public void onSuccessNull() {
    }

    @Override
    public void onMessageSuccess(String message) {
    }

    @Override
    public void onSuccessWithData(Object result) {
        HelperLog.d("[SYNC][ControllerStaffProductCommission][onSuccessWithData][ResponseLastUpdated] last " + HelperSetting.getLastUpdated(context, "commission"));

        if (result instanceof ResponseLastUpdated) {
            ResponseLastUpdated response = (ResponseLastUpdated) result;
            newLastUpdated = HelperDate.parseString(response.getData().getLastUpdated());
            // With no stamp on the device, the download always runs. Otherwise it runs only when
            // the server stamp is strictly later. For example, a server stamp equal to the device
            // stamp ends with success and no download.
            Date lastUpdatedDevice = HelperDate.parseString(HelperSetting.getLastUpdated(context, "commission"));
            if (lastUpdatedDevice != null) {
                if (!newLastUpdated.after(lastUpdatedDevice)) {
                    HelperLog.d("[SYNC][ControllerStaffProductCommission][onSuccessWithData][ResponseLastUpdated] E");
                    callSuccessCallback();
                    return;
                }
            }

            doDownloadCommissions(1);
        } else if (result instanceof ResponseCommissionList) {
            ResponseCommissionList response = (ResponseCommissionList) result;
            Meta meta = response.getMeta();
            ModelCommissionList commissionList = response.getData();
            checkLog(response, meta, commissionList);

            HelperLog.d("[ControllerStaffProductCommission][onSuccessWithData] meta page : " + meta.getPage());

            // Only page 1 empties the table and saves the transaction settings, so the pages after
            // it add to that fresh table.
            if (meta.getPage() == 1) {
                Gson gson = new Gson();
                String transaction = gson.toJson(commissionList.getTransaction());
                TransactionSharedPref.setCommission(context, transaction);
                deleteAllStaffProductCommission();
            }
            
            createStaffProductCommission(commissionList.getProducts());
            // After a failed write, paging stops, no stamp is saved and the success callback is
            // not called.
            if (writeFailed) {
                if (errorCallBack != null) {
                    errorCallBack.run();
                }
                return;
            }

            int totalPage = 0;
            // Total page count. For example, total 45 with maxItem 20 gives ceil(2.25) = 3 pages;
            // total 20 gives 1 page. A total of 0 gives 0, so page 1 ends the sync.
            if (meta.getTotal() > 0) {
                totalPage = 1;
                double sMeta = meta.getTotal();
                if (sMeta > meta.getMaxItem()) {
                    totalPage = (int) Math.ceil(meta.getTotal() / (double) meta.getMaxItem());
                }
            }
            if ((int) meta.getPage() < totalPage) {
                // Progress is reported as (totalPage, current page) before the next page is
                // requested through the shared manager.
                if (syncProgressListener != null) {
                    syncProgressListener.onUpdateProgress(totalPage, (int) meta.getPage());
                }
                httpConnectionManager.getCommissionList((int) (meta.getPage() + 1));
            } else {
                // The stamp from the last-updated response is saved only after the last page is written.
                updateSession();
                callSuccessCallback();
            }

        }
    }

    @Override
    public void onError(Object error, HttpRequest request) {
        // Any failed request, whether for the stamp or a page, ends here; the sync is not retried
        // and no stamp is saved.
        if (errorCallBack != null) {
            errorCallBack.run();
        }
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exception, HttpRequest request, String message) {
    }

    public void downloadCommission(HelperCallBack success,
                                       HelperCallBack error,
                                       SyncProgressListener progressListener) {
        successCallBack = success;
        errorCallBack = error;
        syncProgressListener = progressListener;
        HttpConnectionManager httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
                .setConnectionListener(this)
                .setContext(context)
                .showDialog(false);
        httpConnectionManager.setShowError(false).getLastUpdatedNew("commission");
    }

    //update session last updated commission
    private void updateSession() {
        // Saves only when a stamp came from the last-updated response.
        if (newLastUpdated != null) {
            HelperSetting.setLastUpdated(context, "commission", newLastUpdated);
        }
    }

    private void callSuccessCallback() {
        //send listener success
        if (successCallBack != null) {
            successCallBack.run();
        }
    }

}
