/*
 * Stand-in for the AMap location SDK's AMapLocation (not served by any registry): a platform
 * Location plus the address the client looked up for it ("" when none was found).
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

    void setAddress(String address) {
        this.address = address == null ? "" : address;
    }
}
