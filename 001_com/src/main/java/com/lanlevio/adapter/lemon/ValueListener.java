/*
 * Extends ExtraMarker with callbacks for a double click and an indexed entry change.
 */
package com.lanlevio.adapter.lemon;

public interface ValueListener extends ExtraMarker {

    public void onDoubleClick();

    public void onEntryChanged(String entry, int index);

}
