package cn.ad.code;

public interface ProgressListener {
    void onProgressUpdate(long progress, long total);
}
