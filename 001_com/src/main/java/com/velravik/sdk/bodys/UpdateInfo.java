package com.velravik.sdk.bodys;

import java.io.Serializable;

/**
 * New-version information returned by the app update check.
 */
public class UpdateInfo implements Serializable {
    private String change_log;
    private String full_md5;
    private String full_size;
    private String full_url;
    private int has_new;
    private int is_force_update;
    private int is_support_app_store;
    private int new_version_code;
    private String new_version_name;
    private int update_method;

    public String getChange_log() {
        return change_log;
    }

    public String getFull_md5() {
        return full_md5;
    }

    public String getFull_size() {
        return full_size;
    }

    public String getFull_url() {
        return full_url;
    }

    public int getHas_new() {
        return has_new;
    }

    public int getIs_force_update() {
        return is_force_update;
    }

    public int getIs_support_app_store() {
        return is_support_app_store;
    }

    public int getNewVersionCode() {
        return new_version_code;
    }

    public String getNew_version_name() {
        return new_version_name;
    }

    public int getUpdate_method() {
        return update_method;
    }
}
