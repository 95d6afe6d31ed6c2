/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.quarerio.pos;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.quarerio.pos";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 271;
  public static final String VERSION_NAME = "1.0";
  // Field from build type: debug
  public static final boolean MSPU = false;
}
