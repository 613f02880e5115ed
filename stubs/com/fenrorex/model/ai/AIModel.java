/*
 * Stand-in for the maker's speech models (a speech service, not rebuilt): keeps the settings and
 * loads nothing.
 */
package com.fenrorex.model.ai;

import android.content.Context;

public class AIModel {
    private static Context context;
    private static int modelFlags;

    public static void initModel(Context appContext, boolean asr, int flags, boolean tts, boolean offline) {
        context = appContext;
        modelFlags = flags;
    }
}
