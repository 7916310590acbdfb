/*
 * Wraps an OkHttp response for an HTML page so that its body can be read, gunzipped when needed,
 * through an HtmlInputStream that also receives an HtmlCacheWriter. The constructor keeps the
 * headers twice, as raw OkHttp Headers for lookups and as an HtmlHeader for the stream. It also
 * builds the HtmlData record at that point from the fetch time, the URL hash and string, and the
 * body charset name. getInputStream then hands that same header and data object to every stream it
 * creates.
 */
package com.youzan.spiderman.html;

import com.youzan.spiderman.utils.Logger;
import com.youzan.spiderman.utils.OkHttpUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpResponse {
    private static final String TAG = "HttpResponse";

    private HtmlUrl mHtmlUrl;
    private HtmlHeader mResponseHeader;
    private ResponseBody mResponseBody;
    private Headers mHeaders;
    private Response mResponse;
    private HtmlData mHtmlData;

    public HttpResponse(HtmlUrl htmlUrl, Headers headers,
                        Response response) {
        mHtmlUrl = htmlUrl;
        mResponseHeader = HtmlHeader.fromMapList(headers.toMultimap());
        mHeaders = headers;
        mResponse = response;
        mResponseBody = response.body();
        // The charset must not be null, because its name is read below without a check.
        Charset charset = OkHttpUtil.getContentCharset(mResponseBody);

        // The timestamp is taken when the response is wrapped, not when the body is later read.
        mHtmlData = new HtmlData(System.currentTimeMillis(),
                mHtmlUrl.getHash(),
                mHtmlUrl.getStrUrl(),
                null,
                charset.name());
    }

    public HtmlInputStream getInputStream(HtmlCacheWriter htmlCacheWriter) {
        if (mResponseBody == null) {
            return null;
        }

        InputStream inputStream = mResponseBody.byteStream();
        if (inputStream == null) {
            return null;
        }

        BufferedInputStream bufferedInputStream = null;
        // Only Content-Encoding decides decompression, and the match ignores case. When the header
        // is absent, get returns null, equalsIgnoreCase is false, and the raw stream is used.
        if ("gzip".equalsIgnoreCase(mHeaders.get("Content-Encoding"))) {
            InputStream unzipedInputStream = null;
            try {
                // GZIPInputStream reads the gzip header in its constructor. A malformed header
                // therefore throws here, is logged, and leaves the stream null, so the method
                // returns null.
                unzipedInputStream = new GZIPInputStream(inputStream);
                bufferedInputStream = new BufferedInputStream(unzipedInputStream);
            } catch (IOException e) {
                Logger.e(TAG, e);
            }
        } else {
            bufferedInputStream = new BufferedInputStream(inputStream);
        }

        // Null tells the caller that no readable body exists; every other path returns a buffered
        // stream.
        return bufferedInputStream == null ? null : new HtmlInputStream(mResponseHeader, mHtmlData,
                bufferedInputStream, htmlCacheWriter);
    }

    public HtmlData getHtmlData() {
        return mHtmlData;
    }

    public HtmlHeader getResponseHeader() {
        return mResponseHeader;
    }

    public boolean isRedirect() {
        return mResponse.isRedirect();
    }
}
