/*
 * Static front that lists and adds the device settings held by ModelDevice.
 */
package com.quarerio.pos.controller;

import com.quarerio.pos.bean.BeanSetting;
import com.quarerio.pos.model.ModelDevice;

import java.util.ArrayList;

public class ControllerDevice {

    public static ArrayList<BeanSetting> getDeviceList() {
        return ModelDevice.getDeviceList();
    }

    public static void addDevice(BeanSetting setting) {
        ModelDevice.add(setting);
    }
}
