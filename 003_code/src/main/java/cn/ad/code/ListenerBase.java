package cn.ad.code;

/**
 * Marks a listener of a rendered ad.
 */
public interface ListenerBase {
}
