/* Stand-in for the Youzan mall SDK's AbsAuthEvent (vendor, not served on Maven Central): the page
 * asks for the app user (needLogin: the user must sign in). */
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent implements Event {
    @Override
    public String subscribe() {
        return "getUserInfo";
    }

    public abstract void call(Context context, boolean needLogin);
}
