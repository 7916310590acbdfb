/*
 * Describes one agreement the terms flow must show, parsed by Gson from the keys url, version,
 * region and agreement_type. Also compares two JSON arrays of such items by type and version.
 */
package com.velravik.sdk.platform.entity.v5;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.garviza.foundation.logger.Log;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 描述: 条款v2--需要展示的协议
 */
public class TermsV2AgreementItem {
    @SerializedName("url")
    @Nullable
    String url = null;

    @SerializedName("version")
    int version = -1;

    @SerializedName("region")
    @Nullable
    String region = null;

    @SerializedName("agreement_type")
    @Nullable
    String agreementType = null;

    private static final String TAG = "AgreementItem";

    /**
     * Returns true only when both strings parse to arrays of equal length and every item in the
     * first finds at least one item in the second with the same agreementType and the same
     * version; url and region are ignored. A parse error is logged and leaves that array null,
     * which gives false.
     */
    public static boolean versionInfoEquals(String str1, String str2) {
        Gson gson = new Gson();
        TermsV2AgreementItem[] items1 = null;
        TermsV2AgreementItem[] items2 = null;

        try {
            items1 = gson.fromJson(str1, TermsV2AgreementItem[].class);
        } catch (Exception e) {
            Log.w(TAG, "[terms_v2] versionInfoEquals, parse first error: " + e.getMessage());
        }
        try {
            items2 = gson.fromJson(str2, TermsV2AgreementItem[].class);
        } catch (Exception e) {
            Log.w(TAG, "[terms_v2] versionInfoEquals, parse second error: " + e.getMessage());
        }

        if (items1 == null || items2 == null) {
            Log.w(TAG, "[terms_v2] versionInfoEquals, got null item");
            return false;
        }

        if (items1.length != items2.length) {
            Log.w(TAG, "[terms_v2] versionInfoEquals, length disagree");
            return false;
        }

        // The loop keeps going after a mismatch so that each disagreement is logged, e.g. privacy
        // version 2 against privacy version 3 logs "version disagree: 2, 3" and returns false.
        boolean ok = true;
        for (TermsV2AgreementItem item1 : items1) {
            boolean found = false;
            for (TermsV2AgreementItem item2 : items2) {
                // TextUtils.equals treats two null types as equal, so items without a type match
                // each other.
                if (TextUtils.equals(item1.agreementType, item2.agreementType)) {
                    if (item1.version != item2.version) {
                        Log.w(TAG, "[terms_v2] versionInfoEquals, version disagree: " + item1.version + ", " + item2.version);
                        ok = false;
                    }
                    found = true;
                }
            }
            if (!found) {
                Log.w(TAG, "[terms_v2] versionInfoEquals, type disagree: " + item1.agreementType);
                ok = false;
            }
        }
        return ok;
    }
}
