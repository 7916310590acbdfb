/*
 * Command that carries one public boolean flag, read through isNetPromiss. It passes 0 to
 * BaseCommand, its read and write hooks leave the MessageBuffer untouched, and toString returns a
 * fixed name.
 */
package com.lanlevio.adapter.lemon;

public final class ChangeNetPromissCommand extends BaseCommand {

    public final boolean isNetPromiss() {
        return netPromiss;
    }

    public boolean netPromiss;

    protected ChangeNetPromissCommand() {
        super(0);
    }

    @Override
    public final void onRead(MessageBuffer buffer) {

    }

    @Override
    public final void onWrite(MessageBuffer buffer) {

    }

    @Override
    public final String toString() {
        return "ChangeNetPromissCommand";
    }
}
