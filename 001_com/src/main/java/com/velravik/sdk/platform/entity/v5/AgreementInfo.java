package com.velravik.sdk.platform.entity.v5;

public class AgreementInfo {
    private String agreementVer;
    private String agreementUrl;
    private String agreementTermUrl;
    private String agreementPrivacyUrl;
    private String now_agreement_ver;

    public String getAgreementVer() {
        return agreementVer;
    }

    public void setAgreementVer(String agreementVer) {
        this.agreementVer = agreementVer;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getAgreementTermUrl() {
        return agreementTermUrl;
    }

    public void setAgreementTermUrl(String agreementTermUrl) {
        this.agreementTermUrl = agreementTermUrl;
    }

    public String getAgreementPrivacyUrl() {
        return agreementPrivacyUrl;
    }

    public void setAgreementPrivacyUrl(String agreementPrivacyUrl) {
        this.agreementPrivacyUrl = agreementPrivacyUrl;
    }

    public String getNow_agreement_ver() {
        return now_agreement_ver;
    }

    public void setNow_agreement_ver(String now_agreement_ver) {
        this.now_agreement_ver = now_agreement_ver;
    }
}
