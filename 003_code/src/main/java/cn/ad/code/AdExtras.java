package cn.ad.code;

/**
 * Marks an ad that carries network extras.
 */
public interface AdExtras {
}
