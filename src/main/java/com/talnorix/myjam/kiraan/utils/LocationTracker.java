/*
 * Turns GPS fixes into EventBus events: startUpdates registers this listener with the
 * LocationManager, and each fix is posted on the default bus as Coordinates for whoever
 * subscribes. getInstance builds a new tracker on each call.
 */
package com.talnorix.myjam.kiraan.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.talnorix.myjam.kiraan.event.Coordinates;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the system for GPS fixes and posts each one as a Coordinates event on EventBus.
 * StartActivity has already obtained the location permission.
 */
public class LocationTracker implements LocationListener {

    private final LocationManager locationManager;

    private LocationTracker(Activity activity) {
        // Holds the manager from the application context, not the activity itself.
        locationManager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationTracker getInstance(Activity activity) {
        return new LocationTracker(activity);
    }

    @SuppressLint("MissingPermission")
    public void startUpdates() {
        // Updates come no more often than once a minute (60000 ms) and only after a move of 1000
        // m.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 1000, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only latitude and longitude are passed on.
        EventBus.getDefault().post(new Coordinates(location.getLatitude(), location.getLongitude()));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
