/*
 * Bundles a Command with an optional ItemBinder callback and a timeout in milliseconds, all
 * exposed through getters. The timeout is 5000 ms unless the three-argument constructor is used,
 * which sets 20000 ms whatever byte is passed. A null command is only logged, not rejected.
 */
package com.lanlevio.adapter.lemon;

public final class TimedCommand<I extends MessageListener, O extends MessageListener> {

    public Command<I, O> command;

    public ItemBinder<O> callback;

    public long timeoutMillis = 5000L;

    public TimedCommand(Command<I, O> command) {
        this.command = command;
        if (command == null) {
            LogUtil2.d(8100, "Command object is null, please construct command first");
        }
    }

    public TimedCommand(Command<I, O> command, ItemBinder<O> callback) {
        this(command);
        this.callback = callback;
    }

    public TimedCommand(Command<I, O> command, ItemBinder<O> callback, byte extendedTimeout) {
        this(command, callback);
        this.timeoutMillis = 20000L;
    }

    public final Command getCommand() {
        return command;
    }

    public final ItemBinder getCallback() {
        return callback;
    }

    public final long getTimeout() {
        return timeoutMillis;
    }
}
