/*
 * Static pass-through to ModelModuleList for loading the module list from JSON or storage, saving
 * it, and looking modules up by name.
 */
package com.quarerio.pos.controller;

import android.content.Context;
import android.util.Log;

import com.quarerio.pos.bean.BeanModule;
import com.quarerio.pos.model.ModelModuleList;

import java.util.List;

public class ControllerModuleList {
	public static void loadDataFromJsonString(final String jsonStringModuleList) {
		Log.d("Quarerio", "[ControllerModuleList] [loadDataFromJsonString] jsonStringModuleList: " + jsonStringModuleList);
		// Cleared first so loaded entries replace the current list instead of adding to it.
		ModelModuleList.getModuleList().clear();
		ModelModuleList.loadDataFromJsonString(jsonStringModuleList);
	}

	public static void loadFromStorage(final Context context) {
		Log.d("Quarerio", "[ModelModuleList] [loadFromStorage] context: " + context.toString());
		// Failures while loading are printed and not rethrown to the caller.
		try {
			ModelModuleList.loadFromStorage(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void saveToStorage(final Context context) {
		Log.d("Quarerio", "[ModelModuleList] [saveToStorage] context: " + context.toString());
		ModelModuleList.saveToStorage(context);
	}

	public static BeanModule getByName(final String name) {
		return ModelModuleList.getModuleByName(name);
	}

	public static List<BeanModule> getModuleList() {
		return ModelModuleList.getModuleList();
	}
}
