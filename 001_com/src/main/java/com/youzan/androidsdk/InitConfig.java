/*
 * Holds the settings used to initialise the SDK and builds them through a fluent Builder. Builder
 * setters only record values; build checks that clientId, appkey and adapter are all set, trims
 * clientId and passes everything to the private constructor. The resulting object only exposes
 * getters, so its fields are fixed once built, though the settings map is stored as given rather
 * than copied.
 */
package com.youzan.androidsdk;

import com.youzan.androidsdk.adapter.IImageAdapter;

import java.util.Map;

public class InitConfig {
    // Client ID validity period in milliseconds (one day)
    public static Long S_CLIENT_ID_VALID_PERIOD = 24 * 60 * 60 * 1000L;
    public static String S_KEY_CLIENT_ID_VALID_PERIOD = "CLIENT_ID_VALID_PERIOD";
    private YouzanSDKAdapter adapter;
    private String appkey;
    /**
     * Kept as a Boolean, so it stays null when the builder setter is never called.
     */
    private Boolean advanceHideX5Loading;
    private InitCallBack initCallBack;
    private String clientId;
    private IImageAdapter imageAdapter;
    private LogCallback logCallback;
    private boolean supportClientIdValidMode;
    private Map<String,Object> settings;

    private InitConfig(String clientId, String appkey, YouzanSDKAdapter sdkAdapter,
                       InitCallBack initCallBack, Boolean advanceHideX5Loading, boolean isSupport, IImageAdapter imageAdapter, LogCallback logCallback,Map<String,Object> options) {
        this.adapter = sdkAdapter;
        this.appkey = appkey;
        this.clientId = clientId;
        this.initCallBack = initCallBack;
        this.advanceHideX5Loading = advanceHideX5Loading;
        this.supportClientIdValidMode = isSupport;
        this.imageAdapter = imageAdapter;
        this.logCallback = logCallback;
        this.settings = options;
    }

    public static Builder builder() {
        return new Builder();
    }

    public YouzanSDKAdapter getAdapter() {
        return adapter;
    }

    public Boolean getAdvanceHideX5Loading() {
        return advanceHideX5Loading;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getClientId() {
        return clientId;
    }

    public IImageAdapter getImageAdapter() {
        return imageAdapter;
    }

    public InitCallBack getInitCallBack() {
        return initCallBack;
    }

    public LogCallback getLogCallback() {
        return logCallback;
    }

    public Map<String, Object> getSettings() {
        return settings;
    }

    public boolean isSupportClientIdValidMode() {
        return supportClientIdValidMode;
    }

    @Override
    public String toString() {
        // Only clientId, appkey, adapter, initCallBack and advanceHideX5Loading appear in the
        // text; the image adapter, log callback, settings and valid-mode flag are left out.
        return "InitConfig{" +
                "clientId='" + clientId + '\'' +
                ", appkey='" + appkey + '\'' +
                ", adapter=" + adapter +
                ", initCallBack=" + initCallBack +
                ", advanceHideX5Loading=" + advanceHideX5Loading +
                '}';
    }

    public static class Builder {
        private YouzanSDKAdapter adapter;
        private String appkey;
        private Boolean advanceHideX5Loading;
        private InitCallBack initCallBack;
        private String clientId;
        /**
         * Defaults to true, so the mode stays on unless isSupportClientIdValidMode(false) is
         * called.
         */
        private boolean supportClientIdValidMode = true;
        private IImageAdapter imageAdapter;
        private Map<String,Object> settings;
        private LogCallback logCallback;

        public Builder() {

        }

        public InitConfig build() {
            // A missing clientId, appkey or adapter throws a RuntimeException instead of returning
            // a config; the other fields may stay null, and a clientId such as " abc " is stored
            // as "abc".
            if (clientId != null && appkey != null && adapter != null) {
                return new InitConfig(clientId.trim(), appkey, adapter, initCallBack, advanceHideX5Loading, supportClientIdValidMode, imageAdapter, logCallback ,settings);
            } else {
                throw new RuntimeException("clientId、appkey、adapter不能为空，请检查");
            }
        }

        public Builder adapter(YouzanSDKAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder advanceHideX5Loading(Boolean hideX5Loading) {
            advanceHideX5Loading = hideX5Loading;
            return this;
        }

        public Builder appkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Builder clientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder initCallBack(InitCallBack initCallBack) {
            this.initCallBack = initCallBack;
            return this;
        }

        public Builder isSupportClientIdValidMode(boolean isSupport) {
            this.supportClientIdValidMode = isSupport;
            return this;
        }

        public Builder setImageAdapter(IImageAdapter imageAdapter) {
            this.imageAdapter = imageAdapter;
            return this;
        }

        public Builder settings(Map<String,Object> settings) {
            this.settings = settings;
            return this;
        }

        public Builder logCallback(LogCallback logCallback) {
            this.logCallback = logCallback;
            return this;
        }
    }
}
