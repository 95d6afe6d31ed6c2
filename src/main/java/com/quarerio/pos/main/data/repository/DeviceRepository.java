/*
 * Gives access to the device API and a device list for screens to observe. Both come from one
 * lazily created singleton that keeps only the application context.
 */
package com.quarerio.pos.main.data.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.main.data.source.remote.api.AppAPI;
import com.quarerio.pos.main.data.source.remote.api.device.DeviceAPI;

import java.util.ArrayList;
import java.util.List;

public class DeviceRepository {

    private static final String TAG = DeviceRepository.class.getSimpleName();

    private static volatile DeviceRepository mInstance;

    private final Context mApplicationContext;

    private DeviceRepository(@NonNull Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    public static DeviceRepository getInstance(@NonNull Context applicationContext) {
        if (mInstance == null) {
            synchronized (DeviceRepository.class) {
                if (mInstance == null) {
                    mInstance = new DeviceRepository(applicationContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    @NonNull
    public DeviceAPI getDeviceAPI() {
        // Looks the device API up on the AppAPI singleton on each call rather than keeping a
        // reference.
        return AppAPI.getInstance(mApplicationContext).getDeviceAPI();
    }

    // Returns a fixed list of placeholder device names.
    public @NonNull MutableLiveData<List<String>> getAllDevices() {
        List<String> listDevices = new ArrayList<>();
        listDevices.add("Device 1");
        listDevices.add("Device 2");
        listDevices.add("Device 3");
        listDevices.add("Device 4");
        listDevices.add("Device 5");

        MutableLiveData<List<String>> liveData = new MutableLiveData<>();
        // postValue delivers the list on the main thread later, so getValue right after return may
        // still be null; observers get the list once it is dispatched. A new LiveData and list are
        // made on each call.
        liveData.postValue(listDevices);
        return liveData;
    }

}
