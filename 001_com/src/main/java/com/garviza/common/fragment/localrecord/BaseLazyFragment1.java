package com.garviza.common.fragment.localrecord;

import com.garviza.common.base.BaseFragment;

/**
 * onLazyLoad runs once per instance, the first time the fragment is resumed (shown).
 */
public abstract class BaseLazyFragment1 extends BaseFragment {

    private boolean lazyLoaded = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    public abstract void onLazyLoad();
}
