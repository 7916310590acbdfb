package cn.ad.code;

/**
 * A server answer: the HTTP code and the body.
 */
public class ParseResult {
    public final int code;
    public final Object data;

    public ParseResult(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
