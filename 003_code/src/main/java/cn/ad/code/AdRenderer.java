package cn.ad.code;

/**
 * Marks what draws an ad source's ads.
 */
public interface AdRenderer {
}
