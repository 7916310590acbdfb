package cn.ad.code;

/**
 * Screen size, density and user agent of the device.
 */
public class DisplayInfo {
    public String userAgent;
    public String screenWidth;
    public String screenHeight;
    public int screenDensity;
}
