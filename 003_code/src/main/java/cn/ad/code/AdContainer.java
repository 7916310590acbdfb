package cn.ad.code;

/**
 * Marks the view holder a native ad is drawn into.
 */
public interface AdContainer {
}
