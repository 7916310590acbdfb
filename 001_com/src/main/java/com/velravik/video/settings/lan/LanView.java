/*
 * Moves network settings both ways: onGet methods hand each field, from IP address through HTTP
 * port, to the view, and getters read the same fields back.
 */
package com.velravik.video.settings.lan;

import com.velravik.sdk.device.constant.DnsType;
import com.velravik.sdk.device.constant.IpType;

public interface LanView {

    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void onGetIpAddress(String ip);

    void onGetSubnetMask(String mask);

    void onGetGateway(String gateway);

    void onGetPrefferdDns(String prefferdDns);

    void onGetAlternativeDns(String alternativeDns);

    void onGetIpType(IpType ipType);

    void onGetDnsType(DnsType dnsType);

    void onGetHttpPort(int httpPort);

    /**
     * Each getter mirrors one onGet callback above, and onSetNetInfoSucc or onSetNetInfoFail then
     * reports the result of setting.
     */
    String getIp();

    String getNetMask();

    String getGateway();

    String getPrefferdDns();

    String getAlternativeDns();

    IpType getIpType();

    DnsType getDnsType();

    int getHttpPort();

    void onSetNetInfoSucc();

    void onSetNetInfoFail(String message);

}
