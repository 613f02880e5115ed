/*
 * Stand-in for the maker's UI helper (not served): dp and px by the screen's density.
 */
package com.fenrorex.travel3.common.utils;

import android.content.res.Resources;

public class UIUtils {
    public static int dip2Px(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
