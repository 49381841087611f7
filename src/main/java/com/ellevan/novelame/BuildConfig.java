package com.ellevan.novelame;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.ellevan.novelame";

  public static final String BUILD_TYPE = "release";

}
