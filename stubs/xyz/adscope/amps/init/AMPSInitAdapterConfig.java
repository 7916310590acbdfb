/* Stand-in for the AdScope AMPS ad SDK (not served): loads no ad, reports no fill. */
package xyz.adscope.amps.init;

public class AMPSInitAdapterConfig {
    private final String appId;

    public AMPSInitAdapterConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
