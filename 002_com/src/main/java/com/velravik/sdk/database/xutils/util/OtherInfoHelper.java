/*
 * Splits the wrapped AES key and the IV string each into two halves, keeping the first half in a
 * private SharedPreferences file and the second half in the single OtherInfo record from OtherDao.
 * The getters join the two halves back in the same order: A001 holds the IV's second half and A002
 * the key's. Once both fields are filled, later set calls return without writing.
 */
package com.velravik.sdk.database.xutils.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velravik.sdk.platform.cache.OtherDao;
import com.velravik.sdk.platform.cache.OtherInfo;
import com.velravik.sdk.utils.ContextUtil;

public class OtherInfoHelper {


    private static final String aesKeyPrefKey = "a002";
    private static final String ivPrefKey = "a001";

    private static String PRE_NAME = "abc";

    /**
     * Integer halving puts any odd extra character in the database part; a 17-character Base64 IV
     * gives i = 8, so prefs keep 8 characters and A001 keeps 9.
     */
    public static void setIV(String iv) {
        int i = iv.length()/2;
        String sPart = iv.substring(0,i);
        String fPart = iv.substring(i);
        OtherInfo otherInfo = OtherDao.getInstance().findOtherInfo();
        // The skip needs both fields set, so on a first run setIV writes A001 and the following
        // setAESKey still writes A002; on later runs both return here.
        if (!TextUtils.isEmpty(otherInfo.getA001()) && !TextUtils.isEmpty(otherInfo.getA002())) return;
        otherInfo.setA001(fPart);
        OtherDao.getInstance().insert(otherInfo);
        ContextUtil.get().getContext().getSharedPreferences(PRE_NAME,Context.MODE_PRIVATE).edit().putString(ivPrefKey,sPart).apply();
    }

    public static String getIV() {
        SharedPreferences sp = ContextUtil.get().getContext().getSharedPreferences(PRE_NAME,Context.MODE_PRIVATE);
        // An absent prefs entry reads as "", leaving only the database half.
        String a = sp.getString(ivPrefKey,"");
        OtherInfo otherInfo = OtherDao.getInstance().findOtherInfo();
        return a + otherInfo.getA001();
    }

    public static void setAESKey(String aesKey) {
        int i = aesKey.length()/2;
        String sPart = aesKey.substring(0,i);
        String fPart = aesKey.substring(i);
        OtherInfo otherInfo = OtherDao.getInstance().findOtherInfo();
        if (!TextUtils.isEmpty(otherInfo.getA001()) && !TextUtils.isEmpty(otherInfo.getA002())) return;
        ContextUtil.get().getContext().getSharedPreferences(PRE_NAME,Context.MODE_PRIVATE).edit().putString(aesKeyPrefKey,sPart).apply();
        otherInfo.setA002(fPart);
        OtherDao.getInstance().insert(otherInfo);
    }

    public static String getAESKey() {
        SharedPreferences sp = ContextUtil.get().getContext().getSharedPreferences(PRE_NAME,Context.MODE_PRIVATE);
        String a = sp.getString(aesKeyPrefKey,"");
        OtherInfo otherInfo = OtherDao.getInstance().findOtherInfo();
        return a + otherInfo.getA002();
    }

    public static void deleteAll(){
        OtherDao.getInstance().deleteAll();
    }
}
