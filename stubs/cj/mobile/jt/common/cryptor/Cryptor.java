/* Stand-in for the CJ mobile ad SDK (not served): loads no ad, reports no fill. */
package cj.mobile.jt.common.cryptor;

/** The SDK's string decryption. Hidden strings stay hidden here: the value comes back as given. */
public class Cryptor {
    public static String decrypt(String value) {
        return value;
    }
}
