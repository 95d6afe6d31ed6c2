package com.quarerio.pos.newpos.asynctask.db.base;

import android.content.Context;
import android.os.AsyncTask;

import com.quarerio.pos.newpos.callback.CallBackDB;
import com.quarerio.pos.newpos.database.core.BaseDao;

import lombok.Getter;

/**
 * Deletes the rows matching condition. data is the count returned by dao.delete, or null if it threw.
 */
public class BaseDelete<T, V extends BaseDao<T>> extends AsyncTask<T, Void, Integer> {
    // Membuat Context.
    @Getter private final Context context;
    // Membuat Dependencies.
    private final V dao;
    // Membuat Kondisi.
    private final String condition;
    // Membuat CallBackDB.
    public final CallBackDB callBackDB;

    // Membuat Inisialisasi.
    public BaseDelete(Context context, V dao, CallBackDB callBackDB, String condition) {
        this.context = context;
        this.dao = dao;
        this.callBackDB = callBackDB;
        this.condition = condition;
    }

    // Proses Saat Mulai background.
    @Override
    public Integer doInBackground(T... ts) {
        if (isCancelled()) {
            return null;
        }
        int data = 0;
        dao.write();
        try {
            data = dao.delete(condition);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        } finally {
            dao.closeDatabase();
        }
        return data;
    }

    // Proses Selesai.
    @Override
    public void onPostExecute(final Integer integer) {
        // Fires for any count, including 0, but not after a failed delete.
        if (integer == null) {
            return;
        }
        callBackDB.delete(dao);
    }

    public V getV() {
        return dao;
    }
}
