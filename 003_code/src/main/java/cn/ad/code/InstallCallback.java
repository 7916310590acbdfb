package cn.ad.code;

public interface InstallCallback {
    void onInstalled(String fileName, String appName);
}
