package cn.ad.code;

/**
 * Device field names of the ad-info request, decoded at class initialization.
 */
public interface StringConstants2 {
    String b = StringDecoder.decode("");
    String d = StringDecoder.decode("");
    String i = StringDecoder.decode("");
    String o = StringDecoder.decode("");
    String B = StringDecoder.decode("");
    String D = StringDecoder.decode("");
    String I = StringDecoder.decode("");
    String J = StringDecoder.decode("");
    String K = StringDecoder.decode("");
    String L = StringDecoder.decode("");
}
