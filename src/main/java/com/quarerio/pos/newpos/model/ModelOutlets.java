/*
 * Holds one process-wide list of outlets in a static field: add appends, clear empties it, and
 * getOutletsList returns the live list itself, so callers see every later change.
 */
package com.quarerio.pos.newpos.model;

import com.quarerio.pos.newpos.bean.BeanOutlets;

import java.util.ArrayList;

public class ModelOutlets {

    private static ArrayList<BeanOutlets> outletsList = new ArrayList<>();

    public static void add(BeanOutlets outlets) {
        outletsList.add(outlets);
    }

    public static void clear() {
        outletsList.clear();
    }

    public static ArrayList<BeanOutlets> getOutletsList() {
        return outletsList;
    }
}
