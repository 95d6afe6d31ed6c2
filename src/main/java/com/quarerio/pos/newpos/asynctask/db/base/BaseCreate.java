/*
 * Inserts one model through the DAO on a background thread and reports success on the main thread.
 * doInBackground wraps dao.createData between dao.write() and dao.closeDatabase(). onPostExecute
 * calls callBackDB.create with the DAO, not the id, only when a positive id came back.
 */
package com.quarerio.pos.newpos.asynctask.db.base;

import android.content.Context;
import android.os.AsyncTask;

import com.quarerio.pos.newpos.callback.CallBackDB;
import com.quarerio.pos.newpos.database.core.BaseDao;

import lombok.Getter;

public class BaseCreate<T, V extends BaseDao<T>> extends AsyncTask<T, Void, Long> {
    // Membuat Konteks.
    @Getter private final Context context;
    // Membuat Model.
    private final T model;
    // Membuat Dependencies.
    private final V dao;
    // Membuat CallBackDB.
    public final CallBackDB callBackDB;

    // Membuat Inisialisasi.
    public BaseCreate(Context context, V dao, T model, CallBackDB callBackDB) {
        this.context = context;
        this.dao = dao;
        this.model = model;
        this.callBackDB = callBackDB;
    }

    // Proses Saat Mulai.
    @Override
    public Long doInBackground(T... ts) {
        if (isCancelled()) {
            return null;
        }
        // Stays null if createData throws, which suppresses the callback.
        Long id = null;
        dao.write();
        try {
            id = dao.createData(getT());
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            dao.closeDatabase();
        }
        return id;
    }

    // Proses Selesai.
    @Override
    public void onPostExecute(final Long id) {
        if (id != null) {
            // Only a positive id counts as success. An id of 0 or -1 gives no callback.
            if (id > 0L) {
                callBackDB.create(dao);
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
