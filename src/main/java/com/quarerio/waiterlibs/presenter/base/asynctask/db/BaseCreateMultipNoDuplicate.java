/*
 * Inserts a list of items through the DAO's createDataNoDuplicate on a background thread and, on
 * success, calls create on a CallBackDB on the main thread. All items go through one
 * write()/closeDatabase() span, and the result of the last insert decides whether the callback
 * fires.
 */
package com.quarerio.waiterlibs.presenter.base.asynctask.db;

import android.content.Context;
import android.os.AsyncTask;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.BaseDao;

import java.util.ArrayList;

import lombok.Getter;

public class BaseCreateMultipNoDuplicate<T, V extends BaseDao<T>> extends AsyncTask<T, Void, Long> {

    @Getter
    private final Context context;
    private final V dao;
    private final ArrayList<T> items;
    public final CallBackDB callBackDB;
    public final PingAddr pingAddr;

    public BaseCreateMultipNoDuplicate(Context pContext, V pDao, ArrayList<T> pItems, CallBackDB pCallBackDB, PingAddr pPingAddr) {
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
            // mId is overwritten on each pass, so only the last item's result is checked: results
            // 3, 7, -1 leave -1 and fire no callback even though the earlier calls returned
            // positive ids. An empty list never enters the loop, so mId stays null and nothing
            // fires.
            for (int i = 0; i < getT().size(); i++) {
                mId = dao.createDataNoDuplicate(getT().get(i));
            }
        } catch (Exception e) {
            // A throw stops the loop; items already inserted stay written, but mId is cleared so
            // no success callback fires.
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
