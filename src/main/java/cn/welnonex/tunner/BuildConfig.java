package cn.welnonex.tunner;

public final class BuildConfig {
	public static final boolean DEBUG = true;
	public static final String APPLICATION_ID = "com.activities.tunner";
	public static final String BUILD_TYPE = "debug";
	public static final String FLAVOR = "";
	public static final int VERSION_CODE = 117;
	public static final String VERSION_NAME = "1.17";
}
