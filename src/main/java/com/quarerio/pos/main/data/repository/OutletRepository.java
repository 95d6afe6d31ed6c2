/*
 * Exposes the stored outlet id and an outlet list through a lazily created singleton that keeps
 * only the application context.
 */
package com.quarerio.pos.main.data.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.helper.HelperSetting;

import java.util.ArrayList;
import java.util.List;

public class OutletRepository {

    private static final String TAG = OutletRepository.class.getSimpleName();

    private static volatile OutletRepository mInstance;

    private final Context mApplicationContext;

    private OutletRepository(@NonNull Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    /**
     * Double-checked locking on the class: the inner check stops two threads from each creating an
     * instance.
     */
    public static OutletRepository getInstance(@NonNull Context applicationContext) {
        if (mInstance == null) {
            synchronized (OutletRepository.class) {
                if (mInstance == null) {
                    mInstance = new OutletRepository(applicationContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * Reads the id from HelperSetting on every call with no caching, so a change saved there is
     * seen on the next call.
     */
    @Nullable
    public String getOutletID() {
        // Reads the outlet id as the outlet screens store it (HelperSetting.setOutletId); it is ""
        // when no outlet is stored, so callers must handle that.
        return HelperSetting.getOutletId(mApplicationContext);
    }

    /**
     * Builds a new mutable list of five fixed names on each call, so callers may change their copy
     * without affecting others.
     */
    public List<String> getOutlets() {
        List<String> listOutlet = new ArrayList<String>();
        listOutlet.add("Outlet 1");
        listOutlet.add("Outlet 2");
        listOutlet.add("Outlet 3");
        listOutlet.add("Outlet 4");
        listOutlet.add("Outlet 5");
        return listOutlet;
    }
}
