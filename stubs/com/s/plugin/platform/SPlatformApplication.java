/*
 * Stand-in for the platform SDK's Application (sign-in and billing, not rebuilt here): a plain
 * Application subclass.
 */
package com.s.plugin.platform;

import android.app.Application;

public class SPlatformApplication extends Application {
}
