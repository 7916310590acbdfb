/*
 * Holds string constants produced by StringDecoder.decode when the interface is initialized.
 * Static fields initialize in declaration order, so initR, computed by createInitR, is set after
 * KEY_A through KEY_Q.
 */
package cn.ad.code;

public interface ConstantsHolder {
    String KEY_A = StringDecoder.decode("");
    String KEY_B = StringDecoder.decode("");
    String KEY_C = StringDecoder.decode("");
    String KEY_D = StringDecoder.decode("");
    String KEY_E = StringDecoder.decode("");
    String KEY_F = StringDecoder.decode("");
    String KEY_G = StringDecoder.decode("");
    String KEY_H = StringDecoder.decode("");
    String KEY_I = StringDecoder.decode("");
    String KEY_J = StringDecoder.decode("");
    String KEY_K = StringDecoder.decode("");
    String KEY_L = StringDecoder.decode("");
    String KEY_M = StringDecoder.decode("");
    String KEY_N = StringDecoder.decode("");
    String KEY_O = StringDecoder.decode("");
    String KEY_P = StringDecoder.decode("");
    String KEY_Q = StringDecoder.decode("");

    String initR = createInitR();

    static String createInitR() {
        // The result of this first decode is discarded; only the second decode is returned.
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }
}
