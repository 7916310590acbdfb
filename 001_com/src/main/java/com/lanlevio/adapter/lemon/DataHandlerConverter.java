/*
 * ValueConverter whose type parameters pair a String lexical form with a DataHandler value,
 * declaring both conversion directions.
 */
package com.lanlevio.adapter.lemon;

public class DataHandlerConverter extends ValueConverter<String, DataHandler> {
    @Override
    public String toLexical(DataHandler value) throws Exception {
        throw new IllegalStateException("Not implemented");
    }

    @Override
    public DataHandler fromLexical(String lexical) throws Exception {
        throw new IllegalStateException("Not implemented");
    }
}
