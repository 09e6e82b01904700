/*
 * Wires the tv_message view in a given layout into ProgressBarDialog.mTvMessage and clears it on
 * unbind; ButterKnife.bind locates this class by its name and returns it as the dialog's Unbinder.
 */
package com.valrorel.client.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorel.client.R;

public class ProgressBarDialog_ViewBinding implements Unbinder
{
    private ProgressBarDialog target;

    @UiThread
    public ProgressBarDialog_ViewBinding(ProgressBarDialog target, View source)
    {
        this.target = target;

        // Throws if the layout has no tv_message view or it is not a TextView.
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ProgressBarDialog target = this.target;
        // A second unbind throws, so each binding must be unbound exactly once.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvMessage = null;
    }
}
