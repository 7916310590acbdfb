package cn.ad.code;

/**
 * Marks who is told about a config request.
 */
public interface RequestListener {
}
