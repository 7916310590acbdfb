package cn.ad.code;

/**
 * Listener of one feed request of a priority; it keeps the answer of that request.
 */
public abstract class FeedAdAdapter {
    public final int priority;
    public AdInfo adInfo;
    public Object result;

    public FeedAdAdapter(int priority) {
        this.priority = priority;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
