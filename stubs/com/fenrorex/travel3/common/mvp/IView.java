/*
 * Stand-in for the maker's MVP view type (not served).
 */
package com.fenrorex.travel3.common.mvp;

import android.content.Intent;

public interface IView {
    void showMessage(String message);

    void launchActivity(Intent intent);
}
