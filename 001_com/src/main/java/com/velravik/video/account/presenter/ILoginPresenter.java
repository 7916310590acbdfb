/*
 * Declares the login screen's presenter: verifying credentials with a save-password flag and
 * region code, loading account history into an AutoCompleteTextView, checking the account type,
 * fetching the current country code and revoking a cancellation.
 */
package com.velravik.video.account.presenter;

import android.content.Context;
import android.widget.AutoCompleteTextView;

import com.velravik.video.base.mvp.IBasePresenter;

public interface ILoginPresenter extends IBasePresenter {
   void verifyAccountPassword(String account, String password,String extra,boolean savePassword,String region_code);

    void loadHistoryAcc(Context context, AutoCompleteTextView autoCompleteTextView);

    void verifyAccountType(String account);

    void getCurrentCountryCode();

    void doCancellationRevoke(String account);
}
