package cn.ad.code;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

/**
 * A request to the SDK's server. load() posts the filled-in body to getUrl() (or the server
 * address with getPath()) and click() turns the answer into the request's value.
 */
public abstract class AdContainerBase {
    public final Context context;
    public String url;
    public Map<String, Object> params;
    public RequestConfig requestConfig;
    public JSONObject adInfo;

    public AdContainerBase(Context context) {
        this(context, null, null);
    }

    public AdContainerBase(Context context, String url) {
        this(context, url, null);
    }

    public AdContainerBase(Context context, Map params) {
        this(context, null, params);
    }

    public AdContainerBase(Context context, String url, Map params) {
        this.context = context;
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        if (!TextUtils.isEmpty(url)) return url;
        String base = ServerConfig.Holder.config.endpoints.primary.url;
        String path = getPath();
        return base == null ? null : path == null ? base : base + path;
    }

    public String getPath() {
        return null;
    }

    public String getHeaders() {
        return null;
    }

    public String getParams() {
        return null;
    }

    public String getExtra() {
        return null;
    }

    public String getRequestBody() {
        return null;
    }

    public void fillRequest(ReportInfo2 info) {
    }

    public void writeResult(AdRequestInfo result) {
        fillRequest(result);
    }

    public void writeResult(AdRequestInfo result, ParseResult response) {
    }

    public Object parseResponse(Object response) {
        return response;
    }

    public Object convert(Object response) {
        return parseResponse(response);
    }

    /**
     * The body as sent; it goes out as it is.
     */
    public JSONObject buildPayload(JSONObject body) {
        return body;
    }

    public JSONObject encodeParams(JSONObject body) {
        return buildPayload(body);
    }

    public AdResult load() {
        JsonRequestInfo info = new JsonRequestInfo();
        writeResult(info);
        String body = info.token != null ? info.token : getRequestBody();
        String target = getUrl();
        if (TextUtils.isEmpty(target)) {
            return AdErrorFactory.fromCode(100009);
        }
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(target).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                OutputStream out = c.getOutputStream();
                try {
                    out.write(body.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) bytes.write(buf, 0, n);
                } finally {
                    in.close();
                }
            }
            RawResponse response = new RawResponse(code, bytes.toString("UTF-8"));
            writeResult(info, response);
            return new AdResult<Object>(code < 400 ? 0 : code, null, response);
        } catch (Exception e) {
            if (c != null) c.disconnect();
            return AdErrorFactory.fromCode(100009);
        }
    }

    /**
     * The request's value for a good answer; a failed one is passed on as it is.
     */
    public Object click(AdResult result) {
        return result != null && result.isSuccess() ? convert(result.data) : result;
    }
}
