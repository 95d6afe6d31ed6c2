/*
 * Inserts one item through the DAO's createDataNoDuplicate on a background thread and, when a
 * positive id comes back, calls create on a CallBackDB on the main thread. The insert runs between
 * write() and closeDatabase(), the latter in finally so it runs even when the insert throws.
 */
package com.quarerio.waiterlibs.presenter.base.asynctask.db;

import android.content.Context;
import android.os.AsyncTask;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.BaseDao;

import lombok.Getter;

public class BaseCreateNoDuplicate<T, V extends BaseDao<T>> extends AsyncTask<T, Void, Long> {

    @Getter
    private final Context context;
    private final V dao;
    private final T item;
    public final PingAddr pingAddr;
    public final CallBackDB callBackDB;

    public BaseCreateNoDuplicate(Context pContext, V pDao, T pItem, CallBackDB pCallBackDB, PingAddr pPingAddr) {
        this.context = pContext;
        this.dao = pDao;
        this.item = pItem;
        this.pingAddr = pPingAddr;
        this.callBackDB = pCallBackDB;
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
        Long mId = null;
        dao.write();
        try {
            // If this throws, the exception is logged and mId stays null, so no callback fires.
            mId = dao.createDataNoDuplicate(getT());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dao.closeDatabase();
        }
        return mId;
    }

    @Override
    public void onPostExecute(Long aLong) {
        // Success means a positive id only, so any result of 0 or less from createDataNoDuplicate
        // stays silent; the callback gets the DAO rather than the id.
        if (aLong != null && aLong > 0) {
            callBackDB.create(dao);
        }
    }
}
