/*
 * Fetches the feature list for this client from the config service and tells registered observers,
 * per ConfigCmd, whether that command's code is among the fetched feature codes. getConfig
 * replaces features and featureCodes with the result and then calls notifyResult, which sends
 * every observer of every command an event with isOpen true or false. On a failed fetch it
 * notifies with whatever codes remain from the previous result, or none. addObservers registers an
 * observer and, once features is non-empty, notifies everyone again at once; release drops all
 * observers and cached features.
 */
package com.garviza.config.centor;

import app.VelravikApplication;

import com.garviza.config.centor.entity.ConfigEvent;
import com.garviza.config.centor.service.ConfigService;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.entity.plugin.PluginFeature;
import com.velravik.sdk.platform.result.v5.client.GetFunConfigResult;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取应用中的配置信息,并通知观察者
 */
public class ConfigManager {

    private static final String TAG = "ConfigManager";

    /**
     * Features hold the latest getConfig result; release empties them.
     */
    List<PluginFeature> features = new ArrayList<>();
    /**
     * Codes taken from features, cleared and refilled together with it; notifyResult matches
     * ConfigCmd values against them.
     */
    List<String> featureCodes = new ArrayList<>();
    /**
     * Observers grouped by command; the same observer added twice sits twice in its list and is
     * then notified twice.
     */
    Map<ConfigCmd, List<ConfigObserver>> observers = new HashMap<>();
    /**
     * True after the latest fetch succeeded, false after it failed.
     */
    private boolean isGetConfigSuccess;

    /**
     * 通知结果
     *
     */
    private void notifyResult() {
        Log.i(TAG, "notifyResult()");
        // HashMap key order is unspecified, so commands are notified in no fixed order.
        for (ConfigCmd configCmd : observers.keySet()) {
            // Example: with CUSTOM_SERVICE ("0001") and fetched codes ["0001", "0003"], each of
            // its observers gets isOpen true; with no codes, each gets isOpen false.
            if (featureCodes.contains(configCmd.getValue())){
                for (ConfigObserver observer : observers.get(configCmd)) {
                    observer.onChange(new ConfigEvent(configCmd, true, ""));
                }
            }else {
                for (ConfigObserver observer : observers.get(configCmd)) {
                    observer.onChange(new ConfigEvent(configCmd, false, ""));
                }
            }
        }
    }


    /**
     * @param observer 观察者
     * @param cmd      键,进行标识
     */
    public void addObservers(ConfigObserver observer, ConfigCmd cmd) {
        Log.i(TAG, "addObservers() config cmd =" + cmd);
        if (observers != null) {
            if (observers.containsKey(cmd)) {
                observers.get(cmd).add(observer);
            } else {
                List<ConfigObserver> observs = new ArrayList<>();
                observs.add(observer);
                observers.put(cmd, observs);
            }
        }else {
            Log.i(TAG, "observers == null,cmd =" + cmd);
        }

        // Notification waits for a fetched, non-empty feature list, so before that a new observer
        // hears nothing until the next getConfig result; when it does fire, every observer of
        // every command is notified again, not only this one.
        if (!features.isEmpty()){
            notifyResult();
        }

    }


    /**
     * 查询配置
     */
    public void getConfig() {
        Log.i(TAG, "getConfig()");
        String device_id = VelravikApplication.get().getBCClientId();
        // retry(2) resubscribes up to twice after an error, so the request runs at most three
        // times before the error consumer is called; observeOn puts both consumers, and so every
        // onChange call, on the Android main thread.
        ConfigService.getService().getConfig(device_id)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetFunConfigResult>() {
                               @Override
                               public void accept(GetFunConfigResult getFunConfigResult) {
                                   Log.i(TAG, "on get config result!");
                                   // Clearing first makes each result replace the previous one
                                   // instead of adding to it.
                                   features.clear();
                                   featureCodes.clear();
                                   features.addAll(getFunConfigResult.getPluginFeatures());
                                   isGetConfigSuccess = true;
                                   if (!features.isEmpty()) {
                                       for (PluginFeature feature : features) {
                                           Log.i(TAG, "feature =" + feature);
                                           // Codes are appended for every feature of this result.
                                           featureCodes.add(feature.feature_code);
                                       }
                                   }
                                   notifyResult();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Codes left from the last successful fetch, or none after release
                                // or before any success, decide isOpen here.
                                notifyResult();
                                isGetConfigSuccess = false;
                                Log.i(TAG, "e", throwable);
                            }
                        });
    }

    public void release(){
        Log.i(TAG, "release()");
        if (observers != null){
            observers.clear();
        }
        features.clear();
        featureCodes.clear();
    }

}
