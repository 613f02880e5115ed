/*
 * Reads screen width and height from the context's display metrics, and system bar heights from
 * the framework's own dimension resources.
 */
package com.fenrorex.note.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen size and the heights of the system bars, in pixels.
 */
public class ScreenUtils {

    public static int getMaxWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getMaxHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        return getSystemDimension("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return getSystemDimension("navigation_bar_height");
    }

    //系统尺寸，没有时为0
    private static int getSystemDimension(String name) {
        Resources resources = Resources.getSystem();
        // Looks the name up among framework "dimen" resources; an unknown name gives id 0, which
        // this method turns into a height of 0.
        int resourceId = resources.getIdentifier(name, "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
