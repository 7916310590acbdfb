package com.lanlevio.adapter.lemon;

/**
 * App 构建相关配置类
 */
public final class AppBuildConfig2 {

    /**
     * App 构建的 BuildType
     */
    public static final String BUILD_TYPE = "release";

    /**
     * App 构建的 Flavor
     */
    public static final String FLAVOR = "prod64";

    /**
     * App 构建的包名
     */
    public static final String PACKAGE_NAME = "com.garviza.smarthome";

    /**
     * App 构建的版本号
     */
    public static final int VERSION_CODE = 31316;

    /**
     * App 构建的版本名称
     */
    public static final String VERSION_NAME = "3.13.16";

    /**
     * App 构建的时间
     */
    public static final String BUILD_TIME = "2026-11-23 10:05:40 GMT+8";

    /**
     * build app 的唯一性hash
     */
    public static final String BUILD_HASH = "52f7eaf24f5371c4fb02ce54d046b8d1";

    /**
     * 构建前最新的 commit id
     */
    public static final String COMMIT_ID = "bd28da29";

    /**
     * 当前分支
     */
    public static final String GIT_BRANCH = "";

    /**
     * 源码的地址
     */
    public static final String GIT_REMOTE = "";

    /**
     * 默认clientId文件路径
     */
    public static final String CLIENT_ID_CONFIG_FILE = "client_id_type.conf";

    /**
     * 默认客户端请求签名公钥
     */
    public static final String SIGNATURE_PUBLIC_KEY = "30820122300d06092a864886f70d01010105000382010f003082010a0282010100cf9d8c3a47e7e6268e12d87f4eb09ff503fbb41dfa78e1e473e636967e3998dbb6e74e363f7a241d5b994359c3c134b2f1e4f9e6af197137e921b3870f9c0d798790d00f0b7e1eab6aa0965b971dca362de9b0d38d53cf78b6203a28210e00521c143fe230c387edb5a9868e58b60a871906793bc5cc288dbeb740963d844121e571622080ba6c40df1f9e22a8ccd76837e3e74d8f4c6a693b8200db29227268503071bc976f979bbec2c8666ef535d4b4a5eb479fc139e24c7046c75bff1a73eacf8d0c9136ad0afff73911f7049c1aa4b8af1867c1a2a45707e6f2c35e36ff955ee50d500e415854432e4960ca88a70111de72eb96848e7e452a07c45f17f50203010001";

    /**
     * App 是否隔离国内环境
     */
    public static final boolean IS_OVERSEAS = false;

    /**
     * {@code true} if sdk module in mock version
     */
    public static final boolean IS_MOCK = false;

    /**
     * 政府的RecordNum
     */
    public static final String ICP_RECORD_NUMBER = "粤ICP备17133394号-5A";

    /**
     * App 是否启用分析能力
     */
    public static final boolean ENABLE_ANALYTICS = true;

    /**
     * debug 模式
     */
    public static final boolean DEBUG = false;

    /**
     * os 以及 处理器
     */
    public static final String BUILD_EXTRA = "";

    /**
     * {@code true} if generate extra log
     */
    public static final boolean ENABLE_LOG = false;

}
