package com.lanlevio.adapter.lemon;

/**
 * Provides the settings logic: the user tip actions over the user's preference store.
 */
public class BaseComponent extends ObjectProvider {

    public PlayerControl getUserTipActions() {
        return new UserTipActionsImpl(getObject(), registry.getInstance(PreferenceStore.class));
    }
}
