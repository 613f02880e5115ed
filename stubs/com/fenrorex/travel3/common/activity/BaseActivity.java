/*
 * Stand-in for the maker's base screen (not served): an AppCompatActivity that is an IView and
 * holds its presenter, which it destroys with the screen.
 */
package com.fenrorex.travel3.common.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrorex.travel3.common.mvp.BasePresenter;
import com.fenrorex.travel3.common.mvp.IView;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IView {
    protected P mPresenter;

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
