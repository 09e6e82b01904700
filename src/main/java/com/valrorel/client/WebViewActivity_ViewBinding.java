/*
 * Looks up four views in a WebViewActivity's layout and stores them in that screen's fields, and
 * unbind() sets those fields back to null. Both constructors end in the two-argument one. The
 * one-argument form searches the screen's whole window.
 */
package com.valrorel.client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the web view, its progress bar, the error layout and the toolbar title.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // The window's decor view is the root that all four lookups search under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view is not of the given class.
    // The quoted text names the field in that error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mLlNetError = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'mLlNetError'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind() throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.mLlNetError = null;
    target.tvToolbarTitle = null;
  }
}
