/*
 * Plain data holder for one SSID entry with service, image, series and description fields.
 */
package com.velravik.sdk.platform.response.v5.aplink;

public class SSIDInfo {
    public String ssid;
    public int service_type;
    public String service_ports;
    public String image_url;
    public String product_series_guid;
    public String description;
}
