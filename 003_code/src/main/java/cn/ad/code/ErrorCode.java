package cn.ad.code;

public enum ErrorCode {
    SDK_REQUEST_TOTAL_TIME_OUT(100010, "sdk request total time out");

    public final int code;
    public final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
