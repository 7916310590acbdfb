/*
 * Holds the state of one NPS questionnaire session. It loads the questionnaire JSON cached in a
 * per-series SpUtil store, hands out its questions one at a time, collects answers and submits
 * them. getQuestionnaireQuestions must succeed first, because it sets qaid and questions, which
 * getQuestion, getQuestionSize and commitNps read. position is one-based and advanced by
 * getQuestion. answerQuestion keeps at most one stored answer per question id in answerList, and
 * commitNps serializes that list to JSON at call time.
 */
package com.garviza.video.plugin.c314.nps;

import android.text.TextUtils;

import com.garviza.app.AppHelper;
import com.garviza.app.ISmartHomeCallBack;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.SpUtil;
import com.garviza.common.activity.nps.beans.AnswerBase;
import com.garviza.common.activity.nps.beans.NpsAnswer;
import com.garviza.common.activity.nps.beans.NpsAnswerFeedback;
import com.garviza.common.activity.nps.beans.NpsAnswerMult;
import com.garviza.common.activity.nps.beans.NpsAnswerMultFeedback;
import com.garviza.common.activity.nps.beans.NpsInfo;
import com.garviza.common.activity.nps.beans.QuestionInfo;
import com.garviza.common.activity.nps.beans.QuestionnaireQuestions;
import com.velravik.sdk.utils.device.ProductFeature;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class NpsModelImpl implements NpsContract.NpsModel {

    private final static String TAG = "NpsModelImpl";

    /**
     * Answers to submit, at most one per question id; a re-answered question moves to the end,
     * since its old entry is removed and the new one appended.
     */
    private List<AnswerBase> answerList = new ArrayList<>();
    /**
     * Ids that have received a non-empty answer; used to find and replace an earlier entry. An id
     * stays here even after a later empty answer removes its entry from answerList.
     */
    private List<String> questionIdList = new ArrayList<>();
    private List<QuestionInfo> questions;
    /**
     * One-based index of the last question handed out; 0 before any question is shown.
     */
    private int position;
    /**
     * Questionnaire id taken from the cached JSON and sent along with the submission.
     */
    private String qaid;
    private Gson gson = new Gson();


    @Override
    public NpsInfo getQuestionnaireQuestions(String npsId) {
        // The store name is the fixed prefix plus the product series name, so each series has its
        // own cache; the empty default means nothing is cached and null is returned.
        String data = SpUtil.get("NPS_SP_DATA_NPSID_33_" + ProductFeature.get().getSeriesDetail().getSeriesName(), "NPS_QUESTIONNAIRE_QUESTIONS_DATA", "");
        Log.d(TAG, "getNpsQuestionnaireQuestions data: " + data);
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        NpsInfo npsInfo = null;
        // A parse exception or a questionnaire with no questions yields null; on those paths qaid
        // and questions keep whatever values they had before.
        try {
            QuestionnaireQuestions questionnaireQuestions = gson.fromJson(data, QuestionnaireQuestions.class);

            if (questionnaireQuestions != null && questionnaireQuestions.getNpsContent() != null
                    && questionnaireQuestions.getNpsContent().getQuestions() != null
                    && questionnaireQuestions.getNpsContent().getQuestions().size() > 0) {
                // qaid and questions are assigned only here, when parsing succeeds and at least
                // one question exists.
                qaid = questionnaireQuestions.getId();

                npsInfo = questionnaireQuestions.getNpsContent();

                questions = questionnaireQuestions.getNpsContent().getQuestions();
            }else {
                npsInfo = null;
            }
        } catch (Exception e) {
            npsInfo = null;
        }

        return npsInfo;
    }

    @Override
    public String getQuestionID() {
        return qaid;
    }

    @Override
    public int getQuestionSize() {
        return questions != null ? questions.size() : 0;
    }

    @Override
    public int getQuestionPosition() {
        return position;
    }

    @Override
    public QuestionInfo getQuestion(String questionId) {
        // An empty id means "next in order": position is pre-incremented and the question at its
        // old value is returned. For example, position 0 becomes 1 and questions[0] is returned.
        // Questions must be loaded, and position must be below getQuestionSize.
        if (TextUtils.isEmpty(questionId)) {
            return questions.get(++position - 1);
        }

        // A non-empty id is found by linear search; position becomes index + 1 to stay one-based,
        // so a match at index 2 sets position to 3. With no match, null is returned and position
        // is unchanged.
        for (int i = 0; i < questions.size(); i++) {
            QuestionInfo question = questions.get(i);
            if (TextUtils.equals(questionId, question.getId())) {
                position = i + 1;
                return question;
            }
        }

        return null;
    }

    @Override
    public void answerQuestion(AnswerBase answerBase, String essay) {
        if (answerBase == null) {
            return;
        }

        Log.d(TAG, "answerQuestion questionId: " + answerBase.getQuestionId() + "  answer: " + answerBase + "  feedback: " + essay);

        String qid = answerBase.getQuestionId();
        // For a non-empty answer or an already-seen id, the first stored answer with that id is
        // removed; the break stops iteration right after the list is modified. Otherwise the id is
        // recorded. Answering q1 twice with non-empty answers leaves only the second.
        if (answerBase.isNotEmpty() || questionIdList.contains(qid)) {
            if (questionIdList.contains(qid)) {
                for (AnswerBase answer :
                        answerList) {
                    if (TextUtils.equals(answer.getQuestionId(), qid)) {
                        Log.d(TAG, "answerQuestion remove id: " + qid);
                        answerList.remove(answer);
                        break;
                    }
                }
            } else {
                questionIdList.add(qid);
            }
        }

        // Empty answers are never stored. An empty answer still removes any earlier answer for
        // that id above.
        if (answerBase instanceof NpsAnswer) {
            if (answerBase.isNotEmpty()) {
                if (TextUtils.isEmpty(essay)) {
                    answerList.add(answerBase);
                } else {
                    // When essay text is given, the answer is rewrapped as the feedback variant
                    // with the same id and answer plus the essay; without it, the original object
                    // is stored as is.
                    NpsAnswerFeedback answerFeedback = new NpsAnswerFeedback(answerBase.getQuestionId(), ((NpsAnswer) answerBase).getAnswer(), essay);
                    answerList.add(answerFeedback);
                }
            }
        } else if (answerBase instanceof NpsAnswerMult) {
            if (answerBase.isNotEmpty()) {
                if (TextUtils.isEmpty(essay)) {
                    answerList.add(answerBase);
                } else {
                    NpsAnswerMultFeedback answerMultFeedback =
                            new NpsAnswerMultFeedback(answerBase.getQuestionId(), ((NpsAnswerMult) answerBase).getAnswer(), essay);
                    answerList.add(answerMultFeedback);
                }
            } else {
                Log.e(TAG, "异常的 questionId 或 answer 字符串！！");
            }
        } else {
            Log.e(TAG, "错误的answer类型！！");
            // An answer of any other type is never stored, and its id is dropped from
            // questionIdList.
            questionIdList.remove(answerBase.getQuestionId());
        }
    }

    @Override
    public Observable<String> commitNps(final String sn, final String language, final String times, final String countryCode) {
        // Answers are serialized now, not when the Observable is subscribed, so answerQuestion
        // calls made afterwards do not change what this Observable sends.
        final String answers = gson.toJson(answerList);
        final String npsId = SpUtil.get("NPS_SP_DATA_NPSID_33_" + ProductFeature.get().getSeriesDetail().getSeriesName(), "NPS_INTERVAL_NPSID", "");

        Log.d(TAG, "commitNPS npsId: " + npsId + "   answers: " + answers);
        // Each subscription runs the submit call once. It emits no onNext value: only onCompleted
        // on success, or onError carrying the failure message.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {

                AppHelper.getSmartHomeManager().submitNpsQuestionnaireQuestions(sn, language, npsId, times, countryCode, qaid, answers,
                        new ISmartHomeCallBack() {

                            @Override
                            public void onSuccess(int code, String message, String data) {
                                Log.d(TAG, "NpsPresenterImpl onSuccess: " + data);

                                subscriber.onCompleted();
                            }

                            @Override
                            public void onFailure(int code, String message, String data) {
                                Log.d(TAG, "commitNPS onFailure: i : " + code + " s: " + message + " s1 : " + data);
                                subscriber.onError(new Exception(message));
                            }
                        });
            }
        });
    }
}
