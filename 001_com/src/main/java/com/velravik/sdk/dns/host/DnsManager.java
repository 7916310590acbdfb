/*
 * Resolves the SDK's service domains to IP addresses by posting to a configured DNS query
 * endpoint, with IP-based endpoints as fallbacks, and keeps the resulting domain-to-IP map for
 * other code. parse rebuilds the endpoint URLs from ConfigParseHelper and a fresh OkHttp client.
 * execute then runs an RxJava chain on the io scheduler: the main host is tried first, then the
 * alternatives in order until one gives a result. Both outcomes reach the error handler as
 * exceptions, which calls parseSucceed or parseFailed. parseSucceed keeps the map, adds alias keys
 * and notifies the registered DnsResultCallback listeners.
 */
package com.velravik.sdk.dns.host;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.pecker.Pecker;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.config.ConfigParseHelper;
import com.velravik.sdk.config.DanaConfigVerifyError;
import com.velravik.sdk.dns.DnsParseResult;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DnsManager {

    private static final String TAG = "NewDnsManager";
    private static volatile DnsManager manager;
    public static final int DNS_IDLE = 0;
    public static final int DNS_PARSING = 1;
    public static final int DNS_SUCCESS = 2;
    public static final int DNS_FAILED = 3;

    private static final String PORT_443 = ":443";
    private static final String PORT_8080 = ":8080";
    private static final String PORT_80 = ":80";
    private static final String PROTOCOL_HTTPS = "https://";
    private static final String PROTOCOL_HTTP = "http://";
    private static final String API_APPEND = "/query";
    /**
     * Dns解析的状态
     */
    private int parseState = DNS_IDLE;
    /**
     * Dns解析的次数
     */
    private int parseTime = 0;
    private List<String> finalHostIps;
    private ExecutorService executor;
    public Context mContext;
    public Context getmContext() {
        return mContext;
    }
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Copy-on-write lets notifyAllDnsResultCallback iterate without the lock while add and remove
     * run on other threads.
     */
    private CopyOnWriteArrayList<DnsResultCallback> mCallbackList;// 使用写时拷贝机制，解决线程安全问题

    public interface DnsResultCallback {
        void onResult(Map<String, String> domain2Ip);
    }

    public static DnsManager getInstance(){
        if (manager == null) {
            synchronized (DnsManager.class) {
                if (null == manager) {
                    manager = new DnsManager();
                }
            }
        }

        return manager;
    }
    /**
     * alertdomain and maindomain hold the bare configured addresses without protocol, port or
     * path.
     */
    private String alertdomain;
    private String mainHost;
    private List<String> alertnativeHosts;
    private String maindomain;

    /**
     * Null until a run succeeds; init clears it at the start of every parse, and parseSucceed
     * keeps only the first map after that reset.
     */
    private Map<String, String> host2Ip;
    private OkHttpClient okHttpClient;

    private DnsManager(){

    }

    /**
     * 开始DNS解析
     */
    public void parse() {
        Log.w(TAG, "parse dns");
        // init must run before the check because initHost sets mainHost to null when the
        // configuration cannot be read.
        init();
        if (mainHost == null) {
            parseFailed("dns host config error");
            return;
        }

        execute();
    }

    /**
     * 初始化与OKhttp相关的东西
     */
    private void init(){
        Log.w(TAG, "init dns");
        host2Ip = null;
        initHost();
        okHttpClient = OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS);

        // The logging interceptor is given a logger with an empty body, so its output is
        // discarded.
        okHttpClient = okHttpClient.newBuilder().addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        // 丢弃日志
                    }
                })).build();
    }

    private void initHost() {
        Log.w(TAG, "initHost dns");
        try {
            mainHost = PROTOCOL_HTTPS + ConfigParseHelper.getInstance().getMainDnsAddr(Velravik.get().getBuilder().getContext()) + PORT_443 + API_APPEND;
          maindomain = ConfigParseHelper.getInstance().getMainDnsAddr(Velravik.get().getBuilder().getContext());

            alertnativeHosts = new ArrayList<>();
            // The three alternatives use the non-Chinese fixed IP, and the chain tries them in
            // this order: HTTPS on 443, then HTTP on 80, then HTTP on 8080.
            alertnativeHosts.add(PROTOCOL_HTTPS + ConfigParseHelper.getInstance()
                    .getMainDnsAddrIp(Velravik.get().getBuilder().getContext(),"en") + PORT_443 + API_APPEND);
            alertnativeHosts.add(PROTOCOL_HTTP + ConfigParseHelper.getInstance()
                    .getMainDnsAddrIp(Velravik.get().getBuilder().getContext(),"en") + PORT_80 + API_APPEND);
            alertnativeHosts.add(PROTOCOL_HTTP + ConfigParseHelper.getInstance()
                    .getMainDnsAddrIp(Velravik.get().getBuilder().getContext(),"en") + PORT_8080 + API_APPEND);
            alertdomain =  ConfigParseHelper.getInstance()
                    .getMainDnsAddrIp(Velravik.get().getBuilder().getContext(),"en");
        } catch (DanaConfigVerifyError danaConfigVerifyError) {
            Log.e(TAG, "initHost dns danaConfigVerifyError=", danaConfigVerifyError);
            danaConfigVerifyError.printStackTrace();
            // Clearing mainHost makes parse report a configuration failure instead of starting a
            // run.
            mainHost = null;
            alertnativeHosts = null;
        }
    }
    private void execute() {
        // A second call while a run is in flight starts no second chain.
        if(parseState == DNS_PARSING) return;
        final long startTime = System.currentTimeMillis();
        Pecker.appendActionLink("%s_execute", TAG);
        parseState = DNS_PARSING;
        Observable.just(mainHost).map(new Func1<String, DnsParseResult>() {
            @Override
            public DnsParseResult call(String s) {
                parseTime++;
                return new DnsParseTask(okHttpClient, s,mContext).parse();
            }
        }).flatMap(new Func1<DnsParseResult, Observable<String>>() {
            @Override
            public Observable<String> call(DnsParseResult dnsParseResult) {
                // Null means the main host failed, so the alternatives are emitted. A main result
                // is wrapped in an exception and sent as an error so that it skips the alternative
                // steps and goes straight to the error handler.
                if(dnsParseResult == null){
                    return Observable.from(alertnativeHosts);
                } else {
                    return Observable.error(new DnsParseSuccessException("main dns parse success!",dnsParseResult));
                }
            }
        }).map(new Func1<String, DnsParseResult>() {
            @Override
            public DnsParseResult call(String s) {
                parseTime++;
                return new DnsParseTask(okHttpClient, s,mContext).parse();
            }
        }).firstOrDefault(null, new Func1<DnsParseResult, Boolean>() {
            @Override
            public Boolean call(DnsParseResult dnsParseResult) {
                if(dnsParseResult != null){
                    return true;
                } else {
                    return false;
                }
            }
        }).flatMap(new Func1<DnsParseResult, Observable<String>>() {
            @Override
            public Observable<String> call(DnsParseResult dnsParseResult) {
                if(dnsParseResult == null){
                    return Observable.error(new DnsParseFailedException("Dns Parse Failed!"));
                } else {
                    return Observable.error(new DnsParseSuccessException("alert dns parse success!",dnsParseResult));
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        LogUtil.i("dnsParse", "next o = " + o);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("dnsParse", "throwable :" + throwable.getMessage());
                        long costTime = System.currentTimeMillis() - startTime;
                        if (throwable instanceof DnsParseFailedException) {
                            parseFailed("parse failed");
                            // Code -1 means no endpoint returned a result; code -2 below means a
                            // response arrived but held no DNS map.
                            Pecker.reportAppDnsFailedEvent(
                                    -1, "DNS request failed", costTime);
                        } else if (throwable instanceof DnsParseSuccessException) {
                            DnsParseSuccessException exception = (DnsParseSuccessException) throwable;
                            if (exception.getResult().getDnsResult() == null) {
                                parseFailed("parse failed");
                                Pecker.reportAppDnsFailedEvent(
                                        -2, "DNS request success, but result empty", costTime);
                            } else {
                                parseSucceed(exception.getResult().getDnsResult());
                            }
                        } else {
                            parseFailed("parse failed");
                        }
                        parseTime = 0;
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        parseTime = 0;
                        LogUtil.d("dnsParse", "complate");
                    }
                });

    }

    /**
     * Synchronized and first-wins: once host2Ip is set, later results are ignored until init
     * clears it.
     */
    public synchronized void parseSucceed(Map<String, String> domain2Ip) {
        if (host2Ip != null) {
            Log.d(TAG, " DnsParse Successed and give up results ");
            return;
        }
        Log.d(TAG, " DnsParse success, result :" + domain2Ip);
        host2Ip = domain2Ip;
        try {
            // Adds alias keys in place on the received map: each alias takes the IP stored under
            // the configured address. For example, if the map holds the configured API address
            // mapped to IP1, the first alias key now maps to IP1. Both policy aliases copy the
            // policy address's IP.
            domain2Ip.put("video-cms.ictun.com",domain2Ip.get(ConfigParseHelper.getInstance().getAppApiAddr(Velravik.get().getBuilder().getContext())));
            domain2Ip.put("video-policy.ictun.com", domain2Ip.get(ConfigParseHelper.getInstance().getAppPolicyAddr(Velravik.get().getBuilder().getContext())));
            domain2Ip.put("app-conn-policy.ictun.com", domain2Ip.get(ConfigParseHelper.getInstance().getAppPolicyAddr(Velravik.get().getBuilder().getContext())));
            domain2Ip.put("app-blob.ictun.com",domain2Ip.get(ConfigParseHelper.getInstance().getAppBlobAddr(Velravik.get().getBuilder().getContext())));
        } catch (DanaConfigVerifyError danaConfigVerifyError) {
            danaConfigVerifyError.printStackTrace();
            // A configuration error discards the stored map so the failed state and the result
            // agree.
            host2Ip = null;
            parseFailed("parse failed");
            return;
        } catch (Exception e) {
            Log.e(TAG, " DnsParse Exception exception=", e);
            e.printStackTrace();
            parseFailed("parse failed");
            return;
        }
        Log.e("RemoteControlService", "loading-dingwei DnsParse success ");

        parseState = DNS_SUCCESS;
        // Listeners run synchronously on the calling thread while this object's lock is held.
        notifyAllDnsResultCallback(domain2Ip);
    }

    public synchronized void parseFailed(String reason) {
        Log.e( TAG, " loading-dingwei DnsParse failed :" + reason);
        parseState = DNS_FAILED;
    }

    public Map<String, String> getDnsResult() {
        // Null before any successful run and right after a new parse begins.
        return host2Ip;
    }

    public int getParseState() {
        return parseState;
    }

    public synchronized void addDnsResultCallback(DnsResultCallback callback) {
        if (callback == null) {
            return;
        }
        // The list is created on the first registration; null callbacks are ignored.
        if (mCallbackList == null) {
            mCallbackList = new CopyOnWriteArrayList<DnsResultCallback>();
        }
        mCallbackList.add(callback);
    }

    public synchronized void removeDnsResultCallback(DnsResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (mCallbackList == null) {
            return;
        }
        mCallbackList.remove(callback);
    }

    public void notifyAllDnsResultCallback(Map<String, String> domain2Ip) {
        if(mCallbackList != null){
            // Iterates over a snapshot, so a listener that removes itself during onResult does not
            // disturb the loop.
            for (DnsResultCallback callback : mCallbackList) {
                callback.onResult(domain2Ip);
            }
        }
    }

    public String getVelravikHostAddr() {
        if(host2Ip != null){
            // Returns the IP stored under the API alias key, or null if the key is absent; empty
            // string means no result yet.
            return host2Ip.get("video-cms.ictun.com");
        }
        return "";
    }

    public String getBlobAddr() {
        if(host2Ip != null){
            return host2Ip.get("app-blob.ictun.com");
        }
        return "";
    }
}
