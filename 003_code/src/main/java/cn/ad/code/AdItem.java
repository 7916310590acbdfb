package cn.ad.code;

/**
 * One ad item of a network answer, as reported.
 */
public interface AdItem {
    double getPrice();

    String getAdId();

    String getPackageName();
}
