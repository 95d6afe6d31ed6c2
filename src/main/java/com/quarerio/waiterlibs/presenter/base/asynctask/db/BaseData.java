/*
 * Reads one record matching a condition string through a BaseDao on a background thread and passes
 * it with pingAddr to the callback's singleData on the main thread. getData runs between read()
 * and closeDatabase(), with the close in finally.
 */
package com.quarerio.waiterlibs.presenter.base.asynctask.db;

import android.content.Context;
import android.os.AsyncTask;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.BaseDao;

import lombok.Getter;

public class BaseData<T, V extends BaseDao<T>> extends AsyncTask<T, Void, T> {

    @Getter
    private final Context context;
    private final V dao;
    private final T item;
    @Getter
    private final String condition;
    public final CallBackDB callBackDB;
    public final PingAddr pingAddr;

    public BaseData(Context pContext, V pDao, T pItem, String pCondition, CallBackDB pCallBackDB, PingAddr pPingAddr) {
        this.context = pContext;
        this.dao = pDao;
        this.item = pItem;
        this.condition = pCondition;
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
    public T doInBackground(T... objects) {
        // Stays null when getData throws, and may also be null if getData itself returns null;
        // either way onPostExecute skips the callback.
        T mData = null;
        dao.read();
        try {
            mData = dao.getData(getCondition());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dao.closeDatabase();
        }
        return mData;
    }

    @Override
    public void onPostExecute(T itemData) {
        // Unlike the create, delete and update tasks, which pass the DAO, this passes the record
        // itself along with pingAddr.
        if (itemData != null) {
            callBackDB.singleData(itemData, pingAddr);
        }
    }
}
