/*
 * Inserts a list of items through the DAO's createData on a background thread and reports success
 * to a CallBackDB on the main thread. One write() precedes the whole loop and closeDatabase() runs
 * once afterwards in finally, and onPostExecute checks the id left by the final insert.
 */
package com.quarerio.waiterlibs.presenter.base.asynctask.db;

import android.content.Context;
import android.os.AsyncTask;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.BaseDao;

import java.util.ArrayList;

import lombok.Getter;

public class BaseCreateMultiple<T, V extends BaseDao<T>> extends AsyncTask<T, Void, Long> {

    @Getter
    private final Context context;
    private final V dao;
    private final ArrayList<T> items;
    public final CallBackDB callBackDB;
    public final PingAddr pingAddr;

    public BaseCreateMultiple(Context pContext, V pDao, ArrayList<T> pItems, CallBackDB pCallBackDB, PingAddr pPingAddr) {
        this.context = pContext;
        this.dao = pDao;
        this.items = pItems;
        this.callBackDB = pCallBackDB;
        this.pingAddr = pPingAddr;
    }

    public ArrayList<T> getT() {
        return items;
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
            // Each pass replaces mId, so the outcome hinges on the last item alone: ids 4, 5, 0
            // end at 0 and no callback fires although the first two were positive. With an empty
            // list the loop is skipped, mId stays null and no callback fires.
            for (int i = 0; i < getT().size(); i++) {
                mId = dao.createData(getT().get(i));
            }
        } catch (Exception e) {
            // A throw ends the loop; earlier rows remain, but mId is cleared so no success
            // callback fires.
            e.printStackTrace();
            mId = null;
        } finally {
            dao.closeDatabase();
        }
        return mId;
    }

    @Override
    public void onPostExecute(Long aLong) {
        if (aLong != null && aLong > 0) {
            callBackDB.create(dao);
        }
    }
}
