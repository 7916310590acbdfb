/*
 * Command tagged with the code 2016 given to BaseCommand, carrying a dispatch area and environment
 * that it copies into and out of a CommandBundle under fixed keys after the base class has handled
 * its own fields.
 */
package com.lanlevio.adapter.lemon;

public final class DispatchParams extends BaseCommand {
    private static final String KEY_DISPATCH_AREA = "key_dispatch_area";
    private static final String KEY_DISPATCH_ENVIRONMENT = "key_dispatch_environment";
    /**
     * Both fields start at -1, but readFromBundle falls back to 1 when a key is missing, so a new
     * object and one read from an empty bundle hold different values.
     */
    public int dispatchArea = -1;
    public int dispatchEnvironment = -1;

    public DispatchParams() {
        super(2016);
    }

    @Override
    public final void writeToBundle(CommandBundle commandBundle) {
        super.writeToBundle(commandBundle);
        commandBundle.putInt(KEY_DISPATCH_ENVIRONMENT, this.dispatchEnvironment);
        commandBundle.putInt(KEY_DISPATCH_AREA, this.dispatchArea);
    }

    @Override
    public final void readFromBundle(CommandBundle commandBundle) {
        super.readFromBundle(commandBundle);
        this.dispatchEnvironment = commandBundle.getInt(KEY_DISPATCH_ENVIRONMENT, 1);
        this.dispatchArea = commandBundle.getInt(KEY_DISPATCH_AREA, 1);
    }

    public final int getDispatchEnvironment() {
        return this.dispatchEnvironment;
    }

    public final int getDispatchArea() {
        return this.dispatchArea;
    }
}
