/*
 * View side of the offline-help reset: it receives success, or failure with a numeric code.
 */
package com.belvilix.help;

import com.garviza.app.arch.mvp.BaseView;

public interface IOfflineHelpView extends BaseView{

    void resetDevDoorbellSuccess();
    void resetDevDoorbellFailed(int errorCode);

}
