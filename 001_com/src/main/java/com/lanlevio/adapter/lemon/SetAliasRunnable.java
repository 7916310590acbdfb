/*
 * Runnable that captures a PushAliasManager plus an index, two lists and an alias string. When
 * run, it forwards them with the manager's context to the manager listener's onSetAlias.
 */
package com.lanlevio.adapter.lemon;

import java.util.List;

public final class SetAliasRunnable implements Runnable {
    public final PushAliasManager owner;
    public final int index;
    public final List tags;
    public final List aliases;
    public final String alias;

    public SetAliasRunnable(PushAliasManager pushAliasManager, int n, List list, List list2, String string) {
        this.owner = pushAliasManager;
        this.index = n;
        this.tags = list;
        this.aliases = list2;
        this.alias = string;
    }

    @Override
    public final void run() {
        // The listener is read from the owner at run time, not at construction, so it must be set
        // by the time the task runs.
        this.owner.listener.onSetAlias(PushAliasManager.getContext(this.owner), this.index, this.tags, this.aliases, this.alias);
    }
}
