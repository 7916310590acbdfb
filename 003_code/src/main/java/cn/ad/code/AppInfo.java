package cn.ad.code;

/**
 * Package name and version of the host app.
 */
public class AppInfo {
    public String packageName;
    public String versionName;
    public int versionCode;
}
