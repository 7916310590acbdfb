/*
 * Action that, when resolved, fetches from ProgramApi using source and use, then wraps the
 * response's status, message and payload in an ActionEvent. Any exception results in null.
 */
package com.lanlevio.adapter.lemon;

public class RemoteFileSource extends ActionDispatcher.Action {
    public final String source;
    public final RequestContext ctx;
    public final int use;

    public RemoteFileSource(RequestContext context, ActionDispatcher adapter, ActionDispatcher.Listener onProgressChanged, String name, String source, int use) {
        // Action is an inner class of ActionDispatcher, so this qualified super call binds the new
        // action to the given dispatcher instance.
        adapter.super(onProgressChanged, name);
        this.ctx = context;
        this.source = source;
        this.use = use;
    }

    @Override
    public ActionEvent resolve() {
        try {
            ProgramResponse response = ProgramApi.fetch(this.source, this.use);
            return new ActionEvent(response.status, response.message, response.payload);
        } catch (Exception e) {
            return null;
        }
    }
}
