package cn.ad.code;

/**
 * Config values of a slot kept with its request.
 */
public class AdConfigData {
}
