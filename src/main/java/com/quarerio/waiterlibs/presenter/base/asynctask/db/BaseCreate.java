/*
 * Inserts the single item given to the constructor through a BaseDao on a background thread, then
 * reports success to a CallBackDB on the main thread. doInBackground wraps createData between
 * write() and closeDatabase(), and onPostExecute turns the returned id into a create callback.
 */
package com.quarerio.waiterlibs.presenter.base.asynctask.db;

import android.content.Context;
import android.os.AsyncTask;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.BaseDao;

import lombok.Getter;

public class BaseCreate<T, V extends BaseDao<T>> extends AsyncTask<T, Void, Long> {

    @Getter
    private final Context context;
    private final V dao;
    private final T item;
    public final CallBackDB callBackDB;
    public final PingAddr pingAddr;

    public BaseCreate(Context pContext, V pDao, T pItem, CallBackDB pCallBackDB, PingAddr pPingAddr) {
        this.context = pContext;
        this.dao = pDao;
        this.item = pItem;
        this.callBackDB = pCallBackDB;
        this.pingAddr = pPingAddr;
    }

    public T getT() {
        return item;
    }

    public V getV() {
        return dao;
    }

    @Override
    public Long doInBackground(T... param) {
        if (isCancelled()) {
            return null;
        }
        // Stays null if createData throws, which onPostExecute treats as failure.
        Long mId = null;
        dao.write();
        try {
            mId = dao.createData(getT());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dao.closeDatabase();
        }
        return mId;
    }

    @Override
    public void onPostExecute(Long aLong) {
        // Only a positive id counts as success: 12 calls create(dao), while 0, -1 or null fire
        // nothing. The callback receives the DAO, not the id.
        if (aLong != null && aLong > 0) {
            callBackDB.create(dao);
        }
    }
}
