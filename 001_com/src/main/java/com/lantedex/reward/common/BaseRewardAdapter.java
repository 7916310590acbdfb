/*
 * Shared loader base that records the winning adapter and attaches per-network error details to a
 * load failure.
 */
package com.lantedex.reward.common;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnErrorInfo;
import com.lantedex.base.adapter.BaseAdnAdapter;
import com.lantedex.base.bean.ErrorBean;
import com.lantedex.common.BaseAdManager;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.common.interfaces.IRewardLoader;

import java.util.List;

public abstract class BaseRewardAdapter extends BaseAdManager implements IRewardLoader {

    @Override
    public void init(UMTAdConfig adConfig) {

    }

    public void loadSuccess(IAdnBridge adapter) {
        // The stored adapter is what show and checkValidAd later use.
        successAdapter = (BaseAdnAdapter) adapter;
    }

    public void loadFail(ErrorBean errorBean) {
        List<AdnErrorInfo> info = ad.trace.adnErrorInfos;
        // With a null list the bean keeps whatever errorInfos it already had.
        if (info != null) {
            errorBean.errorInfos = info;
        }
    }

}
