/*
 * Output of javaFetch. Status, headers and body are set only once a response has been read.
 */
package com.garviza.oasis.android;

import java.util.List;
import java.util.Map;

public class AndroidHttpResponse {
    Map<String, List<String>> responseHeaders;
    AndroidHttpErrorCode errorCode;
    int statusCode;
    String errorMessage;
    byte[] responseBody;
}
