package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.service.v5.FeedbackService;

import java.util.Locale;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Loads the feedback categories in the device language and hands them, or the error, to the
 * callback on the main thread.
 */
public class FeedbackCategoryPresenter {
    public static final String TAG = "FeedbackCategoryPresenter";

    private final FeedbackCategoryCallback callback;

    public FeedbackCategoryPresenter(FeedbackCategoryCallback callback) {
        this.callback = callback;
    }

    public void loadCategories() {
        FeedbackService.getService().getIssusCategoryList(Locale.getDefault().getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> callback.onCategoriesLoaded(result.getBody()), throwable -> {
                    Log.e(TAG, "loadCategories():", throwable);
                    callback.onCategoryError(throwable);
                });
    }
}
