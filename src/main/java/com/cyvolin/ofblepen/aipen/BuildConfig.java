package com.cyvolin.ofblepen.aipen;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cyvolin.ophayapro.notepen.boardpen";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ophayapro";
  public static final int VERSION_CODE = 38;
  public static final String VERSION_NAME = "1.0.19";
}
