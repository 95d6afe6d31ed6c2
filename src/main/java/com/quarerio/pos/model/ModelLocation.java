/*
 * Keeps one process-wide list of locations in a static field; add appends, clear empties it, and
 * getLocationList returns the live shared list rather than a copy.
 */
package com.quarerio.pos.model;

import com.quarerio.pos.bean.BeanLocation;

import java.util.ArrayList;

public class ModelLocation {
    private static ArrayList<BeanLocation> locationList = new ArrayList<>();

    public static ArrayList<BeanLocation> getLocationList() {
        return locationList;
    }

    public static void add(BeanLocation location) {
        locationList.add(location);
    }

    public static void clear() {
        locationList.clear();
    }
}
