package legato.com.pom;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "legato.com.pom";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 9195;
  public static final String VERSION_NAME = "1.54";
  public static final String API_LINK = "https://app.example/pom_sit/";
  public static final String BUILD_VARIANT = "dev";
  public static final String IMAGE_LINK = "https://app.example/pom/image/get/";
  public static final boolean ISDEV = false;
  public static final String db_name = "PoMdb";
}
