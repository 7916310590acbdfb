/*
 * A request for update info that turns the response's data string into a KeyValue with md5 as key
 * and path as value.
 */
package cn.ad.code;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

public class UpdateInfoRequest extends BaseAdView<KeyValue> {

    public UpdateInfoRequest(Context context, String url, Map<String, Object> params) {
        super(context, url, params);
    }

    @Override
    public Object parseResponse(Object response) {
        UpdateResponse jsonData = (UpdateResponse) response;
        KeyValue res = null;
        if (jsonData != null) {
            if (jsonData.getData() != null) {
                try {
                    String js = (String) jsonData.getData();
                    if (!TextUtils.isEmpty(js)) {
                        if (!TextUtils.equals("null", js)) {
                            JSONObject conf = new JSONObject(js);
                            String md5 = conf.getString("md5");
                            String path = conf.getString("path");
                            int version = conf.getInt("version");
                            if (!TextUtils.isEmpty(md5)) {
                                if (!TextUtils.isEmpty(path)) {
                                    res = new KeyValue();
                                    res.value = path;
                                    res.key = md5;
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return res;
    }

    @Override
    public String getPath() {
        return ConfigKeys2.updateInfoPath;
    }

    @Override
    public String getParams() {
        return null;
    }
}
