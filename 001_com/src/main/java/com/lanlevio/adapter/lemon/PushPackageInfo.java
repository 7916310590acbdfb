/*
 * Mutable holder for the push settings of one package, created with a required package name.
 * pushVersion and packageVersion start at -1 and both flags start false. Setters exist for both
 * versions, the tag and pushEnable, but not for the package name or the blacklist flag.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

/**
 * 推送包级元信息：包名、版本及开关状态。
 */
public final class PushPackageInfo {

    public String pushTag;

    public long pushVersion;

    /**
     * This field has a setter but no getter in this class.
     */
    public int packageVersion;

    public boolean inBlackList;

    public boolean pushEnable;

    public String packageName;

    public PushPackageInfo(String packageName) {
        this.packageName = null;
        this.pushVersion = -1L;
        this.packageVersion = -1;
        this.inBlackList = false;
        this.pushEnable = false;
        if (TextUtils.isEmpty(packageName)) {
            // A null or empty name throws IllegalAccessError, which is an Error rather than an
            // exception, so a catch of Exception will not stop it.
            throw new IllegalAccessError("PushPackageInfo need a non-null pkgName.");
        }
        this.packageName = packageName;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final void setPackageVersion(int packageVersion) {
        this.packageVersion = packageVersion;
    }

    public final void setPushVersion(long pushVersion) {
        this.pushVersion = pushVersion;
    }

    public final void setPushTag(String pushTag) {
        this.pushTag = pushTag;
    }

    public final void setPushEnable(boolean pushEnable) {
        this.pushEnable = pushEnable;
    }

    public final long getPushVersion() {
        return this.pushVersion;
    }

    public final boolean isInBlackList() {
        return this.inBlackList;
    }

    public final boolean isPushEnable() {
        return this.pushEnable;
    }

    @Override
    public final String toString() {
        // The text includes every field except pushTag.
        return "PushPackageInfo{mPackageName=" + this.packageName + ", mPushVersion=" + this.pushVersion + ", mPackageVersion=" + this.packageVersion + ", mInBlackList=" + this.inBlackList + ", mPushEnable=" + this.pushEnable + '}';
    }
}
