/*
 * Decides whether to show the NPS survey tip for a device and fetches the data that decision
 * needs. checkNps is the entry point: it either fetches fresh interval data, which
 * saveIntervalData caches, or reuses the cached interval JSON, and both paths then go through
 * checkInterval. checkInterval works out the current batch, compares it with the stored one, and
 * then either fetches questionnaire questions, which parseQuestionnaireResponse caches before
 * showing the tip, or decides the tip from local state. All state lives in AnalyticsTracker
 * storage, mostly under "NPS_SP_DATA_NPSID_33_" plus the series name, where stored times limit
 * interval fetches to once a week and questionnaire fetches to once a day.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import com.garviza.common.activity.nps.beans.NpsInterval;
import com.garviza.common.activity.nps.beans.NpsResponse;
import com.garviza.common.activity.nps.beans.QuestionnaireQuestions;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.utils.device.ProductFeature;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.Type;

public class NpsCheckPresenterImpl extends BasePresenter implements NpsContract.NpsPresenterApi {

    public static final String TAG = "NpsCheckPresenterImpl";

    public static final String NPS_ID_SUFFIX = "_NPSID_33_";

    /**
     * Set by checkNps and read by checkInterval as the second argument of getBatchInterval, so
     * checkNps must run first; otherwise the value is 0.
     */
    public long deviceCreateTime;

    public Gson gson = new Gson();
    /**
     * Read once per instance. Appended to "NPS_SP_DATA_NPSID_33_", it names the storage group for
     * every value here except the tip show time, so each series keeps its own NPS data.
     */
    public String seriesName = ProductFeature.get().getSeriesDetail().getSeriesName();

    public static volatile boolean checkInProgress;

    /** Set once a live page has shown the NPS icon. */
    public static volatile boolean hasNpsIcon;

    public NpsContract.NpsView npsView;

    public NpsCheckPresenterImpl(NpsContract.NpsView view) {
        super(view);
        npsView = view;
    }


    /**
     * Needs non-empty interval JSON, because Gson returns null for empty input and getBatch would
     * then throw. Both callers meet this: checkNps comes here only when a cached JSON exists, and
     * saveIntervalData passes JSON it has just serialized.
     */
    public final void checkInterval(String npsId, String sn, String appVersion, String language, String country, String npsIntervalJson) {
        NpsInterval npsInterval = gson.fromJson(npsIntervalJson, NpsInterval.class);

        long lastForUseTime = deviceCreateTime;
        Log.i(TAG, "checkQQAndIsAnswerd deviceCreateTime " + lastForUseTime);

        long currentTime = System.currentTimeMillis();
        Log.i(TAG, "checkQQAndIsAnswerd npsInterval " + npsInterval.getBatch() + "  System.currentTimeMillis() " + currentTime);

        String batchTimes = npsInterval.getBatchInterval(currentTime, lastForUseTime);
        if (TestDataHelper.isExtraDebugEnabled()) {
            batchTimes = "1";
        }
        Log.i(TAG, "checkQQAndIsAnswerd batchTimes:  " + batchTimes);

        // An empty batch string ends the check here, so there is neither a fetch nor a tip
        // decision; in extra-debug mode the batch is forced to "1" above.
        if (TextUtils.isEmpty(batchTimes)) {
            Log.i(TAG, "checkQQAndIsAnswerd not in  batchTime return");
            return;
        }


        String localBatchTimes = AnalyticsTracker.getString3("NPS_SP_DATA_NPSID_33_" + seriesName,
                "NPS_INTERVAL_NPSID_QUESTIONNAIRE_TIMES", "");
        Log.i(TAG, "checkQQAndIsAnswerd localTimes:  " + localBatchTimes);

        // A batch counts as new only if it is numerically greater than the stored one. With "2"
        // stored, a current "3" gives true and a current "2" gives false. No stored value counts
        // as new, and a value that fails to parse counts as not new.
        boolean isInBatchTime;
        if (TextUtils.isEmpty(localBatchTimes)) {
            isInBatchTime = true;
        } else {
            try {
                Integer localBT = Integer.valueOf(localBatchTimes);
                Integer currentBT = Integer.valueOf(batchTimes);
                isInBatchTime = currentBT > localBT;
                if (!isInBatchTime) {
                    Log.i(TAG, "checkQQAndIsAnswerd has  batchTime, but do not check");
                }
            } catch (Exception e) {
                isInBatchTime = false;
                e.printStackTrace();
            }
        }

        // shouldCheckQuestionnaire is evaluated first and may clear the stored batch even when
        // isInBatchTime is false; that only affects the next call. Without a fetch, the tip is
        // decided only if the current questionnaire hasn't been answered locally.
        if (shouldCheckQuestionnaire() && isInBatchTime) {
            checkQuestionnaire(sn, appVersion, batchTimes, npsId, language, country, npsIntervalJson);
        } else {
            boolean locallyAnswered = isAnsweredLocally();
            if (!locallyAnswered) {
                boolean showable = isTipShowable();
                npsView.setTipVisible(showable);
            }
        }
    }

    /**
     * The service receives sn, appVersion, language, npsId, country and batchTimes in that order.
     * The observer passes batchTimes as the last argument of parseQuestionnaireResponse, and that
     * is the value later stored as the questionnaire batch. A failed request reaches the empty
     * onError, so the tip stays as it is.
     */
    public final void checkQuestionnaire(String sn, String appVersion, String batchTimes, String npsId, String language, String country, String npsIntervalJson) {
        Log.i(TAG, "checkQuestionnaireQuestions getNpsQuestionnaireQuestions ");
        subscribeObservable(Observable.<String>create(emitter -> requestQuestionnaireQuestions(sn, appVersion, language,
                        npsId, country, batchTimes, emitter)),
                new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String response) {
                        parseQuestionnaireResponse(response, npsId, sn, appVersion, batchTimes, language, country, batchTimes);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns true only when the stored answered id equals the id inside the stored questionnaire
     * data. A missing id, missing data or different ids give false, while data Gson can't parse
     * gives true, which keeps checkInterval from showing the tip.
     */
    public final boolean isAnsweredLocally() {
        String lastAnsweredQuestionnaireId = AnalyticsTracker.getString3("NPS_SP_DATA_NPSID_33_" + seriesName,
                "NPS_QUESTIONNAIRE_QUESTIONS_ANSWERED_ID", "");
        if (TextUtils.isEmpty(lastAnsweredQuestionnaireId)) {
            return false;
        } else {
            String javaOrConfigStringQuestionnaireData = AnalyticsTracker.getString3("NPS_SP_DATA_NPSID_33_" + seriesName,
                    "NPS_QUESTIONNAIRE_QUESTIONS_DATA", "");
            try {
                QuestionnaireQuestions lastQuestionnaireQuestions = gson.fromJson(javaOrConfigStringQuestionnaireData, QuestionnaireQuestions.class);
                if (lastQuestionnaireQuestions != null) {
                    String lastLocalAnswerdQuestionnaireId = lastQuestionnaireQuestions.getId();
                    if (TextUtils.equals(lastLocalAnswerdQuestionnaireId, lastAnsweredQuestionnaireId)) {
                        Log.i(TAG, "isAnswerdLocalQA true");
                        return true;
                    }
                }
            } catch (Exception e) {
                Log.i(TAG, "isAnswerdLocalQA Exception");
                e.printStackTrace();
                return true;
            }

            Log.i(TAG, "isAnswerdLocalQA false");
            return false;
        }
    }

    /**
     * A recorded time of 0 or an empty cache forces a fetch no matter how recent the last one was.
     */
    public final boolean shouldCheckInterval(String sn, String npsIntervalJson) {
        long startCheckTime = AnalyticsTracker.getLong2("NPS_SP_DATA_NPSID_33_" + seriesName,
                "NPS_INTERVAL_CHECK_TIME", 0L);
        // re-check the interval data at most once every seven days
        return startCheckTime == 0 || TextUtils.isEmpty(npsIntervalJson) || System.currentTimeMillis() - startCheckTime >= 604800000L;
    }

    /**
     * Fetches when no fetch time is stored, when no data is stored, or when the data is the
     * literal text null. In those cases the stored batch is also removed, so the next
     * checkInterval treats any batch as new. Otherwise it fetches only after more than DAY_MILLS
     * has passed since the last fetch.
     */
    public final boolean shouldCheckQuestionnaire() {
        long questionnaireCheckTime = AnalyticsTracker.getLong2("NPS_SP_DATA_NPSID_33_" + seriesName,
                "NPS_QUESTIONNAIRE_CHECK_TIME", 0);

        String questionnairePrepareJson = AnalyticsTracker.getString3("NPS_SP_DATA_NPSID_33_" + seriesName,
                "NPS_QUESTIONNAIRE_QUESTIONS_DATA", "");

        Log.i(TAG, "checkNps isCheckQuestionnaireQuestions: time:  " + questionnaireCheckTime + "   data: " + questionnairePrepareJson);

        if (questionnaireCheckTime == 0 || TextUtils.isEmpty(questionnairePrepareJson) || TextUtils.equals("null", questionnairePrepareJson)) {
            AnalyticsTracker.removeKey("NPS_SP_DATA_NPSID_33_" + seriesName,
                    "NPS_INTERVAL_NPSID_QUESTIONNAIRE_TIMES");
            return true;
        } else {
            return System.currentTimeMillis() - questionnaireCheckTime > DAY_MILLS;
        }
    }

    /**
     * 86,400,000 ms fits in an int and is widened to long in the comparison.
     */
    private final static int DAY_MILLS = 1000 * 60 * 60 * 24;

    /**
     * Uses the group without the series name, so this time is shared by every series. It returns
     * true only when no time is stored, and it stores the current time first. After that it
     * returns false while the time remains, and a successful questionnaire fetch writes the same
     * key.
     */
    public final boolean isTipShowable() {
        final long tipLastShowTime = AnalyticsTracker.getLong2("NPS_SP_DATA_NPSID_33_", "NPS_TIP_SHOW_TIME_", 0);
        long currentTime = System.currentTimeMillis();
        if (tipLastShowTime == 0) {
            Log.i(TAG, "isShowTips lastTipTime: 0");
            AnalyticsTracker.putValueCommit("NPS_SP_DATA_NPSID_33_", "NPS_TIP_SHOW_TIME_", currentTime);
            return true;
        }

        Log.i(TAG, "isShowTips lastTipTime: " + tipLastShowTime + "   time: " + (currentTime - tipLastShowTime));
        return false;
    }

    /**
     * Ignores an empty response. It removes every backslash and strips one pair of enclosing
     * quotes, so "{\"a\":1}" with its outer quotes becomes {"a":1}. Backslashes inside values are
     * lost as well. Only code "200" with non-null data and a non-empty npsId is cached, together
     * with the current time as the check time, before checkInterval runs. Any exception is printed
     * and ends the flow.
     */
    public final void saveIntervalData(String response, String sn, String appVersion, String language, String country) {
        if (!TextUtils.isEmpty(response)) {
            try {
                String json = response.replaceAll("\\\\", "");
                if (json.startsWith("\"") && json.endsWith("\"")) {
                    json = json.substring(1, json.length() - 1);
                }
                Type type = new TypeToken<NpsResponse<NpsInterval>>() {
                }.getType();
                NpsResponse<NpsInterval> npsIntervalNpsResponse = gson.fromJson(json, type);
                if (npsIntervalNpsResponse == null || npsIntervalNpsResponse.getResponseData() == null || !TextUtils.equals("200", npsIntervalNpsResponse.getResponseCode())) {
                    Log.i(TAG, "checkNps saveIntervalData2Next :response == null ");
                } else {
                    Log.i(TAG, "checkNps saveIntervalData2Next : save response  ");
                    long currentTime = System.currentTimeMillis();

                    NpsInterval npsInterval = npsIntervalNpsResponse.getResponseData();
                    if (npsInterval == null || TextUtils.isEmpty(npsInterval.getNpsId())) {
                        Log.i(TAG, "checkNps saveIntervalData2Next :response.getResponseData error ");
                    } else {
                        String npsIntervalJson = gson.toJson(npsInterval);
                        AnalyticsTracker.putValueCommit("NPS_SP_DATA_NPSID_33_" + seriesName,
                                "NPS_INTERVAL_DATA", npsIntervalJson);

                        AnalyticsTracker.putValueCommit("NPS_SP_DATA_NPSID_33_" + seriesName,
                                "NPS_INTERVAL_NPSID", npsInterval.getNpsId());

                        AnalyticsTracker.putValueCommit("NPS_SP_DATA_NPSID_33_" + seriesName,
                                "NPS_INTERVAL_CHECK_TIME", currentTime);
                        checkInterval(npsInterval.getNpsId(), sn, appVersion, language, country, npsIntervalJson);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The npsId parameter is stored under NPS_INTERVAL_NPSID_QUESTIONNAIRE_TIMES, the key that
     * checkInterval reads as the last batch. Callers pass their npsIntervalJson argument here, and
     * that argument carries batchTimes. The time stored here starts shouldCheckQuestionnaire's
     * one-day wait.
     */
    public final void saveQuestionnaireQuestions(String language, String country, String npsId, long currentTime, String questionnaireData) {
        Log.i(TAG, "checkNps saveQuestionnaireQuestions : save response  ");

        AnalyticsTracker.putValueCommit("NPS_SP_DATA_NPSID_33_" + seriesName,
                "NPS_INTERVAL_NPSID_QUESTIONNAIRE_TIMES", npsId);

        AnalyticsTracker.putValueCommit("NPS_SP_DATA_NPSID_33_" + seriesName,
                "NPS_QUESTIONNAIRE_CHECK_TIME", currentTime);

        AnalyticsTracker.putValueCommit("NPS_SP_DATA_NPSID_33_" + seriesName,
                "NPS_QUESTIONNAIRE_QUESTIONS_DATA", questionnaireData);

        AnalyticsTracker.putValueCommit("NPS_SP_DATA_NPSID_33_" + seriesName,
                "NPS_LANGUAGE", language);

        AnalyticsTracker.putValueCommit("NPS_SP_DATA_NPSID_33_" + seriesName,
                "NPS_COUNTRY", country);
    }

    /**
     * Cleans the response the same way as saveIntervalData. On a missing body or a code other than
     * "200", extra-debug mode stores the test JSON and shows the tip. Otherwise it retries once
     * with "zh" and "cn", and a failure of that retry stops there because its language is already
     * "zh". On success it caches the questions if present, sets the shared tip time to now and
     * shows the tip.
     */
    public final void parseQuestionnaireResponse(String response, String npsId, String sn, String appVersion, String batchTimes,
                                            String language, String country, String npsIntervalJson) {

        if (!TextUtils.isEmpty(response)) {
            try {
                String json = response.replaceAll("\\\\", "");
                if (json.startsWith("\"") && json.endsWith("\"")) {
                    json = json.substring(1, json.length() - 1);
                }
                Type type = new TypeToken<NpsResponse<QuestionnaireQuestions>>() {
                }.getType();
                NpsResponse<QuestionnaireQuestions> questionnaireQuestionsNpsResponse = gson.fromJson(json, type);
                if (questionnaireQuestionsNpsResponse == null || !TextUtils.equals("200", questionnaireQuestionsNpsResponse.getResponseCode())) {

                    if (TestDataHelper.isExtraDebugEnabled()) {
                        saveQuestionnaireQuestions(language, country, npsIntervalJson, System.currentTimeMillis(), TestDataHelper.readTestJson());
                        npsView.setTipVisible(true);
                    } else {
                        if (!TextUtils.equals(language, "zh")) {
                            checkQuestionnaire(sn, appVersion, batchTimes, npsId, "zh", "cn", "intervalJson");
                        }
                    }

                } else {
                    long currentTime = System.currentTimeMillis();
                    QuestionnaireQuestions questions = questionnaireQuestionsNpsResponse.getResponseData();
                    if (questions != null) {
                        saveQuestionnaireQuestions(language, country, npsIntervalJson, currentTime, gson.toJson(questions));
                    }
                    AnalyticsTracker.putValueCommit("NPS_SP_DATA_NPSID_33_", "NPS_TIP_SHOW_TIME_", currentTime);
                    npsView.setTipVisible(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void checkNps(long lastForUseTime, String sn, String appVersion, String manufacturerType, String country, String npsId) {

        // Must be set before either branch, because checkInterval reads it.
        deviceCreateTime = lastForUseTime;

        final String npsIntervalJson = AnalyticsTracker.getString3("NPS_SP_DATA_NPSID_33_" + seriesName,
                "NPS_INTERVAL_DATA", "");

        Log.i(TAG, "checkNps  sn:  " + sn + "  mNpsSpCacheName: " + seriesName);
        Log.i(TAG, "checkNps intervalJson:  " + npsIntervalJson);

        boolean isCheckInterval = shouldCheckInterval(sn, npsIntervalJson);
        if (isCheckInterval) {

            // Sends sn, appVersion, manufacturerType, country and npsId. manufacturerType then
            // travels on as the language argument of saveIntervalData and checkInterval. Failures
            // reach the empty onError, so no tip decision is made.
            subscribeObservable(Observable.<String>create(emitter -> requestIntervalQuestions(sn, appVersion, manufacturerType,
                            country, npsId, emitter)),
                    new Observer<String>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull String response) {
                            saveIntervalData(response, sn, appVersion, manufacturerType, country);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Log.i(TAG, "checkNps isCheckInterval:FALSE ");
            checkInterval(npsId, sn, appVersion, manufacturerType, country, npsIntervalJson);
        }
    }

    /**
     * Runs inside Observable.create; IntervalCallback turns the reply into onNext and onComplete,
     * or into onError.
     */
    private void requestIntervalQuestions(String sn, String appVersion, String feClientVersion, String country, String npsId,
                                          ObservableEmitter<String> emitter) throws Throwable {

        AppHelper.getSmartHomeManager2().getNpsIntervalQuestions(sn, appVersion, feClientVersion, country,
                npsId, new IntervalCallback(this, emitter));
    }

    private void requestQuestionnaireQuestions(String sn, String appVersion, String feClientVersion, String country, String languageType,
                                               String moduleVersion, ObservableEmitter<String> emitter) throws Throwable {

        AppHelper.getSmartHomeManager2().getNpsQuestionnaireQuestions(sn, appVersion, feClientVersion, country,
                languageType, moduleVersion, new QuestionnaireCallback(this, emitter));
    }

}
