package com.velravik.video.account.view;

/**
 * Callbacks from InputVerifycodePresenterImpl on the verify-code screen.
 */
public interface IInputVerifycodeView {

    /**
     * The seconds left before the code may be sent again, or RESEND_CODE when it may.
     */
    void notifyResendVerifyCodeState(int state);

    /**
     * "SUCCESS" when the code was accepted, otherwise "FAILURE" or the error text.
     */
    void notifyCheckVerifyCodeResult(String result);

    void hideIllegalLayout();

    void enterMain();
}
