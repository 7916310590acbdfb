package cn.ad.code;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * State of every download of this process, by URL.
 */
public class Downloader {
    private static final Downloader instance = new Downloader();
    public final Map<String, DownloadStatus> status = new ConcurrentHashMap<>();

    public static Downloader getInstance() {
        return instance;
    }
}
