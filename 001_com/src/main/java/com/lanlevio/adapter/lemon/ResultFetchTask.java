/*
 * Dispatcher task that queries ProgramApi with a name, key and secret and turns the response's
 * code, message and data into an ActionEvent.
 */
package com.lanlevio.adapter.lemon;

public class ResultFetchTask extends ActionDispatcher.ActionTask {
    public final String name;
    public final ResultOwner owner;
    public final String key;
    public final String secret;

    public ResultFetchTask(ResultOwner owner, ActionDispatcher dispatcher, ActionDispatcher.ActionListener listener, String label, String name, String key, String secret) {
        // ActionTask is an inner class of ActionDispatcher, so its constructor must be qualified
        // with a dispatcher instance.
        dispatcher.super(listener, label);
        this.owner = owner;
        this.name = name;
        this.key = key;
        this.secret = secret;
    }

    @Override
    public ActionEvent execute() {
        try {
            ProgramResponse response = ProgramApi.query(this.name, this.key, this.secret);
            return new ActionEvent(response.code, response.message, response.data);
        } catch (Exception e) {
            // Any exception yields null, with its detail discarded, so whoever consumes the result
            // must handle a null event.
            return null;
        }
    }
}
