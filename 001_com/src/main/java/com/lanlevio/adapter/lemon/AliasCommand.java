/*
 * Command parameters that add a list of tags to an enable flag and a value, and write them to or
 * read them from a CommandBundle.
 */
package com.lanlevio.adapter.lemon;

import java.util.ArrayList;

public final class AliasCommand extends OperateParams {
    public ArrayList<String> tags;

    public AliasCommand(boolean enable, String value, ArrayList<String> tags) {
        // True selects code 2002 and false selects 2003; the code and the value go to the
        // OperateParams constructor.
        super(enable ? 2002 : 2003, value);
        this.tags = tags;
    }

    @Override
    public final void writeToBundle(CommandBundle commandBundle) {
        super.writeToBundle(commandBundle);
        commandBundle.putStringArrayList("tags", this.tags);
    }

    @Override
    public final void readFromBundle(CommandBundle commandBundle) {
        super.readFromBundle(commandBundle);
        // The "tags" key must match the key used in writeToBundle for the list to come back.
        this.tags = commandBundle.getStringArrayList("tags");
    }

    @Override
    public final String toString() {
        return "AliasCommand:" + getDescription();
    }
}
