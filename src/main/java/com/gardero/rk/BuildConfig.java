package com.gardero.rk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gardero.rk";
  public static final String BUILD_TYPE = "release";
  public static final String OAK = "YOUR_OAK_KEY";
  public static final int VERSION_CODE = 139;
  public static final String VERSION_NAME = "1.3.9";
  public static final String UTSVersion = "45353631304639";
}
