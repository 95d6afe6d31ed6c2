/*
 * Reads one record matching condition on a background thread and hands it to callBackDB.singleData
 * on the main thread. The DAO is opened with read() and closed in finally. A null result or an
 * exception produces no callback.
 */
package com.quarerio.pos.newpos.asynctask.db.base;

import android.content.Context;
import android.os.AsyncTask;

import com.quarerio.pos.newpos.callback.CallBackDB;
import com.quarerio.pos.newpos.database.core.BaseDao;

import lombok.Getter;

public class BaseData<T, V extends BaseDao<T>> extends AsyncTask<T, Void, T> {
    //Membuat Context.
    @Getter private final Context context;
    //Membuat Model.
    private final T model;
    //Membuat Dependencies.
    private final V dao;
    //Membuat Condition.
    @Getter private final String condition;
    //Membuat CallBackDB.
    public final CallBackDB callBackDB;

    //Membuat Inject.
    public BaseData(Context context, V dao, T model, String condition, CallBackDB callBackDB) {
        this.context = context;
        this.dao = dao;
        this.model = model;
        this.condition = condition;
        this.callBackDB = callBackDB;
    }

    //Proses Mulai background.
    @Override
    public T doInBackground(T... ts) {
        dao.read();
        try {
            // The finally block still runs after this return, so the database is closed before the
            // value reaches onPostExecute.
            return dao.getData(getCondition());
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            dao.closeDatabase();
        }
        // Reached only when getData threw.
        return null;
    }

    public T getT() {
        return model;
    }

    public V getV() {
        return dao;
    }

    //Proses Selesai.
    @Override
    public void onPostExecute(final T t) {
        // Null covers both "no match" and "query failed"; the callback cannot tell them apart
        // because neither case reaches it.
        if (t != null) {
            callBackDB.singleData(t);
        }
    }
}
