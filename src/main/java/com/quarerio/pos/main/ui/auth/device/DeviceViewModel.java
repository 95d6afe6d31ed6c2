package com.quarerio.pos.main.ui.auth.device;

import android.app.Application;

import androidx.annotation.NonNull;

import com.quarerio.pos.main.viewmodel.BaseViewModel;

/**
 * Adds nothing beyond BaseViewModel apart from its log tag.
 */
public class DeviceViewModel extends BaseViewModel {

	//constant
	private static final String TAG = "DeviceViewModel";

	/**
	 * Creates the view model.
	 *
	 * @param application the application
	 */
	public DeviceViewModel(@NonNull Application application) {
		super(application);
	}
}
