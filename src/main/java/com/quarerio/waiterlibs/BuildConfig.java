/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.quarerio.waiterlibs;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.quarerio.waiterlibs";
  public static final String BUILD_TYPE = "debug";
  // Field from default config.
  public static final int PORT_LOCAL = 9123;
}
