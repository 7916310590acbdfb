package cn.ad.code;

public interface DownloadCallback {
    void onDownloadFinished(long id, String fileName, String appName);
}
