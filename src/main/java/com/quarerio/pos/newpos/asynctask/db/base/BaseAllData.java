/*
 * Runs a DAO list query off the main thread and delivers the rows on the main thread.
 * doInBackground calls dao.read(), passes dao.allColumn with the stored condition, orderBy and
 * limit to getAllData, and closes the database in finally. onPostExecute then either sends the
 * list to callBackDB.list or, when action is true, to makeAction, which a subclass overrides.
 */
package com.quarerio.pos.newpos.asynctask.db.base;

import android.content.Context;
import android.os.AsyncTask;

import com.quarerio.pos.newpos.callback.CallBackDB;
import com.quarerio.pos.newpos.database.core.BaseDao;

import java.util.ArrayList;

import lombok.Getter;

public class BaseAllData<T, V extends BaseDao<T>> extends AsyncTask<Void, Void, ArrayList<T>> {
    // Membuat Konteks.
    @Getter private final Context context;
    // Membuat Dependencies.
    private final V dao;
    // Membuat Model.
    private final T model;
    // Membuat Kondisi.
    @Getter private final String condition, orderBy, limit;
    // Membuat CallBackDB.
    public final CallBackDB callBackDB;

    /**
     * Selects the delivery path. True routes results to makeAction instead of the callback.
     */
    public final boolean action;

    // Membuat Inisialisasi.
    public BaseAllData(Context context, V dao, T model, String condition, String orderBy, boolean action,
                       CallBackDB callBackDB, String limit) {
        this.context = context;
        this.dao = dao;
        this.model = model;
        this.condition = condition;
        this.orderBy = orderBy;
        this.action = action;
        this.callBackDB = callBackDB;
        this.limit = limit;
    }

    // Proses Saat Mulai.
    @Override
    public ArrayList<T> doInBackground(Void... voids) {
        if (isCancelled()) {
            // A null result makes onPostExecute deliver nothing.
            return null;
        }
        // Starts as an empty list, so a query that throws still yields an empty, non-null list,
        // and the callback receives it.
        ArrayList<T> list = new ArrayList<>();
        dao.read();
        try {
            list = dao.getAllData(dao.allColumn, getCondition(), getOrderBy(), getLimit());
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Runs whether getAllData returns or throws, so every read is paired with a close.
            dao.closeDatabase();
        }
        return list;
    }

    // Proses Selesai.
    @Override
    public void onPostExecute(final ArrayList<T> list) {
        if (list != null) {
            if (action) {
                makeAction(list);
            } else {
                callBackDB.list(list);
            }
        }
    }

    public T getT() {
        return model;
    }

    public V getV() {
        return dao;
    }

    /**
     * Empty here, so with action true and no override the rows are dropped.
     */
    public void makeAction(ArrayList<T> list) { }
}
