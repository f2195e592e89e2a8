package ro.belnebex.music_score;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ro.belnebex.music_score";
  public static final String BUILD_TYPE = "release";
}
