/*
 * Runs as an ActionDispatcher action that fetches program data through ProgramFetcher for a given
 * size and URL and key parts, then wraps the data in an ActionEvent for the listener.
 */
package com.lanlevio.adapter.lemon;

public class FetchRequestTask extends ActionDispatcher.Action {
    public final TaskOwner source;
    public final int width;
    public final int height;
    public final String urlPart;
    public final String keyPart;

    public FetchRequestTask(TaskOwner owner, ActionDispatcher actionDispatcher, ActionDispatcher.ActionListener actionListener, String tag, int width, int height, String urlPart, String keyPart) {
        // The qualified super call is needed because Action is an inner class of ActionDispatcher,
        // so each task is bound to the given dispatcher instance.
        actionDispatcher.super(actionListener, tag);
        this.source = owner;
        this.width = width;
        this.height = height;
        this.urlPart = urlPart;
        this.keyPart = keyPart;
    }

    @Override
    public ActionEvent buildResponse() {
        ProgramResponse fetchData = ProgramFetcher.fetch(this.width, this.height, this.urlPart, this.keyPart);

        // The event has code 1 and an empty string, with the fetched data as payload.
        return new ActionEvent(1, "", fetchData.data);
    }
}
