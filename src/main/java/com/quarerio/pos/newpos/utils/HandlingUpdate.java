/*
 * Handles the responses of several setup requests (permission tier, permission links, device info
 * and outlet details) and copies their data into HelperSetting and the NamedCacheStore caches.
 * onSuccessWithData routes each response by type to one save method. Each save method and every
 * other listener outcome ends by calling finish with the index given at construction, so the
 * callback hears once per handled response. The parsed device, outlet, module and permission sets
 * stay in public fields afterwards.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.bean.BeanSettingV2;
import com.quarerio.pos.newpos.callback.CallBackUtilsUpdate;
import com.quarerio.pos.newpos.model.ModelTier;
import com.quarerio.pos.newpos.model.Outlet;
import com.quarerio.pos.newpos.model.OutletTax;
import com.quarerio.waiterlibs.model.address.Addresses;
import com.quarerio.pos.newpos.model.response.ResponseListDeviceMe;
import com.quarerio.pos.newpos.model.response.ResponseListPermissionTier;
import com.quarerio.pos.newpos.model.response.ResponseOutletByUuid;
import com.quarerio.pos.newpos.model.response.ResponsePermissionTier;

import connection.rxconnection.connection.ExceptionHttpRequest;

import cache.NamedCacheStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class HandlingUpdate implements ConnectionListener {

    /**
     * Index passed to the callback on each finish, letting one callback tell which request
     * completed.
     */
    private final int finishIndex;
    private final CallBackUtilsUpdate callBackUtilsUpdate;
    private final Context context;
    public BeanSettingV2 modelDevices = null;
    /**
     * Modules accumulate across responses handled by this instance; the set is never cleared here.
     */
    public Set<String> moduleList = new HashSet<>();

    public Set<String> permissionTierList = new HashSet<>();

    public Outlet outlet;

    public HandlingUpdate(int finishIndex, CallBackUtilsUpdate callBackUtilsUpdate, Context context) {
        this.finishIndex = finishIndex;
        this.callBackUtilsUpdate = callBackUtilsUpdate;
        this.context = context;
    }

    /**
     * With non-null data, the permission tier cache is cleared and
     * HelperSetting.clearPermissionTier is called first. Each tier name is then cached with its
     * link and added to the set, plus the extra "all toggle" entry, and the set is saved. With
     * null data nothing changes, but finish still runs.
     */
    private void savePermissionTier(ResponsePermissionTier data) {
        if (data.getData() != null) {
            NamedCacheStore.getStore("permission tier").clear();
            HelperSetting.clearPermissionTier(context);

            ArrayList<ModelTier> permissions = data.getData();
            for (ModelTier permission : permissions) {
                NamedCacheStore.getStore("permission tier").put(permission.getName(), permission.getLink());
                permissionTierList.add(permission.getName());
            }

            permissionTierList.add("all toggle");

            HelperSetting.setPermissionTier(context, permissionTierList);
        }
        callBackUtilsUpdate.finish(finishIndex);
    }

    /**
     * Puts each name with its link into the permission list cache; the cache is not cleared first.
     */
    private void saveListLinkPerPermission(ResponseListPermissionTier data) {
        if (data.getData() != null) {
            ArrayList<ModelTier> permissions = data.getData();
            for (ModelTier permission : permissions) {
                NamedCacheStore.getStore("permission list").put(permission.getName(), permission.getLink());
            }
        }
        callBackUtilsUpdate.finish(finishIndex);
    }

    private void updateDevice(ResponseListDeviceMe data) {
        // The runnable runs directly on the calling thread, so the settings are written before
        // this method returns.
        Runnable runnable = () -> {
            modelDevices = data.getData();
            // The device name is only saved when getData() is not null.
            if (modelDevices != null) {
                HelperSetting.setDeviceName(context, modelDevices.getName());
            }
            callBackUtilsUpdate.finish(finishIndex);
        };
        runnable.run();
    }

    /**
     * When data is non-null, the outlet's modules array, address wrapper and address data must be
     * non-null, since they are dereferenced without checks.
     */
    private void updateOutletByUuid(ResponseOutletByUuid data) {
        Runnable runnable = () -> {
            if (data != null) {
                outlet = data.getData();
                // Both branches save the module set; with no modules, the set saved is whatever
                // this instance already held.
                if (outlet.getModules().length > 0) {
                    for (String module : outlet.getModules()) {
                        moduleList.add(module);
                    }
                    HelperSetting.saveModules(context, moduleList);
                } else {
                    HelperSetting.saveModules(context, moduleList);
                }
                HelperSetting.setOutletId(context, outlet.getId());
                HelperSetting.setLocation(context, outlet.getV1OutletId());
                HelperSetting.setLocationName(context, outlet.getName());
                // Guarded because getTaxAndService or its data can be null; the rate is written
                // again below together with the id and name.
                try {
                    HelperSetting.setOutletTaxServiceRate(context, outlet.getTaxAndService().getData().getPercentage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Addresses data1 = outlet.getAddresses().getData();
                HelperSetting.setLocationAddress1(context, data1.getAddress());
                // A missing city or city data saves an empty city name.
                if (data1.getCity() != null && data1.getCity().getData() != null) {
                    HelperSetting.setLocationCity(context, data1.getCity().getData().getName());
                } else {
                    HelperSetting.setLocationCity(context, "");
                }
                String[] phones = data1.getPhones();
                // Up to two phones are kept: ["a","b","c"] saves a and b, ["a"] saves a and an
                // empty second phone, and none saves two empty strings.
                if (phones != null && phones.length > 0) {
                    if (phones.length > 1) {
                        HelperSetting.setLocationPhone1(context, phones[0]);
                        HelperSetting.setLocationPhone2(context, phones[1]);
                    } else {
                        HelperSetting.setLocationPhone1(context, phones[0]);
                        HelperSetting.setLocationPhone2(context, "");
                    }
                } else {
                    HelperSetting.setLocationPhone1(context, "");
                    HelperSetting.setLocationPhone2(context, "");
                }
                OutletTax tax = outlet.getTaxAndService() != null ? outlet.getTaxAndService().getData() : null;
                if (tax != null) {
                    HelperSetting.setOutletTaxServiceId(context, tax.getId());
                    HelperSetting.setOutletTaxServiceRate(context, tax.getPercentage());
                    HelperSetting.setLocationTaxName(context, tax.getName());
                }
                HelperSetting.setLoyaltyEnabled(context, outlet.isLoyalty());
            }
            callBackUtilsUpdate.finish(finishIndex);
        };
        runnable.run();
    }

    @Override
    public void onSuccessWithData(Object data) {
        // Response types not listed here are ignored and do not call finish.
        if (data instanceof ResponsePermissionTier) {
            savePermissionTier((ResponsePermissionTier) data);
        } else if (data instanceof ResponseListDeviceMe) {
            updateDevice((ResponseListDeviceMe) data);
        } else if (data instanceof ResponseListPermissionTier) {
            saveListLinkPerPermission((ResponseListPermissionTier) data);
        } else if (data instanceof ResponseOutletByUuid) {
            updateOutletByUuid((ResponseOutletByUuid) data);
        }
    }

    /**
     * Errors, message-only successes, null successes and unauthorized responses all still call
     * finish, so the callback hears about every request.
     */
    @Override
    public void onError(Object error, HttpRequest request) {
        callBackUtilsUpdate.finish(finishIndex);
    }

    @Override
    public void onMessageSuccess(String message) {
        callBackUtilsUpdate.finish(finishIndex);
    }

    @Override
    public void onSuccessNull() {
        callBackUtilsUpdate.finish(finishIndex);
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest e, HttpRequest httpRequest, String message) {
        callBackUtilsUpdate.finish(finishIndex);
    }

}
