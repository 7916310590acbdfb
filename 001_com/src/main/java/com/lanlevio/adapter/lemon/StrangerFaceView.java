/*
 * Callbacks a screen implements to receive face-user lists, error and info text, and stranger face
 * messages paired with a Boolean flag.
 */
package com.lanlevio.adapter.lemon;

import androidx.core.util.Pair;

import com.garviza.oasis.android.bean.IFaceUserFetcher;
import com.garviza.oasis.android.bean.StrangerFaceMessage;

import java.util.List;

public interface StrangerFaceView extends ExtraMarker {
    void showFaceUsers(List<IFaceUserFetcher> treeNodes);

    void showErrorMessage(String errorMsg);

    void showInfoMessage(String infoMsg);

    void showStrangerFaces(Pair<Boolean, List<StrangerFaceMessage>> result);
}
