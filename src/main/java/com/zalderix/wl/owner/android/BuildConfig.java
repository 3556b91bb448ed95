package com.zalderix.wl.owner.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean ONLINE = true;
  public static final String APPLICATION_ID = "com.huochaoduo.hcdlogistics";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.0";
  public static final int VERSION_CODE = 500;
}
