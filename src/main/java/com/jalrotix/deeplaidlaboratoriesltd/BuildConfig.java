package com.jalrotix.deeplaidlaboratoriesltd;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "com.jalrotix.deeplaidlaboratoriesltd";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 60;

  public static final String VERSION_NAME = "1.2.45";
}
