/*
 * Stand-in for the maker's push/framework start-up (a server-backed service, not rebuilt):
 * keeps what it is given and starts nothing.
 */
package com.fenrorex.universal.app;

import android.app.Application;

public class Framework {
    private static boolean retryTranslate;
    private static Application application;
    private static DeviceInfo deviceInfo;
    private static boolean debug;

    public static void setRetryTranslate(boolean retry) {
        retryTranslate = retry;
    }

    public static void initFramework(Application app, DeviceInfo info, boolean isDebug) {
        application = app;
        deviceInfo = info;
        debug = isDebug;
    }
}
