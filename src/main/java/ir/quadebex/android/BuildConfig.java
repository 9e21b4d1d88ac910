package ir.quadebex.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ir.quadebex.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "google_play";
  public static final int VERSION_CODE = 137;
  public static final String VERSION_NAME = "3.7.0-g";
  public static final String API_LEVEL = "1";
  public static final Integer secret_id = 17;
  public static final String CLIENT_ID = "5";
  public static final String LOGIN_USERNAME = "";
  public static final String LOGIN_PASSWORD = "";
  public static final String NAME_PREFS = "QuadebexPref";
  public static final Boolean LOCAL = false;
  public static final String SERVER_Identity_URL = "https://auth.audiobook-store.example/";
  public static final String PROFILE_MAIN_URL_Test = "https://www.audiobook-store.example/landing/app-webview-dev/profile";
  public static final String SHOP_CATEGORIES_URL_Test = "https://www.audiobook-store.example/landing/app-webview-dev/categories";
  public static final String SHOP_URL_Test = "https://www.audiobook-store.example/landing/app-webview-dev/";
  public static final String SHOP_CATEGORIES_URL_New = "https://www.audiobook-store.example/webview-new/clp";
  public static final String SHOP_URL_New = "https://www.audiobook-store.example/webview-new/";
  public static final String PROFILE_MAIN_URL_New = "https://www.audiobook-store.example/webview-new/profile";
  public static final String SHOP_CATEGORIES_URL = "https://www.audiobook-store.example/webview/categories";
  public static final String SHOP_URL = "https://www.audiobook-store.example/webview/";
  public static final String PROFILE_MAIN_URL = "https://www.audiobook-store.example/webview/profile";
  public static final String ABOUT_BOOK_URL = "https://www.audiobook-store.example/webview/about-book";
  public static final String SERVER_API_URL = "https://www.audiobook-store.example/api/";
  public static final String BASE_WEB_VIEW_URL = "https://www.audiobook-store.example/webview/";
  public static final String SERVER_URL = "https://www.audiobook-store.example/";
  public static final String MARKET_APPLICATION_ID = "";
  public static final String store_secret_key = "";
  public static final String StorePackage = "";
  public static final String secret_info_1 = "YOUR_SECRET_INFO_1";
  public static final String secret_info_2 = "YOUR_SECRET_INFO_2";
  public static final String secret_info_3 = "YOUR_SECRET_INFO_3";
  public static final String secret_info_4 = "YOUR_SECRET_INFO_4";
  public static final String AppMetricaKey = "YOUR_APPMETRICA_API_KEY";
}
