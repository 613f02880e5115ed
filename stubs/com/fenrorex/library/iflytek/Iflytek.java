/*
 * Stand-in for the maker's speech-service start-up (a speech service, not rebuilt): keeps the
 * context and starts nothing.
 */
package com.fenrorex.library.iflytek;

import android.content.Context;

public class Iflytek {
    private static Context context;

    public static void initIflytek(Context appContext) {
        context = appContext;
    }
}
