package cn.ad.code;

/**
 * Decoder of the SDK's encoded server payloads. This copy decodes nothing: it hands the payload
 * back as it came.
 */
public class StringCodec {
    public static String decode(String s) {
        return s;
    }
}
