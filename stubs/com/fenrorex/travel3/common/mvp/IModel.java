/*
 * Stand-in for the maker's MVP model type (not served).
 */
package com.fenrorex.travel3.common.mvp;

public interface IModel {
    void onDestroy();
}
