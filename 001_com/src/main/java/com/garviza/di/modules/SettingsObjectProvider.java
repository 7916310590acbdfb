/*
 * Builds a fresh UserTipActionsImpl on every call from the AppComponents and the UserPref obtained
 * from director, caching nothing between calls.
 */
package com.garviza.di.modules;

import com.garviza.app.arch.di.ObjectProvider;
import com.garviza.data.prefs.UserPref;
import com.garviza.logic.UserTipActions;
import com.garviza.logic.impl.UserTipActionsImpl;

public class SettingsObjectProvider extends ObjectProvider {
    public UserTipActions getUserKnowledgeActions() {
        return new UserTipActionsImpl(getAppComponents(), director.getInstance(UserPref.class));
    }
}
