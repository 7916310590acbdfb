package com.garviza.video.plugin.db001;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LOG_ENCYPTION_PUBLIC_KEY = "30820122300d06092a864886f70d01010105000382010f003082010a0282010100cf9d8c3a47e7e6268e12d87f4eb09ff503fbb41dfa78e1e473e636967e3998dbb6e74e363f7a241d5b994359c3c134b2f1e4f9e6af197137e921b3870f9c0d798790d00f0b7e1eab6aa0965b971dca362de9b0d38d53cf78b6203a28210e00521c143fe230c387edb5a9868e58b60a871906793bc5cc288dbeb740963d844121e571622080ba6c40df1f9e22a8ccd76837e3e74d8f4c6a693b8200db29227268503071bc976f979bbec2c8666ef535d4b4a5eb479fc139e24c7046c75bff1a73eacf8d0c9136ad0afff73911f7049c1aa4b8af1867c1a2a45707e6f2c35e36ff955ee50d500e415854432e4960ca88a70111de72eb96848e7e452a07c45f17f50203010001";
  public static final String BUILD_TYPE = "release";
  public static final boolean MONEKEY = false;
  public static final String PROCCESS_NAME = "com.garviza.smarthome:p1";
  public static final String VERSION_NAME = "1.0.01.22";
  public static final int VERSION_CODE = 100122;
  public static final String FLAVOR = "FenraVioDB003";
  public static final String APPLICATION_ID = "com.garviza.video.plugin.db003";
  public static final String FLAVOR_parter = "FenraVio";
  public static final String PLUGIN_SERIES = "db003";
  public static final String FLAVOR_product = "DB003";
  public static final String HOST_APP_ID = "com.garviza.smarthome";
}
