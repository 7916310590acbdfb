/*
 * Runs one program guide lookup as an event-bus task. The constructor binds the task to a bus with
 * its listener and event and keeps the query values. execute() fetches playing-time data for the
 * channel, maps its program list into an EPGProgramData and wraps that with the response code and
 * message.
 */
package com.lanlevio.adapter.lemon;

import com.hzy.tvmao.model.legacy.api.data.EPGProgramData;
import com.kookong.app.data.PlayingTimeData;

public class EpgProgramLoader extends EventBus2.Task {
    public final short channelId;
    public final String code;
    public final int length;
    public final String name;
    public final boolean flag;

    public final TaskOwner owner;

    public EpgProgramLoader(TaskOwner to, EventBus2 eventBus, EventBus2.Listener listener, String event, short channelId, String code, int length, String name, boolean flag) {
        // Task is an inner class of EventBus2, so its superclass constructor has to be called on a
        // specific bus instance.
        eventBus.super(listener, event);
        owner = to;
        this.channelId = channelId;
        this.code = code;
        this.length = length;
        this.name = name;
        this.flag = flag;
    }

    @Override
    public ModelBean execute() {
        ProgramResponse response = UserSession.getPlayingTime(channelId, code, length, name, flag);
        EPGProgramData epgProgramData = new EPGProgramData();
        EpgMapper.fillEpgPrograms(((PlayingTimeData) response.data).tvs, epgProgramData);
        return new ModelBean(response.code, response.message, epgProgramData);
    }
}
