/*
 * Decides whether to show the NPS icon for this product series, caching server data in shared
 * preferences under store names built from the "33" id and the series name. checkNps is the entry
 * point. It refetches the interval data when none is cached or the last fetch is at least seven
 * days old, and otherwise reuses the cached JSON; both paths meet in checkQQAndIsAnswerd. That
 * method picks the current batch, refetches the questionnaire when its cache is stale or missing
 * and the batch is newer than the stored one, and otherwise shows the icon for an unanswered local
 * questionnaire at most once per seven days. Requests go through the smart home manager, wrapped
 * in Observables that are handed to the inherited perform.
 */
package com.garviza.video.plugin.c314.nps;

import android.text.TextUtils;

import com.garviza.app.AppHelper;
import com.garviza.app.ISmartHomeCallBack;
import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.SpUtil;
import com.garviza.common.activity.nps.beans.NpsInterval;
import com.garviza.common.activity.nps.beans.NpsResponse;
import com.garviza.common.activity.nps.beans.QuestionnaireQuestions;
import com.velravik.sdk.utils.device.ProductFeature;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import rx.Observable;
import rx.Subscriber;

public class NpsCheckPresenterImpl extends BasePresenter implements NpsCheckContract.INpsCheckPresenter {

    private static final String TAG = "NpsCheckPresenterImpl";
    /**
     * This view receives onShowNpsIcon. It is kept here as well as being passed to the superclass.
     */
    protected NpsCheckContract.NpsCheckView view;

    /**
     * checkNps writes this and checkQQAndIsAnswerd reads it, including on the asynchronous paths,
     * so checkNps must run first.
     */
    private long deviceCreateTime;
    /**
     * This constant is part of every preference store name below. The same id is sent to the
     * server as the literal "33".
     */
    public static final String NPSID_33_ = "_NPSID_33_";
    /**
     * Appending the series name to the store names keeps the cached interval and questionnaire
     * data separate per product series. It is read once, when the presenter is built.
     */
    private String mNpsSpCacheName = ProductFeature.get().getSeriesDetail().getSeriesName();

    /**
     * One Gson instance both parses server JSON and re-serializes the parsed beans for caching.
     */
    private Gson gson = new Gson();

    public NpsCheckPresenterImpl(NpsCheckContract.NpsCheckView view) {
        super(view);
        this.view = view;
    }

    /**
     * 0. 检查是否 间隔7天    -----------》Interval
     * 1. 再检查是否 在 批次时间内 ---------》Questionnaire Questions
     * 2. 检查 本地是否已经填写
     * 3. 检查是否 展示NPS icon
     *
     * @param deviceCreateTime
     * @param sn
     * @param language
     * @param countryCode
     * @param file
     */
    @Override
    public void checkNps(long deviceCreateTime,final String sn, final String language, final String countryCode, final String file) {
        this.deviceCreateTime = deviceCreateTime;
        // This is an empty string when nothing is cached. isCheckInterval treats that as needing a
        // fetch, so the else branch only ever receives non-empty JSON.
        final String intervalJson = SpUtil.get("NPS_SP_DATA" + NPSID_33_ + mNpsSpCacheName, "NPS_INTERVAL_DATA", "");
        Log.i(TAG, "checkNps  sn:  " + sn + "  mNpsSpCacheName: " + mNpsSpCacheName);
        Log.i(TAG, "checkNps intervalJson:  " + intervalJson);
        //1.间隔7天发起一次请求
        if (isCheckInterval(sn, intervalJson)) {
            // The callback request is wrapped in an Observable that emits the raw data string once
            // on success, or errors with the failure message.
            perform(Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(final Subscriber<? super String> subscriber) {
                    AppHelper.getSmartHomeManager().getNpsIntervalQuestions(sn, language, countryCode, "33", new ISmartHomeCallBack() {
                        @Override
                        public void onSuccess(int code, String message, String data) {
                            Log.i(TAG, "checkNps onSuccess: i : " + code + " s: " + message + " s1 : " + data);
                            subscriber.onNext(data);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onFailure(int code, String message, String data) {
                            Log.i(TAG, "checkNps onFailure : i : " + code + " s: " + message + " s1 : " + data);
                            subscriber.onError(new Exception(message));
                        }
                    });
                }
            }), new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                // A failed request ends here, and the view is not notified.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(String s) {
                    saveIntervalData2Next(s, sn, language, countryCode);
                }
            });
        } else {
            Log.i(TAG, "checkNps isCheckInterval:FALSE ");
            // The cached interval JSON is reused without a network call.
            checkQQAndIsAnswerd(sn, language, countryCode, intervalJson);
        }

    }

    private void checkQQAndIsAnswerd(String sn, String language,
                                     String countryCode, final String intervalJson) {
        NpsInterval npsInterval = gson.fromJson(intervalJson, NpsInterval.class);
        Log.i(TAG, "checkQQAndIsAnswerd deviceCreateTime " + deviceCreateTime);
        long systemCurrentTimeMillis = System.currentTimeMillis();
        Log.i(TAG, "checkQQAndIsAnswerd npsInterval " + npsInterval.getBatch() + "  System.currentTimeMillis() " + systemCurrentTimeMillis);

        // An empty result is treated as outside any batch and stops the check. Otherwise the
        // string is a batch number, which is compared below.
        String batchTimes = npsInterval.getBatchInterval(systemCurrentTimeMillis, deviceCreateTime);
        Log.i(TAG, "checkQQAndIsAnswerd batchTimes:  " + batchTimes);

        if (TextUtils.isEmpty(batchTimes)) {
            Log.i(TAG, "checkQQAndIsAnswerd not in  batchTime return");
            return;
        }

        // This is the batch number saved by saveQuestionnaireQuestions the last time the
        // questionnaire was fetched.
        String localTimes = SpUtil.get("NPS_SP_DATA" + NPSID_33_ + mNpsSpCacheName, "NPS_INTERVAL_NPSID_QUESTIONNAIRE_TIMES", "");
        Log.i(TAG, "checkQQAndIsAnswerd localTimes:  " + localTimes);

        // Only a stored batch at least as new as the current one blocks a refetch. For example,
        // stored "2" with current "2" gives false, while current "3" keeps it true. A non-numeric
        // value on either side also gives false.
        boolean canCheckBatch = true;
        if (!TextUtils.isEmpty(localTimes)) {
            try {

                Integer local_ = Integer.valueOf(localTimes);
                Integer times_ = Integer.valueOf(batchTimes);
                if (times_ <= local_) {
                    Log.i(TAG, "checkQQAndIsAnswerd has  batchTime, but do not check");
                    canCheckBatch = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                canCheckBatch = false;
            }
        }
        //2.需要时重新请求问卷数据
        if (isCheckQuestionnaireQuestions() && canCheckBatch) {
            checkQuestionnaireQuestions(sn, batchTimes, "33", language, countryCode, intervalJson);
        } else if (!isAnswerdLocalQA()) {   //3.本地问卷没有回答，通知是否显示NPS icon
            // This is reached when no fetch is made. An answered questionnaire produces no
            // callback at all.
            this.view.onShowNpsIcon(isShowTips());
        }
    }

    /**
     * 距上次提示超过7天时再次提示
     */
    private boolean isShowTips() {
        // This store name has no series suffix, so the last tip time is shared across series.
        // saveQuestionnaireQuestions also writes it.
        long lastTipTime = SpUtil.get("NPS_SP_DATA" + NPSID_33_, "NPS_TIP_SHOW_TIME_", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        // The first call ever shows the tip and records the current time.
        if (lastTipTime == 0) {
            Log.i(TAG, "isShowTips lastTipTime: " + 0);
            SpUtil.put("NPS_SP_DATA" + NPSID_33_, "NPS_TIP_SHOW_TIME_", currentTimeMillis);
            return true;
        }
        long time = currentTimeMillis - lastTipTime;
        Log.i(TAG, "isShowTips lastTipTime: " + lastTipTime + "   time: " + time);
        // Seven days is 604,800,000 ms, which fits in an int. For example, a tip 8 days ago gives
        // 691,200,000 ms, so the tip shows again and the stored time moves forward.
        if (time >= 1000 * 3600 * 24 * 7) {
            SpUtil.put("NPS_SP_DATA" + NPSID_33_, "NPS_TIP_SHOW_TIME_", currentTimeMillis);
            return true;
        }
        return false;
    }

    /**
     * @return true answerd false no answer
     */
    private boolean isAnswerdLocalQA() {
        // This id is written when the user answers. Empty means no answer has been recorded.
        String answeredId = SpUtil.get("NPS_SP_DATA" + NPSID_33_ + mNpsSpCacheName, "NPS_QUESTIONNAIRE_QUESTIONS_ANSWERED_ID", "");
        if (TextUtils.isEmpty(answeredId)) {
            return false;
        }

        String questionnaireQuestionsJson = SpUtil.get("NPS_SP_DATA" + NPSID_33_ + mNpsSpCacheName, "NPS_QUESTIONNAIRE_QUESTIONS_DATA", "");

        try {
            QuestionnaireQuestions QA = gson.fromJson(questionnaireQuestionsJson, QuestionnaireQuestions.class);

            // The questionnaire counts as answered only when the stored id matches the cached
            // questionnaire's id. A newly fetched questionnaire with a different id therefore
            // counts as unanswered.
            if (QA != null && TextUtils.equals(QA.getId(), answeredId)) {
                Log.i(TAG, "isAnswerdLocalQA true");
                return true;
            }

        } catch (Exception e) {
            Log.i(TAG, "isAnswerdLocalQA Exception");
            e.printStackTrace();
            // Cached JSON that cannot be parsed counts as answered, which keeps the icon hidden.
            return true;
        }
        Log.i(TAG, "isAnswerdLocalQA false");
        return false;
    }


    /**
     * 获取到间隔回答数据后，进行下次请求
     *
     * @param response
     * @param sn
     * @param language
     * @param countryCode
     */
    private void saveIntervalData2Next(String response, String sn, String language, String countryCode) {
        if (!TextUtils.isEmpty(response)) {
            try {
                // The response arrives as JSON encoded inside a string. Every backslash is removed
                // and one pair of surrounding quotes is stripped, so "{\"responseCode\":\"200\"}"
                // with its outer quotes becomes {"responseCode":"200"}.
                String jsonData = response.replaceAll("\\\\", "");

                if (jsonData.startsWith("\"") && jsonData.endsWith("\"")) {
                    jsonData = jsonData.substring(1, jsonData.length() - 1);
                }
                // The anonymous TypeToken subclass keeps the generic NpsResponse<NpsInterval> type
                // available to Gson at runtime.
                Type type = new TypeToken<NpsResponse<NpsInterval>>() {
                }.getType();
                NpsResponse<NpsInterval> npsResponse = gson.fromJson(jsonData, type);
                // Only a "200" code that carries data is cached. Any other response is logged and
                // dropped.
                if (npsResponse != null && npsResponse.getResponseData() != null && TextUtils.equals("200", npsResponse.getResponseCode())) {
                    Log.i(TAG, "checkNps saveIntervalData2Next : save response  ");
                    long currentTimeMillis = System.currentTimeMillis();
                    NpsInterval npsInterval = npsResponse.getResponseData();
                    // An interval without an npsId is not saved, and the check stops here.
                    if (npsInterval != null && !TextUtils.isEmpty(npsInterval.getNpsId())) {
                        String intervalJson = gson.toJson(npsInterval);
                        SpUtil.put("NPS_SP_DATA" + NPSID_33_ + mNpsSpCacheName, "NPS_INTERVAL_DATA", intervalJson);
                        SpUtil.put("NPS_SP_DATA" + NPSID_33_ + mNpsSpCacheName, "NPS_INTERVAL_NPSID", npsInterval.getNpsId());
                        //保存检查间隔时间
                        SpUtil.put("NPS_SP_DATA" + NPSID_33_ + mNpsSpCacheName, "NPS_INTERVAL_CHECK_TIME", currentTimeMillis);
                        // The flow continues with the freshly re-serialized JSON, which is the
                        // same form checkNps reads back from the cache.
                        checkQQAndIsAnswerd(sn, language, countryCode, intervalJson);
                    } else {
                        Log.i(TAG, "checkNps saveIntervalData2Next :response.getResponseData error ");
                    }
                } else {
                    Log.i(TAG, "checkNps saveIntervalData2Next :response == null ");
                }
            } catch (Exception e) {
                // Parse errors are swallowed, and the view gets no callback.
                e.printStackTrace();

            }
        }

    }

    /**
     * * 再检查是否 在 批次时间内 ---------》Questionnaire Questions
     *
     * @param sn
     * @param batchTime
     * @param npsID
     * @param language
     * @param countryCode
     * @param response
     */
    private void checkQuestionnaireQuestions(final String sn, final String batchTime, final String npsID, final String language, final String countryCode, final String response) {
        Log.i(TAG, "checkQuestionnaireQuestions getNpsQuestionnaireQuestions ");
        // This uses the same Observable wrapper as the interval request, with the batch number
        // added to the query.
        perform(Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                AppHelper.getSmartHomeManager().getNpsQuestionnaireQuestions(sn, language, npsID, countryCode, batchTime, new ISmartHomeCallBack() {
                    @Override
                    public void onSuccess(int code, String message, String data) {
                        Log.i(TAG, "checkQuestionnaireQuestions onSuccess : i : " + code + " s: " + message + " s1 : " + data);
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(int code, String message, String data) {
                        Log.i(TAG, "checkQuestionnaireQuestions onFailure : i : " + code + " s: " + message + " s1 : " + data);
                        subscriber.onError(new Exception(message));
                    }
                });
            }
        }), new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            // A failed questionnaire request ends silently, and the icon is not updated.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                // batchTime is passed twice. The last argument is the one saved as the stored
                // batch number.
                saveQuestionnaireQuestions(s, sn, batchTime, language, countryCode, batchTime);
            }
        });
    }

    private void saveQuestionnaireQuestions(String response, String sn, String batchTime, String language, String countryCode, String batchTime1) {
        if (!TextUtils.isEmpty(response)) {
            try {
                String jsonData = response.replaceAll("\\\\", "");

                if (jsonData.startsWith("\"") && jsonData.endsWith("\"")) {
                    jsonData = jsonData.substring(1, jsonData.length() - 1);
                }
                Type type = new TypeToken<NpsResponse<QuestionnaireQuestions>>() {
                }.getType();
                NpsResponse<QuestionnaireQuestions> npsResponse = gson.fromJson(jsonData, type);
                // A "200" response resets the tip time and shows the icon even when data is null.
                // Only the cache writes depend on data.
                if (npsResponse != null && TextUtils.equals("200", npsResponse.getResponseCode())) {

                    long currentTimeMillis = System.currentTimeMillis();
                    QuestionnaireQuestions data = npsResponse.getResponseData();
                    if (data != null) {
                        String questionnaireQuestions = gson.toJson(data);

                        Log.i(TAG, "checkNps saveQuestionnaireQuestions : save response  ");
                        // Saving the batch number makes checkQQAndIsAnswerd skip refetching for
                        // this batch. The check time starts the 24-hour freshness window.
                        SpUtil.put("NPS_SP_DATA" + NPSID_33_ + mNpsSpCacheName, "NPS_INTERVAL_NPSID_QUESTIONNAIRE_TIMES", batchTime1);
                        SpUtil.put("NPS_SP_DATA" + NPSID_33_ + mNpsSpCacheName, "NPS_QUESTIONNAIRE_CHECK_TIME", currentTimeMillis);
                        SpUtil.put("NPS_SP_DATA" + NPSID_33_ + mNpsSpCacheName, "NPS_QUESTIONNAIRE_QUESTIONS_DATA", questionnaireQuestions);
                        // The locale actually served is stored, which is "zh"/"cn" after a
                        // fallback.
                        SpUtil.put("NPS_SP_DATA" + NPSID_33_ + mNpsSpCacheName, "NPS_LANGUAGE", language);
                        SpUtil.put("NPS_SP_DATA" + NPSID_33_ + mNpsSpCacheName, "NPS_COUNTRY", countryCode);
                    }
                    //请求到问卷数据后，记录提示时间
                    SpUtil.put("NPS_SP_DATA" + NPSID_33_, "NPS_TIP_SHOW_TIME_", currentTimeMillis);
                    //显示nps icon
                    this.view.onShowNpsIcon(true);
                } else {

                    // Any non-200 reply is retried once with "zh"/"cn". The retry's language is
                    // "zh", so a second failure stops here instead of looping.
                    if (!TextUtils.equals(language, "zh")) {
                        checkQuestionnaireQuestions(sn, batchTime, "33", "zh", "cn", "intervalJson");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检查批次请求是否为空、是否在一天以内
     *
     * @return
     */
    private boolean isCheckQuestionnaireQuestions() {

        long time = SpUtil.get("NPS_SP_DATA" + NPSID_33_ + mNpsSpCacheName, "NPS_QUESTIONNAIRE_CHECK_TIME", 0L);
        String questionnaireQuestions = SpUtil.get("NPS_SP_DATA" + NPSID_33_ + mNpsSpCacheName, "NPS_QUESTIONNAIRE_QUESTIONS_DATA", "");
        Log.i(TAG, "checkNps isCheckQuestionnaireQuestions: time:  " + time + "   data: " + questionnaireQuestions);
        // The cache counts only with a nonzero check time and a body that is neither empty nor the
        // text "null".
        if (time != 0L && !TextUtils.isEmpty(questionnaireQuestions) && !TextUtils.equals("null", questionnaireQuestions)) {
            long currentTimeMillis = System.currentTimeMillis();
            long ago = currentTimeMillis - time;
            // 24 hours is 86,400,000 ms, and the questionnaire is refetched only when the cache is
            // strictly older. For example, 25 hours returns true, while exactly 24 hours returns
            // false.
            if (ago > 24 * 3600 * 1000) {
                return true;
            } else {
                return false;
            }

        } else {
            // Without a usable cache the stored batch is cleared, so the next comparison in
            // checkQQAndIsAnswerd cannot block a refetch.
            SpUtil.remove("NPS_SP_DATA" + NPSID_33_ + mNpsSpCacheName, "NPS_INTERVAL_NPSID_QUESTIONNAIRE_TIMES");
            return true;
        }
    }

    /**
     * 检查间隔的请求是否为空、是否在7天以内
     *
     * @return
     */
    private boolean isCheckInterval(String sn, String intervalJson) {
        long time = SpUtil.get("NPS_SP_DATA" + NPSID_33_ + mNpsSpCacheName, "NPS_INTERVAL_CHECK_TIME", 0L);
        // No saved check time, or no cached interval JSON, means fetch now.
        if (time != 0L && !TextUtils.isEmpty(intervalJson)) {
            long currentTimeMillis = System.currentTimeMillis();
            long ago = currentTimeMillis - time;
            // A fetch happens again once at least 7 days (604,800,000 ms) have passed since the
            // interval was last saved.
            if (ago >= 7 * 24 * 3600 * 1000) {
                return true;
            } else {
                return false;
            }

        } else {
            return true;
        }
    }
}
