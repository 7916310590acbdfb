package com.garviza.common.activity.nps;

import com.garviza.common.activity.nps.beans.AnswerBase;
import com.garviza.common.activity.nps.beans.NpsInfo;
import com.garviza.common.activity.nps.beans.QuestionInfo;
import com.lanlevio.adapter.lemon.ConnectionCallback;
import com.lanlevio.adapter.lemon.BaseCallbackView;

import io.reactivex.rxjava3.core.Observable;

/**
 * Model, presenter and view roles for the NPS questionnaire screen; the presenter reads from the
 * model and passes each result to the view.
 */
public interface NpsContract {

    interface NpsModel extends ConnectionCallback {
        Observable<String> commitNps(String str, String str2, String str3, String str4, String str5, String str6);

        int getCurrentIndex();

        NpsInfo getNpsInfo(String str);

        QuestionInfo getQuestion(String str);

        int getQuestionCount();

        String getQuestionnaireId();

        void answerQuestion(AnswerBase answerBase, String str);
    }

    interface NpsPresenter {
        void answerQuestion(AnswerBase answerBase, String str);

        void commitNps(String str, String str2, String str3, String str4, String str5);

        void loadNpsInfo(String str);

        void showNextQuestion();

        void showQuestionById(String str);
    }

    interface NpsView extends BaseCallbackView {
        void onCommitError(String str, String str2);

        void onCommitSuccess();

        void onLoadError(String str, String str2);

        void showNpsInfo(NpsInfo npsInfo, String str, String str2);

        /**
         * Receives the question, its 1-based position and the total count. The question is null
         * when no id matched.
         */
        void showQuestion(QuestionInfo questionInfo, int i2, int i3);

        void onLoading();
    }
}
