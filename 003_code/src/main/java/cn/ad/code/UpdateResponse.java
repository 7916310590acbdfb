package cn.ad.code;

/**
 * Server answer to an update request.
 */
public class UpdateResponse extends AdResponse {
    public UpdateResponse(int code, Object data) {
        super(code, data);
    }
}
