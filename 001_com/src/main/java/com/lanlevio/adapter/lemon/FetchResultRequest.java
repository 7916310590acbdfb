/*
 * A queued task that fetches one page of results through UserSession and wraps the response code
 * and data in a ModelBean. Any exception, including one from a null response, yields code 0 with
 * null data.
 */
package com.lanlevio.adapter.lemon;

public class FetchResultRequest extends TaskQueue.Task {


    public final RequestOwner owner;
    public final int page;
    public final int pageSize;

    public FetchResultRequest(RequestOwner owner, TaskQueue taskQueue, TaskQueue.Listener listener, String title, int page, int pageSize) {
        // taskQueue.super is needed because Task is an inner class of TaskQueue, so each task is
        // bound to that queue instance.
        taskQueue.super(listener, title);
        this.owner = owner;
        this.page = page;
        this.pageSize = pageSize;
    }


    @Override
    public ModelBean execute() {
        int code = 0;
        ProgramResponse modelBean = null;
        try {
            modelBean = UserSession.fetchResult(page, pageSize);
            code = modelBean.code;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ModelBean(code, "", modelBean == null ? null : modelBean.data);
    }
}
