/*
 * Two static hooks on a CommandTarget; both bodies are empty, so neither call has any effect.
 */
package com.lanlevio.adapter.lemon;

import com.ptg.CommandTarget;

public final class ControlCommands {

    public static void applyCommand(CommandTarget fc, int surfaceId) {
    }
    public static void resetCommand(CommandTarget fc) {

    }




}
