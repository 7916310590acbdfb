package com.velravik.video.widget.titleswitch;

public interface OnTitleSwitchListener {
    void onTitleSwitch(TitleSwitchState state);
}
