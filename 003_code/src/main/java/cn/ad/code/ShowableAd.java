package cn.ad.code;

/**
 * A job that produces its result when run on a worker thread.
 */
public interface ShowableAd<T> {
    T load();
}
