/*
 * Groups the ErrorListener callbacks, which report an error code or the completion of an
 * operation.
 */
package cn.ad.code;

public interface ResultListener {
    public interface ErrorListener {
        void onError(int errorCode);

        void onComplete();
    }
}
