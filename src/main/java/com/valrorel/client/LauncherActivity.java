/*
 * Splash screen that shows its layout for one second and then opens MainActivity if UserInfoPrefs
 * reports a logged-in user, or LoginActivity otherwise, and closes itself.
 */
package com.valrorel.client;

import android.os.Bundle;
import android.view.View;

import com.valrorel.client.base.BaseActivity;
import com.valrorel.client.login.ui.LoginActivity;
import com.valrorel.client.prefs.UserInfoPrefs;

public class LauncherActivity extends BaseActivity {

  private static final long POST_DELAYED = 1000;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_launcher);

    // The delayed post keeps the launcher layout on screen for POST_DELAYED milliseconds before
    // routing.
    mMainHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        start();
      }
    }, POST_DELAYED);
  }

  private void start() {
    if (UserInfoPrefs.getInstance().isLogin()) {
      readyGo(MainActivity.class);
    } else {
      readyGo(LoginActivity.class);
    }
    // Finishing here keeps the launcher out of the back stack, so Back from the next screen does
    // not return to it.
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public View getLoadingTargetView() {
    return null;
  }
}
