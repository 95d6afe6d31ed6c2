/*
 * Keeps one static, process-wide list of BeanSettingV2 entries: add appends, clear empties it, and
 * getDeviceListV2 hands it out.
 */
package com.quarerio.pos.newpos.model;

import com.quarerio.pos.newpos.bean.BeanSettingV2;

import java.util.ArrayList;

public class ModelDeviceV2 {

    private static ArrayList<BeanSettingV2> deviceListV2 = new ArrayList<>();

    public static void add(BeanSettingV2 beanSettingV2) {
        deviceListV2.add(beanSettingV2);
    }

    public static void clear(){deviceListV2.clear();}

    public static ArrayList<BeanSettingV2> getDeviceListV2() {
        // The live shared list is returned, not a copy.
        return deviceListV2;
    }
}
