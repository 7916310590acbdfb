/*
 * Declares string constants whose values all come from StringDecoder.decode when the interface is
 * first initialized. Interface fields are initialized in the order they are declared, so the
 * decode calls run in this order. An exception thrown by decode would surface as an initialization
 * error on first use of the interface.
 */
package cn.ad.code;

public interface StringConstants {
    public static final String stringA = StringDecoder.decode("");
    public static final String stringB = StringDecoder.decode("");
    public static final String stringC = StringDecoder.decode("");
    public static final String stringD = StringDecoder.decode("");
    public static final String stringE = StringDecoder.decode("");
    public static final String stringF = StringDecoder.decode("");
    public static final String stringG = StringDecoder.decode("");
    public static final String stringH = StringDecoder.decode("");
    public static final String stringI = StringDecoder.decode("");
    public static final String stringJ = StringDecoder.decode("");
    public static final String stringK = StringDecoder.decode("");
    public static final String stringL = StringDecoder.decode("");
    public static final String stringM = StringDecoder.decode("");
    public static final String stringN = StringDecoder.decode("");
    public static final String stringO = StringDecoder.decode("");
    public static final String stringP = StringDecoder.decode("");
    public static final String stringQ = StringDecoder.decode("");
    public static final String stringR = StringDecoder.decode("");
    public static final String stringS = StringDecoder.decode("");
    public static final String stringT = StringDecoder.decode("");
    public static final String stringU = StringDecoder.decode("");
    public static final String stringV = StringDecoder.decode("");
    public static final String stringW = StringDecoder.decode("");
    public static final String stringX = StringDecoder.decode("");
    public static final String stringY = StringDecoder.decode("");
    public static final String stringZ = StringDecoder.decode("");
    public static final String stringCapA = initStringCapA();
    public static final String stringCapB = initStringCapB();
    public static final String stringCapC = initStringCapC();
    public static final String stringCapD = StringDecoder.decode("");
    public static final String stringCapE = StringDecoder.decode("");
    public static final String stringCapF = StringDecoder.decode("");
    public static final String stringCapG = StringDecoder.decode("");
    public static final String stringCapH = initStringCapH();
    public static final String stringCapI = initStringCapI();

    /**
     * Each helper calls decode twice; the first result is discarded and only the second is
     * returned.
     */
    static String initStringCapA() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    static String initStringCapB() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    static String initStringCapC() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    static String initStringCapH() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    static String initStringCapI() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }
}
