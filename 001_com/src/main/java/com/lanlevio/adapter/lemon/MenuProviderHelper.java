/*
 * Static hooks that take a MenuProvider and a Menu. Both bodies are empty, so calling them has no
 * effect.
 */
package com.lanlevio.adapter.lemon;

import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;

public final class MenuProviderHelper {

    public static void onCreateMenu(MenuProvider provider, @NonNull Menu menu){
    }

    public static void onPrepareMenu(MenuProvider provider, @NonNull Menu menu){
    }
}
