/* Stand-in for the Youzan web-cache library's HtmlHeader (spiderman, vendor, not served on Maven
 * Central): the response headers of a cached page (first value of each). */
package com.youzan.spiderman.html;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HtmlHeader {
    private final Map<String, String> headers = new LinkedHashMap<>();

    public static HtmlHeader fromMapList(Map<String, List<String>> map) {
        HtmlHeader h = new HtmlHeader();
        for (Map.Entry<String, List<String>> e : map.entrySet())
            if (e.getKey() != null && e.getValue() != null && !e.getValue().isEmpty()) h.headers.put(e.getKey(), e.getValue().get(0));
        return h;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String toJson() {
        return new JSONObject(headers).toString();
    }
}
