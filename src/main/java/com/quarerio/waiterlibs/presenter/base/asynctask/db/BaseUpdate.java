/*
 * Updates records matching a condition with the given item through a BaseDao on a background
 * thread, and calls update on a CallBackDB on the main thread when the result is positive. The
 * call sits between write() and closeDatabase(), the latter in finally.
 */
package com.quarerio.waiterlibs.presenter.base.asynctask.db;

import android.content.Context;
import android.os.AsyncTask;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.BaseDao;

import lombok.Getter;

public class BaseUpdate<T, V extends BaseDao<T>> extends AsyncTask<T, Void, Long> {

    /**
     * Lombok generates getContext, getV, getCondition and getT for these public fields;
     * doInBackground reads the item and condition through those getters.
     */
    @Getter
    public final Context context;
    @Getter
    public final V v;
    @Getter
    public final String condition;
    @Getter
    public final T t;
    public final CallBackDB callBackDB;
    public final PingAddr pingAddr;

    public BaseUpdate(Context pContext, V pDao, String pCondition, T pItem, CallBackDB pCallBackDB, PingAddr pPingAddr) {
        this.context = pContext;
        this.v = pDao;
        this.condition = pCondition;
        this.t = pItem;
        this.callBackDB = pCallBackDB;
        this.pingAddr = pPingAddr;
    }

    @Override
    public Long doInBackground(T... objects) {
        if (isCancelled()) {
            return null;
        }
        Long mResult = null;
        v.write();
        try {
            mResult = v.update(getT(), getCondition());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            v.closeDatabase();
        }
        return mResult;
    }

    @Override
    public void onPostExecute(Long aLong) {
        // A result of 0, such as when the condition matches nothing, or null after a thrown
        // exception, fires no callback; 3 calls update(v).
        if (aLong != null && aLong > 0) {
            callBackDB.update(v);
        }
    }

}
