/*
 * Deletes records matching a condition through a BaseDao on a background thread, then calls delete
 * on a CallBackDB on the main thread. The delete runs between write() and closeDatabase(), and the
 * returned Integer tells onPostExecute whether to notify.
 */
package com.quarerio.waiterlibs.presenter.base.asynctask.db;

import android.content.Context;
import android.os.AsyncTask;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.BaseDao;

import lombok.Getter;

public class BaseDelete<T, V extends BaseDao<T>> extends AsyncTask<T, Void, Integer> {

    @Getter
    private final Context context;
    private final V dao;
    public final CallBackDB callBackDB;
    private final String condition;
    public final PingAddr pingAddr;

    public BaseDelete(Context pContext, V pDao, CallBackDB pCallBackDB, String pCondition, PingAddr pPingAddr) {
        this.context = pContext;
        this.dao = pDao;
        this.callBackDB = pCallBackDB;
        this.condition = pCondition;
        this.pingAddr = pPingAddr;
    }

    public V getV() {
        return dao;
    }

    @Override
    public Integer doInBackground(T... objects) {
        if (isCancelled()) {
            return null;
        }
        // Null is returned if delete throws.
        int mResult = 0;
        dao.write();
        try {
            mResult = dao.delete(condition);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning inside catch still runs the finally block, so the database is closed
            // before null reaches onPostExecute.
            return null;
        } finally {
            dao.closeDatabase();
        }
        return mResult;
    }

    @Override
    public void onPostExecute(Integer integer) {
        // Called on every normal completion, including zero rows deleted, but not after a failed delete.
        if (integer == null) {
            return;
        }
        // The callback receives the DAO, not the count returned by delete.
        callBackDB.delete(dao);
    }
}
