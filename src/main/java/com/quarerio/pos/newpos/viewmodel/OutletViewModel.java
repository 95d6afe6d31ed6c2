/*
 * Loads the data needed to choose an outlet, then records the chosen one. start() chains four
 * requests, each started only from the previous one's success callback: taxes and services,
 * permission tier, permission links, then the outlet list; any other callback fires onErrorEvent
 * and ends the chain. Choosing a position goes through validateData, which either raises an
 * Attention event or calls saveOutletData. Saving rewrites the stored taxes for that position and
 * emits goToDeviceEvent. The outlets and outletTaxesServices lists are read with the same
 * position, so they are treated as parallel lists.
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
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServices;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelAssign;
import com.quarerio.pos.newpos.model.ModelOutletTax;
import com.quarerio.pos.newpos.model.ModelTier;
import com.quarerio.pos.newpos.model.Outlet;
import com.quarerio.pos.newpos.model.OutletTaxesServices;
import com.quarerio.pos.newpos.model.response.ResponseDeviceOutletAssignments;
import com.quarerio.pos.newpos.model.response.ResponseListOutlet;
import com.quarerio.pos.newpos.model.response.ResponseListPermissionTier;
import com.quarerio.pos.newpos.model.response.ResponseListTaxesServices;
import com.quarerio.pos.newpos.model.response.ResponsePermissionTier;
import com.quarerio.waiterlibs.presenter.session.SessionOutlet;

import connection.rxconnection.connection.ExceptionHttpRequest;

import cache.NamedCacheStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.Gson;

public class OutletViewModel extends AndroidViewModel {

    private static final String TAG = "OutletViewModel";

    /**
     * Filled by setTaxesServices, which starts from a fresh list on each load;
     * saveTaxesServicesData reads it at the chosen outlet's position.
     */
    private ArrayList<OutletTaxesServices> outletTaxesServices = new ArrayList<>();
    /**
     * Replaced by setListOutlet on each load; every selection path indexes it with the caller's
     * position, so a position outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    private ArrayList<Outlet> outlets = new ArrayList<>();
    private List<Integer> dataCityIdQuarerioPack;

    /**
     * Id and name of each loaded outlet, in response order; it is set with postValue, so it may be
     * set from any thread, and an empty list means no outlets were loaded.
     */
    public final MutableLiveData<ArrayList<BeanSettingV2>> beanOutlets = new MutableLiveData<>();
    public final SingleLiveEvent<Void> onErrorEvent = new SingleLiveEvent<>();
    /**
     * Emitted last on a successful selection, after the outlet's taxes have been written.
     */
    public final SingleLiveEvent<SelectedOutlet> goToDeviceEvent = new SingleLiveEvent<>();
    /**
     * Raised instead of saving when the chosen outlet is not the last one used for the same
     * company; it holds the position that saveOutletData takes.
     */
    public final SingleLiveEvent<Attention> onAttentionEvent = new SingleLiveEvent<>();

    /**
     * Payload of goToDeviceEvent: the number of loaded outlets and the chosen outlet serialized
     * with Gson.
     */
    public static class SelectedOutlet {

        public int outletSize;
        public String outletJson;

        public SelectedOutlet(int outletSize, String outletJson) {
            this.outletSize = outletSize;
            this.outletJson = outletJson;
        }
    }

    /**
     * Payload of onAttentionEvent: the outlet chosen now, plus the name of the last outlet
     * recorded for the device.
     */
    public static class Attention {
        public int type;
        public int position;
        public String outletId;
        public String outletName;
        public String outletNameLast;

        public Attention(int type, int position, String outletId, String outletName, String outletNameLast) {
            this.type = type;
            this.position = position;
            this.outletId = outletId;
            this.outletName = outletName;
            this.outletNameLast = outletNameLast;
        }
    }

    /**
     * Arrays.asList returns a fixed-size list; it is only read afterwards, in the loop in
     * saveOutletData.
     */
    public OutletViewModel(@NonNull Application application) {
        super(application);
        // City ids checked in saveOutletData to turn on the Quarerio pack setting.
        dataCityIdQuarerioPack = Arrays.asList(3171, 3172, 3173, 3174, 3175,
                3201, 3276, 3603, 3216, 3204, 3671, 3674, 3271,
                3275, 3204, 3217, 3273);
    }

    /**
     * Used when SessionOutlet holds no last outlet: asks the server which outlet this device was
     * last assigned to. Empty, incomplete or message-only answers go straight to saveOutletData.
     * An error or unauthorized answer fires onErrorEvent without saving. An answer with the same
     * company but a different outlet raises an Attention.
     */
    private void checkLastLoginOutletFromServer(final String companyIdCurrent,
                                                final String outletIdCurrent,
                                                final String outletNameCurrent,
                                                final int outletPosition) {
        // The listener is built first, and the request itself is sent only inside the
        // installation-id callback below, because the request URL needs the device id.
        final HttpConnectionManager httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
                .setConnectionListener(new ConnectionListener() {
                    @Override
                    public void onSuccessWithData(Object object) {
                        if (object instanceof ResponseDeviceOutletAssignments){
                            HelperLog.d("[OutletViewModel] [onGetLastDeviceFromServer] onSuccess");
                            ArrayList<ModelAssign> assigns = ((ResponseDeviceOutletAssignments) object).getData();
                            HelperLog.d("[OutletViewModel] [onGetLastDeviceFromServer] onSuccess Data " + assigns.size());
                            // No recorded assignment means there is nothing to compare, so the
                            // outlet is saved.
                            if (assigns.isEmpty()){
                                saveOutletData(outletPosition);
                            } else {
                                ModelAssign assign = assigns.get(0);
                                // Only the first assignment is checked; without an outlet id there
                                // is no basis for a warning.
                                if (assign == null || assign.getOutlet() == null || assign.getOutlet().getData() == null || TextUtils.isEmpty(assign.getOutlet().getData().getId())) {
                                    saveOutletData(outletPosition);
                                } else {
                                    // A missing company id becomes an empty string, so the
                                    // comparison below is false and the outlet is saved;
                                    // companyIdCurrent is never empty here, because validateData
                                    // rejects that case.
                                    String companyIdLast = !TextUtils.isEmpty(assign.getOutlet().getData().getCompanyId()) ? assign.getOutlet().getData().getCompanyId() : "";
                                    String outletIdLast = assign.getOutlet().getData().getId();

                                    String nameLast = assign.getOutlet().getData().getName();
                                    // Fallback name for the warning when the server gives none.
                                    final String outletNameLast = TextUtils.isEmpty(nameLast) ? "Undefined" : nameLast;

                                    // Example: current company "C1" with outlet "O1", and last
                                    // "c1" with "O2": the companies match ignoring case and the
                                    // outlets differ, so an Attention is raised. A last company of
                                    // "C2", or a last outlet of "o1", saves straight away.
                                    if (companyIdCurrent.equalsIgnoreCase(companyIdLast)){
                                        if (outletIdCurrent.equalsIgnoreCase(outletIdLast)){
                                            saveOutletData(outletPosition);
                                        } else {
                                            // setValue, unlike postValue, must run on the main
                                            // thread.
                                            onAttentionEvent.setValue(new Attention(2, outletPosition, outletIdCurrent, outletNameCurrent, outletNameLast));
                                        }
                                    } else {
                                        saveOutletData(outletPosition);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onSuccessNull() {
                        HelperLog.d("[OutletViewModel] [onGetLastOutletFromServer] onSuccessNull");
                        saveOutletData(outletPosition);
                    }

                    @Override
                    public void onMessageSuccess(String message) {
                        HelperLog.d("[OutletViewModel] [onGetLastOutletFromServer] onMessageSuccess");
                        saveOutletData(outletPosition);
                    }

                    @Override
                    public void onError(Object errorBody, HttpRequest httpRequest) {
                        HelperLog.d("[OutletViewModel] [onGetLastDeviceFromServer] onError");
                        // Unlike the empty answers above, a failed lookup does not save the
                        // outlet.
                        onErrorEvent.call();
                    }

                    @Override
                    public void unAuthorized(ExceptionHttpRequest act, HttpRequest httpRequest, String message) {
                        HelperLog.d("[OutletViewModel] [onGetLastDeviceFromServer] unAuthorized");
                        onErrorEvent.call();
                    }
                }).setContext(getApplication()).showDialog(false);

        // Falls back to the Android ID when the installation id cannot be fetched
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(task -> {
            String deviceId;
            if (!task.isSuccessful()) {
                HelperLog.d("[OutletViewModel] [FirebaseInstanceId] Failed to get instance id");
                // ANDROID_ID is read through the application's ContentResolver when the
                // installation id task fails.
                deviceId = Settings.Secure.getString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                deviceId = task.getResult();
            }

            HelperLog.d("[OutletViewModel] [FirebaseInstanceId] Success to fetch instance id: " + deviceId);
            // The request is sent whichever way the id was obtained.
            httpConnectionManager.getLastOutletDeviceByOutlet(HelperSetting.urlGetLastOutletDevice(getApplication(), deviceId));
        });
    }

    /**
     * Last step of the chain started by start(). Only a ResponseListOutlet reaches setListOutlet;
     * a success carrying any other type does nothing and fires no event.
     */
    public void getListOutlet() {
        ((HttpConnectionManager) new HttpConnectionManager().setConnectionListener(new ConnectionListener() {
            @Override
            public void onSuccessWithData(Object object) {
                if (object instanceof ResponseListOutlet) {
                    setListOutlet((ResponseListOutlet) object);
                }
            }

            @Override
            public void onSuccessNull() {
                onErrorEvent.call();
            }

            @Override
            public void onMessageSuccess(String message) {
                onErrorEvent.call();
            }

            @Override
            public void onError(Object errorBody, HttpRequest httpRequest) {
                onErrorEvent.call();
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest act, HttpRequest httpRequest, String message) {
                onErrorEvent.call();
            }
        }).setContext(getApplication()).showDialog(false)).getListOutlet();
    }

    /**
     * Fires onErrorEvent and stops in any of these cases: the list is empty, the entry has no id,
     * serialization yields nothing, or the JSON cannot be read as the waiterlibs Outlet. Otherwise
     * it continues into saveTaxesServicesData with the JSON.
     */
    public void saveOutletData(int outletPosition) {
        if (outlets == null || outlets.isEmpty()) {
            onErrorEvent.call();
            return;
        }
        Outlet outlet = outlets.get(outletPosition);
        if (outlet == null || TextUtils.isEmpty(outlet.getId())) {
            onErrorEvent.call();
            return;
        }
        // Each link from the address to the city id may be null, and a city id of 0 skips the
        // check.
        if (outlet.getAddresses() != null &&
                outlet.getAddresses().getData() != null &&
                outlet.getAddresses().getData().getCity() != null &&
                outlet.getAddresses().getData().getCity().getData() != null &&
                outlet.getAddresses().getData().getCity().getData().getId() != 0) {
            // A match with any listed id sets the Quarerio pack flag to true; nothing in this
            // class sets it back to false.
            for (int i = 0; i < dataCityIdQuarerioPack.size(); i++ ) {
                if (outlet.getAddresses().getData().getCity().getData().getId() == dataCityIdQuarerioPack.get(i)) {
                    HelperSetting.setQuarerioPackReady(getApplication(), true);
                }
            }
        }

        // A serialization exception is swallowed and leaves jsonOutlet null, so the empty check
        // below reports it through onErrorEvent.
        String jsonOutlet = null;
        try {
            jsonOutlet = new Gson().toJson(outlet);
        } catch (Exception e) {

        }

        if (TextUtils.isEmpty(jsonOutlet)) {
            onErrorEvent.call();
            return;
        }

        // This round trip confirms that the JSON reads as the waiterlibs Outlet type; the parsed
        // object is only tested for null and then discarded.
        com.quarerio.waiterlibs.model.content.Outlet outletConvertBack =
                new Gson().fromJson(jsonOutlet, com.quarerio.waiterlibs.model.content.Outlet.class);

        if (outletConvertBack == null) {
            onErrorEvent.call();
            return;
        }

        saveTaxesServicesData(outletPosition, jsonOutlet);
    }

    /**
     * All stored taxes and services are deleted first, so afterwards the store holds only the
     * chosen outlet's entries, or nothing when there is no entry at that position or its tax list
     * is empty.
     */
    public void saveTaxesServicesData(int outletPosition, @NonNull String outletJson) {
        ControllerTaxServices controllerTaxServices = new ControllerTaxServices(getApplication());
        controllerTaxServices.deleteAllTaxesAndServices();
        if (outletTaxesServices != null && !outletTaxesServices.isEmpty()) {
            // Uses the same index as the outlet list, which assumes both responses list outlets in
            // the same order.
            OutletTaxesServices otserv = outletTaxesServices.get(outletPosition);
            if (otserv != null) {
                ArrayList<ModelOutletTax> taxes = otserv.getTaxesAndServices().getData();

                if (taxes != null && !taxes.isEmpty()) {
                    controllerTaxServices.createOutletTax(taxes);
                }

            }
        }
        // Posted whether or not any taxes were written.
        this.goToDeviceEvent.postValue(new SelectedOutlet(this.outlets.size(), outletJson));
    }

    /**
     * Entry point for a chosen position; the position indexes the outlets list loaded by
     * setListOutlet.
     */
    public void selectedData(int outletPosition) {
        validateData(outletPosition);
    }

    /**
     * Starts the load chain; the outlet list arrives only after the taxes request and both
     * permission requests succeed.
     */
    public void start() {
        this.getMultipleTaxesServices();
    }

    private void setListOutlet(ResponseListOutlet response) {
        // The old list is dropped before the null check, so a failed load leaves no outlets to
        // select.
        this.outlets = new ArrayList<>();
        if (response == null) {
            this.beanOutlets.postValue(new ArrayList<BeanSettingV2>());
            HelperSetting.saveModules(getApplication(), new HashSet<String>());
            onErrorEvent.call();
            return;
        }

        ArrayList<Outlet> outletFromResponse = response.getData();
        this.outlets.addAll(outletFromResponse);
        if (this.outlets.isEmpty()) {
            this.beanOutlets.postValue(new ArrayList<BeanSettingV2>());
            HelperSetting.saveModules(getApplication(), new HashSet<String>());
            return;
        }
        // Module names from all outlets merge without duplicates: {"a"} and {"a","b"} give
        // {"a","b"}. The set is saved after each outlet that has modules, so the last save holds
        // the full set. If no outlet has modules, the previously saved set is left as it was.
        Set<String> modService = new HashSet<>();
        ArrayList<BeanSettingV2> beanOutletList = new ArrayList<>();
        for (Outlet outlet : this.outlets) {
            beanOutletList.add(new BeanSettingV2(outlet.getId(), outlet.getName(), ""));
            if (outlet.getModules().length > 0) {
                Collections.addAll(modService, outlet.getModules());
                HelperSetting.saveModules(getApplication(), modService);
            }
        }
        this.beanOutlets.postValue(beanOutletList);

        // When there is a single outlet, it is chosen automatically without waiting for the user.
        if (this.outlets.size() == 1) {
            this.selectedData(0);
        }
    }

    /**
     * Decides whether choosing this outlet needs a warning by comparing it with the device's last
     * outlet. SessionOutlet is checked first; the server is asked only when the session holds
     * none.
     */
    private void validateData(int outletPosition) {
        if (outlets == null || outlets.isEmpty()) {
            onErrorEvent.call();
            return;
        }
        Outlet outlet = outlets.get(outletPosition);
        if (outlet == null || TextUtils.isEmpty(outlet.getId())) {
            onErrorEvent.call();
            return;
        }

        // Outlets without a company id are rejected below, which keeps companyIdCurrent non-null
        // for the equalsIgnoreCase calls that follow.
        String companyIdCurrent = outlet.getCompanyV2s() != null &&
                outlet.getCompanyV2s().getData() != null &&
                !TextUtils.isEmpty(outlet.getCompanyV2s().getData().getId())
                ? outlet.getCompanyV2s().getData().getId() : null;

        if (TextUtils.isEmpty(companyIdCurrent)) {
            onErrorEvent.call();
            return;
        }

        String outletIdCurrent = outlet.getId();

        String nameCurrent = !TextUtils.isEmpty(outlet.getName()) ? outlet.getName() : "Undefined";

        SessionOutlet sessionOutlet = new SessionOutlet(getApplication());
        com.quarerio.waiterlibs.model.content.Outlet outletFromSession = sessionOutlet.getOutletLast();
        if (outletFromSession == null) {
            checkLastLoginOutletFromServer(companyIdCurrent, outletIdCurrent, nameCurrent, outletPosition);
            return;
        }

        // An empty string when the stored outlet has no company, so it never matches and the save
        // goes ahead.
        String companyIdSession = outletFromSession.getCompanyV2s() != null &&
                outletFromSession.getCompanyV2s().getData() != null &&
                !TextUtils.isEmpty(outletFromSession.getCompanyV2s().getData().getId())
                ? outletFromSession.getCompanyV2s().getData().getId() : "";

        String outletIdSession = outletFromSession.getId();

        String nameSession = outletFromSession.getName();

        // Same rule as on the server path: only the same company with a different outlet raises an
        // Attention. The stored name is passed as it is, without the "Undefined" fallback.
        if (companyIdCurrent.equalsIgnoreCase(companyIdSession)) {
            if (outletIdCurrent.equalsIgnoreCase(outletIdSession)) {
                saveOutletData(outletPosition);
            } else {
                onAttentionEvent.setValue(new Attention(2, outletPosition, outletIdCurrent, nameCurrent, nameSession));
            }
        } else {
            saveOutletData(outletPosition);
        }
    }

    /**
     * First request of the chain; the taxes are stored before getPermissionTier starts, so they
     * are in place before any outlet can be selected.
     */
    private void getMultipleTaxesServices() {
        ((HttpConnectionManager) new HttpConnectionManager().setConnectionListener(new ConnectionListener() {
            @Override
            public void onSuccessWithData(Object object) {
                if (object instanceof ResponseListTaxesServices) {
                    setTaxesServices((ResponseListTaxesServices) object);
                    getPermissionTier();
                }
            }

            @Override
            public void onSuccessNull() {
                onErrorEvent.call();
            }

            @Override
            public void onMessageSuccess(String message) {
                onErrorEvent.call();
            }

            @Override
            public void onError(Object errorBody, HttpRequest httpRequest) {
                onErrorEvent.call();
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest act, HttpRequest httpRequest, String message) {
                onErrorEvent.call();
            }
        }).setContext(getApplication()).showDialog(false)).getMultipleTaxesServices();
    }

    private void setTaxesServices(ResponseListTaxesServices responseListTaxesServices) {
        // Reset first, so entries from an earlier load never mix with this one.
        this.outletTaxesServices = new ArrayList<>();
        if (responseListTaxesServices == null) {
            onErrorEvent.call();
            return;
        }

        ArrayList<OutletTaxesServices> listOutletTaxesServices = responseListTaxesServices.getData();
        this.outletTaxesServices.addAll(listOutletTaxesServices);
    }

    /**
     * Second request; the tier is saved before the permission list is fetched.
     */
    private void getPermissionTier() {
        ((HttpConnectionManager) new HttpConnectionManager().setConnectionListener(new ConnectionListener() {
            @Override
            public void onSuccessWithData(Object object) {
                if (object instanceof ResponsePermissionTier) {
                    savePermissionTier((ResponsePermissionTier) object);
                    getPermissionList();
                }
            }

            @Override
            public void onSuccessNull() {
                onErrorEvent.call();
            }

            @Override
            public void onMessageSuccess(String message) {
                onErrorEvent.call();
            }

            @Override
            public void onError(Object errorBody, HttpRequest httpRequest) {
                onErrorEvent.call();
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest act, HttpRequest httpRequest, String message) {
                onErrorEvent.call();
            }
        }).setContext(getApplication()).showDialog(false)).getPermissionTier();
    }

    /**
     * Third request; the links are cached before the outlet list is loaded.
     */
    private void getPermissionList() {
        ((HttpConnectionManager) new HttpConnectionManager().setConnectionListener(new ConnectionListener() {
            @Override
            public void onSuccessWithData(Object object) {
                if (object instanceof ResponseListPermissionTier) {
                    saveListLinkPerPermission((ResponseListPermissionTier) object);
                    getListOutlet();
                }
            }

            @Override
            public void onSuccessNull() {
                onErrorEvent.call();
            }

            @Override
            public void onMessageSuccess(String message) {
                onErrorEvent.call();
            }

            @Override
            public void onError(Object errorBody, HttpRequest httpRequest) {
                onErrorEvent.call();
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest act, HttpRequest httpRequest, String message) {
                onErrorEvent.call();
            }
        }).setContext(getApplication()).showDialog(false)).getPermissionList();
    }

    /**
     * Maps each tier's name to its link in the "permission tier" cache and saves the names as a
     * set through HelperSetting, so a repeated name appears once. A null response clears the
     * cache, saves an empty set and fires onErrorEvent.
     */
    private void savePermissionTier(ResponsePermissionTier data) {
        if (data == null) {
            NamedCacheStore.getInstance("permission tier").clear();
            HelperSetting.setPermissionTier(getApplication(), new HashSet<String>());
            onErrorEvent.call();
            return;
        }

        Set<String> modulePermissionTier = new HashSet<>();

        ArrayList<ModelTier> modelTiers = data.getData();

        for (ModelTier bean : modelTiers) {
            NamedCacheStore.getInstance("permission tier").put(bean.getName(), bean.getLink());
            modulePermissionTier.add(bean.getName());
        }

        HelperSetting.setPermissionTier(getApplication(), modulePermissionTier);
    }

    /**
     * Same name-to-link mapping, into the "permission list" cache, with no settings written; the
     * cache is cleared only for a null response.
     */
    private void saveListLinkPerPermission(ResponseListPermissionTier data) {
        if (data == null) {
            NamedCacheStore.getInstance("permission list").clear();
            onErrorEvent.call();
            return;
        }

        ArrayList<ModelTier> modelTiers = data.getData();

        for (ModelTier bean : modelTiers) {
            NamedCacheStore.getInstance("permission list").put(bean.getName(), bean.getLink());
        }
    }
}
