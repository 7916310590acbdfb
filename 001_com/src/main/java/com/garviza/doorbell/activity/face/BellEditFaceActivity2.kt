package com.garviza.doorbell.activity.face

import android.content.Context
import android.content.Intent
import com.garviza.common.activity.setting.ai.face.EditFaceNameActivity2
import com.garviza.doorbell.presenter.face.HQDoorbellFrsPresenter
import com.garviza.oasis.android.bean.LfrFaceUserInfo

/** Edits one doorbell face user (name and pictures): the common edit screen driven by the doorbell face presenter. */
class BellEditFaceActivity2 : EditFaceNameActivity2() {

    override fun initPresenter() {
        presenter = HQDoorbellFrsPresenter(deviceId, this)
    }

    companion object starter {
        fun startActivity(context: Context, deviceId: String?, user: LfrFaceUserInfo?, allUserNames: ArrayList<String>?) {
            context.startActivity(
                Intent(context, BellEditFaceActivity2::class.java)
                    .putExtra("device_id", deviceId)
                    .putExtra("current_user_face", user)
                    .putStringArrayListExtra("all_user_names", allUserNames)
            )
        }
    }
}
