package cn.ad.code;

/**
 * Outcome of one request: code 0 with its data, or an error code and message. In a session's
 * result chain it also carries the loaded ad and its position.
 */
public class AdResult<T> {
    public int code;
    public String message;
    public T data;
    public Object ad;
    public int position;

    public AdResult(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isLoaded() {
        return ad != null;
    }
}
