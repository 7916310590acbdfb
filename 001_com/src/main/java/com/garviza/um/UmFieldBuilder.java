/*
 * Collects key-value fields for one analytics event and sends them with
 * MobclickAgent.onEventObject. The constructor fills device, locale and user fields first. Callers
 * then chain addSubField, and apply reports the map under eventKey. A later put with an existing
 * key replaces the earlier value.
 */
package com.garviza.um;

import android.content.Context;
import android.os.Build;

import com.velravik.sdk.platform.cache.UserCache;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Locale;

/**
 * {@link com.umeng.analytics.MobclickAgent 统计构建器}
 */
public class UmFieldBuilder implements IFieldBuilder, IPeckerField.Common {
    private final Context context;
    protected final HashMap<String, Object> maps;

    //当前事件key
    protected final String eventKey;

    public UmFieldBuilder(Context context, String eventKey) {
        // Keeps the application context rather than the one passed in, so a builder held after an
        // Activity ends does not retain it; the argument itself must not be null.
        this.context = context.getApplicationContext();
        this.eventKey = eventKey;
        maps = new HashMap<>();
        addCommonSubFields();
    }


    /**
     * 添加通用字段（用户名、手机品牌、型号、系统版本、国家码、应用模式）
     */
    @Override
    public void addCommonSubFields() {

        addSubField(USER_NAME_KEY, UserCache.getCache().getUser().getUserAccountName());

        addSubField(PHONE_BLAND_KEY, Build.BRAND);
        addSubField(PHONE_MODE_KEY, Build.MODEL);
        addSubField(PHONE_VERSION_KEY, Build.VERSION.RELEASE);
        addSubField(COUNTRY_CODE_KEY, Locale.getDefault().getCountry());
        addSubField(APP_MODE_KEY, "release");

    }

    /**
     * 上报构建的事件
     *
     */
    @Override
    public void apply() {
        if (context == null) {
            throw new NullPointerException("context cannot be null!");
        }

        // eventKey comes straight from the caller or from the H5 track action and is not checked
        // until here.
        if (eventKey == null) {
            throw new NullPointerException("eventKey cannot be null!");
        }
        MobclickAgent.onEventObject(context, eventKey, maps);
    }

    /**
     * 添加其他字段
     *
     * @param key   field key
     * @param value 对应value
     * @return 当前构建器
     */
    @Override
    public IFieldBuilder addSubField(String key, String value) {
        maps.put(key, value);
        return this;
    }
}
