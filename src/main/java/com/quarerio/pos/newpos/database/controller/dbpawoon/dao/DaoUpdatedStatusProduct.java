/*
 * Keeps a local queue of product availability changes in the updated_status_product table and
 * sends the whole queue to the server through an HttpConnectionManager that reports back to this
 * class. sendUpdateProdctStatus snapshots the queue into sentUpdatedStatusProduct and stores the
 * caller's callback. One of the ConnectionListener methods then runs that callback once the
 * request ends. Only a success removes the sent rows. The snapshot and the callback are instance
 * fields, so each send replaces the ones from the call before. A reply is matched to the most
 * recent send.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.data.model.ModelUpdatedStatusProduct;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.ResponseHitProductSoldForGrab;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;

public class DaoUpdatedStatusProduct extends BaseDao<ModelUpdatedStatusProduct> implements ConnectionListener {
    private String[] allColumns;
    private Context context;
    /**
     * Created with this object as its listener and with its dialog turned off, so every reply
     * comes back through the listener methods below.
     */
    public HttpConnectionManager httpConnectionManager;
    /**
     * Callback from the latest sendUpdateProdctStatus. It is run once at the end of each send,
     * whatever the outcome.
     */
    private HelperCallBack helperCallBack;
    /**
     * Rows in the last request sent. onSuccessNull deletes only these, matched on both uuid and
     * availability.
     */
    private ArrayList<ModelUpdatedStatusProduct> sentUpdatedStatusProduct = new ArrayList<>();

    public DaoUpdatedStatusProduct(Context context) {
        super(context);
        String[] columns = new String[3];
        columns[0] = "id";
        columns[1] = "product_uuid";
        columns[2] = "available";
        allColumns = columns;
        this.context = context;
        tableName = "updated_status_product";
        allColumn = allColumns;
        httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setConnectionListener(this).setContext(context).showDialog(false);
    }

    @SuppressLint({"Range"})
    private ModelUpdatedStatusProduct cursorToUpdatedStatusProduct(Cursor cursor) {
        ModelUpdatedStatusProduct updatedStatusProduct = new ModelUpdatedStatusProduct();
        updatedStatusProduct.setProductUuid(cursor.getString(cursor.getColumnIndex("product_uuid")));
        boolean available = true;
        // Any stored value other than 1 counts as unavailable.
        if (cursor.getInt(cursor.getColumnIndex("available")) != 1) {
            available = false;
        }
        updatedStatusProduct.setAvailable(available);
        return updatedStatusProduct;
    }

    public void deleteAllUpdatedStatusProduct() {
        write();
        // A null clause deletes every row in the table.
        delete(null);
    }

    public void deleteUpdatedStatusProductByProductUuid(String productUuid) {
        String key_product_uuid = "product_uuid";
        // Single quotes are doubled so the value stays inside the SQL literal
        String whereClause = key_product_uuid + " = '" + String.valueOf(productUuid).replace("'", "''") + "'";
        write();
        delete(whereClause);
    }

    public ArrayList<ModelUpdatedStatusProduct> getAllUpdatedStatusProduct() {
        read();
        ArrayList<ModelUpdatedStatusProduct> listUpdatedStatusProduct = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Reads the whole queue. On an Exception it returns whatever rows were read so far,
            // possibly an empty list, but never null. Any other Throwable is rethrown after the
            // cursor is closed.
            cursor = database.query(tableName, allColumns, null, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    listUpdatedStatusProduct.add(cursorToUpdatedStatusProduct(cursor));
                    cursor.moveToNext();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable throwable) {
            if (cursor != null) {
                cursor.close();
            }
            throw throwable;
        }
        return listUpdatedStatusProduct;
    }

    public ModelUpdatedStatusProduct getUpdatedStatusProductByProductUuid(String productUuid) {
        read();
        // When no row matches, the caller gets this new empty model, not null.
        ModelUpdatedStatusProduct updatedStatusProduct = new ModelUpdatedStatusProduct();
        String[] valueWhereArgs = {String.valueOf(productUuid)};
        String column = "product_uuid";
        Cursor cursor = null;
        try {
            // The uuid is a bound argument, so it needs no quote escaping here.
            cursor = database.query(tableName, allColumns, column + " = ?", valueWhereArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                updatedStatusProduct = cursorToUpdatedStatusProduct(cursor);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable throwable) {
            if (cursor != null) {
                cursor.close();
            }
            throw throwable;
        }
        return updatedStatusProduct;
    }

    public void insert(ModelUpdatedStatusProduct updatedStatusProduct) {
        write();
        createData(updatedStatusProduct);
    }

    public Boolean isUpdatedStatusProductExist() {
        read();
        new ModelUpdatedStatusProduct();
        Cursor cursor = null;
        try {
            cursor = database.query(tableName, allColumns, null, null, null, null, null);
            // True as soon as the table holds at least one row. It is false when the table is
            // empty or the query throws an Exception.
            if (cursor != null && cursor.moveToFirst()) {
                Boolean exists = Boolean.valueOf(true);
                if (cursor != null) {
                    cursor.close();
                }
                return exists;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable throwable) {
            if (cursor != null) {
                cursor.close();
            }
            throw throwable;
        }
        return Boolean.valueOf(false);
    }

    @Override
    public void onError(Object error, HttpRequest request) {
        // A failed request leaves the queued rows in place for the next send.
        HelperCallBack callBack = this.helperCallBack;
        if (callBack != null) {
            callBack.run();
        }
    }

    @Override
    public void onMessageSuccess(String msg) {
        HelperCallBack callBack = this.helperCallBack;
        if (callBack != null) {
            callBack.run();
        }
    }

    @Override
    public void onSuccessNull() {
        // Only a success clears the queue, and only of the rows sent that still hold the value
        // sent; changes queued while the request was in flight stay for the next send. Errors,
        // messages and unauthorized replies leave the rows in place and just run the callback.
        write();
        for (ModelUpdatedStatusProduct sent : sentUpdatedStatusProduct) {
            deleteData("product_uuid = ? AND available = ?", new String[]{sent.getProductUuid(), sent.isAvailable() ? "1" : "0"});
        }
        HelperCallBack callBack = this.helperCallBack;
        if (callBack != null) {
            callBack.run();
        }
    }

    @Override
    public void onSuccessWithData(Object data) {
        // The server's reply to the status update carries data; it is a success like onSuccessNull.
        if (data instanceof ResponseHitProductSoldForGrab) {
            onSuccessNull();
            return;
        }
        HelperCallBack callBack = this.helperCallBack;
        if (callBack != null) {
            callBack.run();
        }
    }

    public void sendUpdateProdctStatus(HelperCallBack helperCallBack) {
        this.helperCallBack = helperCallBack;
        ArrayList<ModelUpdatedStatusProduct> listUpdatedStatusProduct = getAllUpdatedStatusProduct();
        // An empty queue sends no request and runs the callback at once.
        if (listUpdatedStatusProduct.size() > 0) {
            // The list is kept for onSuccessNull, which deletes exactly these entries once the
            // server accepts them.
            sentUpdatedStatusProduct = listUpdatedStatusProduct;
            this.httpConnectionManager.updateProductStatusToServer(listUpdatedStatusProduct);
            return;
        }
        HelperCallBack callBack = this.helperCallBack;
        if (callBack != null) {
            callBack.run();
        }
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest request, String msg) {
        HelperCallBack callBack = this.helperCallBack;
        if (callBack != null) {
            callBack.run();
        }
    }

    public long update(ModelUpdatedStatusProduct updatedStatusProduct) {
        write();
        // Matches on product_uuid with quotes doubled, and returns the base update's result.
        return update(updatedStatusProduct, "product_uuid = '" + String.valueOf(updatedStatusProduct.getProductUuid()).replace("'", "''") + "'");
    }

    public void updateAvailableByProductUuid(String productUuid, boolean available) {
        HelperLog.d("DaoUpdatedStatusProduct", "updateAvailableByProductUuid", "update", productUuid + " : " + available);
        write();
        ContentValues values = new ContentValues();
        values.put("available", Boolean.valueOf(available));
        // Changes only an existing row; if no row has this uuid, nothing is inserted.
        database.update(tableName, values, "product_uuid = ?", new String[]{productUuid});
    }

    @Override
    public ModelUpdatedStatusProduct cursorData() {
        ModelUpdatedStatusProduct updatedStatusProduct = new ModelUpdatedStatusProduct();
        updatedStatusProduct.setProductUuid(sourceCursor.getCursorString("product_uuid"));
        updatedStatusProduct.setAvailable(sourceCursor.getCursorInt("available") == 1);
        return updatedStatusProduct;
    }

    @Override
    public ContentValues values(ModelUpdatedStatusProduct updatedStatusProduct) {
        ContentValues values = new ContentValues();
        values.put("product_uuid", updatedStatusProduct.getProductUuid());
        // Stored as a Boolean; the readers treat only the value 1 as available.
        values.put("available", Boolean.valueOf(updatedStatusProduct.isAvailable()));
        return values;
    }
}
