/*
 * ActionDispatcher task that, when executed, fetches the country list through ProgramApi and wraps
 * the response in an ActionEvent.
 */
package com.lanlevio.adapter.lemon;

import com.kookong.app.data.CountryList;

public class CountryListLoader extends ActionDispatcher.Task {
    public final RemoteDataSource source;

    @Override
    public ActionEvent execute() {
        ProgramResponse<CountryList> resp = ProgramApi.fetchCountryList();
        return new ActionEvent(resp);
    }

    public CountryListLoader(RemoteDataSource source, ActionDispatcher bus, ActionDispatcher.ActionListener listener, String name) {
        // Task is an inner class of ActionDispatcher, so this qualified super call makes bus the
        // enclosing instance.
        bus.super(listener, name);
        this.source = source;
    }
}
