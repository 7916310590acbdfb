/*
 * Text conversion contract: encode with a default or a named charset, and decode back.
 */
package cn.ad.code;

public interface TextCodec {
    String encode(String text);

    String encode(String text, String charset);

    String decode(String text);
}
