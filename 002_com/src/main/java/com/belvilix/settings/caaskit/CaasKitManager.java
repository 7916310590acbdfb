/*
 * Keeps shared account-kit state in one process-wide instance that any caller reaches through
 * getInstance(). The state is two identifiers, a flag and a 0/1/2 progress state for reporting a
 * code, a tri-state "device supported" value, and a map from action keys to integer results. When
 * account creation finishes, onCreateAccountDone() reads two results from that map and passes them
 * to the presenter attached with setPresenter(). If no presenter is attached, the method only
 * logs. detachPresenter() clears both the presenter and every stored result.
 */
package com.belvilix.settings.caaskit;

import com.garviza.foundation.logger.Log;
import com.belvilix.settings.meetime.MeeTimePresenterImpl;

import java.util.HashMap;

public class CaasKitManager {

    private static final String TAG = "CaasKitManager";

    private String clientId;
    private String hmsAppId;

    /**
     * A plain flag that callers set and read; nothing in this class changes it on its own.
     */
    private boolean needToReportHmsCode;
    // 0: not reported
    // 1: reporting
    // 2: reported
    private int hmsCodeReportState;

    /**
     * A later put for the same action replaces the earlier value, and an action that is absent
     * reads back as NO_ERROR.
     */
    private HashMap<String, Integer> resultMap = new HashMap<>();

    /**
     * Has three states: null means unknown, which differs from an explicit false.
     */
    private Boolean deviceCaasSupported = null;
    private MeeTimePresenterImpl presenter;

    public static final String KEY_CREATE_ACCOUNT_DP = "KEY_CREATE_ACCOUNT_DP";
    public static final String KEY_CREATE_ACCOUNT_ERROR = "KEY_CREATE_ACCOUNT_ERROR";

    public static final int NO_ERROR = 0;

    /**
     * STATE_UPLOADED and STATE_CREATE_SUCCESS share the value 2, the same value
     * isHmsCodeReportSuccessful() tests for.
     */
    public static final int STATE_UPLOADED = 2;
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_NOT_UPLOAD = 0;
    public static final int STATE_CREATE_SUCCESS = 2;


    private CaasKitManager() {
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getHmsAppId() {
        return hmsAppId;
    }

    public void setHmsAppId(String hmsAppId) {
        this.hmsAppId = hmsAppId;
    }

    /**
     * The instance is built when Holder is first initialized, on the first call; JVM class
     * initialization ensures only one is ever built.
     */
    public static CaasKitManager getInstance() {
        return Holder.INS;
    }

    static class Holder {
        public static final CaasKitManager INS = new CaasKitManager();
    }

    public void update(String clientId, String hmsAppId) {
        this.clientId = clientId;
        this.hmsAppId = hmsAppId;
    }

    public boolean isHmsCodeReportSuccessful() {
        // Only state 2 counts; state 1 (still reporting) returns false.
        return this.hmsCodeReportState == 2;
    }

    public void setNeedToReportHmsCode(boolean need) {
        this.needToReportHmsCode = need;
    }

    public boolean isNeedToReportHmsCode() {
        return this.needToReportHmsCode;
    }

    public void setDeviceCaasSupported(Boolean value) {
        this.deviceCaasSupported = value;
    }

    public Boolean getDeviceCaasSupported() {
        return this.deviceCaasSupported;
    }

    public boolean isDeviceCaasSupported() {
        // Unknown (null) is treated as not supported: null gives false, FALSE gives false, and
        // TRUE gives true.
        return this.deviceCaasSupported != null && this.deviceCaasSupported.booleanValue();
    }

    public void setDeviceCaasSupportedStateUnknown() {
        this.deviceCaasSupported = null;
    }

    public void setHmsCodeReportState(int state) {
        this.hmsCodeReportState = state;
    }

    public int getHmsCodeReportState() {
        return this.hmsCodeReportState;
    }

    public void setAsyncActionResult(String action, int result) {
        resultMap.put(action, result);
    }

    public void setPresenter(MeeTimePresenterImpl presenter) {
        this.presenter = presenter;
    }

    public void detachPresenter() {
        presenter = null;
        // Once this is cleared, a later onCreateAccountDone() sees 0 for both keys until new
        // results are stored.
        resultMap.clear();
    }

    public int getAsyncActionResult(String action) {
        // A missing key gives null and is turned into NO_ERROR here; for example, a stored 3
        // returns 3 and an absent key returns 0.
        if (resultMap.get(action) != null) {
            return resultMap.get(action);
        }
        return NO_ERROR;
    }

    /**
     * Synchronized on the instance, so two completion calls cannot run their report steps at the
     * same time.
     */
    public synchronized void onCreateAccountDone() {
        int state = getAsyncActionResult(KEY_CREATE_ACCOUNT_DP);
        int error = getAsyncActionResult(KEY_CREATE_ACCOUNT_ERROR);
        Log.d(TAG, "onCreateAccountDone() state=" + state + ",error=" + error);
        if (presenter != null) {
            // The presenter's interval subscriptions are stopped before it gets the outcome; if
            // only the error was set to 5, it receives state 0 and error 5.
            presenter.unsubscribeIntervalObservers();
            presenter.showCreateCaasAccountActionError(state, error);
        }
    }
}
