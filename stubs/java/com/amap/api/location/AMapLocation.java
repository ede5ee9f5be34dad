/*
 * Stand-in for the AMap location SDK's AMapLocation (not served by any registry): a platform
 * Location plus the address the client looked up for it ("" when none was found). The client
 * reports only locations it found, so the error code is always 0 (located).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private String address = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public String getAddress() {
        return address;
    }

    public int getErrorCode() {
        return 0;
    }

    void setAddress(String address) {
        this.address = address == null ? "" : address;
    }
}
