package com.valrorel.client;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valrorel.client";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomi";
  public static final int VERSION_CODE = 1000007;
  public static final String VERSION_NAME = "1.0.0";
  public static final int CHANNEL = 5;
}
