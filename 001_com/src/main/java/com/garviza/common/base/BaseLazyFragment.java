/*
 * Delays a subclass's first load until the fragment is both visible and past onActivityCreated,
 * then runs lazyLoad once per instance. Either event may come first, and each calls tryLazyLoad to
 * check both.
 */
package com.garviza.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garviza.common.fragment.BaseCloundSdFragment;
import com.garviza.foundation.logger.Log;

public abstract class BaseLazyFragment extends BaseCloundSdFragment {

    public boolean lazyLoaded = false;
    public boolean viewCreated = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(tag, "setUserVisibleHint, " + isVisibleToUser);
        if (isVisibleToUser) {
            tryLazyLoad();
        }
    }

    /**
     * 可见且view创建好了
     */
    public final void tryLazyLoad() {
        if (getUserVisibleHint() && viewCreated && !lazyLoaded) {
            lazyLoad();
            // The flag is set after lazyLoad returns, so if lazyLoad throws it stays false and the
            // next call tries again.
            lazyLoaded = true;
        }
    }

    public abstract void lazyLoad();
}
