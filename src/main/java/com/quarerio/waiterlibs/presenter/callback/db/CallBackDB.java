/*
 * Callback contract for database results: create, update and delete hand back a BaseDao, while
 * list and singleData also carry a PingAddr.
 */
package com.quarerio.waiterlibs.presenter.callback.db;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.presenter.db.dao.BaseDao;

import java.util.ArrayList;

public interface CallBackDB {

    void create(BaseDao object);
    void update(BaseDao object);
    void list(ArrayList object, PingAddr addr);
    void singleData(Object object , PingAddr addr);
    void lengthList(int i);
    void delete(BaseDao object);

}
