/*
 * Single entry point for renaming the device identified by did to newName.
 */
package com.zendanor.video.settings.rename.presenter;

public interface RenamePresenter {

	void reName(String did, String newName);
}
