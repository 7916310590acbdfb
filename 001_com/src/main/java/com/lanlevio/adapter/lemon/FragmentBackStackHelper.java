/*
 * Static helpers meant for the main thread, each taking a back-stack listener, a fragment and a
 * boolean flag; as shown, both methods have empty bodies, so calls have no effect.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentBackStackHelper {

    @MainThread
    public static void addBackStackChangedListener(final FragmentManager.OnBackStackChangedListener listener,
                                            @NonNull final Fragment fragment,
                                            boolean insideChildFragmentManager) {

    }

    @MainThread
    public static void removeBackStackChangedListener(final FragmentManager.OnBackStackChangedListener listener,
                                               @NonNull final Fragment fragment,
                                               boolean insideChildFragmentManager) {

    }
}
