package cn.ad.code;

/**
 * Server answer to an ad request.
 */
public class AdResponse extends ParseResult {
    public AdResponse(int code, Object data) {
        super(code, data);
    }
}
