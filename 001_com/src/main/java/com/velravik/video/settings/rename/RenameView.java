/*
 * Callbacks for the rename screen: the current alias, and rename success or failure.
 */
package com.velravik.video.settings.rename;

import com.garviza.app.arch.mvp.BaseView;

public interface RenameView extends BaseView {
    void onGetAlias(String alias);

    void onRenameSucc();

    void onRenameFail();
}
