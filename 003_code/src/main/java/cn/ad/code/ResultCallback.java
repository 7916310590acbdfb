package cn.ad.code;

/**
 * Receives the value of an AsyncLoader job.
 */
public interface ResultCallback extends AdCallback {
    void onResult(Object result);

    /**
     * A content ad arrives as a result.
     */
    default void onLoaded(AdContent content) {
        onResult(content);
    }
}
