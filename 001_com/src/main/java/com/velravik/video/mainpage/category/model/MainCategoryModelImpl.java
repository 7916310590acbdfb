/*
 * Turns a device list into product categories as an RxJava Observable. Both methods fetch devices
 * through a new MainModelImpl and differ only in the flag passed to getDevices: false for
 * getCategories and true for getCategoriesRemote. Each emitted device list is then mapped through
 * MainUtil.getCategoriesFromDevices.
 */
package com.velravik.video.mainpage.category.model;

import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.mainpage.main.model.MainModelImpl;
import com.velravik.video.mainpage.util.MainUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MainCategoryModelImpl implements MainCategoryModel {

    @Override
    public Observable<List<ProductType>> getCategories() {
        return new MainModelImpl().getDevices(false).flatMap(new Func1<List<Device>, Observable<List<ProductType>>>() {

            @Override
            public Observable<List<ProductType>> call(List<Device> devices) {
                // flatMap with Observable.just works as a plain map, giving one category list for
                // each device list emitted.
                return Observable.just(MainUtil.getCategoriesFromDevices(devices));
            }
        });
    }

    @Override
    public Observable<List<ProductType>> getCategoriesRemote() {
        return new MainModelImpl().getDevices(true).flatMap(new Func1<List<Device>, Observable<List<ProductType>>>() {

            @Override
            public Observable<List<ProductType>> call(List<Device> devices) {
                return Observable.just(MainUtil.getCategoriesFromDevices(devices));
            }
        });
    }
}
