/*
 * Screen that shows a web page given by the launching intent's URL and title extras. init sets up
 * the toolbar title and WebView, then loads the URL. EmbeddedWebViewClient keeps http and https
 * links in this WebView and sends other schemes to an ACTION_VIEW intent. It also drives the
 * progress bar, shows an error layout on load failure and cancels pages with SSL errors. The
 * chrome client feeds load progress into the progress bar.
 */
package com.valrorel.client;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.valrorel.client.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class WebViewActivity extends BaseActivity {

  public static final String ARG_STR_URL = "url";
  public static final String ARG_STR_TITLE = "title";

  @BindView(R.id.web_view)
  WebView mWebView;
  @BindView(R.id.progress_bar)
  ProgressBar mProgressBar;
  @BindView(R.id.ll_net_error)
  LinearLayout mLlNetError;
  @BindView(R.id.tv_toolbar_title)
  TextView tvToolbarTitle;
  private String mTitle;

  private String mUrl;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_webview);
    init();
  }

  @Override
  public View getLoadingTargetView() {
    return null;
  }

  private void init() {
    // Needs the launching intent to carry extras; the URL is read from the ARG_STR_URL entry.
    mUrl = getIntent().getExtras().getString(ARG_STR_URL);
    mTitle = getIntent().getStringExtra(ARG_STR_TITLE);
    mToolbar.setTitle("");
    tvToolbarTitle.setVisibility(View.VISIBLE);
    tvToolbarTitle.setText(mTitle);
    setSupportActionBar(mToolbar);
    if (mWebView != null) {
      mWebView.setWebViewClient(new EmbeddedWebViewClient());
      // Removes the interface named "searchBoxJavaBridge_" before any page loads, so page
      // JavaScript cannot call it.
      mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
      mWebView.setWebChromeClient(new WebChromeClient() {
        @Override public void onProgressChanged(WebView view, int newProgress) {
          if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
          }
        }
      });
      if (mWebView.getSettings() != null) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE each page is fetched from the network rather than from the WebView
        // cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // On KitKat and above images load with the page; below it, image loading is held back
        // until onPageFinished turns it on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          mWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
          mWebView.getSettings().setLoadsImagesAutomatically(false);
        }
      }
      mWebView.loadUrl(mUrl);
    }
  }

  private class EmbeddedWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // A non-empty URL that does not start with "http" (which also covers "https"), such as
      // "tel:123", is handed to another app; if none can handle it the exception is only printed,
      // and returning true still keeps the WebView from loading it.
      if (!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("https")) {
        try {
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
          e.printStackTrace();
        }
        return true;
      }
      // Every other URL, including an empty one, is loaded in this same WebView instead of an
      // outside browser.
      view.loadUrl(url);
      return true;
    }

    private void onProgressFinished() {
      if (mProgressBar != null) {
        mProgressBar.setVisibility(View.GONE);
      }
    }

    @Override
    public void onPageFinished(WebView wv, String url) {
      onProgressFinished();
      // Turns automatic image loading on after the first page finishes, so on pre-KitKat devices
      // images appear only once the page is done.
      if (mWebView != null
          && mWebView.getSettings() != null
          && !mWebView.getSettings().getLoadsImagesAutomatically()) {
        mWebView.getSettings().setLoadsImagesAutomatically(true);
      }
    }

    @Override
    public void onPageStarted(WebView wv, String url, Bitmap favicon) {
      if (mProgressBar != null) {
        mProgressBar.setVisibility(View.VISIBLE);
      }
    }

    @Override
    public void onReceivedError(WebView wv, int errorCode, String description, String failingUrl) {
      onProgressFinished();
      // Shows the error layout on top of the page; the WebView itself stays visible and is not
      // reset.
      mLlNetError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Cancelling stops the load of any page with a certificate error.
      handler.cancel();
    }
  }

  @Override
  protected void setStatusBar() {
    // Tints the status bar with colorPrimary instead of the base activity's status bar setup.
    StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));
  }
}
