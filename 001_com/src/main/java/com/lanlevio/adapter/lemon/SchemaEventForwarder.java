/*
 * Event listener that passes each ActionEvent, together with its stored AdListener2, to
 * ActionHandler.handle.
 */
package com.lanlevio.adapter.lemon;

public class SchemaEventForwarder implements ActionDispatcher.Listener{
    public final AdListener2 schema;

    public SchemaEventForwarder(AdListener2 schema) {
        this.schema = schema;
    }


    @Override
    public void onEvent(ActionEvent event) {
        ActionHandler.handle(event,schema);
    }
}
