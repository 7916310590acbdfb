/* Stand-in for the Youzan mall SDK's AbsShareEvent (vendor, not served on Maven Central): the page
 * asks the app to share goods. */
package com.youzan.androidsdk.event;

import android.content.Context;

import com.youzan.androidsdk.model.goods.GoodsShareModel;

public abstract class AbsShareEvent implements Event {
    @Override
    public String subscribe() {
        return "share";
    }

    public abstract void call(Context context, GoodsShareModel goodsShareModel);
}
