/*
 * Lets the user pick a device for the outlet held in selectedOutletJson, then binds this
 * installation to that device on the server and saves the result locally. start() loads the
 * outlet's device list. A single device is picked automatically; otherwise the UI calls
 * selectedData with a list position. The choice is compared with the last saved company, outlet
 * and device, read from the session or, if the session has none, from the server. A match on
 * company and outlet raises an Attention; otherwise assignDevice sends the assignment, saves
 * outlet and device settings, fetches company data and finally fires syncDataEvent.
 */
package com.quarerio.pos.newpos.viewmodel;

import android.app.Application;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.google.firebase.installations.FirebaseInstallations;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.bean.BeanSettingV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelAssign;
import com.quarerio.pos.newpos.model.request.RequestAssign;
import com.quarerio.pos.newpos.model.response.ResponseAssign;
import com.quarerio.pos.newpos.model.response.ResponseCompany;
import com.quarerio.pos.newpos.model.response.ResponseDeviceOutletAssignments;
import com.quarerio.pos.newpos.model.response.ResponseListDevice;
import com.quarerio.waiterlibs.model.address.Addresses;
import com.quarerio.waiterlibs.model.address.City;
import com.quarerio.waiterlibs.model.content.Outlet;
import com.quarerio.waiterlibs.presenter.session.SessionOutlet;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;

import com.google.gson.Gson;

/**
 * Extends AndroidViewModel so getApplication() supplies the context that every session, settings,
 * DAO and HTTP call here needs.
 */
public class DeviceViewModel extends AndroidViewModel {
    private static final String TAG = "DeviceViewModel";

    /**
     * Backing list for the positions passed to selectedData; setListDevice replaces it on every
     * device-list response, so an old position is never read against a new list.
     */
    private ArrayList<BeanSettingV2> devices = new ArrayList<>();
    /**
     * Written only with postValue; empty and null responses post a new empty list rather than
     * null.
     */
    public final MutableLiveData<ArrayList<BeanSettingV2>> beanDevices = new MutableLiveData<>();
    /**
     * Most failure paths use call() with no message; only the onError branch in assignDevice
     * passes a text, taken from HttpConnectionManager.getErrorMessage.
     */
    public final SingleLiveEvent<String> onErrorEvent = new SingleLiveEvent<>();
    /**
     * Raised instead of an assignment when the chosen company and outlet match the last ones; see
     * Attention for the meaning of type.
     */
    public final SingleLiveEvent<Attention> onAttentionEvent = new SingleLiveEvent<>();
    /**
     * Fired only at the end of a successful chain: assignment saved, then company data fetched and
     * stored.
     */
    public final SingleLiveEvent<Void> syncDataEvent = new SingleLiveEvent<>();
    /**
     * Gson JSON of the chosen Outlet; getDeviceByOutlet, assignDevice and validateData each parse
     * it again on every use.
     */
    public String selectedOutletJson;
    public int outletSize;

    public DeviceViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Used only when the session has no last outlet. It asks the server for this installation's
     * last assignment and applies the same company, outlet and device comparison that validateData
     * applies to session data.
     */
    private void checkLastLoginOutletFromServer(String companyID, String outletID, String outletName, String deviceID, String deviceName) {
        HttpConnectionManager httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setConnectionListener(new ConnectionListener() {
            @Override
            public void onError(Object result, HttpRequest request) {
                HelperLog.d("[DeviceViewModel] [onGetLastDeviceFromServer] onErrorEvent");
                onErrorEvent.call();
            }

            @Override
            public void onSuccessWithData(Object object) {
                // Only the first assignment in the list is read. Example: the server's last record
                // is company C, outlet O, device D. Choosing C/O/D gives Attention type 1, C/O/E
                // gives type 2, and C/P/D goes to assignDevice with clearing.
                if (object instanceof ResponseDeviceOutletAssignments) {
                    ResponseDeviceOutletAssignments response = (ResponseDeviceOutletAssignments) object;
                    ArrayList<ModelAssign> assigns = response.getData();
                    HelperLog.d("[DeviceViewModel] [onGetLastDeviceFromServer] onSuccess Data " + assigns.size());
                    // An empty list means there is no earlier assignment, so the device is
                    // assigned and local tables are cleared first.
                    if (assigns.isEmpty()) {
                        assignDevice(deviceID, deviceName, true);
                    } else {
                        ModelAssign lastDevice = assigns.get(0);
                        // A last record without an outlet id, or (next check) without a device id,
                        // is treated as no history and leads to a clearing assignment.
                        if (lastDevice != null && lastDevice.getOutlet() != null && lastDevice.getOutlet().getData() != null && !TextUtils.isEmpty(lastDevice.getOutlet().getData().getId())) {
                            if (lastDevice.getDevice() != null && lastDevice.getDevice().getData() != null && !TextUtils.isEmpty(lastDevice.getDevice().getData().getId())) {
                                // A missing company id becomes "", which can never equal companyID
                                // because validateData stops before this point when companyID is
                                // empty; such a record therefore ends in assignDevice.
                                String lastCompanyID = !TextUtils.isEmpty(lastDevice.getOutlet().getData().getCompanyId()) ? lastDevice.getOutlet().getData().getCompanyId() : "";
                                String lastOutletID = lastDevice.getOutlet().getData().getId();
                                String lastOutletName = !TextUtils.isEmpty(lastDevice.getOutlet().getData().getName()) ? lastDevice.getOutlet().getData().getName() : "Undefined";
                                String lastDeviceID = lastDevice.getDevice().getData().getId();
                                String lastDeviceName = lastDevice.getDevice().getData().getName();
                                lastDeviceName = TextUtils.isEmpty(lastDeviceName) ? "Undefined" : lastDeviceName;
                                // All three comparisons ignore case, so ids that differ only in
                                // letter case count as the same.
                                if (companyID.equalsIgnoreCase(lastCompanyID)) {
                                    if (outletID.equalsIgnoreCase(lastOutletID)) {
                                        if (deviceID.equalsIgnoreCase(lastDeviceID)) {
                                            HelperLog.d("[DeviceViewModel] device is same as previous one");
                                            // No request is sent in the Attention cases;
                                            // assignDevice is public so it can be called after the
                                            // attention has been handled.
                                            onAttentionEvent.setValue(new Attention(1, deviceID, deviceName, lastDeviceName, outletSize));
                                        } else {
                                            HelperLog.d("[DeviceViewModel] device is different from previous one");
                                            onAttentionEvent.setValue(new Attention(2, deviceID, deviceName, lastDeviceName, outletSize));
                                        }
                                    } else {
                                        assignDevice(deviceID, deviceName, true);
                                    }
                                } else {
                                    assignDevice(deviceID, deviceName, true);
                                }
                            } else {
                                assignDevice(deviceID, deviceName, true);
                            }
                        } else {
                            assignDevice(deviceID, deviceName, true);
                        }
                    }
                }
            }

            @Override
            public void onSuccessNull() {
                HelperLog.d("[DeviceViewModel] [onGetLastDeviceFromServer] onSuccessNull");
                assignDevice(deviceID, deviceName, false);
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest request, String message) {
                HelperLog.d("[DeviceViewModel] [onGetLastDeviceFromServer] unAuthorized");
                onErrorEvent.call();
            }

            @Override
            public void onMessageSuccess(String message) {
                HelperLog.d("[DeviceViewModel] [onGetLastDeviceFromServer] onMessageSuccess");
                assignDevice(deviceID, deviceName, false);
            }
        }).setContext(getApplication()).showDialog(false);

        // The installation id arrives asynchronously, so the request is built and sent inside the
        // callback. If the lookup fails, Settings.Secure android_id is used instead, and the log
        // line below is still written.
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(command -> {
            String instanceID;
            if (!command.isSuccessful()) {
                HelperLog.d("[DeviceViewModel] [FirebaseInstanceId] Failed to get instance id");
                instanceID = Settings.Secure.getString(getApplication().getContentResolver(), "android_id");
            } else {
                instanceID = command.getResult();
            }
            HelperLog.d("[DeviceViewModel] [FirebaseInstanceId] Success to fetch instance id: " + instanceID);
            String url = HelperSetting.urlGetLastOutletDevice(getApplication(), instanceID);
            httpConnectionManager.getLastOutletDeviceByOutlet(url);
        });
    }

    /**
     * clearTable returns a Task; addOnCompleteListener runs on success and on failure alike, so
     * saveData runs after the clear whatever its outcome.
     */
    private void clearDataAndAssignDevice(@NonNull Outlet outlet, @NonNull String deviceID, @NonNull String deviceName, @NonNull ResponseAssign response) {
        HelperSetting.clearTable(getApplication()).addOnCompleteListener(task -> saveData(outlet, deviceID, deviceName, response));
    }

    /**
     * Last network step of an assignment. Only a ResponseCompany payload is stored and leads to
     * syncDataEvent; every other outcome, including a null body or a plain message, fires
     * onErrorEvent.
     */
    private void getCompany() {
        ((HttpConnectionManager) new HttpConnectionManager().setConnectionListener(new ConnectionListener() {
            @Override
            public void onSuccessWithData(Object object) {
                if (object instanceof ResponseCompany) {
                    ResponseCompany response = (ResponseCompany) object;
                    saveCompanyData(response);
                    syncDataEvent.call();
                }
            }

            @Override
            public void onError(Object result, HttpRequest request) {
                onErrorEvent.call();
            }

            @Override
            public void onSuccessNull() {
                onErrorEvent.call();
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest request, String message) {
                onErrorEvent.call();
            }

            @Override
            public void onMessageSuccess(String message) {
                onErrorEvent.call();
            }
        }).setContext(getApplication()).showDialog(false)).company();
    }

    /**
     * Loads the devices registered to the selected outlet; a ResponseListDevice result is handed
     * to setListDevice and any other outcome fires onErrorEvent.
     */
    private void getDeviceByOutlet() {
        HttpConnectionManager httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setConnectionListener(new ConnectionListener() {
            @Override
            public void onSuccessWithData(Object object) {
                if (object instanceof ResponseListDevice) {
                    ResponseListDevice response = (ResponseListDevice) object;
                    setListDevice(response);
                }
            }

            @Override
            public void onError(Object result, HttpRequest request) {
                onErrorEvent.call();
            }

            @Override
            public void onSuccessNull() {
                onErrorEvent.call();
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest request, String message) {
                onErrorEvent.call();
            }

            @Override
            public void onMessageSuccess(String message) {
                onErrorEvent.call();
            }
        }).setContext(getApplication()).showDialog(false);
        // The outlet id for the URL comes from selectedOutletJson, so that field has to be set
        // before start() is called.
        Outlet outlet = new Gson().fromJson(selectedOutletJson, Outlet.class);
        String outletID = outlet.getId();
        String url = HelperSetting.urlListDevice(getApplication(), outletID);
        httpConnectionManager.getDeviceByOutlet(url);
    }

    /**
     * Stores the company response through DaoCompanyV2 before syncDataEvent is fired by the
     * caller.
     */
    private void saveCompanyData(ResponseCompany response) {
        DaoCompanyV2 daoCompanyV2 = new DaoCompanyV2(getApplication());
        daoCompanyV2.setCompanyData(response);
    }

    /**
     * isClear is true when the earlier assignment is missing or belongs to another company or
     * outlet, so local tables are wiped before new data is saved. It is false after a null or
     * message-only server reply.
     */
    public void assignDevice(@NonNull String deviceID, @NonNull String deviceName, boolean isClear) {
        Outlet outlet = new Gson().fromJson(selectedOutletJson, Outlet.class);
        // Without a parsable outlet that has a non-empty id, no request is built and a
        // message-less error is fired.
        if (outlet != null && !TextUtils.isEmpty(outlet.getId())) {
            String outletID = outlet.getId();
            HttpConnectionManager httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setConnectionListener(new ConnectionListener() {
                @Override
                public void onError(Object result, HttpRequest request) {
                    // The only error path here that carries a message from the server result.
                    String message = HttpConnectionManager.getErrorMessage(result);
                    onErrorEvent.setValue(message);
                }

                @Override
                public void onSuccessWithData(Object object) {
                    // Data of any type other than ResponseAssign triggers no further step.
                    if (object instanceof ResponseAssign) {
                        ResponseAssign responseAssign = (ResponseAssign) object;
                        if (isClear) {
                            clearDataAndAssignDevice(outlet, deviceID, deviceName, responseAssign);
                        } else {
                            saveData(outlet, deviceID, deviceName, responseAssign);
                        }
                    }
                }

                @Override
                public void onSuccessNull() {
                    onErrorEvent.call();
                }

                @Override
                public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest request, String message) {
                    onErrorEvent.call();
                }

                @Override
                public void onMessageSuccess(String message) {
                    onErrorEvent.call();
                }
            }).setContext(getApplication()).showDialog(false);
            // The outlet id goes in the request body and the device id in the URL built below.
            RequestAssign requestAssign = new RequestAssign().setOutletId(outletID);
            FirebaseInstallations.getInstance().getId().addOnCompleteListener(command -> {
                String instanceID;
                if (!command.isSuccessful()) {
                    HelperLog.d("[DeviceViewModel] [FirebaseInstanceId] Failed to get instance id");
                    instanceID = Settings.Secure.getString(getApplication().getContentResolver(), "android_id");
                } else {
                    instanceID = command.getResult();
                }
                HelperLog.d("[DeviceViewModel] [FirebaseInstanceId] Success to fetch instance id: " + instanceID);
                requestAssign.setDeviceUniqueId(instanceID);
                // The request is sent only once the unique id is set on it
                String url = HelperSetting.urlAssign(deviceID);
                httpConnectionManager.assign(requestAssign, url);
            });
        } else {
            onErrorEvent.call();
        }
    }

    /**
     * Order matters: outlet settings, then device settings, then the company request, whose
     * success fires syncDataEvent.
     */
    private void saveData(@NonNull Outlet outlet, @NonNull String deviceID, @NonNull String deviceName, @NonNull ResponseAssign responseAssign) {
        saveOutletData(outlet);
        saveDeviceData(deviceID, deviceName, responseAssign);
        getCompany();
    }

    /**
     * Writes the same id and name as both current and last device, so the next selection of this
     * device in the same outlet yields Attention type 1. The V2 string id holds the device, while
     * the numeric device id is set to 0.
     */
    private void saveDeviceData(@NonNull String deviceID, @NonNull String deviceName, @NonNull ResponseAssign responseAssign) {
        SessionOutlet sessionOutlet = new SessionOutlet(getApplication());
        sessionOutlet.setDeviceID(deviceID);
        sessionOutlet.setDeviceName(deviceName);
        sessionOutlet.setDeviceLastID(deviceID);
        sessionOutlet.setDeviceLastName(deviceName);
        // The assignment id is read from the response data; a response without data would fail
        // here.
        int assignID = responseAssign.getData().getId();
        HelperSetting.setAssignIdV2(getApplication(), assignID);
        HelperSetting.setDeviceIdV2(getApplication(), deviceID);
        HelperSetting.setDeviceId(getApplication(), 0L);
        HelperSetting.setDeviceName(getApplication(), deviceName);
    }

    /**
     * Makes the outlet both current and last; validateData later reads it back through
     * getOutletLast.
     */
    private void saveOutletData(@NonNull Outlet outlet) {
        SessionOutlet sessionOutlet = new SessionOutlet(getApplication());
        sessionOutlet.setOutlet(outlet);
        sessionOutlet.setOutletLast(outlet);

        HelperSetting.setOutletId(getApplication(), outlet.getId());
        HelperSetting.setLocation(getApplication(), outlet.getV1OutletId());
        HelperSetting.setLocationName(getApplication(), outlet.getName());
        HelperSetting.setLoyaltyEnabled(getApplication(), outlet.isLoyalty());

        // Each location field is always written, with "" when a value is missing, so values stored
        // for an earlier outlet are overwritten.
        Addresses address = null;
        if (outlet.getAddresses() != null && outlet.getAddresses().getData() != null) {
            address = outlet.getAddresses().getData();
        }

        if (address != null) {
            HelperSetting.setLocationAddress1(getApplication(), address.getAddress());
        } else {
            HelperSetting.setLocationAddress1(getApplication(), "");
        }

        City city = null;
        if (address != null && address.getCity() != null && address.getCity().getData() != null) {
            city = address.getCity().getData();
        }

        if (city != null && !TextUtils.isEmpty(city.getName())) {
            HelperSetting.setLocationCity(getApplication(), city.getName());
        } else {
            HelperSetting.setLocationCity(getApplication(), "");
        }

        String[] phones = null;
        if (address != null && address.getPhones() != null && address.getPhones().length > 0) {
            phones = address.getPhones();
        }

        String phone1 = "";
        String phone2 = "";

        // phones is non-null only when it has at least one entry, so phones[0] is always present.
        // Example: ["021", ""] stores phone1 "021" and phone2 ""; a single ["021"] stores phone2
        // ""; entries past the second are ignored.
        if (phones != null) {
            if (phones.length > 1) {
                phone1 = !TextUtils.isEmpty(phones[0]) ? phones[0] : "";
                phone2 = !TextUtils.isEmpty(phones[1]) ? phones[1] : "";
            } else {
                phone1 = !TextUtils.isEmpty(phones[0]) ? phones[0] : "";
            }

            HelperSetting.setLocationPhone1(getApplication(), phone1);
            HelperSetting.setLocationPhone2(getApplication(), phone2);
        } else {
            HelperSetting.setLocationPhone1(getApplication(), "");
            HelperSetting.setLocationPhone2(getApplication(), "");
        }
    }

    /**
     * A null response posts an empty list and an error; an empty list posts an empty list with no
     * error.
     */
    private void setListDevice(ResponseListDevice response) {
        devices = new ArrayList<>();
        if (response == null) {
            beanDevices.postValue(new ArrayList<>());
            onErrorEvent.call();
            return;
        }
        ArrayList<BeanSettingV2> responses = response.getData();
        devices.addAll(responses);
        if (devices.isEmpty()) {
            beanDevices.postValue(new ArrayList<>());
        } else {
            beanDevices.postValue(devices);
            // With exactly one device there is nothing to choose, so position 0 is selected at
            // once and the flow continues without UI input.
            if (devices.size() == 1) {
                selectedData(0);
            }
        }
    }

    /**
     * position must be a valid index into the list last posted to beanDevices, which is the same
     * list as devices.
     */
    public void selectedData(int position) {
        validateData(position);
    }

    private void validateData(int position) {
        // Guards against a selection before any list has loaded, or after an empty one.
        if (devices == null || devices.isEmpty()) {
            onErrorEvent.call();
            return;
        }

        BeanSettingV2 selected = devices.get(position);
        if (selected == null || TextUtils.isEmpty(selected.getId())) {
            onErrorEvent.call();
            return;
        }

        String deviceID = selected.getId();
        // A device without a name is shown as "Undefined", but a device without an id stops the
        // flow.
        String deviceName = !TextUtils.isEmpty(selected.getName()) ? selected.getName() : "Undefined";

        Outlet outlet = new Gson().fromJson(selectedOutletJson, Outlet.class);
        // A company id is required; without one no comparison or assignment happens.
        String companyID = null;
        if (outlet != null && outlet.getCompanyV2s() != null && outlet.getCompanyV2s().getData() != null && !TextUtils.isEmpty(outlet.getCompanyV2s().getData().getId())) {
            companyID = outlet.getCompanyV2s().getData().getId();
        }

        if (TextUtils.isEmpty(companyID)) {
            onErrorEvent.call();
            return;
        }

        String outletID = "";
        String outletName = "Undefined";
        if (outlet == null || TextUtils.isEmpty(outlet.getId())) {
            onErrorEvent.call();
            return;
        } else {
            outletID = outlet.getId();
            // outletName may be null here; it is only passed along to
            // checkLastLoginOutletFromServer.
            outletName = outlet.getName();
        }

        SessionOutlet sessionOutlet = new SessionOutlet(getApplication());
        // The last outlet is the one saveOutletData stored after the previous successful
        // assignment.
        Outlet outletLast = sessionOutlet.getOutletLast();

        // With no local history, the server's record of this installation decides the outcome
        // instead.
        if (outletLast == null) {
            HelperLog.d("[DeviceViewModel] outlet last is null");
            checkLastLoginOutletFromServer(companyID, outletID, outletName, deviceID, deviceName);
        } else {
            HelperLog.d("[DeviceViewModel] outlet last is not null");
            // Missing last ids become "", which never equal the non-empty current ids checked
            // above, so they lead to a clearing assignment.
            String lastCompanyID = "";
            if (outletLast.getCompanyV2s() != null && outletLast.getCompanyV2s().getData() != null && !TextUtils.isEmpty(outletLast.getCompanyV2s().getData().getId())) {
                lastCompanyID = outletLast.getCompanyV2s().getData().getId();
            }
            String lastOutletID = "";
            if (TextUtils.isEmpty(outletLast.getId())) {
                lastOutletID = "";
            } else {
                lastOutletID = outletLast.getId();
            }
            // If the session holds no last device id, equalsIgnoreCase(null) returns false, so a
            // matching company and outlet give Attention type 2.
            String lastDeviceID = sessionOutlet.getDeviceLastID();
            String lastDeviceName = sessionOutlet.getDeviceLastName();

            if (companyID.equalsIgnoreCase(lastCompanyID)) {
                if (outletID.equalsIgnoreCase(lastOutletID)) {
                    if (deviceID.equalsIgnoreCase(lastDeviceID)) {
                        HelperLog.d("[DeviceViewModel] device is same as previous one");
                        onAttentionEvent.setValue(new Attention(1, deviceID, deviceName, lastDeviceName, outletSize));
                    } else {
                        HelperLog.d("[DeviceViewModel] device is different from previous one");
                        onAttentionEvent.setValue(new Attention(2, deviceID, deviceName, lastDeviceName, outletSize));
                    }
                } else {
                    assignDevice(deviceID, deviceName, true);
                }
            } else {
                assignDevice(deviceID, deviceName, true);
            }
        }
    }

    /**
     * Entry point: the device list must load before selectedData can be called.
     */
    public void start() {
        getDeviceByOutlet();
    }

    /**
     * Payload of onAttentionEvent. type 1 means the chosen device equals the last one for this
     * company and outlet, and type 2 means another device in that outlet. deviceNameLast is the
     * previous device's name and outletTotal is copied from outletSize.
     */
    public static class Attention {
        public int type;
        public String deviceID;
        public String deviceName;
        public String deviceNameLast;
        public int outletTotal;

        public Attention(int type, String deviceID, String deviceName, String deviceNameLast, int outletTotal) {
            this.type = type;
            this.deviceID = deviceID;
            this.deviceName = deviceName;
            this.deviceNameLast = deviceNameLast;
            this.outletTotal = outletTotal;
        }
    }
}
