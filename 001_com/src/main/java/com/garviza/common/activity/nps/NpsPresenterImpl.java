/*
 * Drives the NPS screen by forwarding each view request to an NpsModelImpl that it creates itself,
 * then turning the results into view callbacks. Loading and committing first call onLoading, then
 * end in either a result callback or an error callback with code "-1". Language and country come
 * from the per-series preference store and default to "zh" and "cn". Navigation methods pass the
 * model's 1-based position and its question count along with each question.
 */
package com.garviza.common.activity.nps;

import com.garviza.common.activity.nps.beans.AnswerBase;
import com.garviza.common.activity.nps.beans.NpsInfo;
import com.garviza.common.activity.nps.beans.QuestionInfo;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.BasePresenter;
import com.velravik.sdk.utils.device.ProductFeature;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class NpsPresenterImpl extends BasePresenter implements NpsContract.NpsPresenter {
    public static final String TAG = "NPSPresenterImpl";
    public NpsContract.NpsModel model;
    public NpsContract.NpsView npsView;

    public NpsPresenterImpl(NpsContract.NpsView view) {
        super(view);
        this.npsView = view;
        this.model = new NpsModelImpl();
    }

    @Override
    public void commitNps(final String uuid, String series, String versionCode, String questionData, String answerData) {
        npsView.onLoading();
        // The interval entry is read from the per-series store and passed as the model's
        // questionnaireTimes argument.
        String interval = AppPrefsUtil.getString3("NPS_SP_DATA_NPSID_33_" + ProductFeature.get().getSeriesDetail().getSeriesName(), "NPS_INTERVAL_NPSID_QUESTIONNAIRE_TIMES", "");
        String language = AppPrefsUtil.getString3("NPS_SP_DATA_NPSID_33_" + ProductFeature.get().getSeriesDetail().getSeriesName(), "NPS_LANGUAGE", "zh");
        String country = AppPrefsUtil.getString3("NPS_SP_DATA_NPSID_33_" + ProductFeature.get().getSeriesDetail().getSeriesName(), "NPS_COUNTRY", "cn");
        // The model's submit only runs once this stream is subscribed, because it is built with
        // Observable.create.
        subscribeObservable(model.commitNps(uuid, series, versionCode, language, interval, country), new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {

            }

            @Override
            public void onComplete() {
                // The per-series store is cleared only after the submit completes, so the
                // questionnaire data stay available for another attempt after a failure.
                AppPrefsUtil.clearPrefs("NPS_SP_DATA_NPSID_33_" + ProductFeature.get().getSeriesDetail().getSeriesName());
                Log.d(TAG, "commitNPS commitNpsSuccess");
                npsView.onCommitSuccess();

            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "commitNPS commitNpsFail");
                // Every failure maps to code "-1" with an empty tag; the exception itself is not
                // passed to the view.
                npsView.onCommitError("-1", "");

            }

            @Override
            public void onNext(String s) {

            }
        });
    }

    @Override
    public void loadNpsInfo(String npsId) {
        npsView.onLoading();
        NpsInfo npsInfoBean=model.getNpsInfo(npsId);
        // A null from the model covers missing JSON, a parse failure and an empty question list
        // alike.
        if (npsInfoBean == null) {
            npsView.onLoadError("-1", "");
        } else {
            String language = AppPrefsUtil.getString3("NPS_SP_DATA_NPSID_33_" + ProductFeature.get().getSeriesDetail().getSeriesName(), "NPS_LANGUAGE", "zh");
            String country = AppPrefsUtil.getString3("NPS_SP_DATA_NPSID_33_" + ProductFeature.get().getSeriesDetail().getSeriesName(), "NPS_COUNTRY", "cn");
            npsView.showNpsInfo(npsInfoBean, language, country);
        }
    }

    @Override
    public void showNextQuestion() {
        // An empty id makes the model advance sequentially; the index read afterwards is the
        // 1-based position of this question.
        QuestionInfo question = model.getQuestion("");
        npsView.showQuestion(question, model.getCurrentIndex(), model.getQuestionCount());
    }

    @Override
    public void showQuestionById(String questionId) {
        // The question is null for an unknown id and is handed to the view as it is.
        QuestionInfo question = model.getQuestion(questionId);
        npsView.showQuestion(question, model.getCurrentIndex(), model.getQuestionCount());
    }

    @Override
    public void answerQuestion(AnswerBase answer, String feedback) {
        model.answerQuestion(answer, feedback);

    }
}
