/*
 * Callbacks that a rename screen receives with either the new name or an error text.
 */
package com.zendanor.video.settings.rename;

public interface RenameView {
	void onRenameSucc(String newName);
	void onRenameFail(String error);
}
