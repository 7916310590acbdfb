/*
 * Action whose load fetches the program at the stored index through ProgramApi and wraps the
 * response code, message and payload in an ActionEvent.
 */
package com.lanlevio.adapter.lemon;

public class DetailsLoader extends ActionDispatcher.Action {

    public final DetailsSource source;

    public final int index;

    public DetailsLoader(DetailsSource source, ActionDispatcher dispatcher, ActionDispatcher.ActionListener listener, String eventName, int index) {
        dispatcher.super(listener, eventName);
        this.source = source;

        this.index = index;
    }

    @Override
    public ActionEvent load() {
        ActionEvent result = null;
        try {
            ProgramResponse response = ProgramApi.fetchProgram(index);
            result = new ActionEvent(response.code, response.message, response.payload);
        } catch (Exception e) {
            // Any exception during the fetch or while reading the response, such as a null
            // response, makes load return null.
            result = null;
        }

        return result;
    }
}
