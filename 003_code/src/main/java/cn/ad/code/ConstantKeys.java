package cn.ad.code;

/**
 * String constants decoded at class initialization
 */
public interface  ConstantKeys {

    String keyA = StringDecoder.decode("");
    String keyB = StringDecoder.decode("");
    String keyC = StringDecoder.decode("");
    String keyD = StringDecoder.decode("");
    String keyE = StringDecoder.decode("");
    String keyF = StringDecoder.decode("");
    String keyG = StringDecoder.decode("");
    String keyH = StringDecoder.decode("");
    String keyI = StringDecoder.decode("");
    String keyJ = StringDecoder.decode("");
    String keyK = StringDecoder.decode("");
    String keyL = decodeKeyL();

    // Decodes one value and discards it before decoding the returned one
    static String decodeKeyL() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String keyM = decodeKeyM();

    // Decodes three values and discards them before decoding the returned one
    static String decodeKeyM() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String keyN = StringDecoder.decode("");
}
