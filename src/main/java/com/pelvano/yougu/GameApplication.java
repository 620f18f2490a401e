/*
 * Application subclass whose startup only runs the SPlatformApplication onCreate.
 */
package com.pelvano.yougu;

import com.s.plugin.platform.SPlatformApplication;

public class GameApplication extends SPlatformApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
