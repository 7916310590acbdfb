/*
 * Operation parameters carrying tags: the parent receives code 2004 when forAdd is true, else
 * 2005, and tags are stored under "tags" after the parent's fields.
 */
package com.lanlevio.adapter.lemon;

import java.util.ArrayList;

public final class TagCommand extends OperateParams {
	public ArrayList<String> tags;

	public TagCommand(boolean forAdd, String taskName, ArrayList<String> tags) {
		super(forAdd ? 2004 : 2005, taskName);
		this.tags = tags;
	}

	@Override
	public final void writeTo(CommandBundle cmd) {
		super.writeTo(cmd);
		cmd.putStringList("tags", tags);
	}

	@Override
	public final void readFrom(CommandBundle cmd) {
		super.readFrom(cmd);
		tags = cmd.getStringList("tags");
	}

	@Override
	public final String toString() {
		return "TagCommand";
	}
}
