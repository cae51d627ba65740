/*
 * Stand-in for the Tencent location SDK's TencentLocationManager (a location device and server, not
 * served by Maven Central): reports the fixes of Android's GPS provider, each named by
 * android.location.Geocoder in Chinese.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TencentLocationManager {

    private final Context context;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static TencentLocationManager getInstance(Context context) {
        return new TencentLocationManager(context);
    }

    /** Returns 0: the updates are requested. */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                try {
                    List<Address> addresses = new Geocoder(context, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        listener.onLocationChanged(new TencentLocation(addresses.get(0)), 0, "OK");
                        return;
                    }
                } catch (IOException ignored) {
                }
                listener.onLocationChanged(new TencentLocation(null), 404, "the geocoder could not name this fix");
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
        listeners.put(listener, locationListener);
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener locationListener = listeners.remove(listener);
        if (locationListener != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        }
    }
}
