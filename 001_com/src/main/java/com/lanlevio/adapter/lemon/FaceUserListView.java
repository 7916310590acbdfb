/*
 * Display callbacks, on top of StrangerFaceView, that show user names, an alias result, error
 * codes, messages, a count and face-user fetcher lists.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.oasis.android.bean.IFaceUserFetcher;

import java.util.List;

public interface FaceUserListView extends StrangerFaceView{
    void showUserNames(List<String> names);
    void showAliasResult(String name, String userID);


    void showErrorCode(int ret);

    void showMessage(String msg);

    void showCount(int caseResult);

    void showFaceUsers2(List<IFaceUserFetcher> faceUserFetchers);
}
