/*
 * Base activity that implements FaceUserListView with empty callbacks, so subclasses override only
 * the ones their presenter actually uses.
 */
package com.garviza.doorbell.activity.face

import com.garviza.common.base.BaseActivity
import androidx.core.util.Pair
import com.garviza.oasis.android.bean.IFaceUserFetcher
import com.garviza.oasis.android.bean.StrangerFaceMessage
import com.lanlevio.adapter.lemon.FaceUserListView

open class DefaultHQFrsViewActivity : BaseActivity(), FaceUserListView {
    override fun showErrorMessage(error: String?) {}

    override fun showInfoMessage(info: String?) {}

    override fun showAliasResult(userid: String, requestAliasId: String?) {}

    override fun showUserNames(data: MutableList<String>?) {}

    /**
     * BellUploadFaceSuccessActivity and other subclasses may override this to receive the loaded
     * user list. Otherwise the result is dropped.
     */
    open override fun showFaceUsers(faceUserInfoList: MutableList<out IFaceUserFetcher>?) {}

    override fun showFaceUsers2(faceUserFetchers: MutableList<IFaceUserFetcher>?) {}

    override fun showStrangerFaces(result: Pair<Boolean, MutableList<StrangerFaceMessage>>?) {}

    override fun showMessage(message: String?) {

    }

    override fun showCount(facesCount: Int) {}

    override fun showErrorCode(errorCode: Int) {

    }
}
