/*
 * Compile-time constants for a release build with debugging off.
 */
package app.belviza;

public final class BelviZaConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "org.herac.tuxguitar.gm.utils";
  public static final String BUILD_TYPE = "release";
}
