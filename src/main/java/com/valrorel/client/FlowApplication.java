/*
 * Application subclass that stores itself in a static field when created, so other code can reach
 * the application context without one being passed in. In non-debug builds it turns off the
 * analytics agent's automatic activity-duration tracking, then configures the Prefs helper.
 * exitApp finishes every activity tracked by ActivityMgr, tells the analytics agent the process is
 * ending, and kills the process.
 */
package com.valrorel.client;

import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.pixplicity.easyprefs.library.Prefs;
import com.umeng.analytics.MobclickAgent;
import com.valrorel.client.utils.Const;

public class FlowApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null to anything that runs before the
     * application is created.
     */
    private static FlowApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        if (!BuildConfig.DEBUG) {
            MobclickAgent.openActivityDurationTrack(false);
        }
        // Runs during application creation, before any activity starts, so Prefs is built with
        // private mode and the Const.PREFS_NAME name before screens read it.
        initPref();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * 结束整个应用
     */
    public void exitApp() {
        // 结束所有的Activity
        ActivityMgr.getInstance().finishAllActivities();
        // Notifies the analytics agent first, because nothing after killProcess gets a chance to
        // run.
        MobclickAgent.onKillProcess(this);
        System.gc();
        // 杀掉本进程
        Process.killProcess(Process.myPid());
    }

    public static FlowApplication getInstance() {
        return sInstance;
    }

    private void initPref() {
        new Prefs.Builder()
                .setContext(getApplicationContext())
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(Const.PREFS_NAME)
                .setUseDefaultSharedPreference(true)
                .build();
    }
}
