/*
 * Static pass-through to ModelTableList, which holds the list of BeanTable objects and handles
 * parsing, storage and table moves, with logging on some calls.
 */
package com.quarerio.pos.controller;

import android.content.Context;
import android.util.Log;

import com.quarerio.pos.bean.BeanTable;
import com.quarerio.pos.model.ModelTableList;

import java.util.List;

public class ControllerTableList {

    /**
     * Static, starting at -1 and shared by all callers.
     */
    public static int currentTableNumber = -1;

    public static void loadDataFromJsonString(String strJson) {
        Log.d("PosApp", "[ControllerTableList] [loadDataFromJsonString] jsonStringPromoList: " + strJson);
        // Clears the existing list first, so the JSON replaces the entries instead of adding to
        // them.
        ModelTableList.getTableList().clear();
        ModelTableList.loadDataFromJsonString(strJson);
    }

    public static void loadFromStorage(Context context) {
        Log.d("PosApp", "[ControllerTableList] [loadFromStorage] context: " + context.toString());
        ModelTableList.loadFromStorage(context);
    }

    public static void saveToStorage(Context context) {
        Log.d("PosApp", "[ControllerTableList] [saveToStorage] context: " + context.toString());
        ModelTableList.saveToStorage(context);
    }

    public static void clear() {
        ModelTableList.clear();
    }

    public static String getJsonString() {
        return ModelTableList.encodeTableToJson();
    }

    public static List<BeanTable> getTableList() {
        return ModelTableList.getTableList();
    }

    /**
     * Returns whatever ModelTableList.moveTable gives back; this class adds nothing.
     */
    public static int moveTable(Context context, int tableFrom, int tableTo) {
        return ModelTableList.moveTable(context, tableFrom, tableTo);
    }

}
