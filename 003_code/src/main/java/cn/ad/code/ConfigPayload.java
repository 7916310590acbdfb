package cn.ad.code;

import org.json.JSONArray;

/**
 * Plain data holder with two strings and two JSON arrays
 */
public class ConfigPayload {
    public String text;
    public String landingUrl;
    public JSONArray imageList;
    public JSONArray videoList;
}
