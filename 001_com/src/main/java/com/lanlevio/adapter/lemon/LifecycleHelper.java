package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistryOwner;

/**
 * Reads the lifecycle from its owner.
 */
public final class LifecycleHelper {

    /**
     * Returns the lifecycle of a LifecycleRegistryOwner
     *
     * @param lifecycleRegistryOwner implemented LifecycleRegistryOwner
     * @return the lifecycle from the LifecycleRegistryOwner.
     */
    @NonNull
    public static Lifecycle getLifecycleOf(LifecycleRegistryOwner lifecycleRegistryOwner) {
        // A null owner throws NullPointerException; the result itself is marked NonNull.
        return lifecycleRegistryOwner.getLifecycle();
    }

}
