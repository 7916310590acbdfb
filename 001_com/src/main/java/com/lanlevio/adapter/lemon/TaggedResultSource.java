/*
 * A dispatcher task whose createEvent queries ProgramApi with its code as a string plus its
 * category and detail. It then copies the response's status, message and data into an ActionEvent.
 */
package com.lanlevio.adapter.lemon;

public class TaggedResultSource
    extends ActionDispatcher.Task
{
    public final int code;
    public final String category;
    public final String detail;

    public final TaskOwner owner;

    public TaggedResultSource(TaskOwner owner, ActionDispatcher actionDispatcher,
                              ActionDispatcher.ActionListener sniffResultHandler,
                              String name, int i, String str, String str2) {
        // Qualified superclass call: the dispatcher instance encloses the inner Task, and a null
        // dispatcher throws NullPointerException here.
        actionDispatcher.super(sniffResultHandler, name);
        this.owner = owner;
        code = i;
        category = str;
        detail = str2;
    }

    @Override
    public ActionEvent createEvent() {
        ProgramResponse response = ProgramApi.query(String.valueOf(code), category, detail);
        return new ActionEvent(response.status, response.message, response.data);
    }
}
