package com.valrorel.client.views.varyview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrorel.client.R;

/**
 * Puts a loading, empty or network-error layout where the target view stands in its parent, and
 * puts the target back with restoreView(). The empty and error layouts call the retry listener
 * when tapped.
 */
public class VaryViewHelper implements IVaryViewHelper
{
    private final View mView;
    private ViewGroup mParentView;
    private int mViewIndex;
    private ViewGroup.LayoutParams mParams;
    private View mCurrentView;

    public VaryViewHelper(View view)
    {
        mView = view;
        mCurrentView = view;
    }

    @Override
    public Context getContext()
    {
        return mView.getContext();
    }

    @Override
    public View getView()
    {
        return mView;
    }

    @Override
    public View getCurrentLayout()
    {
        return mCurrentView;
    }

    @Override
    public void restoreView()
    {
        showLayout(mView);
    }

    @Override
    public void showLayout(View view)
    {
        if (mParentView == null)
        {
            // Remembered on first use, while the target still stands in its parent.
            mParams = mView.getLayoutParams();
            mParentView = (ViewGroup) mView.getParent();
            mViewIndex = mParentView.indexOfChild(mView);
        }
        mCurrentView = view;
        if (mParentView.getChildAt(mViewIndex) != view)
        {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
            {
                parent.removeView(view);
            }
            mParentView.removeViewAt(mViewIndex);
            mParentView.addView(view, mViewIndex, mParams);
        }
    }

    @Override
    public View inflate(int layoutId)
    {
        return LayoutInflater.from(getContext()).inflate(layoutId, null);
    }

    public void showLoading()
    {
        showLayout(inflate(R.layout.layout_loading));
    }

    /**
     * An empty title or message keeps the layout's own text.
     */
    public void showEmpty(String title, String message, View.OnClickListener retryListener)
    {
        View layout = inflate(R.layout.layout_empty);
        if (!TextUtils.isEmpty(title))
        {
            ((TextView) layout.findViewById(R.id.tv_empty_title)).setText(title);
        }
        if (!TextUtils.isEmpty(message))
        {
            ((TextView) layout.findViewById(R.id.tv_empty_message)).setText(message);
        }
        layout.setOnClickListener(retryListener);
        showLayout(layout);
    }

    public void showNetworkError(View.OnClickListener retryListener)
    {
        View layout = inflate(R.layout.layout_network_error);
        layout.setOnClickListener(retryListener);
        showLayout(layout);
    }
}
