/*
 * Defines the three roles of the NPS questionnaire screen as a view, a presenter and a model. The
 * view asks the presenter to load the questionnaire, step through or jump to questions, record
 * answers and commit. The presenter hands each request to the model, which holds the parsed
 * questions, the current position and the collected answers, and then reports the outcome back
 * through the view callbacks.
 */
package com.garviza.common.activity.nps;

import com.garviza.common.activity.nps.beans.AnswerBase;
import com.garviza.common.activity.nps.beans.NpsInfo;
import com.garviza.common.activity.nps.beans.QuestionInfo;
import com.lanlevio.adapter.lemon.ConnectionCallback;
import com.lanlevio.adapter.lemon.BaseCallbackView;

import io.reactivex.rxjava3.core.Observable;

public interface NpsContract {

    interface NpsModel extends ConnectionCallback {
        Observable<String> commitNps(String uuid, String series, String versionCode, String language, String questionnaireTimes, String country);

        int getCurrentIndex();

        NpsInfo getNpsInfo(String categoryId);

        QuestionInfo getQuestion(String id);

        int getQuestionCount();

        String getQuestionnaireId();

        void answerQuestion(AnswerBase answer, String feedback);
    }

    interface NpsPresenter {
        void answerQuestion(AnswerBase answer, String feedback);

        void commitNps(String uuid, String series, String versionCode, String language, String country);

        void loadNpsInfo(String npsId);

        void showNextQuestion();

        void showQuestionById(String questionId);
    }

    interface NpsView extends BaseCallbackView {
        void onCommitError(String errorCode, String tagCode);

        void onCommitSuccess();

        void onLoadError(String errorCode, String tagCode);

        void showNpsInfo(NpsInfo npsInfo, String language, String country);

        /**
         * curNum is the 1-based position of the displayed question and maxNum the total number of
         * questions, as supplied by the model's getCurrentIndex and getQuestionCount.
         */
        void showQuestion(QuestionInfo questionInfo, int curNum, int maxNum);

        void onLoading();
    }
}
