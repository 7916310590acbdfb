package cn.ad.code;

/**
 * A full-screen ad that can be shown and released.
 */
public interface AdLifecycle {
    boolean isValid();

    void destroy();
}
