/*
 * Loads a JSON configuration file from the app's assets, parses it with Gson into a
 * DanaConfigEntity, and hands out the addresses and identifiers it holds. One shared instance
 * keeps the entity, and each address getter checks isParsed and runs init on demand, so callers
 * only need a Context. init reads "conf/" plus the file name from the SDK object and throws
 * DanaConfigVerifyError on empty content or malformed JSON. changeDns and setAppApi overwrite
 * fields of the shared entity, so later getters return the new values.
 */
package com.velravik.sdk.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.EucAppConf;
import com.velravik.sdk.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ConfigParseHelper {
    private static final String TAG = "ConfigParseHelper";
    private DanaConfigEntity mEntity;
    /**
     * Set true only after Gson has produced the entity; volatile so a getter on another thread
     * sees the write without taking the lock.
     */
    private volatile boolean isParsed = false;

    private static volatile ConfigParseHelper mInstance;

    /**
     * Double-checked lazy creation: the unlocked check skips the lock once the instance exists,
     * and the second check inside the lock stops two racing threads from each constructing one.
     */
    public static ConfigParseHelper getInstance() {
        if (mInstance == null) {
            synchronized (ConfigParseHelper.class) {
                if(mInstance == null)
                    mInstance = new ConfigParseHelper();
            }
        }
        return mInstance;
    }

    /**
     * Synchronized so that concurrent first-time getters parse the file once; the second caller
     * finds isParsed true and returns early.
     */
    public synchronized void init(Context context) throws DanaConfigVerifyError {
        String config, configFileName;//配置文件
        if(isParsed())
            return;
        configFileName = "conf/"+Velravik.get().getDnsConfigFile();
        if(TextUtils.isEmpty(configFileName)){
            LogUtil.i("dns","configFileName is empty.");
            return;
        }
       // parseDanaConfig returns null when the asset cannot be opened or read, so a missing file
       // ends up in the empty check below and throws.
       config = parseDanaConfig(context,configFileName);
        LogUtil.i("dns","config:"+config);
        if(TextUtils.isEmpty(config))
            throw new DanaConfigVerifyError("VelravikConfigFile content is null");
        parseFormat(config);
    }

    private String parseDanaConfig(Context context,String configFileName){
        AssetManager assetManager = context.getAssets();
        try (InputStream xmlFile = assetManager.open(configFileName);
             BufferedReader bf = new BufferedReader(new InputStreamReader(xmlFile))) {
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine strips line terminators and lines are appended with nothing between them,
            // so lines "{" and "\"a\":1}" become "{\"a\":1}"; the JSON still parses, but line
            // breaks inside string values are lost.
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
           return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void parseFormat(String config) throws DanaConfigVerifyError {
        Gson gson = new Gson();
        try {
            mEntity = gson.fromJson(config, DanaConfigEntity.class);
            // Marked parsed only after mEntity is assigned, so a getter that sees the flag finds
            // the entity.
            setParsed(true);
        }catch (JsonSyntaxException e){
            // The Gson error becomes the checked config error; isParsed stays false, so the next
            // getter tries init again.
            throw  new DanaConfigVerifyError("Config format error");
        }
    }

    public boolean isParsed() {
        return isParsed;
    }

    public void setParsed(boolean parsed) {
        isParsed = parsed;
    }

    public String getMainDnsAddr(Context context) throws DanaConfigVerifyError {
        if(!isParsed())
            init(context);
        return mEntity.getApp_http_dns();
    }
    /*Dns的固定ip节点，中文(zh)与其他语言的ip不一样*/
    public String getMainDnsAddrIp(Context context,String languageCode) throws DanaConfigVerifyError {
        if(!isParsed())
            init(context);
        // Only the exact code "zh" selects the Chinese IP; "zh-CN", "en" or null all get the
        // default IP.
        if("zh".equals(languageCode)){
            return mEntity.getApp_http_dns_ip_zh_Hans_CN();
        }else{
            return mEntity.getApp_http_dns_ip();
        }

    }
    public String getAppApiAddr(Context context) throws DanaConfigVerifyError {
        Log.w(TAG, "getAppApiAddr()");
        if(!isParsed()){
            Log.w(TAG, "getAppApiAddr() to init");
            init(context);
        }

        return mEntity.getApp_api();
    }

    public String getAppPolicyAddr(Context context) throws DanaConfigVerifyError {
        if(!isParsed())
            init(context);
        return mEntity.getApp_policy();
    }
    public String getAppBlobAddr(Context context) throws DanaConfigVerifyError {
        if(!isParsed())
            init(context);
        return mEntity.getApp_blob();
    }
    public String getFaceRecAddr(Context context) throws DanaConfigVerifyError{
        if(!isParsed()){
            init(context);
        }
        return  mEntity.getApp_face_api();
    }
    //get client id
    public String getClientId(Context context) throws DanaConfigVerifyError {
        if(!isParsed()){
            init(context);
        }
        return mEntity.getClient_id();
    }
    public String getCoreCode(Context context) throws DanaConfigVerifyError {
        if(!isParsed()){
            init(context);
        }
        return mEntity.getCmp_code();
    }
    public String getCliendId(Context context) throws DanaConfigVerifyError {
        if(!isParsed()){
            init(context);
        }
        return mEntity.getClient_id();
    }

    /**
     * Unlike the getters this does not call init, so the config must already be parsed; the passed
     * domain fills both of the last two arguments.
     */
    public EucAppConf getEucConfEntity(String domain){
        return new EucAppConf(mEntity.client_id,
                mEntity.client_type,
                mEntity.app_key,
                mEntity.signKeyId,
                mEntity.signSuite,
                mEntity.appRootCAApi,
                "pecker-app-v1.vendor.example",
                domain,
                domain);
    }

    /**
     * Replaces the DNS host in the shared entity, so DnsManager's next parse builds its main URL
     * from the new value.
     */
    public void changeDns(Context context, String newMainDns) throws DanaConfigVerifyError {
        if(!isParsed())
            init(context);
        mEntity.setApp_http_dns(newMainDns);
    }
    /*
        修改appapi
     */
    public void setAppApi(String app_api) {
        Log.w(TAG, "setAppApi app_api =" + app_api);
        // Before the first parse there is no entity, so the value is dropped and a later init
        // loads the file's value instead.
        if (mEntity != null) {
            mEntity.app_api = app_api;
        }
    }
}
