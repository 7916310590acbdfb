package cn.ad.code;

/**
 * Request whose token is a JSON body.
 */
public class JsonRequestInfo extends AdRequestInfo {
}
