/*
 * Binds SettingsActivity's version and title texts, and sends the clicks of the back, sign-out and
 * feedback views to its onClick. The clickable views are kept here so that unbind() can take their
 * listeners off after it sets the two text fields back to null.
 */
package com.valrorel.client.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorel.client.R;

/**
 * Binds the version and title texts, and sends the clicks of back, sign-out and feedback to
 * onClick.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * These exist so unbind() can reach the three views. The screen itself keeps no fields for them.
   */
  private View viewBack;
  private View viewLogout;
  private View viewFeedback;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Ids are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    // One debounced listener serves every click target.
    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three targets reach the same onClick, so the screen has to tell them apart by the
        // view it is passed.
        target.onClick(p0);
      }
    };
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView.
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    viewBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack.setOnClickListener(onClick);
    viewLogout = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    viewLogout.setOnClickListener(onClick);
    viewFeedback = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    viewFeedback.setOnClickListener(onClick);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // Calling unbind() twice throws on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionName = null;
    target.tvToolbarTitle = null;

    // Removing the listeners stops these views from calling the screen after unbinding.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
  }
}
