/*
 * Fixed build constants for the adapter package: build type, debug flag, package name, version
 * code and name.
 */
package com.welvovio.adklein.toutiao.adapter;

public final class AdapterBuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.welvovio.adklein.toutiao.adapter";
    public static final int VERSION_CODE = 21003;
    public static final String VERSION_NAME = "2.1.3";
}
