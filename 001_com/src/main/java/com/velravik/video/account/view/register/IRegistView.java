package com.velravik.video.account.view.register;

import com.velravik.video.account.view.IAccountView;

/**
 * View of the register screen.
 */
public interface IRegistView extends IAccountView {

    void registFailed();
}
