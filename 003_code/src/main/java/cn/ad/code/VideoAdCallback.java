package cn.ad.code;

/**
 * Listener of full-screen video ads.
 */
public interface VideoAdCallback extends AdCallback2 {
}
