/*
 * Task that fetches a program for its type through ProgramApi.getProgram(type, 5) and wraps the
 * code and data in an ActionEvent. Exceptions leave code 0 and null data.
 */
package com.lanlevio.adapter.lemon;

public class RemoteFetchTask extends ActionDispatcher.ActionTask {
    public final TaskOwner mOwner;
    public final int mType;

    public RemoteFetchTask(TaskOwner owner, ActionDispatcher actionDispatcher, ActionDispatcher.ActionListener l, String action,int type) {
        // The qualified super call binds this inner ActionTask to the given dispatcher instance.
        actionDispatcher.super(l, action);

        mOwner = owner;
        mType = type;
    }

    @Override
    public ActionEvent fetchResult() {
        int rtCode = 0;
        ProgramResponse result = null;
        try {
            result = ProgramApi.getProgram(mType,5);
            rtCode = result.code;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ActionEvent(rtCode, "", result != null ? result.data : null);
    }
}
