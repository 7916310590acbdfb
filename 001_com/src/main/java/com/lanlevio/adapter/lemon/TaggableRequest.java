/*
 * Request type whose withTag returns another TaggableRequest, allowing chained calls.
 */
package com.lanlevio.adapter.lemon;

public interface TaggableRequest extends HttpRequestApi, XmlWriter {

    @NamespacedMethod
    TaggableRequest withTag(
            String tag
    );

}
