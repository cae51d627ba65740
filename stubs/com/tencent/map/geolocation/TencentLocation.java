/*
 * Stand-in for the Tencent location SDK's TencentLocation (not served by Maven Central): a fix as
 * Geocoder named it; all null when it could not.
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
