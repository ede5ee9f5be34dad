/*
 * Stand-in for the AMap location SDK's AMapLocationClientOption (not served by any registry):
 * whether to look up an address and the time between reports.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    boolean needAddress = true;
    long interval = 2000;

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
