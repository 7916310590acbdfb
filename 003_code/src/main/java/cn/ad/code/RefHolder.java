package cn.ad.code;

/**
 * Marks a holder of weak references.
 */
public interface RefHolder {
}
