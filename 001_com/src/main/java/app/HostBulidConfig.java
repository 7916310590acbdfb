package app;

/**
 * Build values of the host app (application id, version, flavor, keys), supplied by the
 * application class.
 */
public interface HostBulidConfig {
    String getBCBuglyId();

    String getBCApplicationId();

    String getBCVersionName();

    int getBCVersionCode();

    String getBCFlavor();

    String getBCBuildType();

    String getBCBuildTime();

    String getBCGitCommitHash();

    String getBCLogPubKey();

    String getBCDnsConfigFile();

    String getBCBuildPluginName();

    String getBCClientId();

    String getBCPeckerReportAppKey();

    boolean getBuildConfigDebug();

    String getHiLinkPluginAppID();

    String getWxAppid();

    String getRecordNumber();

    void updateScope();
}
