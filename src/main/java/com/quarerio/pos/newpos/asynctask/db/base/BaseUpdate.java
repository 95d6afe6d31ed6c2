/*
 * Updates the rows matching condition with the fields of model on a background thread. dao.update
 * runs between dao.write() and dao.closeDatabase(). onPostExecute calls callBackDB.update with the
 * DAO only when the returned count is positive.
 */
package com.quarerio.pos.newpos.asynctask.db.base;

import android.content.Context;
import android.os.AsyncTask;

import com.quarerio.pos.newpos.callback.CallBackDB;
import com.quarerio.pos.newpos.database.core.BaseDao;

import lombok.Getter;

public class BaseUpdate<T, V extends BaseDao<T>> extends AsyncTask<T, Void, Integer> {
    // Membuat Context.
    @Getter public final Context context;
    // Membuat Dependencies.
    public final V dao;
    // Membuat Kondisi.
    @Getter public final String condition;
    // Membuat Model.
    public final T model;
    // Membuat CallBackDB.
    public final CallBackDB callBackDB;

    // Membuat Inisialisasi.
    public BaseUpdate(Context context, V dao, String condition, T model, CallBackDB callBackDB) {
        this.context = context;
        this.dao = dao;
        this.condition = condition;
        this.model = model;
        this.callBackDB = callBackDB;
    }

    // Proses Saat Kondisi Mulai.
    @Override
    public Integer doInBackground(T... ts) {
        if (isCancelled()) {
            return null;
        }
        // Stays null when cancelled or when update throws. Either way no callback fires.
        Integer integer = null;
        dao.write();
        try {
            integer = dao.update(getT(), getCondition());
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            dao.closeDatabase();
        }
        return integer;
    }

    // Proses Saat Kondisi Selesai.
    @Override
    public void onPostExecute(final Integer integer) {
        if (integer != null) {
            // Unlike a delete, an update that matches zero rows is treated as nothing to report.
            // For example, a count of 0 skips the callback.
            if (integer > 0) {
                callBackDB.update(dao);
            }
        }
    }

    public T getT() {
        return model;
    }

    public V getV() {
        return dao;
    }
}
