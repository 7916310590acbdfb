/*
 * Turns the result of the questionnaire request into RxJava signals. onDeviceAdded logs the code,
 * message and data, then fails the stream with an exception built from the message.
 * onDeviceRemoved logs the same values, then emits the data string and completes.
 * NpsCheckPresenterImpl creates one for each questionnaire fetch, and its observer parses the
 * string.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;

import io.reactivex.rxjava3.core.ObservableEmitter;

public class QuestionnaireCallback implements DeviceEventListener {

    public final NpsCheckPresenterImpl owner;

    public final ObservableEmitter emitter;

    @Override
    public void onDeviceAdded(int code, String message, String data) {
        Log.i(NpsCheckPresenterImpl.TAG, "checkQuestionnaireQuestions onFailure : i : " + code + " s: " + message + " s1 : " + data);
        emitter.onError(new Exception(message));
    }

    @Override
    public void onDeviceRemoved(int code, String message, String data) {
        Log.i(NpsCheckPresenterImpl.TAG, "checkQuestionnaireQuestions onSuccess : i : " + code + " s: " + message + " s1 : " + data);
        emitter.onNext(data);
        emitter.onComplete();
    }

    public QuestionnaireCallback(NpsCheckPresenterImpl owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }
}
