package com.velravik.video.sharedevice.model;

import java.io.Serializable;
import java.util.List;

/**
 * A user that devices are shared with. Passed between screens as an extra; lists of friends sort
 * by account.
 */
public class FriendInfo implements Serializable, Comparable<FriendInfo> {
    private String userId;
    private String account;
    private String alias;
    private String headIconUrl;
    private List<String> deviceIds;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getHeadIconUrl() {
        return headIconUrl;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(List<String> deviceIds) {
        this.deviceIds = deviceIds;
    }

    @Override
    public int compareTo(FriendInfo another) {
        return String.valueOf(account).compareTo(String.valueOf(another.account));
    }
}
