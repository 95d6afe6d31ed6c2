/*
 * Loads a list of records of type T on a background thread through a BaseDao and hands the list to
 * a CallBackDB on the main thread. The constructor fixes the DAO, the condition, ordering and
 * limit strings, and whether results go to the callback or to makeAction. doInBackground wraps
 * getAllData between read() and closeDatabase(), and onPostExecute routes the result.
 */
package com.quarerio.waiterlibs.presenter.base.asynctask.db;

import android.content.Context;
import android.os.AsyncTask;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.BaseDao;

import java.util.ArrayList;

import lombok.Getter;

public class BaseAllData<T, V extends BaseDao<T>> extends AsyncTask<Void, Void, ArrayList<T>> {

    @Getter
    private final Context context;
    private final V dao;
    private final T item;
    @Getter
    private final String condition;
    @Getter
    private final String orderBy;
    @Getter
    private final String limit;
    /**
     * When true, onPostExecute sends the list to makeAction instead of the callback; makeAction
     * has an empty body here, so a subclass must override it to handle the list.
     */
    public final boolean action;
    public final CallBackDB callBackDB;
    public final PingAddr pingAddr;

    public BaseAllData(Context pContext,
                       V pDao,
                       T pItem,
                       String pCondition,
                       String pOrderBy,
                       boolean pAction,
                       CallBackDB pCallBackDB,
                       String pLimit, PingAddr pPingAddr) {
        this.context = pContext;
        this.dao = pDao;
        this.item = pItem;
        this.condition = pCondition;
        this.orderBy = pOrderBy;
        this.action = pAction;
        this.callBackDB = pCallBackDB;
        this.limit = pLimit;
        this.pingAddr = pPingAddr;
    }

    public T getT() {
        return item;
    }

    public V getV() {
        return dao;
    }

    @Override
    public ArrayList<T> doInBackground(Void... objects) {
        if (isCancelled()) {
            return null;
        }
        // Starting from an empty list means a throwing getAllData still yields a non-null, empty
        // list, which onPostExecute passes on.
        ArrayList<T> mData = new ArrayList<>();
        dao.read();
        try {
            mData = dao.getAllData(getCondition(), getOrderBy(), getLimit());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dao.closeDatabase();
        }
        return mData;
    }

    public void makeAction(ArrayList<T> itemData) {
    }

    @Override
    public void onPostExecute(ArrayList<T> itemData) {
        // Only a null list fires nothing; an empty list still reaches makeAction or
        // callBackDB.list together with pingAddr.
        if (itemData != null) {
            if (action) {
                makeAction(itemData);
            } else {
                callBackDB.list(itemData, pingAddr);
            }
        }
    }
}
