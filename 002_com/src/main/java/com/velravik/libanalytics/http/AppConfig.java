/*
 * Holds the app and device attributes that get copied into outgoing analytics events. The nested
 * builder collects the caller-supplied app values, and build() passes it to the constructor, which
 * copies them and then queries the device once for operator, network type, brand, model, CPU word
 * size, OS release, local IP and a device id. Because the device values are read only at
 * construction, they are a snapshot, and later changes reach events only through the setters.
 * EventDecorator reads these getters when it fills the common fields of a bean.
 */
package com.velravik.libanalytics.http;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.velravik.libanalytics.http.utils.DeviceUtils;
import com.velravik.libanalytics.utils.NetworkUtils;

/**
 * A mutable value holder: each field has a public getter and setter, and nothing validates or
 * normalises what is stored.
 */
public class AppConfig {

    private String app_key;
    private String token;
    private String client_id;
    private String app_api;
    private String company_code;
    private String app_id;
    private int app_type;
    private String package_name;
    private String app_ver;
    private String ver;
    private String app_ver_id;
    private String net_operator;
    private String net_type;

    /**
     * Starts at -1 and the constructor never assigns it, so it stays -1 unless setSignal_intensity
     * is called.
     */
    private int signal_intensity = -1;
    private String terminal_band;
    private String terminal_model;
    private int terminal_os_type;
    private int terminal_os_bit;
    private String terminal_os_ver;
    private String terminal_ip;
    private String terminal_id;

    /**
     * The builder's context is used only for the device lookups below and is not kept as a field;
     * builder values that were never set arrive as null strings or a zero app_type and are stored
     * as they are.
     */
    public AppConfig(AppConfigBuilder builder) {
        Context context = builder.context;
        this.app_key = builder.app_key;
        this.token = builder.token;
        this.client_id = builder.client_id;
        this.app_api = builder.app_api;
        this.app_ver = builder.app_ver;
        this.app_ver_id = builder.app_ver_id;
        this.company_code = builder.company_code;
        this.app_id = builder.app_id;
        this.app_type = builder.app_type;
        this.package_name = builder.package_name;
        this.ver = builder.ver;

        this.net_operator = DeviceUtils.getProvidersName(context);
        // The inner call reads the current network type from the context, and the outer
        // DeviceUtils call turns that result into the string stored here.
        this.net_type = DeviceUtils.getNetworkType(NetworkUtils.getNetworkType(context));
        //设备品牌
        this.terminal_band = DeviceUtils.getManufacturer();
        //设备型号
        this.terminal_model = DeviceUtils.getDeviceModel();
        // OS type is taken from the builder's app_type rather than from the device, so at
        // construction it always equals app_type.
        this.terminal_os_type = builder.app_type;
        //32/64
        this.terminal_os_bit = DeviceUtils.isCPU64() ? 64 : 32;
        // Prefixes the OS release string, so a release of "13" gives "android_13"; the result is
        // also logged at debug level.
        this.terminal_os_ver = "android_" + Build.VERSION.RELEASE;
        Log.d("Event-->", "AppConfig: terminal_os_ver:" + terminal_os_ver);
        //本地ip地址
        this.terminal_ip = NetworkUtils.getIPAddress(true);
        //设备唯一标识
        this.terminal_id = com.velravik.libanalytics.utils.DeviceUtils.getUniqueDeviceId(context);
    }

    /**
     * The getters and setters below copy values straight in and out with no checks, so a setter
     * changes what later decorated beans carry if this is the config EventManager returns.
     */
    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getApp_api() {
        return app_api;
    }

    public void setApp_api(String app_api) {
        this.app_api = app_api;
    }

    public String getCompany_code() {
        return company_code;
    }

    public void setCompany_code(String company_code) {
        this.company_code = company_code;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public int getApp_type() {
        return app_type;
    }

    public void setApp_type(int app_type) {
        this.app_type = app_type;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public String getVer() {
        return ver;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getApp_ver_id() {
        return app_ver_id;
    }

    public void setApp_ver_id(String app_ver_id) {
        this.app_ver_id = app_ver_id;
    }

    public String getNet_operator() {
        return net_operator;
    }

    public void setNet_operator(String net_operator) {
        this.net_operator = net_operator;
    }

    public String getNet_type() {
        return net_type;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public int getSignal_intensity() {
        return signal_intensity;
    }

    public void setSignal_intensity(int signal_intensity) {
        this.signal_intensity = signal_intensity;
    }

    public String getTerminal_band() {
        return terminal_band;
    }

    public void setTerminal_band(String terminal_band) {
        this.terminal_band = terminal_band;
    }

    public String getTerminal_model() {
        return terminal_model;
    }

    public void setTerminal_model(String terminal_model) {
        this.terminal_model = terminal_model;
    }

    public int getTerminal_os_type() {
        return terminal_os_type;
    }

    public void setTerminal_os_type(int terminal_os_type) {
        this.terminal_os_type = terminal_os_type;
    }

    public int getTerminal_os_bit() {
        return terminal_os_bit;
    }

    public void setTerminal_os_bit(int terminal_os_bit) {
        this.terminal_os_bit = terminal_os_bit;
    }

    public String getTerminal_os_ver() {
        return terminal_os_ver;
    }

    public void setTerminal_os_ver(String terminal_os_ver) {
        this.terminal_os_ver = terminal_os_ver;
    }

    public String getTerminal_ip() {
        return terminal_ip;
    }

    public void setTerminal_ip(String terminal_ip) {
        this.terminal_ip = terminal_ip;
    }

    public String getTerminal_id() {
        return terminal_id;
    }

    public void setTerminal_id(String terminal_id) {
        this.terminal_id = terminal_id;
    }

    /**
     * Collects the caller-supplied values for AppConfig; each setter stores one field and returns
     * the builder so calls can be chained, and any value not set stays null, or 0 for app_type.
     */
    public static final class AppConfigBuilder {
        String app_key;
        String token;
        String client_id;
        String app_api;
        String company_code;
        String app_id;
        int app_type;
        String package_name;
        String app_ver;
        String ver;
        String app_ver_id;
        Context context;

        /**
         * The context is kept only so the AppConfig constructor can run its device queries with
         * it.
         */
        public AppConfigBuilder(Context c) {
            this.context = c;
        }

        public AppConfigBuilder app_key(String val) {
            app_key = val;
            return this;
        }

        public AppConfigBuilder ver(String val) {
            ver = val;
            return this;
        }

        public AppConfigBuilder token(String val) {
            token = val;
            return this;
        }

        public AppConfigBuilder client_id(String val) {
            client_id = val;
            return this;
        }

        public AppConfigBuilder app_api(String val) {
            app_api = val;
            return this;
        }

        public AppConfigBuilder app_ver(String val) {
            app_ver = val;
            return this;
        }

        public AppConfigBuilder app_ver_id(String val) {
            app_ver_id = val;
            return this;
        }

        public AppConfigBuilder company_code(String val) {
            company_code = val;
            return this;
        }

        public AppConfigBuilder package_name(String val) {
            package_name = val;
            return this;
        }

        public AppConfigBuilder app_type(int val) {
            app_type = val;
            return this;
        }

        public AppConfigBuilder app_id(String val) {
            app_id = val;
            return this;
        }

        /**
         * Each call creates a new AppConfig and repeats every device query, so two builds can
         * differ if the network changed between them.
         */
        public AppConfig build() {
            return new AppConfig(this);
        }
    }
}
