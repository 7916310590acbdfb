package cn.ad.code;

import android.content.SharedPreferences;

/**
 * Editor of one preferences file; subclasses decide how values are written.
 */
public abstract class EditorBase implements PrefsStore.EditorOps {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public EditorBase(SharedPreferences p) {
        preferences = p;
        editor = p == null ? null : p.edit();
    }

    @Override
    public PrefsStore.EditorOps clear() {
        if (editor != null) editor.clear();
        return this;
    }

    @Override
    public boolean commit() {
        return editor != null && editor.commit();
    }
}
