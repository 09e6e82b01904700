/*
 * Static logging shortcuts that pass messages to android.util.Log, using a fixed tag when none is
 * given.
 */
package com.valrorel.client.utils;

import android.util.Log;

/**
 * DESC: 日志输出的工具
 */
public class WLog
{
    private static final String TAG = "wentest";

    public static void i(String msg) {i(TAG, msg);}

    public static void i(String tag, String msg) {Log.i(tag, msg);}

    public static void d(String msg) {d(TAG, msg);}

    public static void d(String tag, String msg)
    {
    }

    public static void e(String msg) {e(TAG, msg);}

    public static void e(String tag, String msg) {Log.e(tag, msg);}
}
