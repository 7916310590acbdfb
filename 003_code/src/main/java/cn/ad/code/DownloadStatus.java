package cn.ad.code;

public enum DownloadStatus {
    IDLE, RUNNING, COMPLETED, FAILED
}
