/*
 * Carries one int flag through a CommandBundle under APP_CLIENT_SWITCH_FLAG: readFrom gives 0 when
 * the key is absent, null bundles are ignored, and resetSwitchFlag sets it to 15.
 */
package com.lanlevio.adapter.lemon;

public final class ClientSwitchCommand extends ElementReader {

    public int switchFlag;

    @Override
    public final void writeTo(CommandBundle bundle) {
        if (bundle != null) {
            bundle.putInt("APP_CLIENT_SWITCH_FLAG", switchFlag);
        }
    }

    @Override
    public final void readFrom(CommandBundle bundle) {
        if (bundle != null) {
            switchFlag = bundle.getInt("APP_CLIENT_SWITCH_FLAG", 0);
        }
    }
    public ClientSwitchCommand() { super(0); }
    public final void resetSwitchFlag() { switchFlag = 15; }
    @Override public final String toString() { return "DefaultCommand"; }
}
