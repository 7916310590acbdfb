/*
 * Groups three nested interfaces: Model supplies data as RxJava Observables (device lists, online
 * info, ad attention info, ad lists), View2 receives ads, attention info and sorted devices, and
 * Presenter takes display, loading and lifecycle calls.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

import com.garviza.app.beans.SortDevice;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.cloud.AdAttentionInfo;
import com.velravik.sdk.platform.entity.cloud.AdInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.app.GetAdAttentionInfoResult;
import com.velravik.sdk.platform.result.app.GetAdListResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceOnlineInfoResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

public interface AdContract {

    interface Presenter {
        void showEmpty();

        /**
         * Takes two separate booleans, isSuccess and result, plus a message, so the outcome of the
         * call and its result are reported apart.
         */
        void showAdResult(boolean isSuccess, boolean result, String msg);

        void showToast(String msg);

        void loadDevices(List<Device> devices);

        void setRefreshing(boolean refreshing);

        void showError(boolean result, String msg);

        void hideLoading();

        /**
         * Unlike the other Presenter members, which take input or return nothing, this one hands
         * back data: a list of AdAttentionInfo.
         */
        List<AdAttentionInfo> getAttentionList();

        void onDestroy();

        void bindContext(Context context);
    }

    interface Model extends BaseRegView {
        Observable<List<Device>> getDeviceList2(boolean fromNet, boolean fromLocal);

        Observable<GetDeviceOnlineInfoResult> getDeviceOnlineInfo2();

        Observable<GetAdAttentionInfoResult> getAdAttentionInfo(Context context, int[] idx);

        Observable<GetAdListResult> getAdList(Context context, int index, int count);
    }

    interface View2 extends BaseCallbackView {
        void showAds(List<AdInfo> result);

        void onAttentionUpdated();

        void showAttention(AdAttentionInfo result);

        /**
         * Receives both a flat list of SortDevice and a Map from each ProductType to its own
         * SortDevice list.
         */
        void showSortedDevices(List<SortDevice> list, Map<ProductType, List<SortDevice>> map);

        void showMessage(String msg);
    }
}
