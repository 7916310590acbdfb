/*
 * Holds one SSID's usable and failed port lists. Each getter creates its list on first use and
 * never returns null. Callers edit the returned list in place, so their changes stay in this
 * entity.
 */
package com.velravik.sdk.netport;

import java.util.ArrayList;
import java.util.List;

class NetPortEntity {
    private String mSsid;
    private List<Integer> mUnusablePorts;
    private List<Integer> mUsablePorts;

    public List<Integer> getUnusablePorts() {
        if (mUnusablePorts == null) {
            mUnusablePorts = new ArrayList<>();
        }
        return mUnusablePorts;
    }

    public List<Integer> getUsablePorts() {
        if (mUsablePorts == null) {
            mUsablePorts = new ArrayList<>();
        }
        return mUsablePorts;
    }

    public String getSsid() {
        return mSsid;
    }

    public void setSsid(String ssid) {
        mSsid = ssid;
    }

    /**
     * Replaces the list outright; null makes the next getter start a new empty one.
     */
    public void setUnusablePorts(List<Integer> unusablePorts) {
        mUnusablePorts = unusablePorts;
    }

    public void setUsablePorts(List<Integer> usablePorts) {
        mUsablePorts = usablePorts;
    }
}
