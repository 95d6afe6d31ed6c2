/*
 * Fills an order's latitude and longitude from the device GPS for V2 users, prompting for location
 * permission or for turning GPS on when needed. setupGPS decides between creating a GpsTracker and
 * showing the permission dialog. setDataLatLng calls it, reads a location once, copies it into the
 * order as strings and stops the tracker. The tracker reports its status through a callback that
 * leads to showDialogGPS.
 */
package com.quarerio.pos.newpos.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.session.SessionDialogGps;

import permission.PermissionRequester;

public class UtilsLocation {
    private Activity activity;
    private AlertDialog dialogGps;
    private PermissionRequester permissionMarshmellow;

    private GpsTracker gpsTracker;

    public UtilsLocation(Activity activity) {
        this.activity = activity;
        permissionMarshmellow = new PermissionRequester(activity);
    }

    /**
     * Shows the turn-on-GPS dialog only when the tracker reports false and the session setting
     * still allows it. The dialog is built once and reused, and it is not shown over itself or on
     * a finishing activity.
     */
    private void showDialogGPS(boolean checkStatus) {
        if (!checkStatus) {
            SessionDialogGps sessionDialogGps = new SessionDialogGps(activity);
            if (sessionDialogGps.isShowAgain()) {
                if (dialogGps == null) {
                    dialogGps = new Dialogmanager().gpsDialog(activity);
                }
                if (dialogGps != null && !dialogGps.isShowing()) {
                    try {
                        if (!activity.isFinishing()) {
                            dialogGps.show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public void setDataLatLng(ModelOrderV2 order) {
        setupGPS();
        // When no tracker has been created, as for a non-V2 user or without permission, the order
        // is left unchanged.
        if (gpsTracker != null) {
            gpsTracker.getLocation();
            if (gpsTracker.canGetLocation()) {
                order.setLatitude(String.valueOf(gpsTracker.getLatitude()));
                order.setLongitude(String.valueOf(gpsTracker.getLongitude()));
            }
            gpsTracker.stopUsingGPS();
        }
    }

    public void setupGPS() {
        // Users that are not V2 get neither a tracker nor a dialog.
        if (HelperSetting.isV2User(activity)) {
            boolean isLocationOn = permissionMarshmellow.isGranted();
            if (isLocationOn) {
                gpsTracker = new GpsTracker(activity, status -> showDialogGPS(status));
                gpsTracker.getLocation();
            } else {
                Dialogmanager dialogManager = new Dialogmanager();
                dialogManager.gpsDialogPermission(activity, permissionMarshmellow);
            }
        }
    }
}
