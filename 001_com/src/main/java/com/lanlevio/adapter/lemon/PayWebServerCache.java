/*
 * Process-wide cache of per-device web server info and URLs, keyed by device id strings.
 * PayWebServer objects supply the path, versions and base URL. The other maps hold flags, URLs,
 * service URLs, model URLs and hosts set by callers. Getters return null, 0, -1 or false when
 * nothing is stored for the id.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.entity.cloud.PayWebServer;

import java.util.HashMap;
import java.util.Map;

public class PayWebServerCache {

    /**
     * volatile, together with the double check in getInstance, so other threads never see a
     * half-built instance and at most one instance is created.
     */
    public static volatile PayWebServerCache instance = null;
    public static final int VERSION = 1;
    public Map<String, PayWebServer> servers = new HashMap<>();
    public Map<String, Boolean> flags = new HashMap<>();
    public Map<String, String> urls = new HashMap<>();
    public Map<String, String> aiBigModelUrls = new HashMap<>();
    public Map<String, String> serviceUrls = new HashMap<>();
    public Map<String, String> hosts = new HashMap<>();

    public static PayWebServerCache getInstance() {
        if (instance == null) {
            synchronized (PayWebServerCache.class) {
                if (instance == null) {
                    instance = new PayWebServerCache();
                }
            }
        }
        return instance;
    }

    /**
     * Empties only flags, servers and urls; serviceUrls, aiBigModelUrls and hosts keep their
     * entries.
     */
    public void clear() {
        flags.clear();
        servers.clear();
        urls.clear();
    }

    public void putServer(String iotId, PayWebServer server) {
        servers.put(iotId, server);
    }

    public String getServerPath(String iotId) {
        PayWebServer payWebServer = servers.get(iotId);
        if (payWebServer != null) {
            return payWebServer.getPath();
        }
        return null;
    }

    public int getServerVersion(String iotId) {
        PayWebServer payWebServer = servers.get(iotId);
        if (payWebServer != null) {
            return payWebServer.getVersion();
        }
        // 0 when no server is stored, unlike the -1 that getNewServerVersion returns in the same
        // case.
        return 0;
    }

    public int getNewServerVersion(String iotId) {
        PayWebServer payWebServer = servers.get(iotId);
        if (payWebServer != null) {
            return payWebServer.getNewVersion();
        } else {
            return -1;
        }
    }

    public String getServerUrl(String iotId) {
        PayWebServer payWebServer = servers.get(iotId);
        if (payWebServer != null) {
            // Base URL with an empty path appended, as built by PayWebServer.
            return payWebServer.getUrlStringWithPath("");
        }
        return null;
    }

    public boolean getFlag(String iotId) {
        // Ids that were never set read as false.
        if (flags.containsKey(iotId)) {
            return flags.get(iotId);
        }
        return false;
    }

    public void setServiceUrl(final String iotId, final String url) {
        serviceUrls.put(iotId, url);
    }

    public void setAiBigModelUrl(final String deviceId, final String url) {
        Log.d("PayWebServerCache", "setAIBigModelUrl: deviceId = " + deviceId + ", newCloudServiceUrl = " +
                url);
        aiBigModelUrls.put(deviceId, url);
    }

    public String getServiceUrl(final String iotId) {
        return serviceUrls.get(iotId);
    }

    public String getAiBigModelUrl(final String deviceId) {
        return aiBigModelUrls.get(deviceId);
    }

    public void setHost(final String iotId, final String host) {
        hosts.put(iotId, host);
    }

    public String getHost(final String iotId) {
        return hosts.get(iotId);
    }

    public void setFlag(String iotId, boolean flag) {
        flags.put(iotId, flag);
    }

    public String getUrl(String iotId) {
        return urls.get(iotId);
    }

    public void setUrl(String iotId, String url) {
        urls.put(iotId, url);
    }
}
