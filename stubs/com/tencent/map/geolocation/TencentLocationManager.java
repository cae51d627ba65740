/*
 * Stand-in for the Tencent location SDK's TencentLocationManager (a location device and server, not
 * served by Maven Central): reports the fixes of Android's GPS provider as named by Geocoder.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class TencentLocationManager implements LocationListener {

    private static TencentLocationManager instance;
    private final Context context;
    private TencentLocationListener listener;

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    public static TencentLocationManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TencentLocationManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * This stub ignores the request and always returns 0, where the real SDK can return an error
     * code.
     */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        this.listener = listener;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        return 0;
    }

    /**
     * This stub ignores the listener argument.
     */
    public void removeUpdates(TencentLocationListener listener) {
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            List<Address> named = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (named != null && !named.isEmpty()) {
                listener.onLocationChanged(new TencentLocation(named.get(0)), 0, "OK");
                return;
            }
        } catch (IOException ignored) {
        }
        listener.onLocationChanged(new TencentLocation(null), 404, "unnamed");
    }
}
