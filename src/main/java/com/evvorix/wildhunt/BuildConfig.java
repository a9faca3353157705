package com.evvorix.wildhunt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  // Fields from build type: release
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvorix.wildhunt";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 41;
  public static final String VERSION_NAME = "0.43.0";
}
