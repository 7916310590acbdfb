/*
 * Mutable holder pairing a success flag with a privacy version string; callers fill it through the
 * setters and read it back through the getters.
 */
package com.zendanor.video.account.presenter;

public class ZipResult {
    private boolean  isResultOk;
    /**
     * Stays null until set; nothing ties it to the flag.
     */
    private String newPrivacyVersion;

    public boolean isResultOk() {
        return isResultOk;
    }

    public void setResultOk(boolean resultOk) {
        isResultOk = resultOk;
    }

    public String getNewPrivacyVersion() {
        return newPrivacyVersion;
    }

    public void setNewPrivacyVersion(String newPrivacyVersion) {
        this.newPrivacyVersion = newPrivacyVersion;
    }
}
