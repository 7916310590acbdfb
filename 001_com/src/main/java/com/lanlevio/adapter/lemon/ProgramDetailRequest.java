/*
 * Event-bus task that loads the detail of one program by programId and channel code through
 * UserSession and wraps the response in a ModelBean.
 */
package com.lanlevio.adapter.lemon;

import com.kookong.app.data.ProgramDetailData;

public class ProgramDetailRequest extends EventBus2.Task {

    public final String programId;
    public final short channelCode;
    public final TaskOwner owner;

    public ProgramDetailRequest(TaskOwner owner, EventBus2 eventBus2, EventBus2.Listener listener,
                                String id, String pid, short channelCode) {
        // EventBus2.Task is an inner class, so its constructor needs an enclosing EventBus2
        // instance given by this qualified super call; id goes to the task and pid becomes
        // programId.
        eventBus2.super(listener, id);
        this.owner = owner;
        this.programId = pid;
        this.channelCode = channelCode;
    }

    @Override
    public ModelBean buildResult() {
        final ProgramResponse<ProgramDetailData> response = UserSession.fetchProgramDetail(
                programId, channelCode
        );
        return new ModelBean(response);
    }

}
