/*
 * Ad provider registry that initOtherSDK hands to AdnProviderRegistry.init. initialize passes the
 * context and oaid string to both splash adapter classes, Ubix first and then Taku. Each getter
 * builds a new adapter per call rather than reusing one, and the registry itself is a single
 * instance created on first get().
 */
package app;

import android.content.Context;

import com.garviza.adn.AdnSplashAdapter;
import com.garviza.adn.providers.TakuSplashAdapterImpl;
import com.garviza.adn.providers.UbixSplashAdapterImpl;
import com.lanlevio.adapter.lemon.AdnProviderRegistry;

public class HqThirdAdUtilImpl extends AdnProviderRegistry {
    private final static String TAG = "HqThirdAdUtilImpl";

    public static HqThirdAdUtilImpl get() {
        return HqThirdAdUtilImpl.HqThirdAdUtilImplHolder.INSTANCE;
    }


    @Override
    public void initialize(Context context, String oaid) {
        UbixSplashAdapterImpl.Companion.initialize(context, oaid);
        TakuSplashAdapterImpl.Companion.initialize(context, oaid);
    }

    @Override
    public AdnSplashAdapter getTakuImpl() {
        return new TakuSplashAdapterImpl();
    }

    @Override
    public AdnSplashAdapter getUbixImpl() {
        return new UbixSplashAdapterImpl();
    }

    public static final class HqThirdAdUtilImplHolder {
        private static final HqThirdAdUtilImpl INSTANCE = new HqThirdAdUtilImpl();
    }
}
