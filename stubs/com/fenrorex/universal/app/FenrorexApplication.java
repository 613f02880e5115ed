/*
 * Stand-in for the maker's base application class (not served): a plain Application.
 */
package com.fenrorex.universal.app;

import android.app.Application;

public class FenrorexApplication extends Application {
}
