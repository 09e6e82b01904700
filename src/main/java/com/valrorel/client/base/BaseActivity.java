/*
 * Base for every screen. Its lifecycle calls keep ActivityMgr's list matched to the screens that
 * are alive. setContentView is where the toolbar lookup, view binding and the status-bar hook run,
 * in that order. The loading, empty and error calls all share one VaryViewHelper, built when one
 * of them is first used. A progress dialog and toasts are offered as helpers.
 */
package com.valrorel.client.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.valrorel.client.ActivityMgr;
import com.valrorel.client.R;
import com.valrorel.client.views.ProgressBarDialog;
import com.valrorel.client.views.varyview.VaryViewHelper;

/**
 * Every screen's base: registers the screen with ActivityMgr while it lives, binds its views when
 * the layout is set, and shows the loading / empty / network-error states over
 * getLoadingTargetView().
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * This is the simple name of the runtime subclass, not of BaseActivity. It is also the tag
     * given to the progress dialog.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * This handler posts work to the main thread for subclasses.
     */
    protected Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The layout's R.id.toolbar, null when the layout has none.
     */
    protected Toolbar mToolbar;

    private VaryViewHelper mVaryViewHelper;
    private ProgressBarDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets ActivityMgr finish this screen along with the rest.
        ActivityMgr.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityMgr.getInstance().removeActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // This lookup runs after super.setContentView so that the layout's views exist. It gives
        // null when the layout has no R.id.toolbar.
        mToolbar = findViewById(R.id.toolbar);
        // Binding comes after the layout is set, so the bound fields find their views.
        ButterKnife.bind(this);
        setStatusBar();
    }

    /**
     * This hook runs after each setContentView and does nothing unless a subclass overrides it.
     */
    protected void setStatusBar() {
    }

    /**
     * This is the view that the loading, empty and error layouts take the place of in its parent.
     */
    public abstract View getLoadingTargetView();

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private VaryViewHelper getVaryViewHelper() {
        if (mVaryViewHelper == null) {
            // The helper is built lazily, so getLoadingTargetView() is first asked only when a
            // state is first shown, which is after the layout is set.
            mVaryViewHelper = new VaryViewHelper(getLoadingTargetView());
        }
        return mVaryViewHelper;
    }

    protected void showLoading() {
        getVaryViewHelper().showLoading();
    }

    protected void hideLoading() {
        getVaryViewHelper().restoreView();
    }

    protected void showEmpty(View.OnClickListener retryListener) {
        // Passing empty title and message keeps the empty layout's own texts.
        getVaryViewHelper().showEmpty("", "", retryListener);
    }

    protected void showNetworkError(View.OnClickListener retryListener) {
        getVaryViewHelper().showNetworkError(retryListener);
    }

    protected void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressBarDialog.newInstance(null);
        }
        // The isAdded check keeps a second call from showing the same dialog again while it is
        // already up.
        if (!mProgressDialog.isAdded()) {
            mProgressDialog.show(getSupportFragmentManager(), TAG);
        }
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isAdded()) {
            // dismissAllowingStateLoss does not throw when this is called after the screen's state
            // has been saved.
            mProgressDialog.dismissAllowingStateLoss();
        }
    }
}
