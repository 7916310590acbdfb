/* Stand-in for the Youzan mall SDK's AbsChooserEvent (vendor, not served on Maven Central): the page
 * wants a file; the app starts the chooser intent and hands the result to YouzanBrowser.receiveFile. */
package com.youzan.androidsdk.event;

import android.content.Context;
import android.content.Intent;

public abstract class AbsChooserEvent implements Event {
    @Override
    public String subscribe() {
        return "fileChooser";
    }

    public abstract void call(Context context, Intent intent, int requestCode);
}
