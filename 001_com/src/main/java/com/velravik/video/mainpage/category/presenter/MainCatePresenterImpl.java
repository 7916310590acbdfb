/*
 * Loads categories from the model and reports them to a MainCategoryView held through a
 * WeakReference. Every callback reaches the view through getView, which throws
 * IllegalAccessException once the view has been collected. Callers catch that exception and only
 * print the stack trace, so late results are dropped. The local load passes any list straight to
 * onGetCategories, while both remote loads run on the io scheduler and sort results into empty,
 * single and multiple cases. All results are observed on the Android main thread.
 */
package com.velravik.video.mainpage.category.presenter;

import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.mainpage.category.MainCategoryView;
import com.velravik.video.mainpage.category.model.MainCategoryModel;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainCatePresenterImpl implements MainCategoryPresenter {
    private MainCategoryModel model;
    private WeakReference<MainCategoryView> view;

    public MainCatePresenterImpl(MainCategoryModel model, MainCategoryView view) {
        this.model = model;
        this.view = new WeakReference<MainCategoryView>(view);
    }

    @Override
    public void loadCategoriesLocal() {
        // There is no subscribeOn here, so the work starts on the calling thread unless the
        // model's Observable switches threads itself. No loading indicator is shown or hidden on
        // this path.
        model.getCategories().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ProductType>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                try {
                    // PlatformApiError passes its description to the view; other failures pass
                    // their own message.
                    if (e instanceof PlatformApiError) {
                        getView().onError(((PlatformApiError) e).getErrorDescription());
                    } else {
                        // Falls back to toString when getMessage is null, as with an exception
                        // that carries no message.
                        getView().onError(e.getMessage() != null ? e.getMessage() : e.toString());
                    }
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onNext(List<ProductType> categories) {
                try {
                    // Unlike the remote paths, an empty or single-item list still goes to
                    // onGetCategories and fills the grid.
                    getView().onGetCategories(categories);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private MainCategoryView getView() throws IllegalAccessException {
        // Checked on every call, because the view may be collected at any point while a load is in
        // flight.
        if (view.get() == null) throw new IllegalAccessException("main category view is recycled");
        return view.get();
    }

    @Override
    public void loadCategoriesRemote() {
        try {
            // The loading indicator is shown before subscribing, and both onNext and onError call
            // hideLoading.
            getView().showLoading();
            model.getCategoriesRemote().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                    .mainThread()).subscribe(new Subscriber<List<ProductType>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    try {
                        // Errors on remote loads only hide the loading indicator, and nothing is
                        // reported to the user.
                        getView().hideLoading();
                    } catch (IllegalAccessException e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onNext(List<ProductType> productTypes) {
                    try {
                        getView().hideLoading();

                        // Example: null or an empty list goes to onEmpty, [A] goes to
                        // onGetOneCate(A), and [A,B] goes to onGetCategories. hideLoading has
                        // already run above, so returning early still clears the indicator.
                        if (productTypes == null || productTypes.isEmpty()) {
                            getView().onEmpty();
                            return;
                        }
                        if (productTypes.size() > 1)
                            getView().onGetCategories(productTypes);
                        else if (productTypes.size() == 1) {
                            getView().onGetOneCate(productTypes.get(0));
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (IllegalAccessException e) {
            // Reached when the view was collected before showLoading, and then the remote load is
            // never subscribed.
            e.printStackTrace();

        }
    }

    @Override
    public void loadCategoriesRemoteNoLoading() {
        // Same remote fetch and branching as loadCategoriesRemote but without showLoading.
        // hideLoading still runs so the view can stop its pull-to-refresh indicator.
        model.getCategoriesRemote().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Subscriber<List<ProductType>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                try {
                    getView().hideLoading();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onNext(List<ProductType> productTypes) {
                try {

                    if (productTypes == null || productTypes.isEmpty()) {
                        getView().onEmpty();
                    } else if (productTypes.size() > 1)
                        getView().onGetCategories(productTypes);
                    else if (productTypes.size() == 1) {
                        getView().onGetOneCate(productTypes.get(0));
                    }
                    // Here hideLoading comes after the result is dispatched, the reverse order of
                    // loadCategoriesRemote.
                    try {
                        getView().hideLoading();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        });

    }
}
