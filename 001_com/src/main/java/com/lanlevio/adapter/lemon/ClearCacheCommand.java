/*
 * Command that passes 9 to the base constructor and whose start and stop steps only run the base
 * behaviour; toString names it OnClearCacheCommand.
 */
package com.lanlevio.adapter.lemon;

public final class ClearCacheCommand extends BaseCommand {
    public ClearCacheCommand() {
        super(9);
    }

    @Override
    public final void onStart(CommandBundle commandBundle) {
        super.onStart(commandBundle);
    }

    @Override
    public final void onStop(CommandBundle commandBundle) {
        super.onStop(commandBundle);
    }

    @Override
    public final String toString() {
        return "OnClearCacheCommand";
    }
}
