/*
 * Static helpers: a phone-number format check, reading the app's version name and code from
 * PackageManager, Glide image loading bound to an activity, fragment or context, and Umeng
 * analytics events through MobclickAgent.
 */
package com.valrorel.client.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.valrorel.client.UMEvent;

import java.util.HashMap;
import java.util.Map;

public class CommonUtils
{
    public static boolean isAccountNumber(String phone)
    {
        // Only length and the first digit are checked, so "10000000000" passes while "+8610000000"
        // or a 12-digit string fails.
        return phone != null && phone.length() == 11 && phone.startsWith("1");
    }

    /**
     * 获取当前软件的版本号
     */
    public static String getSoftwareVersionName(Context context)
    {
        // Stays empty when package info cannot be read, so callers get "" rather than null on
        // failure.
        String versionName = "";
        try
        {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // Flags 0 requests only basic package info, which is enough for the version fields.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            if (pi != null)
            {
                versionName = pi.versionName;
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return versionName;
    }

    public static int getSoftwareVersionCode(Context context)
    {
        // 0 is returned when the lookup fails, which callers cannot tell apart from a real code of
        // 0.
        int versionCode = 0;
        try
        {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            if (pi != null)
            {
                versionCode = pi.versionCode;
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static void loadImage(AppCompatActivity appCompatActivity, ImageView imageView, String url,
                                 int defaultImage, int errorImage)
    {
        // Glide.with(activity) ties the request to that activity's lifecycle; thumbnail(0.1f)
        // first shows a version at 10% of the size, placeholder shows while loading and error
        // shows if the load fails.
        Glide.with(appCompatActivity)
             .load(url)
             .thumbnail(0.1f)
             .placeholder(defaultImage)
             .error(errorImage)
             .into(imageView);
    }

    /**
     * Same request as above, but bound to the fragment's lifecycle.
     */
    public static void loadImage(Fragment fragment, ImageView imageView, String url, int defaultImage, int errorImage)
    {
        Glide.with(fragment)
             .load(url)
             .thumbnail(0.1f)
             .placeholder(defaultImage)
             .error(errorImage)
             .into(imageView);
    }

    /**
     * Same request, bound to whatever the context resolves to in Glide.
     */
    public static void loadImage(Context context, ImageView imageView, String url, int defaultImage, int errorImage)
    {
        Glide.with(context)
             .load(url)
             .thumbnail(0.1f)
             .placeholder(defaultImage)
             .error(errorImage)
             .into(imageView);
    }

    /**
     * Sends the event with two attributes, under the keys UMEvent.Key.ID and UMEvent.Key.NAME.
     */
    public static void sendUMEvent(Context context, String key, String id, String name)
    {
        Map<String, String> map = new HashMap<>(2);
        map.put(UMEvent.Key.ID, id);
        map.put(UMEvent.Key.NAME, name);
        MobclickAgent.onEvent(context, key, map);
    }

    /**
     * Sends the event with one plain value instead of an attribute map.
     */
    public static void sendUMEvent(Context context, String key, String value)
    {
        MobclickAgent.onEvent(context, key, value);
    }

    public static void sendUMEvent(Context context, String key)
    {
        MobclickAgent.onEvent(context, key);
    }

}
