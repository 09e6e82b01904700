/*
 * Shows the settings screen with a custom toolbar title and the app's version name, and handles
 * back and logout taps. Logout clears the stored user through the prefs, finishes all tracked
 * activities and then opens the login screen.
 */
package com.valrorel.client.mine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrorel.client.ActivityMgr;
import com.valrorel.client.R;
import com.valrorel.client.base.BaseActivity;
import com.valrorel.client.login.ui.LoginActivity;
import com.valrorel.client.prefs.UserInfoPrefs;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.tv_version_name)
    TextView tvVersionName;

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // The toolbar's own title is blanked so that only the separate title TextView shows text.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        tvToolbarTitle.setVisibility(View.VISIBLE);
        tvToolbarTitle.setText(R.string.setting);

        // Shows "v" followed by the version name, or only "v" when the lookup returns an empty
        // string.
        tvVersionName.setText("v" + getVersionName(this));
    }

    /**
     * Returns the installed package's version name. It returns an empty string when the package
     * info is null or the lookup throws NameNotFoundException; the exception is only printed.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                versionName = pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.tv_logout, R.id.tv_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.tv_logout: {
                // The user is logged out first, then every tracked activity is finished, and only
                // then is the login screen started.
                UserInfoPrefs.getInstance().logout();
                ActivityMgr.getInstance().finishAllActivities();
                readyGo(LoginActivity.class);
                break;
            }
        }
    }
}
