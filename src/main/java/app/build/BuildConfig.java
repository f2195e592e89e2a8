package app.build;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "org.herac.tuxguitar";
  public static final String BUILD_TYPE = "release";
}
