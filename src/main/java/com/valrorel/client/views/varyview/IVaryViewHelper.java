/*
 * Declares operations to show a replacement view, restore the original, report the current one,
 * and inflate layouts.
 */
package com.valrorel.client.views.varyview;

import android.content.Context;
import android.view.View;

public interface IVaryViewHelper
{
    Context getContext();

    View getView();

    View getCurrentLayout();

    void restoreView();

    void showLayout(View view);

    View inflate(int layoutId);
}
