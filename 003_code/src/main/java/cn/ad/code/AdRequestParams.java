package cn.ad.code;

/**
 * Options of one ad request.
 */
public class AdRequestParams {
}
