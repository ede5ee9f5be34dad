/*
 * Stand-in for the AMap location SDK's AMapLocationListener (not served by any registry): told
 * each location the client reports.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
