package it.rangeseekbar;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "it.rangeseekbar";
  public static final String BUILD_TYPE = "release";
}
