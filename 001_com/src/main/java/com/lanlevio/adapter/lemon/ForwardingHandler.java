/*
 * Builds a PushTask from a command; its execute override has an empty body.
 */
package com.lanlevio.adapter.lemon;

public final class ForwardingHandler extends PushTask {
    public ForwardingHandler(BaseCommand command) {
        super(command);
    }

    @Override
    public final void execute(BaseCommand command) {
    }

}
