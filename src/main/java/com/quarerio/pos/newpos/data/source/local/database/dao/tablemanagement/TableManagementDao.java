/*
 * Wraps ControllerTableV2 table operations (delete, download, list, lookup, move and save) as
 * LiveData. Each method returns a LiveDataFactory whose load() creates a new controller on the
 * stored application context and hands back that controller's result. No state is shared between
 * calls beyond that context, so the order of calls is not enforced here; it follows whatever each
 * controller method does with the database.
 */
package com.quarerio.pos.newpos.data.source.local.database.dao.tablemanagement;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.newpos.data.utils.LiveDataFactory;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.model.ModelTableV2;

import java.util.ArrayList;
import java.util.List;

public class TableManagementDao {

    /**
     * The application context is taken in the constructor, so the DAO holds no reference to a
     * shorter-lived caller context.
     */
    private final Context applicationContext;

    public TableManagementDao(@NonNull Context context) {
        applicationContext = context.getApplicationContext();
    }

    @NonNull
    public LiveData<Boolean> deleteTableManagement(final ArrayList<ModelTableV2> models) {
        return new LiveDataFactory<Boolean>() {
            @Nullable
            @Override
            public Boolean load() {
                return new ControllerTableV2(applicationContext).deleteTableManagement(models);
            }
        }.asLiveData();
    }

    @NonNull
    public LiveData<Boolean> downloadTableManagementAsLiveData() {
        return new LiveDataFactory<Boolean>() {
            @Nullable
            @Override
            public Boolean load() {
                new ControllerTableV2(applicationContext).downloadTable(null);
                return Boolean.TRUE;
            }
        }.asLiveData();
    }

    @NonNull
    public LiveData<ArrayList<ModelTableV2>> getAllTableManagementAsLiveData() {
        return new LiveDataFactory<ArrayList<ModelTableV2>>() {
            @Nullable
            @Override
            public ArrayList<ModelTableV2> load() {
                return new ControllerTableV2(applicationContext).getAllTables();
            }
        }.asLiveData();
    }

    @NonNull
    public LiveData<ArrayList<ModelTableV2>> getAllTableManagementByAreaIdAsLiveData(String areaId) {
        return new LiveDataFactory<ArrayList<ModelTableV2>>() {
            @Nullable
            @Override
            public ArrayList<ModelTableV2> load() {
                return new ControllerTableV2(applicationContext).getAllTablesByAreaId(areaId);
            }
        }.asLiveData();
    }

    @NonNull
    public LiveData<ModelTableV2> getTableManagementByRowIdAsLiveData(int rowId) {
        return new LiveDataFactory<ModelTableV2>() {
            @Nullable
            @Override
            public ModelTableV2 load() {
                return new ControllerTableV2(applicationContext).getTableById(rowId);
            }
        }.asLiveData();
    }

    @NonNull
    public LiveData<Boolean> moveTableManagementAsLiveData(ModelTableV2 tableMoveFrom, ModelTableV2 tableMoveTo) {
        return new LiveDataFactory<Boolean>() {
            @Nullable
            @Override
            public Boolean load() {
                return new ControllerTableV2(applicationContext).moveTableManagement(tableMoveFrom, tableMoveTo);
            }
        }.asLiveData();
    }

    @NonNull
    public LiveData<Boolean> saveTableManagementAsLiveData(final List<ModelTableV2> models, final boolean isFromApiV2) {
        return new LiveDataFactory<Boolean>() {
            @Nullable
            @Override
            public Boolean load() {
                return new ControllerTableV2(applicationContext).saveTableManagement(models, isFromApiV2);
            }
        }.asLiveData();
    }
}
