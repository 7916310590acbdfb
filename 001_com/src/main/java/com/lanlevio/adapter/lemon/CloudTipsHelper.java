/*
 * Chooses string resources for cloud storage expiry, local and SD-card recording, and the expiry
 * dialogs, returning -1 (or null for text) when nothing should be shown. Expiry logic reads the
 * per-device GetCVRsInfo2Response cached by CloudServiceManager. It turns expireTime from seconds
 * into milliseconds and compares DateDiffUtil.daysBetween against the day bands [7, 8), (0, 1) and
 * at or below 0. getDialogTips adds per-device flags stored through AnalyticsTracker under
 * TIPS_PREF_NAME, so each tip appears once. showTipsDialog turns that result into a dialog
 * fragment.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.StringRes;

import com.garviza.common.R;
import com.garviza.common.fragment.TopCloudTipsDialogFragment;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.utils.device.ProductFeature;

/**
 * 云存储过期提示
 */

public class CloudTipsHelper {

    public static final String LOG_TAG = "pd8";

    /**
     * All tip flags live in this one preference file. Each key below gets
     * DeviceKeyFactory.sha256Hex of the device ID appended, so flags are kept per device.
     */
    public static final String TIPS_PREF_NAME = "CACHE_TIPS_SP_NAME";
    public static final String TIPS_KEY_1_DAY = "CACHE_TIPS_1";
    public static final String TIPS_KEY_7_DAYS = "CACHE_TIPS_7";
    public static final String TIPS_KEY_EXPIRED = "CACHE_TIPS_0";
    public static final String TIPS_KEY_SAMPLE_PREFIX = "CACHE_TIPS_SAMPLE_";
    public static final String TIPS_KEY_PLAYER_TIME = "CACHE_TIPS_PLAYER_TIME";

    /**
     * 获取云到期提示
     *
     * @param deviceId
     * @return 即将到期或者已经过期返回对应提示字符串ID，否则返回-1
     */
    @StringRes
    public static int getCloudServiceExpireTips(String deviceId) {
        GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().getCloudInfoCache(deviceId);

        // No cached response for this device means no tip; the null is only logged.
        if (cloudServiceCache == null) {
            Log.e(LOG_TAG, "cloudServiceExpireTips: cloudServiceCache = <" + cloudServiceCache + ">");
            return -1;
        }
        long expireTime = cloudServiceCache.getExpireTime();
        Log.i(LOG_TAG, "cloudServiceExpireTips() expireTime =" + expireTime);
        // An expireTime of 0 skips every band and ends at -1.
        if (expireTime != 0) {
            boolean isFree = cloudServiceCache.isFreeCloudServiceWithJudgeExpire();
            long currentTime = System.currentTimeMillis();
            // expireTime is in seconds, hence the multiply by 1000. If daysBetween yields 7.5, the
            // first band matches; 3.0 or 10.0 match no band and give -1.
            float diffDay = DateDiffUtil.daysBetween(currentTime, expireTime * 1000);
            if (diffDay >= 7.0f && diffDay < 8.0f) {
                return R.string.yun_seven_days_left;
            } else if (diffDay < 1.0f && diffDay > 0.0f) {
                if (isFree) {
                    return R.string.yuntiyan_is_closeing;
                } else {
                    return R.string.yun_is_closing;
                }
            } else if (diffDay <= 0.0f) {
                if (isFree) {
                    return R.string.yun_is_close;
                } else {
                    return R.string.yun_is_closing;
                }

            }
        }
        return -1;
    }

    /**
     * 获取本地录像提示
     *
     * @return
     */
    @StringRes
    public static int getLocalRecordTips() {
        long localRecordSpace = ProductFeature.get().getLocalRecordSpace();
        if (localRecordSpace == 0) {
            //sd卡录像或没有录像
            return R.string.sd_record_intro;

        } else {
            //emmc录像
            return R.string.emmc_record_detail;
        }
    }

    /**
     * 获取云服务提示
     *
     * @param resources
     * @param getCVRsInfo2Response
     * @return
     */
    public static String getCloudServiceText(Resources resources, GetCVRsInfo2Response getCVRsInfo2Response) {
        // A null response gives null rather than the default text, so callers must handle it.
        if (getCVRsInfo2Response == null) {
            return null;
        }
        // Default text, kept when no branch below replaces it. Examples are a never-opened service
        // with an empty adoptable list, or a service mode outside the four matched types.
        String text = resources.getString(R.string.more_cloud_service);
        long expireTime = getCVRsInfo2Response.getExpireTime();

        long currentTime = System.currentTimeMillis();
        // Computed for every response but read only in the open-or-free branch. There, any value
        // below 8, negatives included, appends will_expire2.
        float diffDay = DateDiffUtil.daysBetween(currentTime, expireTime * 1000);

        if (getCVRsInfo2Response.isNeverOpenCloudService()) {

            if (null != getCVRsInfo2Response.body && getCVRsInfo2Response.body.getAdoptable_attr_service_list() != null && getCVRsInfo2Response.body.getAdoptable_attr_service_list().size() > 0) {
                text = resources.getString(R.string.get_free_cloud_service);
            }
        } else if (getCVRsInfo2Response.isOpenCloudService() || getCVRsInfo2Response.isFreeCloudService()) {
            if (null != getCVRsInfo2Response.body && getCVRsInfo2Response.body.getService() != null) {
                int serviceType = getCVRsInfo2Response.body.getService().getService_mode();
                int cloudDay = getCVRsInfo2Response.body.getService().getVideo_cover_days();
                // Built from an int, so it is never empty; replacing the default text depends on
                // serviceName being set.
                String cloudDays = cloudDay + "";
                String serviceName = "";

                if ((serviceType == ServiceRecordType.ALWAYS_RECORD.getNum()) || (serviceType == ServiceRecordType.ASSURANCE_SERVICE.getNum())) {
                    serviceName = resources.getString(R.string.service_mode_continuous_new);
                } else if ((serviceType == ServiceRecordType.ALERT_RECORD.getNum()) ||
                        (serviceType == ServiceRecordType.DOORBELL_RECORD.getNum())) {

                    serviceName = resources.getString(R.string.service_mode_event_new);
                }

                if (!TextUtils.isEmpty(cloudDays) && !TextUtils.isEmpty(serviceName)) {
                    // Paid and free services use different templates, both filled with the day
                    // count, then the mode name. For 7 days of event recording, the arguments are
                    // "7" and the event mode text.
                    int stringId = getCVRsInfo2Response.isOpenCloudService() ? R.string.service_mode_pay : R.string.service_mode_free;
                    text = resources.getString(stringId, cloudDays, serviceName);
                    if (diffDay < 8.0f) {
                        text += resources.getString(R.string.will_expire2);
                    }
                }
            }
        } else {
            // Reached when the service is neither never-opened nor open or free. The text states
            // the service is closed, in its free-trial or paid wording.
            int stringId = getCVRsInfo2Response.isFreeCloudServiceWithJudgeExpire() ? R.string.yuntiyan_is_close : R.string.yun_is_close;
            text = resources.getString(stringId);

        }
        return text;
    }

    /**
     * 获取sdc录像提示
     *
     * @param recordType
     * @return
     */
    @StringRes
    public static int getSdcTips(int recordType) {

        if (ProductFeature.get().isSdcV2()) {
            //SDC2.0 录像
            int cardStatus = recordType == 1 ? 1 : 0;
            // Only recordType 1 counts as a suitable card; any other value selects the unsuitable
            // text. The non-SDC2.0 path ignores recordType.
            return cardStatus == 0 ? R.string.sd_unsuitable_intro : R.string.sd_suitable_intro;

        } else {
            //本地录像
            return getLocalRecordTips();
        }
    }

    /**
     * 获取弹窗提示
     *
     * @param deviceId
     * @param time      云片播放时间
     * @param isPlayVod 是否在播放
     * @return
     */
    @StringRes
    public static int getDialogTips(String deviceId, long time, boolean isPlayVod) {
        GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().getCloudInfoCache(deviceId);

        Log.e(LOG_TAG, "getDialogTips" + deviceId + " isCloudPlay= " + isPlayVod);

        if (cloudServiceCache == null) {
            Log.e(LOG_TAG, "cloudServiceExpireTips: cloudServiceCache = <" + cloudServiceCache + ">");
            return -1;
        }

        long expireTime = cloudServiceCache.getExpireTime();

        //示例提示
        boolean sampleTips = AnalyticsTracker.getBoolean2(TIPS_PREF_NAME, TIPS_KEY_SAMPLE_PREFIX + DeviceKeyFactory.sha256Hex(deviceId), false);
        // The sample tip shows at most once per device. It needs no expiry set, clip playback
        // under way, the flag unset and a service that is neither open nor free. The flag is
        // written before returning, so the next call skips this branch.
        if (expireTime == 0 && isPlayVod && !sampleTips && !cloudServiceCache.isOpenCloudService() && !cloudServiceCache.isFreeCloudService()) {
            AnalyticsTracker.putValueCommit(TIPS_PREF_NAME, TIPS_KEY_SAMPLE_PREFIX + DeviceKeyFactory.sha256Hex(deviceId), true);
            return R.string.cloud_service_sample_tips;
        }

        Log.i(LOG_TAG, "cloudServiceExpireTips() expireTime =" + expireTime);
        // Each band below has its own flag key (7 days, 1 day, expired). The first call in a band
        // returns the tip and sets the flag; later calls return -1. Nothing in this class clears
        // those flags.
        if (expireTime != 0) {
            boolean isFree = cloudServiceCache.isFreeCloudServiceWithJudgeExpire();
            long currentTime = System.currentTimeMillis();
            float diffDay = DateDiffUtil.daysBetween(currentTime, expireTime * 1000);
            // Free and paid share the TIPS_KEY_7_DAYS flag, so whichever text is shown first
            // blocks the other for that device. Free service here gets yuntiyan_is_closeing,
            // unlike getCloudServiceExpireTips.
            if (diffDay >= 7.0f && diffDay < 8.0f) {
                if (isFree) {
                    boolean yuntiyan = AnalyticsTracker.getBoolean2(TIPS_PREF_NAME, TIPS_KEY_7_DAYS + DeviceKeyFactory.sha256Hex(deviceId), false);
                    if (yuntiyan) {
                        return -1;
                    } else {
                        AnalyticsTracker.putValueCommit(TIPS_PREF_NAME, TIPS_KEY_7_DAYS + DeviceKeyFactory.sha256Hex(deviceId), true);
                        return R.string.yuntiyan_is_closeing;
                    }
                }
                boolean yun = AnalyticsTracker.getBoolean2(TIPS_PREF_NAME, TIPS_KEY_7_DAYS + DeviceKeyFactory.sha256Hex(deviceId), false);
                if (yun) {
                    return -1;
                } else {
                    AnalyticsTracker.putValueCommit(TIPS_PREF_NAME, TIPS_KEY_7_DAYS + DeviceKeyFactory.sha256Hex(deviceId), true);
                    return R.string.yun_seven_days_left;
                }

            } else if (diffDay < 1.0f && diffDay > 0.0f) {
                if (isFree) {
                    boolean yuntiyan = AnalyticsTracker.getBoolean2(TIPS_PREF_NAME, TIPS_KEY_1_DAY + DeviceKeyFactory.sha256Hex(deviceId), false);
                    if (yuntiyan) {
                        return -1;
                    } else {
                        AnalyticsTracker.putValueCommit(TIPS_PREF_NAME, TIPS_KEY_1_DAY + DeviceKeyFactory.sha256Hex(deviceId), true);
                        return R.string.yuntiyan_is_closeing;
                    }
                }
                boolean yun = AnalyticsTracker.getBoolean2(TIPS_PREF_NAME, TIPS_KEY_1_DAY + DeviceKeyFactory.sha256Hex(deviceId), false);
                if (yun) {
                    return -1;
                } else {
                    AnalyticsTracker.putValueCommit(TIPS_PREF_NAME, TIPS_KEY_1_DAY + DeviceKeyFactory.sha256Hex(deviceId), true);
                    return R.string.yun_is_closing;
                }
            } else if (diffDay <= 0.0f) {

                // During playback after expiry, the expired flag is not used. Instead the tip
                // repeats at most once per calendar day, counted from the last stored show time,
                // which defaults to -1 when never stored.
                if (isPlayVod) {
                    //这里已经过期，限制播放范围提示也需要处理
                    long playTime = AnalyticsTracker.getLong2(TIPS_PREF_NAME, TIPS_KEY_PLAYER_TIME + DeviceKeyFactory.sha256Hex(deviceId), -1);
                    float diffDays = DateDiffUtil.calendarDaysBetween(playTime, System.currentTimeMillis());
                    Log.e(LOG_TAG, "getDialogTips: diffDay = <" + diffDays + ">");
                    if (diffDays == 0f) {
                        //同一天只提醒一次

                        return -1;
                    }
                    Log.e(LOG_TAG, "getDialogTips: createTime = <" + time + "> #### expireTime = <" + expireTime + ">");
                    // A clip time after expiry gets no tip, while -1 means the time is unknown and
                    // does not block it. With expireTime 1,700,000,000, the cut-off is
                    // 1,700,000,000,000 ms.
                    if (time != -1 && time > expireTime * 1000) {
                        return -1;
                    }

                    // Stores the show time, so later calls on the same calendar day return -1.
                    AnalyticsTracker.putValueCommit(TIPS_PREF_NAME, TIPS_KEY_PLAYER_TIME + DeviceKeyFactory.sha256Hex(deviceId), System.currentTimeMillis());
                    return R.string.cloud_service_will_not_play;
                }

                // Outside playback, the expired tip is a one-shot per device, with free and paid
                // sharing TIPS_KEY_EXPIRED.
                if (isFree) {
                    boolean yuntiyan = AnalyticsTracker.getBoolean2(TIPS_PREF_NAME, TIPS_KEY_EXPIRED + DeviceKeyFactory.sha256Hex(deviceId), false);
                    if (yuntiyan) {
                        return -1;
                    } else {
                        AnalyticsTracker.putValueCommit(TIPS_PREF_NAME, TIPS_KEY_EXPIRED + DeviceKeyFactory.sha256Hex(deviceId), true);
                        return R.string.yuntiyan_is_close;
                    }
                }
                boolean yun = AnalyticsTracker.getBoolean2(TIPS_PREF_NAME, TIPS_KEY_EXPIRED + DeviceKeyFactory.sha256Hex(deviceId), false);
                if (yun) {
                    return -1;
                } else {
                    AnalyticsTracker.putValueCommit(TIPS_PREF_NAME, TIPS_KEY_EXPIRED + DeviceKeyFactory.sha256Hex(deviceId), true);
                    return R.string.yun_is_close;
                }
            }
        }
        return -1;
    }

    /**
     * Returns null when getDialogTips has nothing to show. The close control is hidden only for
     * the sample tip. neweby serves as the device ID for the lookup and is passed on to the
     * dialog.
     */
    public static TopCloudTipsDialogFragment showTipsDialog(Context context, String neweby, long time, boolean isPlayVod, View.OnClickListener listener) {
        Log.i(LOG_TAG, "showTipsDialog " + neweby);
        int dialogTipStr = getDialogTips(neweby, time, isPlayVod);

        if (dialogTipStr == -1) {
            return null;
        }
        boolean showClose = (dialogTipStr != R.string.cloud_service_sample_tips);
        return TopCloudTipsDialogFragment.newInstance(neweby, context.getString(dialogTipStr), showClose, listener);
    }
}
