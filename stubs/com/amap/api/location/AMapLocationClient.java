// Plain stand-in for the AMap location SDK's client (a device location SDK that can't be had
// here): fixes come from Android's LocationManager, place names from Android's Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private static final String TAG = "AMapLocationClient";
    private static final long MIN_INTERVAL_MS = 2000;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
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
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Asks every enabled provider (network, gps) for updates on the main looper, and hands on the
     * newest last known fix at once. Without permission or an enabled provider nothing comes.
     */
    public void startLocation() {
        if (locationManager == null) {
            Log.w(TAG, "no location service");
            return;
        }
        Location last = null;
        boolean requested = false;
        try {
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                locationManager.requestLocationUpdates(provider, MIN_INTERVAL_MS, 0, fixListener, Looper.getMainLooper());
                requested = true;
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            Log.w(TAG, "location not allowed: " + e.getMessage());
            locationManager.removeUpdates(fixListener);
            return;
        }
        // In this stub, a denied permission or a lack of enabled providers is only logged and the
        // listener is never called. The AMap SDK instead calls it with an AMapLocation carrying a
        // non-zero error code.
        if (!requested) {
            Log.w(TAG, "no location provider enabled");
            return;
        }
        started = true;
        if (last != null) {
            deliver(last);
        }
    }

    public void stopLocation() {
        started = false;
        if (locationManager != null) {
            locationManager.removeUpdates(fixListener);
        }
    }

    /**
     * Looks the fix up in the geocoder on a worker thread, then hands it to the listener on the
     * main thread unless the client was stopped meanwhile.
     */
    private void deliver(final Location fix) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AMapLocation location = new AMapLocation(fix);
                fillAddress(location);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (started && listener != null) {
                            listener.onLocationChanged(location);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    @SuppressWarnings("deprecation")
    private void fillAddress(AMapLocation location) {
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return;
            }
            Address address = found.get(0);
            location.setProvince(address.getAdminArea());
            location.setCity(address.getLocality());
            location.setDistrict(address.getSubLocality());
            location.setAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "geocoder failed: " + e.getMessage());
        }
    }
}
