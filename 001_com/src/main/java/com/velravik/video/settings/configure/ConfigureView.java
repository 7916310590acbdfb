package com.velravik.video.settings.configure;

public interface ConfigureView {

}
