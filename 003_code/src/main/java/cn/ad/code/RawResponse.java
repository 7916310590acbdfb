package cn.ad.code;

/**
 * A server answer as it came off the connection; every request parses from it.
 */
public class RawResponse extends UpdateResponse {
    public RawResponse(int code, Object data) {
        super(code, data);
    }
}
