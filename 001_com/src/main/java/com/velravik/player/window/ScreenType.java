/*
 * Lists the window layouts a player screen can take. Each constant carries a number that
 * getScreenNum returns and that getScreenType maps back to the constant.
 */
package com.velravik.player.window;

/**
 * 窗口模式
 */
public enum ScreenType {
    /**
     * 单窗口
     */
    One(1),
    /**
     * 4宫格
     */
    Four(4),
    /**
     * 单通道
     */
    Channel(100),
    /**
     * 多通道不同窗口
     */
    MultiChannel(101),
    /**
     * 本地录像
     */
    LocalRecord(200),
    /**
     * 多通道同窗口
     */
    MultiChannelSameScreen(300);
    private int mScreenNum;

    ScreenType(int num) {
        this.mScreenNum = num;
    }

    /**
     * Ignores the receiver and switches on num alone. Any unmatched number falls back to One, so
     * getScreenType(300) gives MultiChannelSameScreen while getScreenType(2) gives One.
     */
    public ScreenType getScreenType(int num) {
        ScreenType screenType = One;
        switch (num) {
            case 1:
                screenType = One;
                break;
            case 4:
                screenType = Four;
                break;
            case 200:
                screenType = LocalRecord;
                break;
            case 300:
                screenType = MultiChannelSameScreen;
                break;
            case 100:
                screenType = Channel;
                break;
            case 101:
                screenType = MultiChannel;
                break;
        }
        return screenType;
    }

    public int getScreenNum() {
        return mScreenNum;
    }
}
