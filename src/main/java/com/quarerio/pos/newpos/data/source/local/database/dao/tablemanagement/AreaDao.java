/*
 * Exposes area reads and saves as LiveData. Each load() builds a fresh ControllerAreaV2 on the
 * application context and returns its result unchanged. Any filtering or saving rules live in that
 * controller.
 */
package com.quarerio.pos.newpos.data.source.local.database.dao.tablemanagement;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.newpos.data.utils.LiveDataFactory;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerAreaV2;
import com.quarerio.pos.newpos.model.ModelAreaV2;

import java.util.ArrayList;

public class AreaDao {

    /**
     * Keeping only the application context means the DAO never holds on to an Activity or other
     * shorter-lived context passed to the constructor.
     */
    private final Context applicationContext;

    public AreaDao(@NonNull Context context) {
        applicationContext = context.getApplicationContext();
    }

    @NonNull
    public LiveData<ArrayList<ModelAreaV2>> getAllAreaAsLiveData() {
        return new LiveDataFactory<ArrayList<ModelAreaV2>>() {
            @Nullable
            @Override
            public ArrayList<ModelAreaV2> load() {
                return new ControllerAreaV2(applicationContext).getAllAreas();
            }
        }.asLiveData();
    }

    @NonNull
    public LiveData<ModelAreaV2> getByAreaIdAsLiveData(String areaId) {
        return new LiveDataFactory<ModelAreaV2>() {
            @Nullable
            @Override
            public ModelAreaV2 load() {
                return new ControllerAreaV2(applicationContext).getAreaByServerId(areaId);
            }
        }.asLiveData();
    }

    @NonNull
    public LiveData<Boolean> saveAreaAsLiveData(ArrayList<ModelAreaV2> models, boolean isFromApiV2) {
        return new LiveDataFactory<Boolean>() {
            @Nullable
            @Override
            public Boolean load() {
                return new ControllerAreaV2(applicationContext).saveAreas(models, isFromApiV2);
            }
        }.asLiveData();
    }
}
