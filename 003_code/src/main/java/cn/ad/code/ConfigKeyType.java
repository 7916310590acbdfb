package cn.ad.code;

/**
 * Keys of the request parameters, decoded at class initialization.
 */
public interface ConfigKeyType {
    String DURATION = StringDecoder.decode("");
}
