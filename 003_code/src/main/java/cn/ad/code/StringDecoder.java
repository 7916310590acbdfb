package cn.ad.code;

/**
 * Decoder of the SDK's hidden string tables. This copy decodes nothing: it hands every argument
 * back as it came.
 */
public class StringDecoder {
    public static String decode(String s) {
        return s;
    }
}
