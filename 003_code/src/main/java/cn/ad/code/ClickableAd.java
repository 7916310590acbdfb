package cn.ad.code;

/**
 * Turns the raw result of a ShowableAd into the value handed to its callback.
 */
public interface ClickableAd<T> {
    Object click(T result);
}
