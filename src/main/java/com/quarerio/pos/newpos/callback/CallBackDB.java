package com.quarerio.pos.newpos.callback;

import com.quarerio.pos.newpos.database.core.BaseDao;

import java.util.ArrayList;

/**
 * Results of the database tasks in newpos.asynctask.db, one method per kind of result.
 */
public interface CallBackDB {

    void create(BaseDao object);
    void update(BaseDao object);
    void list(ArrayList object);
    void singleData(Object object);
    void lengthList(int i);
    void delete(BaseDao object);

}
