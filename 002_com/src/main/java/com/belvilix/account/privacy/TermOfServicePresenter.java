/*
 * Contract for checking, recording and reading a device's terms-of-service acceptance.
 */
package com.belvilix.account.privacy;

public interface TermOfServicePresenter {
    void checkTermsStatus(String deviceId, boolean isOwner, ToSCallback callback);

    void modifyTermsState(String deviceId, boolean isOwner, String version);

    String checkTermsAcceptedVersion(String deviceId, boolean isOwner);
}
