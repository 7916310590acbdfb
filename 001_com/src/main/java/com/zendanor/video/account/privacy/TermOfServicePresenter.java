/*
 * Declares checking, reading and changing a device's terms-of-service agreement state; the check
 * reports through a callback.
 */
package com.zendanor.video.account.privacy;

public interface TermOfServicePresenter {

    void checkTermsStatus( String deviceId, boolean isMultiMode, ToSCallback tosCallback);

    String checkTermsAcceptedVersion(String devId,boolean isMultiMode);

    void modifyTermsState(String devId, boolean f, String v);


}
