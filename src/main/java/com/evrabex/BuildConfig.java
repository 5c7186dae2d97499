package com.evrabex;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.evrabex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "PROD";
  public static final int VERSION_CODE = 56;
  public static final String VERSION_NAME = "4.9.2";
  public static final String BASE_URL = "https://ofa.example/Service/";
}
