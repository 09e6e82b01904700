/*
 * Base for fragments. Once the subclass's view exists, it binds the annotated fields to that view
 * and then calls initView(). onDestroyView releases both the binding and the state helper, so the
 * next view that is created gets a fresh pair. The loading, empty and error calls all go through
 * one VaryViewHelper, which wraps getLoadingTargetView().
 */
package com.valrorel.client.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valrorel.client.views.varyview.VaryViewHelper;

/**
 * Base of the list fragments: binds the subclass's view, then calls initView(). Shows the loading /
 * empty / network-error states over getLoadingTargetView().
 */
public abstract class BaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();

    private Unbinder mUnbinder;
    private VaryViewHelper mVaryViewHelper;

    public abstract void initView();

    public abstract View getLoadingTargetView();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens before initView(), so the fields are already set when initView() reads
        // them.
        mUnbinder = ButterKnife.bind(this, view);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The old helper held the destroyed view, so it is dropped. The next state call builds a
        // new one around the new view.
        mVaryViewHelper = null;
        // unbind() sets the bound fields back to null after the view is gone.
        mUnbinder.unbind();
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        // The intent is built on the hosting activity, which getActivity() supplies.
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private VaryViewHelper getVaryViewHelper() {
        if (mVaryViewHelper == null) {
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
        // Empty strings keep the empty layout's own title and message.
        showEmpty("", "", retryListener);
    }

    protected void showEmpty(String title, String message, View.OnClickListener retryListener) {
        getVaryViewHelper().showEmpty(title, message, retryListener);
    }

    protected void showNetworkError(View.OnClickListener retryListener) {
        getVaryViewHelper().showNetworkError(retryListener);
    }

    protected void showToast(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
