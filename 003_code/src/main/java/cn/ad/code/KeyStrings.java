package cn.ad.code;

/**
 * Field names of the ad-info request, decoded at class initialization.
 */
public interface KeyStrings {
    String d = StringDecoder.decode("");
    String k1 = StringDecoder.decode("");
    String K1 = StringDecoder.decode("");
    String L1 = StringDecoder.decode("");
    String M1 = StringDecoder.decode("");
    String N1 = StringDecoder.decode("");
    String O1 = StringDecoder.decode("");
    String P1 = StringDecoder.decode("");
    String Q1 = StringDecoder.decode("");
    String R1 = StringDecoder.decode("");
    String S1 = StringDecoder.decode("");
    String T1 = StringDecoder.decode("");
    String U1 = StringDecoder.decode("");
    String V1 = StringDecoder.decode("");
    String W1 = StringDecoder.decode("");
    String X1 = StringDecoder.decode("");
    String Y1 = StringDecoder.decode("");
    String Z1 = StringDecoder.decode("");
    String a2 = StringDecoder.decode("");
    String b2 = StringDecoder.decode("");
    String c2 = StringDecoder.decode("");
    String d2 = StringDecoder.decode("");
    String e2 = StringDecoder.decode("");
    String f2 = StringDecoder.decode("");
    String g2 = StringDecoder.decode("");
    String h2 = StringDecoder.decode("");
    String i2 = StringDecoder.decode("");
    String j2 = StringDecoder.decode("");
}
