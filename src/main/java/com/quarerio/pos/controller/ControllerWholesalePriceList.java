/*
 * Thin static layer over ModelWholesalePriceList that logs each call under
 * QuarerioApplication.TAG, then hands the JSON load, the storage read and the storage write to the
 * model.
 */
package com.quarerio.pos.controller;

import android.content.Context;
import android.util.Log;

import com.quarerio.pos.bean.BeanWholesalePrice;
import com.quarerio.pos.model.ModelWholesalePriceList;

import java.util.List;

public class ControllerWholesalePriceList {
    public static void loadDataFromJsonString(String jsonStringWholesaleList) {
        Log.d(QuarerioApplication.TAG, "[ControllerWholesaleList] [loadDataFromJsonString] jsonStringWholesaleList: " + jsonStringWholesaleList);

        // Empties the list returned by getWholesalePriceList before parsing, so the parse starts
        // from an empty list; the whole JSON string is logged first.
        ModelWholesalePriceList.getWholesalePriceList().clear();
        ModelWholesalePriceList.loadDataFromJsonString(jsonStringWholesaleList);
    }

    public static void loadFromStorage(Context context) {
        // The context must be non-null, because its toString is called for the log before
        // delegating; the same holds in saveToStorage.
        Log.d(QuarerioApplication.TAG, "[ControllerWholesaleList] [loadFromStorage] context: " + context.toString());

        ModelWholesalePriceList.loadFromStorage(context);
    }

    public static void saveToStorage(Context context) {
        Log.d(QuarerioApplication.TAG, "[ControllerWholesaleList] [saveToStorage] context: " + context.toString());

        ModelWholesalePriceList.saveToStorage(context);
    }

    /**
     * Returns the model's list reference as given, with no copy made here.
     */
    public static List<BeanWholesalePrice> getPromoList() {
        return ModelWholesalePriceList.getWholesalePriceList();
    }
}
