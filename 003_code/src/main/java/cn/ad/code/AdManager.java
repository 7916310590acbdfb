package cn.ad.code;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Slot settings of this process and the services that act on them.
 */
public class AdManager {
    public static final AdManager instance = new AdManager();
    public final Map<String, SlotConfig> slotConfigMap = new ConcurrentHashMap<>();
    public final Map<String, ReportConfig> reportConfigs = new ConcurrentHashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean inited;
    private final SparseArray<AdService> services = new SparseArray<>();

    /**
     * The service of a type, made on first use.
     */
    public synchronized <T extends AdService> AdService getService(int type, Class<T> cls) {
        AdService s = services.get(type);
        if (s == null) {
            try {
                s = cls.newInstance();
                services.put(type, s);
            } catch (Exception e) {
                return null;
            }
        }
        return s;
    }
}
