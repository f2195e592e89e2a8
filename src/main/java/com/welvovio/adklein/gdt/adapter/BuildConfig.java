package com.welvovio.adklein.gdt.adapter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.welvovio.adklein.gdt.adapter";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 210_03;
  public static final String VERSION_NAME = "2.1.3";
}
