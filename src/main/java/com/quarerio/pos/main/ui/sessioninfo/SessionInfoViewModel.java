/*
 * Holds the current and last id and name of either an outlet or a device for
 * SessionInfoDialogFragment. Current values come from the caller and last values are read from
 * SessionOutlet. All four are posted to LiveData, so they reach observers on the main thread after
 * the call returns.
 */
package com.quarerio.pos.main.ui.sessioninfo;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.waiterlibs.model.content.Outlet;
import com.quarerio.waiterlibs.presenter.session.SessionOutlet;

public class SessionInfoViewModel extends BaseViewModel {
    private static final String TAG = "SessionInfoViewModel";

    public static final String TYPE_OUTLET = "outlet";
    public static final String TYPE_DEVICE = "device";

    public final MutableLiveData<String> currentId = new MutableLiveData<>();
    public final MutableLiveData<String> currentName = new MutableLiveData<>();
    public final MutableLiveData<String> lastId = new MutableLiveData<>();
    public final MutableLiveData<String> lastName = new MutableLiveData<>();

    public SessionInfoViewModel(@NonNull final Application application) {
        super(application);
    }

    public void showData(@NonNull final String type, @Nullable final String currentId, @Nullable final String currentName) {
        // A null or empty type posts nothing and leaves any earlier values in place.
        if (TextUtils.isEmpty(type)) return;

        // Matching ignores case, so "Outlet" and "OUTLET" both take this branch; any type other
        // than outlet or device posts nothing.
        if (type.equalsIgnoreCase(TYPE_OUTLET)) {
            this.currentId.postValue(currentId);
            this.currentName.postValue(currentName);

            SessionOutlet sessionOutlet = new SessionOutlet(getApplication());
            Outlet lastOutletModel = sessionOutlet.getOutletLast();
            // With no stored last outlet, lastId and lastName keep their earlier values instead of
            // being cleared.
            if (lastOutletModel != null) {
                this.lastId.postValue(lastOutletModel.getId());
                this.lastName.postValue(lastOutletModel.getName());
            }
        } else if (type.equalsIgnoreCase(TYPE_DEVICE)) {
            SessionOutlet sessionOutlet = new SessionOutlet(getApplication());

            this.currentId.postValue(currentId);
            this.currentName.postValue(currentName);
            // Unlike the outlet branch, the device values are posted even when they are null.
            this.lastId.postValue(sessionOutlet.getDeviceLastID());
            this.lastName.postValue(sessionOutlet.getDeviceLastName());
        }
    }
}
