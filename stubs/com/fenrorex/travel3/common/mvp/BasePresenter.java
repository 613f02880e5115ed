/*
 * Stand-in for the maker's MVP presenter (not served): holds the model and view, and is alive
 * (mIsAlice) from construction until onDestroy.
 */
package com.fenrorex.travel3.common.mvp;

import android.content.Intent;

public class BasePresenter<M extends IModel, V extends IView> {
    protected M mModel;
    protected V mView;
    protected volatile boolean mIsAlice = true;

    public BasePresenter() {
    }

    public BasePresenter(M model, V view) {
        mModel = model;
        mView = view;
    }

    public void initData(Intent intent) {
    }

    public void onDestroy() {
        mIsAlice = false;
        if (mModel != null) {
            mModel.onDestroy();
        }
    }
}
