/*
 * Declares loading data for a cid and renaming it to newName.
 */
package com.velravik.video.settings.rename.presenter;

public interface RenamePresenter {

    void loadData(String cid);

    void reName(String cid,String newName);
}
