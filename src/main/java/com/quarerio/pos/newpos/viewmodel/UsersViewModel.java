/*
 * Fetches the outlet's employees from the server, stores them locally, and publishes a list of
 * selectable operators to the UI, then handles the tap on one of them before the PIN step. start()
 * sends the request; on data, saveUsers turns each Employee into a BeanOperator, persists both and
 * calls setListUser, which is also called on a network error so the list falls back to the local
 * store. The isAbsences flag switches between attendance mode, which collects non-owner employees
 * in absencesCashiers, and normal login mode, which records the chosen operator in shared
 * preferences and HelperSetting. prepare() clears logs and failed reconcile data, resets sync
 * counters and snapshots the current device before a new session.
 */
package com.quarerio.pos.newpos.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanOperator;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.bean.BeanSettingV2;
import com.quarerio.pos.newpos.data.repositories.OutletRepository;
import com.quarerio.pos.newpos.data.source.remote.api.monitoringconfigurations.MonitoringConfigurationsAPI;
import com.quarerio.pos.newpos.data.utils.Resource;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoLog;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.employee.Employee;
import com.quarerio.pos.newpos.model.employee.User;
import com.quarerio.pos.newpos.model.response.ResponseUser;
import com.quarerio.pos.newpos.utils.UtilsV2Permissions;
import com.quarerio.waiterlibs.presenter.session.SessionOutlet;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;

public class UsersViewModel extends AndroidViewModel {

    private static final String TAG = "UsersViewModel";
    /**
     * Permission key passed to getUserListByPermission to pick the employees offered for normal
     * login; selectedData must query with the same key so positions line up.
     */
    private static final String permission = "1903f54cd46d54aa3200a4508c948db0";
    /**
     * Permission key that selects the employees listed in attendance mode.
     */
    private static final String permissionAttandances = "17bb98772922127fe6061bbef038c8e3";

    /**
     * Latest employees from the server or the local store; when empty, setListUser reloads it from
     * the local store.
     */
    private ArrayList<Employee> users = new ArrayList<>();
    /**
     * Filled only by setListUser in attendance mode, in the same order as the posted list, so
     * selectedData can index it by the tapped position.
     */
    private ArrayList<Employee> absencesCashiers = new ArrayList<>();
    private final ControllerUserV2 controllerUserV2;

    /**
     * Published with postValue, so it may be set from the network callback's thread.
     */
    public final MutableLiveData<ArrayList<BeanSettingV2>> beanUsers = new MutableLiveData<>();
    public final SingleLiveEvent<Void> onErrorEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> goToPinEvent = new SingleLiveEvent<>();
    /**
     * Attendance-mode flag set by the caller; the checks in selectedData and setListUser treat
     * null as normal mode.
     */
    public final SingleLiveEvent<Boolean> isAbsences = new SingleLiveEvent<>();

    public UsersViewModel(@NonNull Application application) {
        super(application);
        controllerUserV2 = new ControllerUserV2(application);
    }

    public void start() {
        getUsers();
    }

    private void getUsers() {

        ConnectionListener connectionListener = new ConnectionListener() {
            @Override
            public void onSuccessNull() {
                // A success with no body is surfaced as an error, because there is no list to
                // show.
                onErrorEvent.call();
            }

            @Override
            public void onSuccessWithData(Object data) {
                // Payloads of any other type are ignored and no event is fired.
                if (data instanceof ResponseUser) {
                    saveUsers((ResponseUser) data);
                }
            }

            @Override
            public void onMessageSuccess(String message) {
                onErrorEvent.call();
            }

            @Override public void onError(Object data, HttpRequest request) {
                // On a network error the list is still built, from the in-memory users or, if that
                // is empty, from the local store.
                setListUser(isAbsences.getValue());
            }

            @Override public void unAuthorized(ExceptionHttpRequest exception, HttpRequest request, String messageResponse) {
                onErrorEvent.call();
            }
        };

        HttpConnectionManager httpConnectionManager = new HttpConnectionManager();
        httpConnectionManager.setConnectionListener(connectionListener);
        httpConnectionManager.setContext(getApplication());
        httpConnectionManager.showDialog(false);
        // Results arrive asynchronously through the listener above.
        httpConnectionManager.getUser();
    }

    private void saveUsers(ResponseUser response) {
        // A null payload becomes an empty list, so the save and the list build still run.
        users = response.getData();
        if (users == null) {
            users = new ArrayList<>();
        }
        ArrayList<BeanOperator> listOperator = new ArrayList<>();
        UtilsV2Permissions permissions = new UtilsV2Permissions();
        // The nested getters assume each employee carries user data; the permission names are
        // converted into the operator's permission value.
        for (Employee item : users) {
            BeanOperator operator = new BeanOperator(
                    item.getUser().getData().getId(),
                    item.getUser().getData().getName(),
                    item.getUser().getData().getImg(),
                    item.getUser().getData().getEmail(),
                    item.getUser().getData().getPin(),
                    permissions.getNewPermission(item.getPermissionsName())
            );

            listOperator.add(operator);
        }
        // Both the raw employees and the operator beans are persisted before the display list is
        // built, so setListUser's permission queries see the fresh data.
        controllerUserV2.saveUser(users, listOperator);
        setListUser(isAbsences.getValue());
    }

    private void sendMonitorConfig() {
        ConnectionListener monitorListener = new ConnectionListener() {
            @Override
            public void onSuccessNull() {

            }

            @Override
            public void onSuccessWithData(Object data) {
                HelperSetting.setReasonLogout(getApplication(), "no reason");
            }

            @Override
            public void onMessageSuccess(String message) {

            }

            @Override
            public void onError(Object data, HttpRequest request) {

            }

            @Override
            public void unAuthorized(ExceptionHttpRequest exception, HttpRequest request, String messageResponse) {

            }
        };

        // The stored logout reason is sent; only a successful response resets it to "no reason",
        // so on any failure prepare() sends it again next time.
        String reason = HelperSetting.getReasonLogout(getApplication());
        MonitoringConfigurationsAPI.getInstance(getApplication()).postMonitoringTransactions(monitorListener, reason, 1L);
    }

    private void updateDeviceOnlineOrder() {
        OutletRepository repository = OutletRepository.getInstance(getApplication());
        LiveData<Resource<Boolean>> liveData = repository.updateDeviceOnlineOrder(true, true);
        // observeForever is used because the ViewModel has no lifecycle owner; the observer
        // removes itself on SUCCESS or ERROR, and any other status leaves it attached.
        liveData.observeForever(new Observer<Resource<Boolean>>() {
            @Override public void onChanged(@Nullable Resource<Boolean> booleanResource) {
                if (booleanResource == null) return;
                switch (booleanResource.status) {
                    case SUCCESS:
                        liveData.removeObserver(this);
                        // Navigation to the PIN screen waits until the device's online-order
                        // setting has been updated.
                        goToPinEvent.call();
                        break;
                    case ERROR:
                        liveData.removeObserver(this);
                        onErrorEvent.call();

                        String message;
                        String unknownError = getApplication().getString(R.string.error_unknown_message);
                        // The server message is shown when present; an empty or null message falls
                        // back to the generic unknown-error text.
                        if (!TextUtils.isEmpty(booleanResource.message)) {
                            message = booleanResource.message;
                        } else {
                            message = unknownError;
                        }
                        Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    public void prepare() {
        // Crash reports are tagged with the account email, outlet and device only when an email is
        // stored.
        if (HelperSetting.getEmail(getApplication()) != null) {
            FirebaseCrashlytics.getInstance().setUserId(HelperSetting.getEmail(getApplication()));
            if (HelperSetting.getLocationName(getApplication()) != null)
                FirebaseCrashlytics.getInstance().setCustomKey("outlet_name", HelperSetting.getLocationName(getApplication()));
            if (HelperSetting.getDeviceName(getApplication()) != null)
                FirebaseCrashlytics.getInstance().setCustomKey("device_name", HelperSetting.getDeviceName(getApplication()));
        }
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        //delete data log
        DaoLog daoLog = new DaoLog(getApplication());
        daoLog.deleteLog();

        //delete data recon
        ControllerReconcile controllerReconcile = new ControllerReconcile(getApplication().getApplicationContext());
        controllerReconcile.deleteDataReconFailed();

        // Sync and order-upload counters and in-progress sets are reset so a new session starts
        // from zero.
        HelperSetting.countSynch = 0;
        HelperSetting.countOrderUpload = 0;
        HelperSetting.currentSynch.clear();
        HelperSetting.currentOrderUpload.clear();

        // The current outlet and device are copied into the "Last" fields and then persisted by
        // setDataLastDevice.
        HelperSetting.outletIdLast = HelperSetting.getOutletId(getApplication());
        HelperSetting.deviceIdLast = HelperSetting.getDeviceIdV2(getApplication());
        HelperSetting.deviceNameLast = HelperSetting.getDeviceName(getApplication());
        HelperSetting.isV2UserLast = HelperSetting.isV2User(getApplication());
        HelperSetting.outletLast = new SessionOutlet(getApplication()).getOutlet();

        HelperSetting.setDataLastDevice(getApplication());

        // "no reason" is the marker for nothing pending; any other stored value, such as one saved
        // at logout, is reported once here.
        if (!HelperSetting.getReasonLogout(getApplication()).equals("no reason")) sendMonitorConfig();
    }

    public void selectedData(int position) {
        // No employees loaded means no valid position, so the tap is ignored.
        if (users.isEmpty()) {
            return;
        }

        // This uses the same "Quarerio" preferences file that setListUser writes to.
        SharedPreferences preferences = getApplication().getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        HelperLog.d("[UsersViewModel][selectedData] users : " + users);
        HelperLog.d("[UsersViewModel][selectedData] isAbsences.getValue() : " + String.valueOf(isAbsences.getValue()));
        if (isAbsences.getValue() != null && isAbsences.getValue()) {
            if (absencesCashiers.isEmpty()) {
                return;
            }
            // The PIN must be numeric text, because parseInt throws on anything else.
            HelperSetting.pin = Integer.parseInt(absencesCashiers.get(position).getUser().getData().getPin());
            HelperLog.d("[UsersViewModel][selectedData] operator.get(position).getUser().getData().getId() 1 : " + absencesCashiers.get(position).getUser().getData().getId());

            // Attendance uses its own keys, so the logged-in operator's employee_id stays
            // unchanged.
            editor.putString("cashier_id_absences", absencesCashiers.get(position).getUser().getData().getId());
            editor.putString("cashier_name_absences", absencesCashiers.get(position).getUser().getData().getName());
            editor.apply();
            goToPinEvent.call();
        } else {
            // The list is queried again with the same key setListUser used in normal mode, so
            // position matches the row shown.
            ArrayList<Employee> operator = controllerUserV2.getUserListByPermission(permission);
            HelperSetting.pin = Integer.parseInt(operator.get(position).getUser().getData().getPin());
            HelperLog.d("[UsersViewModel][selectedData] operator.get(position).getUser().getData().getId() 2 : " + operator.get(position).getUser().getData().getId());
            HelperSetting.changeidv2 = operator.get(position).getUser().getData().getId();
            HelperSetting.employee_name = operator.get(position).getUser().getData().getName();

            // pinChange is true only when a different employee was stored before: stored "A" and
            // tapping "B" gives true; tapping "A" again, or nothing stored, gives false.
            boolean pinChange = false;
            String lastEmployeeId = preferences.getString("employee_id", null);
            if (!TextUtils.isEmpty(lastEmployeeId) && lastEmployeeId != null && !lastEmployeeId.equals(operator.get(position).getUser().getData().getId())) {
                pinChange = true;
            }

            // The previous id must be read above before it is overwritten here.
            editor.putString("employee_id", operator.get(position).getUser().getData().getId());
            editor.putString("employee_name", operator.get(position).getUser().getData().getName());
            editor.putString("employee_img", operator.get(position).getUser().getData().getImg());
            editor.apply();

            HelperSetting.setEmployeeId(getApplication(),operator.get(position).getUser().getData().getId());
            HelperSetting.setOpName(getApplication(),operator.get(position).getUser().getData().getName());
            HelperSetting.setOpImg(getApplication(),operator.get(position).getUser().getData().getImg());
            boolean isDeliveryEnabled = HelperSetting.isGrabDeviceOrderEnabled(getApplication()) || HelperSetting.isDeviceOnlineOrderEnabled(getApplication());
            // Switching operators with online ordering enabled first updates the device's
            // online-order setting, and that observer fires goToPinEvent; otherwise the PIN step
            // opens at once.
            if (isDeliveryEnabled && pinChange) {
                updateDeviceOnlineOrder();
            } else {
                goToPinEvent.call();
            }
        }
    }

    public void setListUser(boolean isAbsences) {
        SharedPreferences preferences = getApplication().getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // A non-empty list is cached as text under "operator"; an empty one is reloaded from the
        // local store, and null becomes empty.
        if (!users.isEmpty()) {
            editor.putString("operator", users.toString());
            editor.apply();
        } else {
            users = controllerUserV2.getEmployees();
            if (users == null) {
                users = new ArrayList<>();
            }
        }

        // With no employees an empty list is posted, and the method returns before
        // absencesCashiers is cleared.
        if (users.isEmpty()) {
            beanUsers.postValue(new ArrayList<>());
            return;
        }
        ArrayList<BeanSettingV2> mList = new ArrayList<>();
        // Cleared on every build so its positions match mList.
        absencesCashiers.clear();
        ArrayList<Employee> listOperator;
        // The parameter picks the query, while the owner filter below reads the isAbsences field.
        if (isAbsences) {
            listOperator = controllerUserV2.getUserListByPermission(permissionAttandances);
        } else {
            listOperator = controllerUserV2.getUserListByPermission(permission);
        }
        for (Employee item : listOperator) {
            String id = item.getUser().getData().getId();
            BeanSettingV2 beanSettingV2 = new BeanSettingV2(id, item.getUser().getData().getName(), "", item.getUser().getData().getType());
            beanSettingV2.setImageUrl(item.getUser().getData().getImg());
            if (this.isAbsences.getValue() != null && this.isAbsences.getValue()) {
                // In attendance mode owner accounts are left out of both the shown list and
                // absencesCashiers.
                if (!item.getUser().getData().getType().equals("owner")) {
                    mList.add(beanSettingV2);
                    absencesCashiers.add(item);
                }
            } else {
                mList.add(beanSettingV2);
            }

            // The row for the stored employee id refreshes the cached PIN, name and image.
            if (HelperSetting.getEmployeeId(getApplication()).equals(item.getUser().getData().getId())) {
                HelperSetting.pinV2 = item.getUser().getData().getPin();
                HelperSetting.setEmployeeName(getApplication(), item.getUser().getData().getName());
                HelperSetting.setEmployeeImage(getApplication(), item.getUser().getData().getImg());
            }
        }
        beanUsers.postValue(mList);
        // && binds tighter than ||, so one attendance candidate or one listed operator
        // auto-selects position 0; for example, an owner plus one cashier in attendance mode
        // leaves one candidate.
        if (absencesCashiers != null && absencesCashiers.size() == 1 || listOperator.size() == 1) {
            selectedData(0);
        }
    }

}
