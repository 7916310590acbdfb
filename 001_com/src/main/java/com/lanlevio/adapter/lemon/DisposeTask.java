/*
 * Click action that cancels the owner's current AdLoadTask, read at click time; does nothing when
 * none is set.
 */
package com.lanlevio.adapter.lemon;

public class DisposeTask extends AdActionBase {

    public final DisposeOwner owner;

    @Override
    public final void onThrottledClick() {
        AdLoadTask adLoadTask = owner.adLoadTask;
        if (adLoadTask == null) return;
        adLoadTask.cancel();
    }

    public DisposeTask(DisposeOwner owner) {
        this.owner = owner;
    }
}
