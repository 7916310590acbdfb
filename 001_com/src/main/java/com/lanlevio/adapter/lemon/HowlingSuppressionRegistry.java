package com.lanlevio.adapter.lemon;

import com.garviza.libplayer3.audio.HowlingSuppression;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the howling suppression settings of the talk (record) and playback paths in the
 * preferences and applies them to every live HowlingSuppression of that path: on register, and
 * again whenever the settings are saved.
 */
public class HowlingSuppressionRegistry {
    public static final String KEY_RECORD = "com.garviza.pref.hsc.record";
    public static final String KEY_PLAYBACK = "com.garviza.pref.hsc.playback";

    private static final Map<HowlingSuppression, Boolean> LIVE = Collections.synchronizedMap(new WeakHashMap<>());

    public static class Config {
        public boolean enabled = true;
        public double paprThreshold = 10.0;
        public double ptprThreshold = 10.0;
        public double pnprThreshold = 15.0;
        public int pnprBinOffset = 2;
        public double minFrequency = 200;
        public double gainRatio = 0.5;
        public double maxGainRatio = 0.9;
        public double gainBaseDbfs = -30;
    }

    public static void register(HowlingSuppression howlingSuppression) {
        LIVE.put(howlingSuppression, Boolean.TRUE);
        apply(howlingSuppression, howlingSuppression.getType() == HowlingSuppression.TYPE_RECORD ? loadRecordConfig() : loadPlaybackConfig());
    }

    public static Config getDefaultRecordConfig() {
        return new Config();
    }

    public static Config getDefaultPlaybackConfig() {
        return new Config();
    }

    public static Config loadRecordConfig() {
        return load(KEY_RECORD);
    }

    public static Config loadPlaybackConfig() {
        return load(KEY_PLAYBACK);
    }

    public static void saveRecordConfig(Config config) {
        save(KEY_RECORD, HowlingSuppression.TYPE_RECORD, config);
    }

    public static void savePlaybackConfig(Config config) {
        save(KEY_PLAYBACK, HowlingSuppression.TYPE_PLAYBACK, config);
    }

    private static Config load(String key) {
        String json = AppPrefsUtil.getString(key, null);
        Config config = json == null ? null : new Gson().fromJson(json, Config.class);
        return config == null ? new Config() : config;
    }

    private static void save(String key, int type, Config config) {
        AppPrefsUtil.putString(key, new Gson().toJson(config));
        synchronized (LIVE) {
            for (HowlingSuppression hs : LIVE.keySet()) {
                if (hs.getType() == type) {
                    apply(hs, config);
                }
            }
        }
    }

    private static void apply(HowlingSuppression hs, Config c) {
        hs.setParams(c.enabled, c.paprThreshold, c.ptprThreshold, c.pnprThreshold, c.pnprBinOffset, c.minFrequency, c.gainRatio,
                c.maxGainRatio, c.gainBaseDbfs);
    }
}
