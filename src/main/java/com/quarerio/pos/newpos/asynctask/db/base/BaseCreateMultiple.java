/*
 * Inserts a list of models in one background pass, with one dao.write() before the loop and one
 * close after it. The value passed to onPostExecute is the id from the last insert only.
 * callBackDB.create fires when that id is positive.
 */
package com.quarerio.pos.newpos.asynctask.db.base;

import android.content.Context;
import android.os.AsyncTask;

import com.quarerio.pos.newpos.callback.CallBackDB;
import com.quarerio.pos.newpos.database.core.BaseDao;

import java.util.ArrayList;

import lombok.Getter;

public class BaseCreateMultiple<T, V extends BaseDao<T>> extends AsyncTask<T, Void, Long> {
    // Membuat Konteks.
    @Getter private final Context context;
    // Membuat Model.
    private final ArrayList<T> models;
    // Membuat Dependencies.
    private final V dao;
    // Membuat CallBackDB.
    public final CallBackDB callBackDB;

    // Membuat Inisialisasi.
    public BaseCreateMultiple(Context context, V dao, ArrayList<T> models, CallBackDB callBackDB) {
        this.context = context;
        this.dao = dao;
        this.models = models;
        this.callBackDB = callBackDB;
    }

    // Proses Saat Mulai.
    @Override
    public Long doInBackground(T... ts) {
        if (isCancelled()) {
            return null;
        }
        Long id = null;
        dao.write();
        try {
            // An empty list skips the loop and leaves id null, so no callback fires.
            for (int i = 0; i < getT().size(); i++) {
                id = dao.createData(getT().get(i));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Any throw in the loop resets id to null, so the callback is skipped even if earlier
            // inserts returned ids.
            id = null;
        } finally {
            dao.closeDatabase();
        }
        return id;

    }

    // Proses Selesai.
    @Override
    public void onPostExecute(final Long id){
        if (id != null) {
            if (id > 0L) {
                callBackDB.create(dao);
            }
        }
    }

    public ArrayList<T> getT() {
        return models;
    }

    public V getV() {
        return dao;
    }
}
