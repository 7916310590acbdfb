package cn.ad.code;

import android.content.Context;
import android.util.SparseArray;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The network adapters of this process by platform id, which of them finished init, and the
 * requests waiting for an adapter that is not there yet.
 */
public class AdConfigHolder {
    public static final State theState = new State();
    public final SparseArray<AdSdkAdapter> adapters = new SparseArray<>();
    public final Set<Integer> registered = new HashSet<>();
    public final List<Object[]> pending = new ArrayList<>();

    public static class ConfigField {
        public static final AdConfigHolder INSTANCE = new AdConfigHolder();
        public static final AdConfigHolder handler = INSTANCE;
        public final State config = theState;
    }

    /**
     * Init state of the SDKs, set as they finish.
     */
    public static class State {
        public final AtomicInteger value = new AtomicInteger();

        public void setStatus(int status) {
            value.set(status);
        }
    }

    /**
     * The platform's adapter finished its init.
     */
    public synchronized void register(int platform) {
        registered.add(platform);
    }

    public synchronized void register(AdInfo adInfo, BaseAdListener listener) {
        pending.add(new Object[]{adInfo, listener});
    }

    public synchronized AdSdkAdapter findFactory(AdInfo adInfo) {
        return adInfo == null ? null : adapters.get(adInfo.platform);
    }

    /**
     * Server config of one network type: its adapter is set up with the app id sent.
     */
    public void apply(int type, Context context, JSONObject params, String value) {
        AdSdkAdapter adapter;
        synchronized (this) {
            adapter = adapters.get(type);
        }
        if (adapter != null) {
            adapter.init(type, context, value, params == null ? null : params.toString());
        }
    }
}
