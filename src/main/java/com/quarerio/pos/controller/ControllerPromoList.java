/*
 * Static front for ModelPromoList's promo list. Each method logs its argument and delegates to the
 * matching ModelPromoList method. loadDataFromJsonString clears the list before parsing, so the
 * parsed promos are not added on top of old ones.
 */
package com.quarerio.pos.controller;

import android.content.Context;
import android.util.Log;

import com.quarerio.pos.bean.BeanPromo;
import com.quarerio.pos.model.ModelPromoList;

import java.util.List;

public class ControllerPromoList {

	public static void loadDataFromJsonString(String jsonStringPromoList) {
		Log.d("PosApp", "[ControllerPromoList] [loadDataFromJsonString] jsonStringPromoList: " + jsonStringPromoList);
		// Clearing must come before the load, or the load's promos would be wiped.
		ModelPromoList.getPromoList().clear();
		
		ModelPromoList.loadDataFromJsonString(jsonStringPromoList);
	}

	public static void loadFromStorage(Context context) {
		Log.d("PosApp", "[ControllerPromoList] [loadFromStorage] context: " + context.toString());
		ModelPromoList.loadFromStorage(context);
	}

	public static void saveToStorage(Context context) {
		Log.d("PosApp", "[ControllerPromoList] [saveToStorage] context: " + context.toString());
		ModelPromoList.saveToStorage(context);		
	}

	public static List<BeanPromo> getPromoList() {
		return ModelPromoList.getPromoList();
	}
}
