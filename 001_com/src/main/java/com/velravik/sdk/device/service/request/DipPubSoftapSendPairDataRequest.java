/*
 * Groups pairing parameters as plain fields with getters and setters: a channel number, an IP
 * string, a service type, a ports string, a PIN code, an SSID, a password and a registration code.
 * Nothing is validated or given a default, so string fields left unset stay null. toString prints
 * every field but masks the password.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * @hide
 */
public class DipPubSoftapSendPairDataRequest extends BaseCmdRequest {
    int ch_no;
    String softap_ip;
    int service_type;
    /**
     * Any number of ports share this single string, and its format is not checked here.
     */
    String service_ports;
    String pin_code;
    String ssid;
    String passwd;
    String reg_code;

    public int getCh_no() {
        return ch_no;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getPin_code() {
        return pin_code;
    }

    public String getReg_code() {
        return reg_code;
    }

    public String getService_ports() {
        return service_ports;
    }

    public int getService_type() {
        return service_type;
    }

    public String getSoftap_ip() {
        return softap_ip;
    }

    public String getSsid() {
        return ssid;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setPin_code(String pin_code) {
        this.pin_code = pin_code;
    }

    public void setReg_code(String reg_code) {
        this.reg_code = reg_code;
    }

    public void setService_ports(String service_ports) {
        this.service_ports = service_ports;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public void setSoftap_ip(String softap_ip) {
        this.softap_ip = softap_ip;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * The password appears as '***' when it is set and as null otherwise, so its value never
     * reaches the string. The PIN and registration code are printed as they are.
     */
    @Override
    public String toString() {
        return "DipPubSoftapSendPairDataRequest{" +
                "ch_no=" + ch_no +
                ", softap_ip='" + softap_ip + '\'' +
                ", service_type=" + service_type +
                ", service_ports='" + service_ports + '\'' +
                ", pin_code='" + pin_code + '\'' +
                ", ssid='" + ssid + '\'' +
                ", passwd=" + (passwd == null ? "null" : "'***'") +
                ", reg_code='" + reg_code + '\'' +
                '}';
    }
}
