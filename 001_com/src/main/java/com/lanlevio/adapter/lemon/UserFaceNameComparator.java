/*
 * Orders UserFaceInfo entries by name with a Collator for Locale.CHINA, which gives locale-aware
 * ordering instead of raw UTF-16 code-unit order; Collator.getInstance is called on every
 * comparison.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.entity.v5.UserFaceInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class UserFaceNameComparator implements Comparator<UserFaceInfo> {
    public final HqFrsPresenterImpl presenter;

    @Override
    public int compare(UserFaceInfo left, UserFaceInfo right) {
        return Collator.getInstance(Locale.CHINA).compare(left.getUserFaceName(), right.getUserFaceName());
    }

    public UserFaceNameComparator(HqFrsPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
