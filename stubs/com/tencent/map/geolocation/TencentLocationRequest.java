/*
 * Stand-in for the Tencent location SDK's TencentLocationRequest (not served by Maven Central).
 */
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /**
     * Ignored by this stub.
     */
    public TencentLocationRequest setRequestLevel(int level) {
        return this;
    }
}
