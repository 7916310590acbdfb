/*
 * Forwards query results to the owning ProfileQueryTask's callback. onSuccess casts the result to
 * ParcelableItems and passes on its non-empty values, and bindPosition passes the error code. Both
 * log, and both do nothing when no callback is set.
 */
package com.lanlevio.adapter.lemon;

public final class QueryCallbackAdapter implements ItemBinder {
    public final ProfileQueryTask owner;

    @Override
    public final void  onSuccess(MessageListener result) {
        ParcelableItems items = (ParcelableItems)result;
        if(this.owner.callback != null) {
            LogUtil2.log("query success");
            this.owner.callback.onSuccess(items.getNonEmptyValues());
        }
    }

    @Override
    public final void bindPosition(int errorCode) {
        if(this.owner.callback != null) {
            LogUtil2.log("query err : " + errorCode);
            this.owner.callback.onError(errorCode);
        }
    }

    public QueryCallbackAdapter(ProfileQueryTask owner) {
        super();
        this.owner = owner;
    }
}
