package com.welnebex.digitalpublishingguide;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.example.readerapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 220004;
  public static final String VERSION_NAME = "2.20.4";
  public static final String AMAZON_SENDER_ID = "YOUR_AMAZON_SENDER_ID";
  public static final String STORE_HASH = "YOUR_STORE_HASH";
  public static final boolean JAPAN = Boolean.parseBoolean("false");
  public static final boolean WHITE_LABEL = Boolean.parseBoolean("false");
}
