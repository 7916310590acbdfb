/*
 * Drives the NPS screen. It loads the cached questionnaire into the view, steps through questions,
 * forwards answers to NpsModelImpl and submits them. Language and country come from the same
 * per-series SpUtil store, defaulting to "zh" and "cn". startQuestion and nextQuestion pass each
 * question with its one-based position and the total, so the view can show progress. After a
 * successful commit the whole store is cleared.
 */
package com.garviza.video.plugin.c314.nps;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.SpUtil;
import com.garviza.common.activity.nps.beans.AnswerBase;
import com.garviza.common.activity.nps.beans.NpsInfo;
import com.velravik.sdk.utils.device.ProductFeature;

import rx.Subscriber;

public class NpsPresenterImpl extends BasePresenter implements NpsContract.INpsPresenter {

    private final static String TAG = "NPSPresenterImpl";

    protected NpsContract.NpsView view;
    protected NpsContract.NpsModel model;

    /**
     * The model is created per presenter, so the answers and position of a session live exactly as
     * long as this presenter.
     */
    public NpsPresenterImpl(NpsContract.NpsView view) {
        super(view);
        this.view = view;
        this.model = new NpsModelImpl();
    }

    @Override
    public void getNpsQuestionnaireQuestions(String npsId) {
        view.onLoading();

        NpsInfo npsInfo = model.getQuestionnaireQuestions(npsId);
        // Null covers no cached data, a parse error or an empty question list; all are reported
        // with code "-1".
        if (npsInfo == null) {
            view.onGetNpsContentFail("-1", "");
        } else {
            String language = SpUtil.get("NPS_SP_DATA_NPSID_33_" + ProductFeature.get().getSeriesDetail().getSeriesName(), "NPS_LANGUAGE", "zh");
            String countryCode = SpUtil.get("NPS_SP_DATA_NPSID_33_" + ProductFeature.get().getSeriesDetail().getSeriesName(), "NPS_COUNTRY", "cn");

            view.onGetNpsContent(npsInfo, language, countryCode);
        }
    }

    @Override
    public void startQuestion() {
        // The position is read after getQuestion because getQuestion updates it; with the empty id
        // it advances to the next question in order.
        view.showQuestion(model.getQuestion(""), model.getQuestionPosition(), model.getQuestionSize());
    }

    @Override
    public void nextQuestion(String questionId) {
        // Jumps to the question with the given id; if none matches, the view receives null and the
        // position is unchanged.
        view.showQuestion(model.getQuestion(questionId), model.getQuestionPosition(), model.getQuestionSize());
    }

    @Override
    public void answerQuestion(AnswerBase answerBase, String essay) {
        model.answerQuestion(answerBase, essay);
    }

    @Override
    public void commitNps(String sn, String language, String npsId) {
        view.onLoading();

        // The value under the questionnaire-times key is passed to model.commitNps in its times
        // argument; the language and country passed come from the store, not from this method's
        // parameters.
        String npsId2 = SpUtil.get("NPS_SP_DATA_NPSID_33_" + ProductFeature.get().getSeriesDetail().getSeriesName(),
                "NPS_INTERVAL_NPSID_QUESTIONNAIRE_TIMES", "");

        String language2 = SpUtil.get("NPS_SP_DATA_NPSID_33_" + ProductFeature.get().getSeriesDetail().getSeriesName(),
                "NPS_LANGUAGE", "zh");

        String countryCode = SpUtil.get("NPS_SP_DATA_NPSID_33_" + ProductFeature.get().getSeriesDetail().getSeriesName(),
                "NPS_COUNTRY", "cn");

        perform(model.commitNps(sn, language2, npsId2, countryCode),
                new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        // Success clears the series store that supplied the questionnaire,
                        // interval id, language and country.
                        SpUtil.clear("NPS_SP_DATA_NPSID_33_" + ProductFeature.get().getSeriesDetail().getSeriesName());
                        Log.d(TAG, "commitNPS commitNpsSuccess");
                        view.commitNpsSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "commitNPS commitNpsFail");
                        // The failure detail is only logged; the view always receives "-1" and an
                        // empty message.
                        view.commitNpsFail("-1", "");
                    }

                    @Override
                    public void onNext(String string) {

                    }
                }
        );
    }
}
