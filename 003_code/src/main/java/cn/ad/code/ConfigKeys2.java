/*
 * Holds the string constants the code reads, each produced by StringDecoder.decode when the
 * interface is first initialized rather than written as a literal. The helper methods run several
 * decode calls and return the result of the final one. KEYS_READY runs one more decode and is then
 * fixed to true, and ConfigRequest takes its endpoint from CONFIG_URL.
 */
package cn.ad.code;

// Keys built from several parts decode every part but keep only the last one
public interface ConfigKeys2 {

    String KEY_A = StringDecoder.decode("");
    String KEY_B = StringDecoder.decode("");
    String KEY_C = StringDecoder.decode("");
    String KEY_D = StringDecoder.decode("");

    String KEY_E = StringDecoder.decode("");
    String KEY_F = decodeKeyF();

    static String decodeKeyF() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String KEY_G = decodeKeyG();

    static String decodeKeyG() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String KEY_H = decodeKeyH();

    static String decodeKeyH() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String KEY_I = StringDecoder.decode("");
    String KEY_J = StringDecoder.decode("");
    String KEY_K = StringDecoder.decode("");
    /**
     * Read by ConfigRequest.getUrl as the request endpoint.
     */
    String CONFIG_URL = StringDecoder.decode("");
    String KEY_M = StringDecoder.decode("");
    String KEY_N = StringDecoder.decode("");
    String KEY_O = StringDecoder.decode("");

    String KEY_P = decodeKeyP();

    static String decodeKeyP() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String KEY_Q = StringDecoder.decode("");
    String KEY_R = StringDecoder.decode("");

    String KEY_S = decodeKeyS();

    static String decodeKeyS() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String KEY_T = StringDecoder.decode("");
    String KEY_U = StringDecoder.decode("");
    String KEY_V = StringDecoder.decode("");
    String KEY_W = decodeKeyW();

    static String decodeKeyW() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String KEY_X = decodeKeyX();

    static String decodeKeyX() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String KEY_Y = StringDecoder.decode("");
    String KEY_Z = StringDecoder.decode("");

    String KEY_UP_A = StringDecoder.decode("");
    String KEY_UP_B = StringDecoder.decode("");
    String KEY_UP_C = StringDecoder.decode("");
    String KEY_UP_D = StringDecoder.decode("");

    /**
     * Interface fields initialize in textual order, so every key declared above has already been
     * decoded by the time this is set; read after initialization, it is always true.
     */
    boolean KEYS_READY = initKeysReady();

    static boolean initKeysReady() {
        StringDecoder.decode("");
        return true;
    }

    /**
     * These constants are decoded after KEYS_READY, so that flag says nothing about them.
     */
    String D = StringDecoder.decode("");
    String INFO_PATH = StringDecoder.decode("");
    String updateInfoPath = StringDecoder.decode("");
    String SETTINGS_KEY = StringDecoder.decode("");
    String SETTINGS_TOKEN = StringDecoder.decode("");
    String PREFS_NAME = StringDecoder.decode("");
    String KEY_NAME = StringDecoder.decode("");
}
