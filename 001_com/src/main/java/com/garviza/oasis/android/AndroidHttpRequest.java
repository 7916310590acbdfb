/*
 * Input for javaFetch. requestHeaders must be non-null, because javaFetch iterates it.
 */
package com.garviza.oasis.android;

import java.util.List;
import java.util.Map;

public class AndroidHttpRequest {
    String url;
    String method;
    Map<String, List<String>> requestHeaders;
    byte[] requestBody;
}
