/*
 * Hands a ConfigPayload result back to the AdRequestTask that is waiting for it.
 */
package cn.ad.code;

public class ContentCallback implements ResultCallback {

    public final ContentCallback.Listener listener;

    public ContentCallback(ContentCallback.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        final ConfigPayload payload = (ConfigPayload) result;
        if (payload == null) {
            return;
        }
        if (listener != null) {
            // The listener must be an AdRequestTask.TaskCallback. The payload is stored on its
            // task before complete() runs, so completion sees the result; a null result is dropped
            // without completing.
            AdRequestTask.TaskCallback listener = (AdRequestTask.TaskCallback) this.listener;
            listener.task.result = payload;
            listener.request.complete();
        }
    }

    public interface Listener {
    }
}
