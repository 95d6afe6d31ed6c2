/*
 * Reads the device position through the platform LocationManager, preferring the network provider
 * and falling back to GPS. Construction runs getLocation at once. That call reports through the
 * optional callback whether any provider is enabled, registers this object for periodic updates
 * from one provider, and caches the last known fix with its coordinates as strings. The listener
 * callbacks do nothing, so the cached values change only when getLocation runs again, and
 * stopUsingGPS unregisters the updates.
 */
package com.quarerio.pos.newpos.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

public class GpsTracker extends Service implements LocationListener {

    public GpsTracker(Context context) {
        this(context, null);
    }

    /**
     * The callback is stored before getLocation runs, so it fires once during construction.
     */
    public GpsTracker(Context context, GpsTrackerInterface callback) {
        this.context = context;
        this.callback = callback;
        getLocation();
    }

    private final Context context;
    private GpsTrackerInterface callback;

    private boolean isGPSEnabled = false; // flag for GPS status

    private boolean isNetworkEnabled = false; // flag for network status
    private boolean canGetLocation = false; // flag for whether a location can be obtained

    public Location location; // location
    public String latitude; // latitude
    public String longitude; // longitude

    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATE = 5;

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 30000;

    // Declaring a Location Manager
    public LocationManager locationManager;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Does nothing when the one-argument constructor was used, since no callback was given.
     */
    private void sendCallback() {
        if (callback != null) {
            callback.canGetLocation(canGetLocation);
        }
    }

    /**
     * Returns the chosen provider's last known fix, which may be null; the latitude and longitude
     * strings are only overwritten when that fix is non-null.
     */
    public Location getLocation() {
        try {
            locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

            // getting GPS status
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // getting network status
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // With both providers off, canGetLocation is false and nothing is registered.
            if (!isGPSEnabled && !isNetworkEnabled) {
                canGetLocation = false;
                sendCallback();

            } else {
                canGetLocation = true;
                sendCallback();

                // First get location from Network Provider
                if (isNetworkEnabled) {
                    // Updates are throttled to a 30000 ms minimum interval and a 5 m minimum
                    // distance.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATE, this);

                    if (locationManager != null) {
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            latitude = String.valueOf(location.getLatitude());
                            longitude = String.valueOf(location.getLongitude());

                        }
                    }
                } else {
                    if (isGPSEnabled) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATE, this);

                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {
                                latitude = String.valueOf(location.getLatitude());
                                longitude = String.valueOf(location.getLongitude());

                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any exception, for example from a missing location permission, is printed and the
            // current location value is returned.
            e.printStackTrace();
        }

        return location;
    }


    /**
     * Should be called when done, since getLocation registered this object with the
     * LocationManager.
     */
    public void stopUsingGPS(){
        if(locationManager != null){
            locationManager.removeUpdates(GpsTracker.this);
        }
    }

    /**
     * Refreshes the string from location when one is held; otherwise returns the last stored
     * string, which stays null if no fix was ever found.
     */
    public String getLatitude() {
        if (location != null) {
            latitude = String.valueOf(location.getLatitude());
        }
        return latitude;
    }

    public String getLongitude() {
        if (location != null) {
            longitude = String.valueOf(location.getLongitude());
        }
        return longitude;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Receives whether any location provider is enabled, once per getLocation call.
     */
    public interface GpsTrackerInterface {

        void canGetLocation(boolean condition);

    }

}
