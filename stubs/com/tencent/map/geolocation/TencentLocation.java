/*
 * Stand-in for the Tencent location SDK's TencentLocation (a location device and server, not served
 * by Maven Central): a fix as named by android.location.Geocoder; all null when it could not be named.
 */
package com.tencent.map.geolocation;

import android.location.Address;

public class TencentLocation {

    private final Address address;

    TencentLocation(Address address) {
        this.address = address == null ? new Address(null) : address;
    }

    public String getCity() {
        return address.getLocality();
    }

    public String getProvince() {
        return address.getAdminArea();
    }

    public String getDistrict() {
        return address.getSubLocality();
    }

    public String getStreet() {
        return address.getThoroughfare();
    }
}
