/*
 * Callbacks through which a rename presenter reports start, success and failure.
 */
package com.belvilix.settings.rename;

import com.garviza.app.arch.mvp.BaseView;

public interface RenameView extends BaseView {
    void onRenameStart();

    void onRenameSucc();

    void onRenameFail();

}
