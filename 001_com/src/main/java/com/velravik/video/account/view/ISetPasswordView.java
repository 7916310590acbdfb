package com.velravik.video.account.view;

import com.velravik.video.account.presenter.SetPasswordPresenterImpl;

/**
 * Callbacks from SetPasswordPresenterImpl on the set-password screen.
 */
public interface ISetPasswordView {

    void notifyIllegalPassword(SetPasswordPresenterImpl.IllegalType illegalType);

    /**
     * "SUCCESS" when the account was created or reset, otherwise the error text.
     */
    void notifyCreateAccountResult(String createResult);

    void hideIllegalLayout();
}
