package cn.ad.code;

public class AdErrorFactory {
    public static AdResult fromCode(int code) {
        return new AdResult<Object>(code, "error " + code, null);
    }
}
