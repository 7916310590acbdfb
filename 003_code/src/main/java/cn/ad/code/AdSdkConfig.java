package cn.ad.code;

/**
 * App-wide ad options: video ads start muted when set.
 */
public class AdSdkConfig {
    public static boolean muted;
}
