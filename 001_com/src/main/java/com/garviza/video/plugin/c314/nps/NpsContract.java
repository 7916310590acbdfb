/*
 * MVP contract for taking an NPS questionnaire. The presenter loads a questionnaire by serial
 * number, starts it, records answers by question id, moves to the next question and commits the
 * answers as one encoded string. The view receives loading, content, per-question and commit
 * callbacks.
 */
package com.garviza.video.plugin.c314.nps;

import com.garviza.app.arch.mvp.BaseView;
import com.garviza.common.activity.nps.beans.AnswerBase;
import com.garviza.common.activity.nps.beans.NpsInfo;
import com.garviza.common.activity.nps.beans.QuestionInfo;
import com.zendanor.video.base.mvp.IBaseModel;

import rx.Observable;

public interface NpsContract {

    interface INpsPresenter {

        /**
         * 获取NPS信息
         */
        void getNpsQuestionnaireQuestions(String sn);

        void startQuestion();

        /**
         * 回答问题
         *
         * @param answer
         * @param id
         */
        void answerQuestion(AnswerBase answer, String id);

        /**
         * 显示下一个问题
         */
        void nextQuestion(String id);

        /**
         * 提交回答
         *
         * @param npsId
         * @param npsBatchId
         * @param answers    将答案按照一定的规则封装成字符串
         */
        void commitNps(String npsId, String npsBatchId, String answers);


    }

    /**
     * showQuestion receives the question with its index and the total count, so the view can
     * display progress.
     */
    interface NpsView extends BaseView {

        void onLoading();

        void onGetNpsContent(NpsInfo content, String snid, String userId);

        void showQuestion(QuestionInfo questionInfo, int index, int size);

        void onGetNpsContentFail(String code, String message);

        void commitNpsSuccess();

        void commitNpsFail(String errorCode, String errorMsg);
    }

    /**
     * The model holds the loaded questionnaire and the current position. It looks up questions by
     * id and returns the commit request as an Observable of the raw response string.
     */
    interface NpsModel extends IBaseModel {

        NpsInfo getQuestionnaireQuestions(String sn);

        int getQuestionSize();

        QuestionInfo getQuestion(String id);

        int getQuestionPosition();

        void answerQuestion(AnswerBase answer, String id);

        Observable<String> commitNps(String npsId, String npsBatchId, String sn, String answers);

        String getQuestionID();
    }

}
