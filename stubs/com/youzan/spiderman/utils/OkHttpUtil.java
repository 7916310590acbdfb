/* Stand-in for the Youzan web-cache library's OkHttpUtil (spiderman, vendor, not served on Maven
 * Central): the charset of a response body, UTF-8 when it names none. */
package com.youzan.spiderman.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class OkHttpUtil {
    public static Charset getContentCharset(ResponseBody body) {
        MediaType type = body == null ? null : body.contentType();
        Charset c = type == null ? null : type.charset(StandardCharsets.UTF_8);
        return c == null ? StandardCharsets.UTF_8 : c;
    }
}
