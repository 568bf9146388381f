package app.quanonex.church;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final String APPLICATION_ID = "app.quanonex.hgmonster";

  public static final String BUILD_TYPE = "release";

  public static final String CDN_ENDPOINT = "https://cdn.app-vendor.example";

  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String ENVIRONMENT = "production";

  public static final String FLAVOR = "hgmonster";

  public static final int VERSION_CODE = 80;

  public static final String VERSION_NAME = "2.14.0";
}
