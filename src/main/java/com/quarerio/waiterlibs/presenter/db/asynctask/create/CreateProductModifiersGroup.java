/*
 * Specializes BaseCreateMultiple for ModelProductModifierGroups with DaoProductModifierGroup.
 * Unlike CreateModifiersGrup, which takes one ModelModifiersGroup, it takes an ArrayList of
 * ModelProductModifierGroups.
 */
package com.quarerio.waiterlibs.presenter.db.asynctask.create;

import android.content.Context;

import com.quarerio.waiterlibs.model.clientServer.PingAddr;
import com.quarerio.waiterlibs.model.content.ModelProductModifierGroups;
import com.quarerio.waiterlibs.presenter.base.asynctask.db.BaseCreateMultiple;
import com.quarerio.waiterlibs.presenter.callback.db.CallBackDB;
import com.quarerio.waiterlibs.presenter.db.dao.DaoProductModifierGroup;

import java.util.ArrayList;

public class CreateProductModifiersGroup extends BaseCreateMultiple<ModelProductModifierGroups, DaoProductModifierGroup> {

    /**
     * Passes the list and the other four arguments unchanged to BaseCreateMultiple; no per-item
     * work happens here.
     */
    public CreateProductModifiersGroup(Context context, DaoProductModifierGroup dao, ArrayList<ModelProductModifierGroups> entity, CallBackDB callback, PingAddr addr) {
        super(context, dao, entity, callback, addr);
    }

}
