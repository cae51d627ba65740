/*
 * Stand-in for the Tencent location SDK's TencentLocationListener (not served by Maven Central).
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    /** error is 0 for a fix that was named, non-zero otherwise. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
