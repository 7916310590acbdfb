/*
 * Base for request objects that carry a command, a request id, paging values and an app_did. Every
 * constructor chains to the four-argument one. That constructor fills app_did from a static value,
 * which it fetches once from PhoneUtil.getAppDid while the value is still null. setAppDid later
 * replaces both the instance and static values, so requests built afterwards pick up the new id.
 */
package com.velravik.sdk.platform.base;

import android.content.Context;
import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.utils.PhoneUtil;

import java.util.Random;

public abstract class BaseRequest {
    public int page;
    public int page_size;
    public String cmd;
    public int request_id;
    public String app_did;

    /**
     * Shared by every request instance; once non-null, constructors reuse it without calling
     * PhoneUtil again.
     */
    protected static String appDid;

    /**
     * 验证RESTfulAPI参数是否齐全
     */
    public abstract boolean verifyParameters();


    BaseRequest(String cmd) {
        this(cmd, 0, 0);
    }

    public BaseRequest(String cmd, int request_id) {
        this(cmd, request_id, 0, 0);
    }

    public BaseRequest(String cmd, int page, int page_size) {
        this(cmd, 0, page, page_size);
    }

    public BaseRequest(String cmd, int request_id, int page, int page_size) {
        this.cmd = cmd;
        this.request_id = request_id;
        this.page = page;
        this.page_size = page_size;

        // Only the first construction, or the first after a null was stored, reaches PhoneUtil.
        if (appDid == null) {
            appDid = PhoneUtil.getAppDid();
        }
        this.app_did = appDid;
    }

    /**
     * Builds a new Random on each call and returns the absolute value of its next int; it neither
     * reads nor sets request_id.
     */
    public static int createTraceId() {
        Random random = new Random();
        return Math.abs(random.nextInt());
    }

    /**
     * 设置app_did
     * 传进来的appdid视为全局有效，需要保存后替换句柄（持有该appdid）后的请求
     *
     * @param did
     */
    protected void setAppDid(String did) {
        this.app_did = did;
        appDid = app_did;
        // The static value was already set to did above; for null or empty input both values are
        // then overwritten with a locally generated unique id, and nothing is persisted.
        if (TextUtils.isEmpty(did)) {
            // app_did为空时使用本地生成的id
            appDid = this.app_did = PhoneUtil.getUniqueID(Velravik.get().getBuilder().getContext());
        } else {
            // app_did不为空时保存为全局id
            Context context = Velravik.get().getBuilder().getContext();
            if (context != null) {
                // commit() writes synchronously, so the stored id is on disk before this method
                // returns; with no context the id lives only in memory.
                context.getSharedPreferences("Velravik", Context.MODE_PRIVATE).edit().putString("app_did", did).commit();
            }
        }
    }
}
