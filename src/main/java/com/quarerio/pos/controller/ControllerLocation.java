/*
 * Static front that lists and adds the locations held by ModelLocation.
 */
package com.quarerio.pos.controller;

import com.quarerio.pos.bean.BeanLocation;
import com.quarerio.pos.model.ModelLocation;

import java.util.ArrayList;

public class ControllerLocation {

    public static ArrayList<BeanLocation> getLocationList() {
        return ModelLocation.getLocationList();
    }

    public static void addLocation(BeanLocation location) {
        ModelLocation.add(location);
    }
}
