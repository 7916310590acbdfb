package cn.ad.code;

/**
 * Marks an ad that describes itself to reports.
 */
public interface AdMeta {
}
