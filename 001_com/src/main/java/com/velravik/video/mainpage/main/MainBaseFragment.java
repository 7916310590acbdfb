/*
 * Base for main page fragments that holds a settable OnFragmentCallback and requires every
 * subclass to implement reloadData.
 */
package com.velravik.video.mainpage.main;

import com.velravik.video.base.context.BaseFragment;
import com.velravik.video.mainpage.OnFragmentCallback;

public abstract class MainBaseFragment extends BaseFragment {
    /**
     * Stays null until setOnFragmentCallback is called, so subclasses must check it before use.
     */
    protected OnFragmentCallback onFragmentCallback;

    public OnFragmentCallback getOnFragmentCallback() {
        return onFragmentCallback;
    }

    public void setOnFragmentCallback(OnFragmentCallback onFragmentCallback) {
        this.onFragmentCallback = onFragmentCallback;
    }

    public abstract void reloadData();
}
