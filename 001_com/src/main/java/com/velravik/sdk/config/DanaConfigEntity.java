/*
 * Holds the app's configuration as deserialised with Gson. Hyphenated JSON keys such as app-api
 * map onto underscore fields through SerializedName, while fields without the annotation are
 * matched by their own names. Every field is public. All fields have plain getters and setters
 * except appRootCAApi, app_key, signSuite and signKeyId, which have neither. Those same four are
 * the only fields that toString leaves out.
 */
package com.velravik.sdk.config;

import com.google.gson.annotations.SerializedName;

public class DanaConfigEntity {

    public String isolation_code;
    /**
     * 分配给应用的id
     */
    public String client_id;
    /**
     * Stays 0 when the JSON has no client_type key, because Gson leaves an absent primitive at its
     * default.
     */
    public int client_type;
    /**
     * A hyphenated key cannot be a Java identifier, so the annotation carries the JSON name and
     * the field uses underscores.
     */
    @SerializedName( "app-http-dns" )
    public String app_http_dns;
    @SerializedName( "app-policy" )
    public String app_policy;
    @SerializedName( "app-api" )
    public String app_api;
    @SerializedName( "app-blob" )
    public String app_blob;
    @SerializedName( "app-http-dns-ip" )
    public String app_http_dns_ip;
    /**
     * The locale tag zh-Hans-CN appears only in the JSON key; its hyphens become underscores in
     * the field name.
     */
    @SerializedName( "app-http-dns-ip-zh-Hans-CN" )
    public String app_http_dns_ip_zh_Hans_CN;
    @SerializedName( "app-face-api" )
    public String app_face_api;
    // 根证书域名
    @SerializedName( "app-rootca-api" )
    public String appRootCAApi;
    /**
     * The annotation repeats the field name, so renaming the field still reads the cmp_code key.
     */
    @SerializedName( "cmp_code" )
    public String cmp_code;
    /**
     * Without an annotation, Gson matches the key app_key literally, so renaming this field
     * changes which JSON key fills it.
     */
    public String app_key;

    /**
     * ddp方式登录时签名使用的公钥套件
     */
    @SerializedName( "sign_suite" )
    public String signSuite;
    /**
     * ddp方式登录时签名使用的公钥id
     */
    @SerializedName( "sign_key_id" )
    public String signKeyId;

    /**
     * SDK 初始化用到的sha1参数
     */
    @SerializedName( "app_cert_sha1_dev" )
    public String app_cert_sha1_dev;
    /**
     * As with the dev value, the field name and the JSON key are the same.
     */
    @SerializedName( "app_cert_sha1_prod" )
    public String app_cert_sha1_prod;

    public String getApp_api() {
        return app_api;
    }

    public String getApp_blob() {
        return app_blob;
    }

    public String getApp_cert_sha1_dev() {
        return app_cert_sha1_dev;
    }

    public String getApp_cert_sha1_prod() {
        return app_cert_sha1_prod;
    }

    public String getApp_face_api() {
        return app_face_api;
    }

    public String getApp_http_dns() {
        return app_http_dns;
    }

    public String getApp_http_dns_ip() {
        return app_http_dns_ip;
    }

    public String getApp_http_dns_ip_zh_Hans_CN() {
        return app_http_dns_ip_zh_Hans_CN;
    }

    public String getApp_policy() {
        return app_policy;
    }

    public String getClient_id() {
        return client_id;
    }

    public int getClient_type() {
        return client_type;
    }

    public String getCmp_code() {
        return cmp_code;
    }

    public String getIsolation_code() {
        return isolation_code;
    }

    /**
     * Each setter only assigns the public field, so calling it has the same effect as writing the
     * field directly.
     */
    public void setApp_api(String app_api) {
        this.app_api = app_api;
    }

    public void setApp_blob(String app_blob) {
        this.app_blob = app_blob;
    }

    public void setApp_cert_sha1_dev(String app_cert_sha1_dev) {
        this.app_cert_sha1_dev = app_cert_sha1_dev;
    }

    public void setApp_cert_sha1_prod(String app_cert_sha1_prod) {
        this.app_cert_sha1_prod = app_cert_sha1_prod;
    }

    public void setApp_face_api(String app_face_api) {
        this.app_face_api = app_face_api;
    }

    public void setApp_http_dns(String app_http_dns) {
        this.app_http_dns = app_http_dns;
    }

    public void setApp_http_dns_ip(String app_http_dns_ip) {
        this.app_http_dns_ip = app_http_dns_ip;
    }

    public void setApp_http_dns_ip_zh_Hans_CN(String app_http_dns_ip_zh_Hans_CN) {
        this.app_http_dns_ip_zh_Hans_CN = app_http_dns_ip_zh_Hans_CN;
    }

    public void setApp_policy(String app_policy) {
        this.app_policy = app_policy;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }

    public void setCmp_code(String cmp_code) {
        this.cmp_code = cmp_code;
    }

    public void setIsolation_code(String isolation_code) {
        this.isolation_code = isolation_code;
    }

    /**
     * Every value except client_type is wrapped in single quotes, and a null field prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "DanaConfigEntity{" +
                "isolation_code='" + isolation_code + '\'' +
                ", client_id='" + client_id + '\'' +
                ", client_type=" + client_type +
                ", app_http_dns='" + app_http_dns + '\'' +
                ", app_policy='" + app_policy + '\'' +
                ", app_api='" + app_api + '\'' +
                ", app_blob='" + app_blob + '\'' +
                ", app_http_dns_ip='" + app_http_dns_ip + '\'' +
                ", app_http_dns_ip_zh_Hans_CN='" + app_http_dns_ip_zh_Hans_CN + '\'' +
                ", app_face_api='" + app_face_api + '\'' +
                ", app_cert_sha1_dev='" + app_cert_sha1_dev + '\'' +
                ", app_cert_sha1_prod='" + app_cert_sha1_prod + '\'' +
                ", cmp_code='" + cmp_code + '\'' +
                '}';
    }
}
