package com.velravik.video.account.view.forgotpwd;

import com.velravik.video.account.view.IAccountView;

/**
 * View of the forgot-password screen.
 */
public interface IForgotPasswordView extends IAccountView {
}
