/*
 * Interface extending XmlWriter whose withPath returns HttpRequestApi, so calls can be chained.
 */
package com.lanlevio.adapter.lemon;

public interface HttpRequestApi extends XmlWriter {
    @Endpoint
    RequestBuilder getBuilder();

    @NamespacedMethod
    HttpRequestApi withPath(String str);
}
