package com.belvilix.settings.meetime;

import com.garviza.app.arch.mvp.BaseView;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevCaasInfoResult;

import java.util.List;

/**
 * Callbacks for the MeeTime screen. Most requests have a success and an error pair: kit info,
 * service state, switch state, contacts, default contact, setting the switch, setting the default
 * contact and the hms code report. The state getters deliver raw ints, while the switch setter
 * reports a boolean. Account creation has a start callback and a single result carrying two codes,
 * errorCode and hmsErrorCode. The loading dialog is shown and dismissed through a matching pair.
 */
public interface MeeTimeView extends BaseView {
    /**
     * on get caas kit info success
     *
     * @param info
     */
    void onCaasKitInfo(GetDevCaasInfoResult info);

    /**
     * on get caas kit info error
     *
     * @param throwable
     */
    void onCaasKitInfoError(Throwable throwable);

    /**
     * on create account start
     */
    void onCaasKitCreateAccountStart();

    /**
     * on create account result
     *
     * @param errorCode
     * @param hmsErrorCode
     */
    void onCaasKitCreateAccountResult(int errorCode, int hmsErrorCode);

    /**
     * on get caas kit service state
     *
     * @param serviceState
     */
    void onCaasKitServiceState(int serviceState);

    /**
     * on get caas kit service state error
     *
     * @param throwable
     */
    void onCaasKitServiceStateError(Throwable throwable);

    /**
     * on get caas kit switch state
     *
     * @param switchState
     */
    void onCaasKitSwitchState(int switchState);

    /**
     * on get caas kit switch state error
     *
     * @param throwable
     */
    void onCaasKitSwitchStateError(Throwable throwable);

    /**
     * on set caas kit switch success
     *
     * @param newState
     */
    void onSetCaasSwitch(boolean newState);

    /**
     * on set caas kit switch failed
     *
     * @param throwable
     */
    void onSetCaasSwitchFailed(Throwable throwable);

    /**
     * on get caas kit contacts
     *
     * @param contacts
     */
    void onCaasKitContacts(List<String> contacts);

    /**
     * on get caas kit contacts error
     *
     * @param throwable
     */
    void onCaasKitContactsError(Throwable throwable);


    /**
     * on report hms code success
     */
    void onHmsCodeReported();

    /**
     * on report hms code error
     *
     * @param errMsg
     */
    void onHmsCodeReportError(String errMsg);

    /**
     * show final result msg
     *
     * @param returnCode
     * @param subCode
     * @param returnMsg
     */
    void showFinalErrorMessage(int returnCode, int subCode, String returnMsg);

    /**
     * show loading dialog
     */
    void showLoadingDialog();

    /**
     * dismiss loading dialog
     */
    void dismissLoadingDialog();

    /**
     * get default contact error
     *
     * @param throwable
     */
    void onCaasKitDefaultContactError(Throwable throwable);

    /**
     * on get default contact success
     *
     * @param defaultContact
     */
    void onCaasKitDefaultContact(String defaultContact);

    /**
     * on set default contact error
     *
     * @param throwable
     */
    void onSetDefaultContactError(Throwable throwable);

    /**
     * on set default contact success
     *
     * @param defaultContact
     */
    void onSetDefaultContactSuccess(String defaultContact);

    /**
     * on final result check completed
     *
     * @param result
     */
    void onCheckFinalResultCompleted(int result);
}
