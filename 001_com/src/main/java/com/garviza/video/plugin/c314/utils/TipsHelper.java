/*
 * Chooses which cloud-service tip, if any, to show for a device, as a string resource id or -1 for
 * none. It reads the device's cached service record, converts the expiry from seconds to
 * milliseconds and sorts the gap from now into bands. getDialogTips stores shown-tip flags in
 * shared preferences so that a tip is not repeated. showTipsDialog wraps that result in a dialog
 * fragment, while getBottomCloudServiceTips uses the same bands with no stored flags.
 */
package com.garviza.video.plugin.c314.utils;

import android.content.Context;
import android.view.View;

import com.garviza.foundation.hash.SHA256Util;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.SpUtil;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.main.CloudServiceManager;
import com.garviza.common.fragment.TopCloudTipsDialogFragment;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.util.DateUtil;

public class TipsHelper {
    private static final String TAG = "TipsHelper";

    private static final String CACHE_TIPS_SP_NAME = "CACHE_TIPS_SP_NAME";
    /**
     * Key prefixes for the seven-day, under-one and expired bands. Each is completed with the
     * SHA-256 of the device id, so every device keeps its own flags without storing the raw id.
     */
    private static final String CACHE_TIPS_7 = "CACHE_TIPS_7";
    private static final String CACHE_TIPS_1 = "CACHE_TIPS_1";
    private static final String CACHE_TIPS_0 = "CACHE_TIPS_0";
    private static final long MILLISECONDS_PER_SECOND = 1000;

    /**
     * Prefixes for the time the expired playback tip was last shown and for the one-time sample
     * tip flag.
     */
    private static final String CACHE_TIPS_PLAYER_TIME = "CACHE_TIPS_PLAYER_TIME";
    private static final String CACHE_TIPS_SAMPLE = "CACHE_TIPS_SAMPLE_";

    /**
     * createTime is compared with the expiry in milliseconds, and -1 there means it is unknown.
     * Except for the expired playback tip, each band's flag is written before its tip is returned,
     * so a later call in the same band returns -1.
     */
    public static int getDialogTips(String devId, long createTime, boolean isCloudPlay) {
        GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().findCloudServiceCache(devId);
        Log.e(TAG, "getDialogTips" + devId + " isCloudPlay= " + isCloudPlay);
        if (cloudServiceCache == null) {
            Log.e(TAG, "cloudServiceExpireTips: cloudServiceCache = <" + cloudServiceCache + ">");
            return -1;
        }
        long expireTime = cloudServiceCache.getExpireTime();
        boolean showSampleTips = SpUtil.get(CACHE_TIPS_SP_NAME, CACHE_TIPS_SAMPLE + SHA256Util.getSHA256(devId), false);

        // The sample tip applies only during cloud playback, on a record with no expiry that is
        // neither open nor free, and only while its flag is unset.
        if (expireTime == 0 && isCloudPlay
                && !showSampleTips && !cloudServiceCache.isOpenCloudService()
                && !cloudServiceCache.isFreeCloudService()) {
            // 体验提示每台设备只提示一次
            SpUtil.put(CACHE_TIPS_SP_NAME, CACHE_TIPS_SAMPLE + SHA256Util.getSHA256(devId), true);
            return R.string.cloud_service_sample_tips;
        } else {
            Log.i(TAG, "cloudServiceExpireTips() expireTime =" + expireTime);
            if (expireTime != 0) {
                final boolean isFreeWithJudgeExpire = cloudServiceCache.isFreeCloudServiceWithJudgeExpire();
                // The expiry arrives in seconds; for example, 1,000 becomes 1,000,000 ms before it
                // is compared with now and with createTime.
                long millisFromServer = expireTime * MILLISECONDS_PER_SECOND;
                long currentTimeMillis = System.currentTimeMillis();
                final float currentExpireDay = DateUtil.dateDiff2(currentTimeMillis, millisFromServer);
                // The dateDiff2 result is banded as follows: [7, 8) gives the seven-day tip, (0,
                // 1) the closing tip, and at most 0 the expired tips. Anything else, such as 3.5
                // or 10, returns -1. Free services get their own wording.
                if (currentExpireDay >= 7 && currentExpireDay < 8) {
                    boolean showTips = SpUtil.get(CACHE_TIPS_SP_NAME, CACHE_TIPS_7 + SHA256Util.getSHA256(devId), false);
                    if (isFreeWithJudgeExpire) {
                        if (showTips) {
                            return -1;
                        } else {
                            SpUtil.put(CACHE_TIPS_SP_NAME, CACHE_TIPS_7 + SHA256Util.getSHA256(devId), true);
                            return R.string.yuntiyan_is_closeing;
                        }
                    } else {
                        if (showTips) {
                            return -1;
                        } else {
                            SpUtil.put(CACHE_TIPS_SP_NAME, CACHE_TIPS_7 + SHA256Util.getSHA256(devId), true);
                            return R.string.yun_seven_days_left;
                        }
                    }
                } else if (currentExpireDay < 1 && currentExpireDay > 0) {
                    boolean showTips = SpUtil.get(CACHE_TIPS_SP_NAME, CACHE_TIPS_1 + SHA256Util.getSHA256(devId), false);
                    if (isFreeWithJudgeExpire) {
                        if (showTips) {
                            return -1;
                        } else {
                            SpUtil.put(CACHE_TIPS_SP_NAME, CACHE_TIPS_1 + SHA256Util.getSHA256(devId), true);
                            return R.string.yuntiyan_is_closeing;
                        }
                    } else {
                        if (showTips) {
                            return -1;
                        } else {
                            SpUtil.put(CACHE_TIPS_SP_NAME, CACHE_TIPS_1 + SHA256Util.getSHA256(devId), true);
                            return R.string.yun_is_closing;
                        }
                    }
                } else if (currentExpireDay <= 0) {
                    // During cloud playback an expired service always returns inside this block,
                    // so the once-only expired flag below is reached only when isCloudPlay is
                    // false.
                    if (isCloudPlay) {
                        // This defaults to -1 when no playback tip time has been stored for the
                        // device.
                        long cachePlayerTime = SpUtil.get(CACHE_TIPS_SP_NAME, CACHE_TIPS_PLAYER_TIME + SHA256Util.getSHA256(devId), -1L);
                        float diffDay = DateUtil.dateDiff(cachePlayerTime, System.currentTimeMillis());
                        Log.e(TAG, "getDialogTips: diffDay = <" + diffDay + ">");
                        if (diffDay == 0) {
                            // 当天已提示过
                            return -1;
                        } else {
                            Log.e(TAG, "getDialogTips: createTime = <" + createTime + "> #### expireTime = <" + expireTime + ">");
                            // 不提示：回放时间在服务到期之后。
                            if (createTime != -1 && createTime > millisFromServer) {
                                return -1;
                            }
                            // 当天首次提示一次
                            SpUtil.put(CACHE_TIPS_SP_NAME, CACHE_TIPS_PLAYER_TIME + SHA256Util.getSHA256(devId), System.currentTimeMillis());
                            return R.string.cloud_service_will_not_play;
                        }
                    }

                    // 已关闭提示标志
                    boolean showTips = SpUtil.get(CACHE_TIPS_SP_NAME, CACHE_TIPS_0 + SHA256Util.getSHA256(devId), false);
                    if (isFreeWithJudgeExpire) {
                        if (showTips) {
                            return -1;
                        } else {
                            SpUtil.put(CACHE_TIPS_SP_NAME, CACHE_TIPS_0 + SHA256Util.getSHA256(devId), true);
                            return R.string.yuntiyan_is_close;
                        }
                    } else {
                        if (showTips) {
                            return -1;
                        } else {
                            SpUtil.put(CACHE_TIPS_SP_NAME, CACHE_TIPS_0 + SHA256Util.getSHA256(devId), true);
                            return R.string.yun_is_close;
                        }
                    }

                } else {
                    return -1;
                }
            } else {
                return -1;
            }
        }

    }


    /**
     * startTime is passed on as createTime. The method returns null when there is no tip, so
     * callers must check the result. The flag tells the fragment whether the text is anything
     * other than the sample tip.
     */
    public static TopCloudTipsDialogFragment showTipsDialog(Context context, String devId, long startTime, boolean isCloudPlay, View.OnClickListener clickListener) {
        Log.i(TAG, "showTipsDialog " + devId);
        final int dialogTips = getDialogTips(devId, startTime, isCloudPlay);
        if (dialogTips == -1) {
            return null;
        }
        final boolean isNotSampleTips = dialogTips != R.string.cloud_service_sample_tips;
        return TopCloudTipsDialogFragment.newInstance(devId, context.getString(dialogTips), isNotSampleTips, clickListener);
    }

    /**
     * This uses the same bands as getDialogTips but reads and writes no flags, so the same tip
     * comes back on every call, and there is no sample tip. The seven-day text ignores the free
     * flag, and an expired non-free service maps to the closing text.
     */
    public static int getBottomCloudServiceTips(String deviceId) {
        GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().findCloudServiceCache(deviceId);
        if (cloudServiceCache == null) {
            Log.e(TAG, "cloudServiceExpireTips: cloudServiceCache = <" + cloudServiceCache + ">");
            return -1;
        } else {
            long expireTime = cloudServiceCache.getExpireTime();
            Log.i(TAG, "cloudServiceExpireTips() expireTime =" + expireTime);
            if (expireTime != 0) {
                final boolean isFreeWithJudgeExpire = cloudServiceCache.isFreeCloudServiceWithJudgeExpire();
                final float currentExpireDay = DateUtil.dateDiff2(System.currentTimeMillis(), expireTime * MILLISECONDS_PER_SECOND);
                if (currentExpireDay >= 7 && currentExpireDay < 8) {
                    return R.string.yun_seven_days_left;
                } else if (currentExpireDay < 1 && currentExpireDay > 0) {
                    if (isFreeWithJudgeExpire) {
                        return R.string.yuntiyan_is_closeing;
                    } else {
                        return R.string.yun_is_closing;
                    }
                } else if (currentExpireDay <= 0) {
                    if (isFreeWithJudgeExpire) {
                        return R.string.yun_is_close;
                    } else {
                        return R.string.yun_is_closing;
                    }
                }
            }
        }
        // This is reached when there is no record, the expiry is 0, or the value falls outside
        // every band.
        return -1;
    }

    /**
     * Returns the first text when the product reports zero local record space and the second
     * otherwise.
     */
    public static int getBottomDetailsTips() {
      if (ProductFeature.get().getLocalRecordSpace() == 0) {
          return R.string.sd_record_intro;
      } else {
          return R.string.emmc_record_detail;
      }
    }
}
