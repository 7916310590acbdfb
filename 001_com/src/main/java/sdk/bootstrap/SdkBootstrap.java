/*
 * Starts the plugin layer. initialize builds a default config from a context, and
 * initializeWithConfig passes a config to the init helper together with a provider that exposes
 * the fixed version strings, the vendor id, the library version and a class map. When the class
 * loads, a static block copies the two version constants into fields of another class. isReady
 * needs both a plugin loader and the ready flag.
 */
package sdk.bootstrap;

import android.content.Context;

import com.qumeng.advlib.common.e;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core.c;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import sdk.plugin.SdkConfigProvider;
import sdk.plugin.SdkInitHelper;

public class SdkBootstrap {

    public static final String SDK_VERSION = "14.448";

    public static final String ADAPTER_VERSION = "3.482";

    public static final String VENDOR_ID = "qumeng";

    private static String cachedVersion;

    static {
        // Runs once on class load, before any initialize call can use these values.
        e.d = SDK_VERSION;
        e.e_3 = ADAPTER_VERSION;
    }

    private static volatile ClassLoader pluginLoader = null;

    private static volatile boolean ready = false;

    private static AtomicInteger initCounter = new AtomicInteger(0);



    /**
     * Returns true only if an asset named universal_temp can be opened; a missing asset or any
     * other failure prints the stack trace and returns false.
     */
    private static boolean hasUniversalTemp(QMConfig qmConfig) {
        try {
            qmConfig.getContext().getAssets().open("universal_temp");
            return true;
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        return false;
    }

    public static boolean initialize(Context context) {
        QMConfig qmConfig = new QMConfig.Builder().build(context);
        return initializeWithConfig(qmConfig);
    }

    public static boolean initializeWithConfig(QMConfig qmConfig) {
        return SdkInitHelper.init(qmConfig, new SdkConfigProvider() {
            @Override
            public String getSdkVersion() {
                return SDK_VERSION;
            }

            @Override
            public String getAdapterVersion() {
                return ADAPTER_VERSION;
            }

            @Override
            public String getLibVersion() {
                // Delegates to the static getLibVersion, so the provider and direct callers get
                // the same value.
                return SdkBootstrap.getLibVersion();
            }

            @Override
            public String getVendorId() {
                return VENDOR_ID;
            }

            @Override
            public Map<Class, String> getClassMap() {
                return c.c();
            }
        });
    }

    public static ClassLoader getPluginLoader() {
        return pluginLoader;
    }

    public static String getLibVersion() {
        return c.e();
    }

    public static boolean isReady() {
        // Both volatile fields must be set; a loader alone does not count as ready.
        return pluginLoader != null && ready;
    }
}
