package com.t4a.guitartuner;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.t4a.tuner.mandolin";

  public static final String BUILD_TYPE = "release";

  public static final String APP_NAME = "Mandolin Tuner";

  public static final String APP_OPEN_ID = "ca-app-pub-0000000000000000/0000000001";

  public static final String BANNER_ID = "ca-app-pub-0000000000000000/0000000002";

  public static final String INTERSTITIAL_APP_OPEN_ID = "ca-app-pub-0000000000000000/0000000003";

  public static final String INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000004";

  public static final int SHOW_INTERSTITIAL_AFTER = 8;

  public static final int VERSION_CODE = 5088;

  public static final String VERSION_NAME = "1.11.4";

  public static final String FLAVOR = "mandolin";
}
