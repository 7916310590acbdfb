package cn.ad.code;

/**
 * Keys of the ad config response, decoded at class initialization.
 */
public interface ResponseKeys {
    String AD = StringDecoder.decode("");
    String RATE = StringDecoder.decode("");
}
