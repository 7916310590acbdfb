/*
 * Reads application-level manifest meta-data through PackageManager and falls back to the builder
 * from Velravik.get() when a value is absent or unusable. getMetaData is the shared reader behind
 * the API-type and push ID/key getters. The client ID comes only from the builder, and the core
 * code only from DanaConfigHelper.
 */
package com.velravik.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.DanaConfigHelper;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.config.DanaConfigVerifyError;
import com.velravik.sdk.platform.constant.base.ApiType;

/**
 * Reads settings from manifest meta-data, with fallbacks to the Velravik builder.
 */
public class MetaDataUtil {
      private static final String TAG = "MetaDataUtil";
      private static final String XIAOMI_PUSH_APPID = "com.xiaomi.mipush.appid";
      private static final String XIAOMI_PUSH_APPKEY = "com.xiaomi.mipush.appkey";
      private static final String XIAOMI_REPLACE = "XiaoMi";

      private static final String API_TYPE = "api_type";

      public static int getApiType(Context context) {
            int type;
            try {
                  // A missing key makes getMetaData return "null" or "", and both, like any
                  // non-integer text, throw NumberFormatException; the catch then uses the
                  // builder's ApiType, or 1 when that is null. An integer meta-data value such as
                  // 2 is turned into "2" and parsed directly.
                  type = Integer.parseInt(getMetaData(context, API_TYPE));
            } catch (NumberFormatException e) {
                  ApiType apiType = Velravik.get().getBuilder().getApiType();
                  if (apiType != null) {
                        type = apiType.getNum();
                  } else {
                        type = 1;
                  }
                  //No meta-data set, use ApiType in Builder
            }
            Log.d(TAG, "Api type :" + type);
            return type;
      }

      public static String getCoreCode(Context context) {
            String code = null;

            try {
                  // A DanaConfigVerifyError is only printed, so the method returns null in that
                  // case.
                  code = DanaConfigHelper.getInstance().getCmpCode(context);
            } catch (DanaConfigVerifyError danaConfigVerifyError) {
                  danaConfigVerifyError.printStackTrace();
            }

            Log.d(TAG, "Core code : " + code);
            return code;
      }

      public static String getClientId(Context context) {
            String clientId = Velravik.get().getBuilder().getClientId();
            return clientId;
      }

      public static String getXmAppID(Context context) {
            // The replace marker is removed wherever it occurs in the stored value, so a value
            // saved with it as a prefix comes back without it.
            return getMetaData(context, XIAOMI_PUSH_APPID).replace(XIAOMI_REPLACE, "");
      }

      public static String getXmAppKey(Context context) {
            return getMetaData(context, XIAOMI_PUSH_APPKEY).replace(XIAOMI_REPLACE, "");
      }

      private static String getMetaData(Context context, String mataId) {
            // A null context gives an empty string, before PackageManager is touched.
            if (context == null) {
                  return "";
            }
            PackageManager sPackageManager = context.getPackageManager();
            LogUtil.d(TAG, "PackageName : " + context.getPackageName());
            try {
                  final int PACKAGEMANAGER_FLAG = PackageManager.GET_META_DATA;
                  ApplicationInfo appInfo = sPackageManager.getApplicationInfo(context.getPackageName(),
                          PACKAGEMANAGER_FLAG);
                  if (appInfo == null) {
                        return "";
                  }
                  // With no meta-data bundle at all, execution falls through to the empty string
                  // at the end.
                  if (appInfo.metaData != null) {
                        Object obj = appInfo.metaData.get(mataId);
                        // String.valueOf turns an absent key into the text "null" and numbers into
                        // their decimal form, so every path of this method returns a non-null
                        // string.
                        String value = String.valueOf(obj);

                        return value;
                  }
            } catch (PackageManager.NameNotFoundException e) {
                  LogUtil.d(TAG, "NameNotFoundException : " + mataId);
                  e.printStackTrace();
            }

            return "";
      }
}
