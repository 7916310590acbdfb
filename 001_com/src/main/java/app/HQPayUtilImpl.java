/*
 * Pay helper registered by initOtherSDK through PayUtil.init; both hooks have empty bodies, so
 * neither builds parameters nor calls the given callback.
 */
package app;

import androidx.fragment.app.FragmentActivity;

import com.lanlevio.adapter.lemon.PayUtil;

public class HQPayUtilImpl extends PayUtil {
    private static final String TAG = "HQPayUtilImpl";

    public static PayUtil get() {
        return HQPayUtilImpl.HqPayUtilImplHolder.INSTANCE;
    }

    @Override
    public void createParams(FragmentActivity activity) {

    }

    @Override
    public void startBrainTreePay(PayUtil.PayCallback callback) {

    }

    /**
     * The holder class is initialised on the first get() call, which creates the instance once.
     */
    public static final class HqPayUtilImplHolder {
        private static final PayUtil INSTANCE = new HQPayUtilImpl();
    }

}
