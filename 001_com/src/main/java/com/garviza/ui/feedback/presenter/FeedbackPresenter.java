/*
 * Fetches the feedback issue categories for the device's default language from the feedback
 * service and hands the outcome to the view on the Android main thread. The view given to the
 * constructor gets either the category list from the result body or the error. A null view skips
 * delivery, and errors are logged either way.
 */
package com.garviza.ui.feedback.presenter;

import com.garviza.foundation.logger.Log;
import com.garviza.ui.feedback.FeedbackService;
import com.garviza.ui.feedback.view.FeedbackView;
import com.velravik.sdk.platform.result.v5.feedback.ListCategoryResult;

import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FeedbackPresenter {

    private static final String TAG = "FeedbackPresenter";

    private FeedbackView mView;

    public FeedbackPresenter(FeedbackView view) {
        mView = view;
    }

    /**
     * Each call starts a new request, and the subscription is not kept, so a request cannot be
     * cancelled from here.
     */
    public void loadCategories() {
        // The language is the bare language code of the default locale, such as "en", with no
        // country part.
        String lang = Locale.getDefault().getLanguage();
        Observable<ListCategoryResult> observable = FeedbackService.getService().getIssusCategoryList(lang);
        // observeOn moves only the delivery to the main thread, so the view callbacks may touch UI
        // widgets.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ListCategoryResult>() {
            @Override
            public void call(ListCategoryResult listCategoryResult) {
                if (mView != null) {
                    mView.onLoadCategoriesSuccess(listCategoryResult.getBody());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mView != null) {
                    mView.onLoadCategoriesError(throwable);
                }
                Log.e(TAG, "loadCategories():", throwable);
            }
        });
    }
}
