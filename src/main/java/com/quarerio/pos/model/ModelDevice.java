/*
 * Keeps one process-wide list of device settings in a static field; add appends, clear empties it,
 * and getDeviceList returns the live shared list rather than a copy.
 */
package com.quarerio.pos.model;

import com.quarerio.pos.bean.BeanSetting;

import java.util.ArrayList;

public class ModelDevice {
    private static ArrayList<BeanSetting> deviceList = new ArrayList<>();

    public static ArrayList<BeanSetting> getDeviceList() {
        return deviceList;
    }

    public static void add(BeanSetting device) {
        deviceList.add(device);
    }

    public static void clear() {
        deviceList.clear();
    }
}
