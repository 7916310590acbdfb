/*
 * Asks the feedback service for the issue category list in the device's current language and hands
 * the outcome to a view on the main thread. On success the view gets the result body. On error the
 * view gets the throwable, and the error is also logged. Calls to the view are skipped when it is
 * null.
 */
package com.garviza.video.plugin.c314.feedback.presenter;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.feedback.view.FeedbackView;
import com.velravik.sdk.platform.result.v5.feedback.ListCategoryResult;
import com.velravik.sdk.platform.service.v5.FeedbackService;

import java.util.Locale;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class FeedbackPresenter {
  private static final String TAG = "FeedbackPresenter";
  private FeedbackView mView;

  public FeedbackPresenter(FeedbackView view) {
    mView = view;
  }

  public void loadCategories() {
    // Results are observed on the main thread so the view callbacks can touch the UI. The returned
    // subscription is not kept, so it cannot be cancelled from here.
    FeedbackService.getService().getIssusCategoryList(Locale.getDefault().getLanguage())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<ListCategoryResult>() {
          @Override
          public void accept(
              ListCategoryResult listCategoryResult) {
            if (mView != null) {
              mView.onLoadCategoriesSuccess(listCategoryResult.getBody());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            if (mView != null) {
              mView.onLoadCategoriesError(throwable);
            }
            Log.e(TAG, "loadCategories():", throwable);
          }
        });
  }
}
