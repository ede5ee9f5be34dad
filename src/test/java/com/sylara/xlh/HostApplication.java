package com.sylara.xlh;

import com.facebook.soloader.SoLoader;
import com.sylara.xlh.core.app.BaseApplication;

/**
 * The app's BaseApplication as Robolectric hosts it: the host has no native library folder, so
 * SoLoader goes into test mode before BaseApplication starts Fresco.
 */
public class HostApplication extends BaseApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
