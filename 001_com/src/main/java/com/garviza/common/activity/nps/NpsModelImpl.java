/*
 * Keeps one questionnaire session in memory. getNpsInfo reads the questionnaire JSON cached in
 * series-specific preferences, parses it and keeps its id and question list. getQuestion walks or
 * jumps through that list while tracking a position, and answerQuestion replaces any earlier
 * answer for the same question id. commitNps serializes the collected answers, starts a platform
 * report at once, and returns a stream that submits the questionnaire only when subscribed.
 * getNpsInfo must succeed before getQuestion or commitNps is used, because both depend on the
 * fields it fills.
 */
package com.garviza.common.activity.nps;

import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.common.activity.nps.beans.AnswerBase;
import com.garviza.common.activity.nps.beans.NpsAnswer;
import com.garviza.common.activity.nps.beans.NpsAnswerFeedback;
import com.garviza.common.activity.nps.beans.NpsAnswerMult;
import com.garviza.common.activity.nps.beans.NpsAnswerMultFeedback;
import com.garviza.common.activity.nps.beans.NpsInfo;
import com.garviza.common.activity.nps.beans.QuestionInfo;
import com.garviza.common.activity.nps.beans.QuestionnaireQuestions;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.device.ReportNPSResult;
import com.velravik.sdk.utils.device.ProductFeature;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NpsModelImpl implements NpsContract.NpsModel {
    public static final String TAG = "NpsModelImpl";
    /**
     * Answers in the order they were recorded; Gson serializes the list as it stands in commitNps,
     * so this order is the submitted order.
     */
    public List<AnswerBase> answers;
    /**
     * Question ids that currently count as answered; answerQuestion checks this list to decide
     * whether an earlier entry in answers must be removed first.
     */
    public List<String> answeredIds;
    /**
     * Index of the next question for sequential navigation; after getQuestion returns, it equals
     * the 1-based position of the question just returned.
     */
    public int currentIndex;
    public Gson gson;
    /**
     * Raw questionnaire JSON as read by getNpsInfo; it is sent unchanged with the platform report
     * and saved again if that report fails.
     */
    public String questionsJson;
    public String questionnaireId;
    public List<QuestionInfo> questions;

    public NpsModelImpl() {
        this.answers = new ArrayList();
        this.answeredIds = new ArrayList();
        this.gson = new Gson();
    }

    @Override
    public Observable<String> commitNps(String uuid, String series, String versionCode, String language, String questionnaireTimes, String country) {
        // Serialized once, so the platform report, the failure backup and the submit all carry the
        // same snapshot of the answers.
        String answerJson = this.gson.toJson(this.answers);
        // The npsId comes from the same per-series preference store as the questions, keyed by the
        // product series name.
        String npsId = AppPrefsUtil.getString3("NPS_SP_DATA_NPSID_33_" + ProductFeature.get().getSeriesDetail().getSeriesName(), "NPS_INTERVAL_NPSID", "");
        Log.d(TAG, "commitNPS npsId: " + npsId + "   answers: " + answerJson);
        // The report starts here, at call time and independently of the returned stream. Its
        // result is delivered on the main thread and only touches the backup preferences, never
        // the stream's outcome.
        Velravik.get().getPlatformDeviceService().reportNPS(uuid, series, VelravikApplication.get().getBCVersionCode() + "", this.questionsJson, answerJson).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(reportNPSResult -> onReportSuccess(reportNPSResult), throwable -> onReportFailure(uuid, answerJson, throwable));
        // Observable.create defers the submit until subscription, and SubmitCallback ends the
        // stream with onComplete or onError, so subscribers receive no items.
        return Observable.create(observableEmitter -> submitQuestionnaire(series, versionCode, language, npsId, questionnaireTimes, country, answerJson, observableEmitter));
    }

    private void onReportFailure(String uuid, String answerJson, Throwable throwable) throws Throwable {
        Log.d(TAG, "NpsPresenterImpl reportNPS onFailure: " + throwable);
        // The keys end with the SHA-256 hex of the uuid, so backups for different uuids do not
        // overwrite each other.
        AppPrefsUtil.putValueCommit("SP_CLOUD_SERVICE_ACTIVITIES", "NPS_QUESTIONNAIRE_QUESTIONS_DATA_" + Sha256Util.sha256Hex(uuid), questionsJson);
        AppPrefsUtil.putValueCommit("SP_CLOUD_SERVICE_ACTIVITIES", "NPS_QUESTIONNAIRE_QUESTIONS_ANSWER_" + Sha256Util.sha256Hex(uuid), answerJson);
    }

    public static void onReportSuccess(ReportNPSResult reportNPSResult) throws Throwable {
        Log.d(TAG, "NpsPresenterImpl reportNPS onSuccess ");
        // Clears the whole activities store, not only the entries for the current uuid.
        AppPrefsUtil.clearPrefs("SP_CLOUD_SERVICE_ACTIVITIES");
    }

    @Override
    public NpsInfo getNpsInfo(String categoryId) {
        // Questions come from a store named after the product series, so each series keeps its own
        // cached questionnaire.
        this.questionsJson = AppPrefsUtil.getString3("NPS_SP_DATA_NPSID_33_" + ProductFeature.get().getSeriesDetail().getSeriesName(), "NPS_QUESTIONNAIRE_QUESTIONS_DATA", "");
        Log.d(TAG, "getNpsQuestionnaireQuestions data: " + this.questionsJson);
        if (TextUtils.isEmpty(questionsJson)) {
            return null;
        }

        QuestionnaireQuestions gsonBean = null;
        // A parse failure is treated like missing data: gsonBean stays null and the check below
        // returns null.
        try {
            gsonBean = this.gson.fromJson(questionsJson, QuestionnaireQuestions.class);
        } catch (Exception e) {
        }
        // A questionnaire without questions counts as unavailable, so questions is only ever set
        // to a list with at least one entry.
        if (gsonBean == null || gsonBean.getNpsContent() == null || gsonBean.getNpsContent().getQuestions() == null || gsonBean.getNpsContent().getQuestions().size() <= 0) {
            return null;
        }
        // These fields are only assigned on success; a failed call leaves the values from an
        // earlier successful call in place.
        this.questionnaireId = gsonBean.getId();
        this.questions = gsonBean.getNpsContent().getQuestions();
        return gsonBean.getNpsContent();
    }

    @Override
    public QuestionInfo getQuestion(String id) {
        // An empty id means advance: the method returns the question at currentIndex and then
        // increments it. For example, with currentIndex 0 it returns questions[0] and leaves 1, so
        // the view shows question 1 of N. Callers must stop once currentIndex reaches
        // getQuestionCount(), since List.get would then throw.
        if (TextUtils.isEmpty(id)) {
            int i = this.currentIndex;
            this.currentIndex = i + 1;
            return this.questions.get(i);
        }
        // Jumping by id sets currentIndex just past the match, so a following sequential call
        // continues with the next question. An unknown id returns null and leaves currentIndex
        // unchanged.
        for (int index = 0; index < this.questions.size(); index++) {
            QuestionInfo info = this.questions.get(index);
            if (TextUtils.equals(id, info.getId())) {
                this.currentIndex = index + 1;
                return info;
            }
        }
        return null;
    }

    @Override
    public int getQuestionCount() {
        // Returns 0 until getNpsInfo has succeeded, while questions is still null.
        if (this.questions != null) {
            return this.questions.size();
        }
        return 0;
    }

    @Override
    public int getCurrentIndex() {
        return this.currentIndex;
    }

    @Override
    public void answerQuestion(AnswerBase answer, String feedback) {
        // A null answer is ignored without logging.
        if (answer != null) {
            Log.d(TAG, "answerQuestion questionId: " + answer.getQuestionId() + "  answer: " + answer.toString() + "  feedback: " + feedback);
            // An empty answer does not register the id, but it still drops an earlier answer for it.
            if (!answer.isNotEmpty() && !this.answeredIds.contains(answer.getQuestionId())) {
            } else if (this.answeredIds.contains(answer.getQuestionId())) {
                // Only the first stored answer with this id is removed. Breaking right after
                // answers.remove is required, because advancing the iterator after a direct list
                // removal would throw ConcurrentModificationException.
                Iterator<AnswerBase> it = this.answers.iterator();
                while (it.hasNext()) {
                    AnswerBase ans = it.next();
                    if (TextUtils.equals(ans.getQuestionId(), answer.getQuestionId())) {
                        Log.d(TAG, "answerQuestion remove id: " + answer.getQuestionId());
                        this.answers.remove(ans);
                        break;
                    }
                }
            } else {
                // First non-empty answer for this id, so the id is registered.
                this.answeredIds.add(answer.getQuestionId());
            }
            AnswerBase answerObj;
            // Worked example: answering q1 with 9 adds that answer. Answering q1 again with 7
            // removes the 9 and adds the 7. An empty answer for q1 then removes the 7, adds
            // nothing, and q1 stays in answeredIds.
            if (answer instanceof NpsAnswer) {
                if (answer.isNotEmpty()) {
                    if (TextUtils.isEmpty(feedback)) {
                        answerObj = answer;
                    } else {
                        // Non-empty feedback wraps the answer in a feedback variant that carries
                        // the same question id and value.
                        answerObj = new NpsAnswerFeedback(answer.getQuestionId(), ((NpsAnswer) answer).getAnswer(), feedback);
                    }
                    this.answers.add(answerObj);
                }
            } else if (answer instanceof NpsAnswerMult) {
                if (answer.isNotEmpty()) {
                    if (TextUtils.isEmpty(feedback)) {
                        answerObj = answer;
                    } else {
                        answerObj = new NpsAnswerMultFeedback(answer.getQuestionId(), ((NpsAnswerMult) answer).getAnswer(), feedback);
                    }
                    this.answers.add(answerObj);
                } else {
                    Log.e(TAG, "异常的 questionId 或 answer 字符串！！");
                }
            } else {
                Log.e(TAG, "错误的answer类型！！");
                // Any other answer type is not stored and its id is dropped from answeredIds; an
                // earlier answer for that id was already removed above.
                this.answeredIds.remove(answer.getQuestionId());
            }
        }
    }

    /**
     * Runs on subscription and passes the questionnaireId set by getNpsInfo along with the
     * serialized answers.
     */
    private void submitQuestionnaire(String series, String versionCode, String language, String npsId, String questionnaireTimes, String country, String answerJson, ObservableEmitter<String> emitter) throws Throwable {
        AppHelper.getSmartHomeManager2().submitNpsQuestionnaireQuestions(series, versionCode, language, npsId, questionnaireTimes, country, this.questionnaireId, answerJson, new SubmitCallback(this, emitter));
    }

    @Override
    public String getQuestionnaireId() {
        return this.questionnaireId;
    }
}
