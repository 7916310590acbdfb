/*
 * Holds nine string constants, each computed by StringDecoder.decode when the interface is first
 * initialized.
 */
package cn.ad.code;

public interface StringKeys {
    String keyA = StringDecoder.decode("");
    String keyB = StringDecoder.decode("");
    String keyC = StringDecoder.decode("");

    String keyD = StringDecoder.decode("");
    String keyE = StringDecoder.decode("");

    String keyF = StringDecoder.decode("");
    String keyG = StringDecoder.decode("");
    String keyH = StringDecoder.decode("");
    String keyI = StringDecoder.decode("");
}
