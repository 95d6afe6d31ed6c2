/*
 * Reports device RAM figures through a process-wide singleton that keeps only the application
 * context. Each query takes a fresh ActivityManager.MemoryInfo snapshot, so separate calls can
 * reflect different moments. isRAM1GB builds on getRamDevice and the threshold in Constant.
 */
package com.quarerio.pos.newpos.utils;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.NonNull;

public class DeviceInfoUtils {

    private static final String TAG = DeviceInfoUtils.class.getSimpleName();

    private final Context applicationContext;

    /**
     * Volatile so that a thread which sees a non-null reference also sees a fully built instance;
     * the double-checked getInstance relies on this.
     */
    private static volatile DeviceInfoUtils mInstance;

    private DeviceInfoUtils(@NonNull Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @NonNull
    public static DeviceInfoUtils getInstance(@NonNull Context context) {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from creating two instances. Only the first caller's context
        // is kept.
        if (mInstance == null){
            synchronized (DeviceInfoUtils.class) {
                if (mInstance == null)
                    mInstance = new DeviceInfoUtils(context.getApplicationContext());
            }
        }
        return mInstance;
    }

    /**
     * Get the currently available RAM memory
     *
     * @return currently available RAM memory
     */
    public long getAvailableMemory(){
        ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }


    /**
     * Percentage of available RAM memory
     *
     * @return percentage of available RAM memory
     */
    public float getPercentageOfRAMused(){
        ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        // The cast makes this float division: availMem of 2 GB with totalMem of 4 GB returns 50.0,
        // the available share in percent.
        return (float) memoryInfo.availMem / memoryInfo.totalMem * 100f;
    }

    /**
     * Return Total RAM memory on device in KB
     *
     * @return Total ram device
     */
    public long getRamDevice(){
        ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        // Integer division by 1000 drops the remainder, so 3,999,999,999 bytes gives 3,999,999.
        return memoryInfo.totalMem/1000;
    }

    /**
     * used ram memory on device
     */
    public long getUsedMemory(){
        ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        return memoryInfo.totalMem - memoryInfo.availMem;
    }

    /**
     * cek apakah ram 1gb atau bukan
     */
    public boolean isRAM1GB(){
        // totalMem of 1,500,000,000 bytes gives 1,500,000, which is below 1,800,000, so this
        // returns true; a value exactly at the threshold returns false.
        return getRamDevice() < Constant.RAM_1_GB;
    }

}
